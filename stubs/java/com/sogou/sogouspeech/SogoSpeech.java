// Stand-in for the Sogou speech SDK's SogoSpeech: the online recognizer, answering from the transcript kept beside the audio file.
package com.sogou.sogouspeech;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.sogou.audiosource.AudioRecordDataProviderFactory;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Commands are handled in order on the engine's own thread, and events reach the listeners there:
 * create → asr.online.ready; start → asr.online.working; recognize frames are counted (a negative
 * package id ends the utterance, as stop does) → asr.online.last.result with the transcript, then
 * asr.online.completed; or, when there is no transcript, the error 3201 (no speech heard) of
 * error.asr.online.preprocess; cancel and destroy → asr.online.terminate.
 * The transcript is the text of the file named by huigujia.speech.audio with ".txt" appended.
 */
public class SogoSpeech implements InstructionsManager {
    public static String sBaseUrl = "";

    private final List<EventListener> mListeners = new CopyOnWriteArrayList<>();
    private final HandlerThread mThread;
    private final Handler mHandler;
    private boolean mWorking;
    private long mSamples;

    public SogoSpeech(Context context) {
        mThread = new HandlerThread("SogoSpeech");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    @Override
    public void registerListener(EventListener callback) {
        mListeners.add(callback);
    }

    @Override
    public void unregisterListener(EventListener callback) {
        mListeners.remove(callback);
    }

    @Override
    public void send(final String action, final String content, final short[] data, final int packageId, final int extra) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handle(action, data, packageId);
            }
        });
    }

    private void handle(String action, short[] data, int packageId) {
        switch (action) {
            case "asr.online.create":
                event("asr.online.ready", "");
                break;
            case "asr.online.start":
                mWorking = true;
                mSamples = 0;
                event("asr.online.working", "");
                break;
            case "asr.online.recognize":
                if (!mWorking) {
                    break;
                }
                if (data != null) {
                    mSamples += data.length;
                }
                if (packageId < 0) {
                    finish();
                }
                break;
            case "asr.online.stop":
                if (mWorking) {
                    finish();
                }
                break;
            case "asr.online.cancel":
                mWorking = false;
                event("asr.online.terminate", "");
                break;
            case "asr.online.destroy":
                mWorking = false;
                event("asr.online.terminate", "");
                mThread.quitSafely();
                break;
            default:
                break;
        }
    }

    private void finish() {
        mWorking = false;
        String transcript = transcript();
        if (mSamples == 0 || transcript == null || transcript.isEmpty()) {
            for (EventListener listener : mListeners) {
                listener.onError("error.asr.online.preprocess", 3201, "no speech detected", null);
            }
            return;
        }
        for (EventListener listener : mListeners) {
            listener.onEvent("asr.online.last.result", transcript, null, 0, 0, null);
        }
        event("asr.online.completed", "");
    }

    private void event(String name, String param) {
        for (EventListener listener : mListeners) {
            listener.onEvent(name, param, null, 0, 0, null);
        }
    }

    private static String transcript() {
        String audio = System.getProperty(AudioRecordDataProviderFactory.AUDIO_PROPERTY);
        if (audio == null) {
            return null;
        }
        File file = new File(audio + ".txt");
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
