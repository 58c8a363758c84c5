package com.sogou.sogouspeech;

/**
 * Callback for events, with a data slice given by offset and length.
 */
public interface EventListener {

    void onEvent(String event, String topic, byte[] data, int offset, int length, Object manager);
	void onError(String msg, int control, String status, Object arg);
	
}
