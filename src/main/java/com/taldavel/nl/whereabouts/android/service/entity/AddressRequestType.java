/*
 * The three kinds of change an AddressRequest can carry.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum AddressRequestType {
	INSERT,UPDATE,DELETE;
}
