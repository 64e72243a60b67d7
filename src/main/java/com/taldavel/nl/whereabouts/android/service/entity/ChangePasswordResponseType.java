/*
 * Outcomes of a password change: OK, a different user, an unmet password rule, and authorization,
 * server, user name and login failures.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum ChangePasswordResponseType{
	OK,
	DIFFERENT_USER,
	PASSWORD_NOT_MEET_REQUIREMENTS,
	EXCEPTION_UNAUTHORIZED,
	EXCEPTION_FORBIDDEN,
	EXCEPTION_INTERNAL_SERVICE_ERROR,
	EXCEPTION,
	EXCEPTION_USERNAME,
	LOGIN_EXCEPTION;
}
