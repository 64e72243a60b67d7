/*
 * Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult, written for
 * this project: only the SUCCESS code the app compares with. The stand-in clients never fail, so
 * no result object is ever made.
 */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
