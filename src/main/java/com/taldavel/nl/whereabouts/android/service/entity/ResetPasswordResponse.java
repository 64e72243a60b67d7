/*
 * Password reset result with two message slots. The message-only constructor sets status OK and
 * stores its text in m_Message, read by getMessage, while the two-argument constructor puts the
 * text into the inherited exception message instead.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class ResetPasswordResponse extends ResponseBase<ResponseType> implements Serializable {

    private static final long serialVersionUID = 4247133908982276935L;
    private String m_Message;

    public ResetPasswordResponse(String message) {
        super(ResponseType.OK);
        m_Message = message;
    }

    public ResetPasswordResponse(ResponseType responseType) {
        super(responseType);
    }

    public ResetPasswordResponse(ResponseType responseType, String message) {
        super(responseType, message);
    }

    /**
     * @return the Message
     */
    public String getMessage() {
        return m_Message;
    }



}
