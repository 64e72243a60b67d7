/*
 * Security profile lookup result: either status OK with a list of SecurityProfile entries, or
 * EXCEPTION with a message and a null list.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.SecurityProfile;

import java.util.List;

public class SecurityProfileResponse extends ResponseBase<ResponseType> {

    private static final long serialVersionUID = 8307517707138182592L;

    private List<SecurityProfile> m_SecurityProfileList;

    public SecurityProfileResponse(List<SecurityProfile> securityprofile) {
        super(ResponseType.OK);
        m_SecurityProfileList = securityprofile;
    }

    /**
     * Reads the exception's message, so a null value throws NullPointerException.
     */
    public SecurityProfileResponse(Exception value) {
        super(ResponseType.EXCEPTION, value.getMessage());
    }

    /**
     * @return the SecurityProfileList
     */
    public List<SecurityProfile> getSecurityProfileList() {
        return m_SecurityProfileList;
    }

    /**
     * Gives the same outcome as the Exception constructor but takes the message text directly.
     */
    public SecurityProfileResponse(String errorMessage) {
        super(ResponseType.EXCEPTION, errorMessage);
    }
}
