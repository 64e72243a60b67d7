/*
 * Serializable request carrying one long date value. getTimeInMillis boxes it to a Long, so the
 * result is never null.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class QuarterStatusRequest implements Serializable {

    private static final long serialVersionUID = 6714964367317482644L;
    private long m_date;

    public QuarterStatusRequest(long date) {
        m_date = date;
    }

    public Long getTimeInMillis() {
        return m_date;
    }
}
