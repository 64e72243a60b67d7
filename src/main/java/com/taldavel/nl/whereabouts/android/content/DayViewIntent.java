/*
 * A serializable message object whose only type is REFRESH. It carries no other data, so sending
 * one simply signals a refresh.
 */
package com.taldavel.nl.whereabouts.android.content;

import java.io.Serializable;

public class DayViewIntent implements Serializable {
    private static final long serialVersionUID = 8844363439961485580L;

    public enum DayViewMessageType {
        REFRESH,
    }

    private DayViewMessageType m_MessageType = DayViewMessageType.REFRESH;

    public DayViewMessageType getMessageType() {
        return m_MessageType;
    }

}
