package com.taldavel.nl.whereabouts.android.log;

import android.util.Log;

import com.taldavel.nl.whereabouts.android.core.ILogger;

import java.util.logging.Level;

/**
 * ILogger over android.util.Log under Logger.TAG. The level starts at INFO, at which callers log
 * only class names, not whole messages.
 */
public class AndroidLogger implements ILogger {
	private Level m_Level = Level.INFO;

	public void info(String message) {
		if (message != null) {
			Log.i(Logger.TAG, message);
		}
	}

	public void error(String message) {
		if (message != null) {
			Log.e(Logger.TAG, message);
		}
	}

	public void setLevel(Level level) {
		m_Level = level;
	}

	public Level getLevel() {
		return m_Level;
	}
}
