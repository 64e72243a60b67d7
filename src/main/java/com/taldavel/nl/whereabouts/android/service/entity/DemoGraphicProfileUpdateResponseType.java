/*
 * Outcome codes for a demographic profile update: success or an exception.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum DemoGraphicProfileUpdateResponseType {
	OK,
	EXCEPTION
}
