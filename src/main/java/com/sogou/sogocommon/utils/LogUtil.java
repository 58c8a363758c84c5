/*
 * Wraps android.util.Log at the verbose, debug, info, warn and error levels behind one static
 * switch, isDebug, which starts true and gates every call. Each level has a tagged form and a form
 * that uses the fixed default tag. Nothing is written when the switch is off, when the message is
 * null or empty, or when a given tag is null or empty.
 */
package com.sogou.sogocommon.utils;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {
	
	private static final String DEFAULT_TAG = "SogoSpeech";
	
	/**
	 * Shared by all callers in the process, so setIsDebug(false) silences every method here at
	 * once.
	 */
	private static boolean isDebug = true;
	
	public static boolean isIsDebug() {
		return isDebug;
	}

	public static void setIsDebug(boolean isDebug) {
		LogUtil.isDebug = isDebug;
	}
	
	public static void v(String tag, String message) {
		if(isDebug) {
			// TextUtils.isEmpty treats null and "" alike, so a missing tag drops the message
			// instead of falling back to the default tag.
			if(!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
				Log.v(tag, message);
			}
		}
	}
	
	public static void v(String message) {
		if(isDebug) {
			if(!TextUtils.isEmpty(message)) {
				Log.v(DEFAULT_TAG, message);
			}
		}
	}
	
	public static void d(String tag, String message) {
		if(isDebug) {
			if(!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
				Log.d(tag, message);
			}
		}
	}
	
	public static void d(String message) {
		if(isDebug) {
			if(!TextUtils.isEmpty(message)) {
				Log.d(DEFAULT_TAG, message);
			}
		}
	}
	
	public static void i(String tag, String message) {
		if(isDebug) {
			if(!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
				Log.i(tag, message);
			}
		}
	}
	
	public static void i(String message) {
		if(isDebug) {
			if(!TextUtils.isEmpty(message)) {
				Log.i(DEFAULT_TAG, message);
			}
		}
	}
	
	public static void w(String tag, String message) {
		if(isDebug) {
			if(!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
				Log.w(tag, message);
			}
		}
	}
	
	public static void w(String message) {
		if(isDebug) {
			if(!TextUtils.isEmpty(message)) {
				Log.w(DEFAULT_TAG, message);
			}
		}
	}
	
	public static void e(String tag, String message) {
		if(isDebug) {
			if(!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(message)) {
				Log.e(tag, message);
			}
		}
	}
	
	public static void e(String message) {
		if(isDebug) {
			if(!TextUtils.isEmpty(message)) {
				Log.e(DEFAULT_TAG, message);
			}
		}
	}
}
