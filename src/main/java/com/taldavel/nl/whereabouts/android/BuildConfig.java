package com.taldavel.nl.whereabouts.android;

/**
 * Class provide compile information
 */
public final class BuildConfig {
   /** Indicate whether this is a debug version of the application. */
   public static final boolean DEBUG = false;
} // end BuildConfig
