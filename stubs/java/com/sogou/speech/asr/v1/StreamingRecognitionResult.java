// Stand-in for the Sogou speech SDK's generated StreamingRecognitionResult message (the app only casts to it).
package com.sogou.speech.asr.v1;

public final class StreamingRecognitionResult {
}
