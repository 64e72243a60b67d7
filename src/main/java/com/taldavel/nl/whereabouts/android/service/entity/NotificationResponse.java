/*
 * Serializable response that carries only a ResponseType status from ResponseBase, with no payload
 * of its own.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class NotificationResponse extends ResponseBase<ResponseType> implements Serializable {
    private static final long serialVersionUID = 2498519134567020514L;

    public NotificationResponse(ResponseType responseType) {
        super(responseType);
    }
}
