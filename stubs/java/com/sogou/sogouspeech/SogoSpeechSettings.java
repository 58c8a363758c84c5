// Stand-in for the Sogou speech SDK's SogoSpeechSettings: the engine's switches.
package com.sogou.sogouspeech;

import java.util.HashMap;
import java.util.Map;

public class SogoSpeechSettings {
    private static final SogoSpeechSettings sInstance = new SogoSpeechSettings();

    public boolean enableVad = true;
    public volatile boolean needWakeup = false;

    private final Map<String, Object> mProperties = new HashMap<>();

    public static SogoSpeechSettings shareInstance() {
        return sInstance;
    }

    public synchronized SogoSpeechSettings setProperty(String name, Object value) {
        mProperties.put(name, value);
        return this;
    }
}
