// Stand-in for the Sogou speech SDK's generated StreamingRecognitionResult message (the app only casts to it).
package com.evrovan.speech.asr.v1;

public final class StreamingRecognitionResult {
}
