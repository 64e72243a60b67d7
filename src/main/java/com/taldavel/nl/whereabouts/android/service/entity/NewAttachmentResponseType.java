/*
 * Attachment outcomes: per-operation success, out of sync, or failure.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum NewAttachmentResponseType {
	ADD_OK,
	DELETE_OK,
	EDIT_OK,
	DECLINE_OK,
	OUT_OF_SYNC,
	EXCEPTION,
	UNKOWN_EXCEPTION
}
