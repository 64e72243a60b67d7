/*
 * Outcomes a PincodeResponse can report, from success states to failure kinds.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum PincodeResponseType {
    SETPINCODE_OK, LOGIN_OK, PASSWORD_MUST_CHANGE, NEEDSACCEPT, NOAUTORISATION, SQLITEEXCEPTION, EXCEPTION;
}
