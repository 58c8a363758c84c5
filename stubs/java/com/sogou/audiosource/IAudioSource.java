// Stand-in for the Sogou speech SDK's IAudioSource: a source of 16 kHz mono PCM16 frames.
package com.sogou.audiosource;

public interface IAudioSource {
}
