// Stand-in for the Sogou speech SDK's AudioRecordDataProviderFactory: the microphone, played from a file.
package com.sogou.audiosource;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the "microphone": 16 kHz mono PCM16 (little endian) read from the file named by the system
 * property huigujia.speech.audio.
 */
public class AudioRecordDataProviderFactory {
    public static final String AUDIO_PROPERTY = "huigujia.speech.audio";

    public AudioRecordDataProviderFactory(Context context) {
    }

    InputStream open() throws IOException {
        String path = System.getProperty(AUDIO_PROPERTY);
        if (path == null || path.isEmpty()) {
            throw new IOException("no microphone: " + AUDIO_PROPERTY + " is not set");
        }
        return new BufferedInputStream(new FileInputStream(path));
    }
}
