/*
 * A serializable message object whose only type is REFRESH. It carries no other data, so sending
 * one simply signals a refresh.
 */
package com.taldavel.nl.whereabouts.android.content;

import java.io.Serializable;

public class HomeIntent implements Serializable {
    private static final long serialVersionUID = 8663120200909286701L;

    public enum HomeIntentMessageType {
        REFRESH,
    }

    private HomeIntentMessageType m_MessageType = HomeIntentMessageType.REFRESH;

    public HomeIntentMessageType getMessageType() {
        return m_MessageType;
    }
}
