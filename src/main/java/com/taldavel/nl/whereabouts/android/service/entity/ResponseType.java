/*
 * General outcome codes for responses parameterised with ResponseType, from OK to several failure
 * kinds.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum ResponseType {
    OK, EXCEPTION_UNAUTHORIZED, FORBIDDEN_EXCEPTION, DATABASE_EXCEPTION, EXCEPTION;
}
