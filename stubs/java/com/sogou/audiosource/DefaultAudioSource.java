// Stand-in for the Sogou speech SDK's DefaultAudioSource: runs on its own thread, reads the microphone in real time.
package com.sogou.audiosource;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * run() reports onBegin, then frames of 100 ms (1600 samples) at the pace they are recorded, the
 * last one flagged 1, then onEnd. It ends at the end of the audio or soon after stop().
 */
public class DefaultAudioSource implements IAudioSource, Runnable {
    private static final int SAMPLE_RATE = 16000;
    private static final int FRAME_SAMPLES = 1600;

    private final AudioRecordDataProviderFactory mFactory;
    private final List<IAudioSourceListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile boolean mStopped;

    public DefaultAudioSource(AudioRecordDataProviderFactory factory) {
        mFactory = factory;
    }

    public void addAudioSourceListener(IAudioSourceListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeAudioSourceListener(IAudioSourceListener listener) {
        mListeners.remove(listener);
    }

    public void stop() {
        mStopped = true;
    }

    @Override
    public void run() {
        mStopped = false;
        long samples = 0;
        InputStream in;
        // open() reads the file named by the huigujia.speech.audio system property, where the SDK
        // records from the device microphone. If the property is unset or the file can't be
        // opened, the run ends at once through onEnd with reason -1 and no onBegin.
        try {
            in = mFactory.open();
        } catch (IOException e) {
            fireEnd(-1, e, 0);
            return;
        }
        for (IAudioSourceListener listener : mListeners) {
            try {
                listener.onBegin(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            long start = System.currentTimeMillis();
            short[] frame = readFrame(in);
            long packIndex = 0;
            while (frame != null && !mStopped) {
                short[] next = readFrame(in);
                packIndex++;
                samples += frame.length;
                int flag = next == null || mStopped ? 1 : 0;
                for (IAudioSourceListener listener : mListeners) {
                    try {
                        listener.onNewData(this, frame, packIndex, samples, flag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                frame = next;
                long due = start + samples * 1000 / SAMPLE_RATE;
                long wait = due - System.currentTimeMillis();
                if (wait > 0) {
                    Thread.sleep(wait);
                }
            }
            in.close();
        } catch (IOException | InterruptedException e) {
            fireEnd(-1, e, samples);
            return;
        }
        fireEnd(0, null, samples);
    }

    private void fireEnd(int reason, Exception exception, long samples) {
        mStopped = false;
        for (IAudioSourceListener listener : mListeners) {
            try {
                listener.onEnd(this, reason, exception, samples);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static short[] readFrame(InputStream in) throws IOException {
        byte[] bytes = new byte[FRAME_SAMPLES * 2];
        int n = 0;
        while (n < bytes.length) {
            int r = in.read(bytes, n, bytes.length - n);
            if (r < 0) {
                break;
            }
            n += r;
        }
        if (n < 2) {
            return null;
        }
        short[] frame = new short[n / 2];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        }
        return frame;
    }
}
