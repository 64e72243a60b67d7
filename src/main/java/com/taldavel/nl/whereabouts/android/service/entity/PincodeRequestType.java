/*
 * The three kinds of pincode request that PincodeRequest carries.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum PincodeRequestType {
	LOGIN,
	PINCODE_ON,
	PINCODE_OFF;
}
