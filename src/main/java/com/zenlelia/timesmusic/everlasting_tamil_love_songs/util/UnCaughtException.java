package com.zenlelia.timesmusic.everlasting_tamil_love_songs.util;

import android.content.Context;
import android.util.Log;

// Logs a crash of any thread, then hands it on to the handler that was there before
public class UnCaughtException implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler previousHandler;

	public UnCaughtException(Context context) {
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		Log.e("UnCaughtException", "Crash in thread " + thread.getName(), throwable);
		if (previousHandler != null)
			previousHandler.uncaughtException(thread, throwable);
	}
}
