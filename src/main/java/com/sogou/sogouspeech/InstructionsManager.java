package com.sogou.sogouspeech;

/**
 * Sends actions with content and a short slice, and registers EventListener callbacks.
 */
public interface InstructionsManager {

	void send(String action, String content, short[] data, int offset, int length);
	
	void registerListener(EventListener callback);
	
	void unregisterListener(EventListener callback);
	
}
