/*
 * Serializable request with no fields; the type alone identifies the splash request.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class SplashRequest implements Serializable {

    private static final long serialVersionUID = 8529824190001472869L;

}
