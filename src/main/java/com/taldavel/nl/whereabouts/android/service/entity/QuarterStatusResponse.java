/*
 * Response to a quarter status query, holding an optional QuarterStatusType alongside the
 * ResponseType from ResponseBase.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;

import java.io.Serializable;

public class QuarterStatusResponse extends ResponseBase<ResponseType> implements Serializable {

    private static final long serialVersionUID = -2969484079793167220L;
    private QuarterStatusType m_quarterStatusType;

    /**
     * Sets status OK with no quarter status; setQuarterStatus can fill it later, otherwise
     * getQuarterStatus returns null.
     */
    public QuarterStatusResponse() {
        super(ResponseType.OK);
    }

    /**
     * Reports EXCEPTION with the exception's message and leaves the quarter status null; a null
     * value throws NullPointerException.
     */
    public QuarterStatusResponse(Exception value) {
        super(ResponseType.EXCEPTION, value.getMessage());
    }

    public QuarterStatusResponse(QuarterStatusType quarterStatusType) {
        super(ResponseType.OK);
        m_quarterStatusType = quarterStatusType;
    }

    /**
     * @param StatusType
     *            the Status to set
     */
    public void setQuarterStatus(QuarterStatusType StatusType) {
        m_quarterStatusType = StatusType;
    }

    /**
     * @return the Status
     */
    public QuarterStatusType getQuarterStatus() {
        return m_quarterStatusType;
    }

}
