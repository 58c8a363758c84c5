package com.sogou.sogouspeech;

/**
 * Callback for the engine's events, with their parameter text and a data slice given by offset and
 * length, and for its errors, with the error event's name, code and message.
 */
public interface EventListener {

    void onEvent(String event, String param, byte[] data, int offset, int length, Object manager);
	void onError(String event, int errorCode, String errorMsg, Object arg);
	
}
