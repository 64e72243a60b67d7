/*
 * Robolectric check that launching the app through AndroidHost lands on the login screen. Each
 * test gets a new host in setUp, and tearDown stops it so that nothing carries over into the next
 * test.
 */
package com.taldavel.nl.whereabouts.android;

import static org.junit.Assert.assertTrue;

import com.taldavel.nl.whereabouts.android.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private AndroidHost m_Host;

	@Before
	public void setUp() throws Exception {
		m_Host = new AndroidHost();
	}

	@After
	public void tearDown() {
		m_Host.stop();
	}

	@Test
	public void launcherReachesLoginScreen() {
		m_Host.launch();
		assertTrue(m_Host.current() instanceof LoginActivity);
	}
}
