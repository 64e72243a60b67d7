/*
 * Outcomes a SplashResponse can report: three next-step states plus EXCEPTION.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum SplashResponseType {
    PINCODE, USERNAME_AND_PASSWORD, RESET_PASSWORD, EXCEPTION;
}
