// Stand-in for the Sogou speech SDK's IAudioSourceListener: begin, each frame, end of a recording.
package com.sogou.audiosource;

public interface IAudioSourceListener {

    void onBegin(IAudioSource audioSource);

    /**
     * data is a short[] frame; packIndex counts frames from 1; flag is 1 on the last frame.
     */
    void onNewData(IAudioSource audioSource, Object data, long packIndex, long sampleIndex, int flag);

    /**
     * reason 0 after a normal end, -1 when the microphone could not be read.
     */
    void onEnd(IAudioSource audioSource, int reason, Exception exception, long sampleCount);
}
