/*
 * Wraps Android's Log and System.out behind one tag, with a global switch. setEnableLogging turns
 * off every method except productionLog, and the switch is on by default. The class also keeps one
 * shared start time for a simple elapsed-time measurement, in which startTimeMeasure must run
 * before stopTimeMeasure.
 */
package com.taldavel.nl.whereabouts.android.log;

import android.util.Log;

public class Logger {

	public static final String TAG = "whereabouts";

	/**
	 * Static, so turning the switch off affects every caller in the process.
	 */
	private static boolean LOG = true;
	/**
	 * -1 means no measurement is running; stopTimeMeasure resets it to -1 after reporting.
	 */
	private static long starttime = -1;

	public static void setEnableLogging(final boolean value) {
		LOG = value;
	}

	/**
	 * Always log this message. Even if "LOG" is " FALSE".
	 */
	public static void productionLog(final String message) {
		if (message != null) {
			Log.i(TAG, message);
	}
	}

	public static void println(final String msg) {
		if (LOG && msg != null) {
			System.out.println(msg);
		}
	}

	/**
	 * Prints only the exception's message, without the stack trace.
	 */
	public static void println(final Exception ex) {
		if (LOG && ex != null) {
			System.out.println(ex.getMessage());
		}
	}

	public static void log(final String msg) {
		if (LOG && msg != null) {
			Log.i(TAG, msg);
		}
	}

	/**
	 * msg is not null-checked, so a null message is logged as the text null after the prefix; for
	 * example, log(Net, null) logs Net: null.
	 */
	public static void log(final String preTag, final String msg) {
		if (LOG) {
			log(preTag + ": " + msg);
		}
	}

	public static void verbose(final String msg) {
		if (LOG && msg != null) {
			Log.v(TAG, msg);
		}
	}

	public static void warn(final String msg) {
		if (LOG && msg != null) {
			Log.w(TAG, msg);
		}
	}

	/**
	 * Logs msg at warning level through Log, then prints the stack trace to standard error instead
	 * of through Log.
	 */
	public static void warn(final String msg, final Exception e) {
		if (LOG) {
			warn(msg);
			if (e != null) {
				e.printStackTrace();
			}
		}
	}

	public static void warn(final String msg, final Error e) {
		if (LOG) {
			warn(msg);
			if (e != null) {
				e.printStackTrace();
			}
		}
	}

	public static void debug(final String msg) {
		if (LOG && msg != null) {
			Log.d(TAG, msg);
		}
	}

	public static void info(final String msg) {
		if (LOG && msg != null) {
			final int l = msg.length();
			// Log.println returns the number of bytes written; keep logging the remainder
			for (int c = Log.println(Log.INFO, TAG, msg); c < l; c += Log.println(Log.INFO, TAG,
					msg.substring(c + 1))) {
			}
		}
	}

	public static void error(final String msg) {
		if (LOG && msg != null) {
			final int l = msg.length();
			// Log.println returns the number of bytes written; keep logging the remainder
			for (int c = Log.println(Log.ERROR, TAG, msg); c < l; c += Log.println(Log.ERROR, TAG,
					msg.substring(c + 1))) {
			}
		}
	}

	/**
	 * Logs a fixed placeholder message followed by the exception's stack trace.
	 */
	public static void error(final Exception e) {
		error("Unspecified Exception...", e);
	}

	public static void error(final String msg, final Exception e) {
		if (LOG) {
			error(msg);
			if (e != null) {
				e.printStackTrace();
			}
		}
	}

	public static void error(final String msg, final Error e) {
		if (LOG) {
			error(msg);
			if (e != null) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A second start before a stop overwrites the earlier start time, so only one measurement can
	 * run at a time.
	 */
	public static synchronized void startTimeMeasure(final String msg) {
		if (LOG) {
			starttime = System.currentTimeMillis();
			log("Start Time Measurement: " + msg);
		}

	}

	public static synchronized void stopTimeMeasure(final String msg) {
		if (LOG) {
			if (starttime != -1) {
				long endtime = System.currentTimeMillis();
				log("Stop Time Measurement: " + msg);
				log("Time Taken: " + (endtime - starttime) + "[" + msg + "]");
				starttime = -1;
			} else {
				// A stop without a matching start is reported as an error, so no time is computed
				// from the -1 start value.
				error("Time Measurement not started [" + msg + "]");
			}
		}
	}

	/**
	 * Logs the message under a tag made of TAG and the given tag.
	 */
	public static void secondLog(final String tag, final String msg) {
		// For example, secondLog(sync, msg) logs msg at info level under the tag whereabouts_sync.
		if (LOG && msg != null && tag != null) {
			Log.i(TAG + "_" + tag, msg);
		}
	}
}
