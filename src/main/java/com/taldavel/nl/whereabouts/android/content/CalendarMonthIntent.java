/*
 * A serializable message object whose only type is REFRESH. It carries no other data, so sending
 * one simply signals a refresh.
 */
package com.taldavel.nl.whereabouts.android.content;

import java.io.Serializable;

public class CalendarMonthIntent implements Serializable {

    private static final long serialVersionUID = -7201613171388910398L;

    public enum IntentMessageType {
        REFRESH,
    }

    private IntentMessageType m_IntentType = IntentMessageType.REFRESH;

    public IntentMessageType getIntentMessageType() {
        return m_IntentType;
    }
}
