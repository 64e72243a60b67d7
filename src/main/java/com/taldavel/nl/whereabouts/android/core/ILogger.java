/*
 * Contract for a logger that takes info and error messages and has a java.util.logging Level that
 * can be set and read.
 */
package com.taldavel.nl.whereabouts.android.core;

import java.util.logging.Level;

public interface ILogger {
	public void info(String message);

	public void error(String message);

	public void setLevel(Level level);

	public Level getLevel();
}
