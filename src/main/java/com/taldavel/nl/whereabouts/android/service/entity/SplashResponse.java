/*
 * Splash result carrying a SplashResponseType. The Exception constructor sets EXCEPTION with the
 * exception's message and throws NullPointerException on a null value.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class SplashResponse extends ResponseBase<SplashResponseType> implements Serializable {

    private static final long serialVersionUID = -1338955975246448763L;

    public SplashResponse(SplashResponseType responseType) {
        super(responseType);
    }

    public SplashResponse(Exception value) {
        super(SplashResponseType.EXCEPTION, value.getMessage());
    }

}
