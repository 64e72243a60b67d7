/*
 * Login outcomes: success, no authorisation, terms to accept, different user, password change, or
 * error.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum LoginResponseType {
	OK,
	NOAUTORISATION,
	NEEDSACCEPT,
	DIFFERENT_USER,
	PASSWORD_MUST_CHANGE,
	ERROR
}
