/*
 * Serializable holder for a single notification payload string, fixed at construction and read
 * back through getData, which never returns null.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class NotificationRequest implements Serializable {
    private static final long serialVersionUID = -2161887123438418472L;
    private String m_data;

    public NotificationRequest(String data) {
        // null data is stored as an empty string
        if (data != null) {
            m_data = data;
        } else {
            m_data = "";
        }
    }

    public String getData() {
        return m_data;
    }
}
