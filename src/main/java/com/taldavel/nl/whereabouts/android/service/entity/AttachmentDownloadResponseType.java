/*
 * Status codes for an attachment download: success, password, authorization and server failures, a
 * SQLite error, a login error and out-of-sync.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum AttachmentDownloadResponseType {
	OK,
	PASSWORD_NOT_MEET_REQUIREMENTS,
	EXCEPTION_UNAUTHORIZED,
	EXCEPTION_FORBIDDEN,
	EXCEPTION_INTERNAL_SERVICE_ERROR,
	EXCEPTION,
	EXCEPTION_USERNAME,
	SQLITEEXCEPTION,
	LOGIN_EXCEPTION,
	OUT_OF_SYNC;
}
