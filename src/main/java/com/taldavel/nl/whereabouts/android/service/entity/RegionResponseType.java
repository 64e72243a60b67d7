/*
 * The two outcomes that RegionResponse assigns to its inherited response type field.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum RegionResponseType {
    OK, ERROR;
}
