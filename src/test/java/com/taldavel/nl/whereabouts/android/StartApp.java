package com.taldavel.nl.whereabouts.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the web service's stand-in with one athlete, points the
 * app at it and launches the app from its launcher, as Android does, then prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		AndroidHost host = new AndroidHost();
		host.server().createAthlete("athlete", "secret", "athlete@example.org");
		host.launch();
		System.out.println("Server: " + host.server().getUrl() + " (athlete / secret)");
		System.out.println(host.describe());
		host.stop();
	}
}
