/*
 * Shared serializable base for service responses, holding a status of generic type T and an
 * optional exception message; each subclass chooses its own enum as T.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public abstract class ResponseBase<T> implements Serializable {

    private static final long serialVersionUID = 8342812397348265668L;
    private String m_ExceptionMessage;
    protected T m_ResponseType;

    public ResponseBase(T responseType) {
        m_ResponseType = responseType;
    }

    public ResponseBase(T responseType, String exceptionMessage) {
        m_ResponseType = responseType;
        m_ExceptionMessage = exceptionMessage;
    }

    /**
     * Leaves m_ResponseType null, so a subclass using this constructor must assign the protected
     * field itself, as RegionResponse does.
     */
    public ResponseBase(String exceptionMessage) {
        m_ExceptionMessage = exceptionMessage;
    }

    /**
     * @return the ExceptionMessage
     */
    public String getExceptionMessage() {
        return m_ExceptionMessage;
    }

    public T getResponseType() {
        return m_ResponseType;
    }

}
