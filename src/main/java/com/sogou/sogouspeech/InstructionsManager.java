package com.sogou.sogouspeech;

/**
 * Sends actions with content, audio and the audio's package id (negative for the last package), and
 * registers EventListener callbacks.
 */
public interface InstructionsManager {

	void send(String action, String content, short[] data, int packageId, int extra);
	
	void registerListener(EventListener callback);
	
	void unregisterListener(EventListener callback);
	
}
