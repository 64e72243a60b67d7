/*
 * Serializable pincode request that pairs a PincodeRequestType with the pincode string. Both are
 * stored as given, so either may be null, and neither can change after construction.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class PincodeRequest implements Serializable {
    private static final long serialVersionUID = -315942640855946624L;
    private String m_Pincode;
    private PincodeRequestType m_Type;

    public PincodeRequest(PincodeRequestType type, String pincode) {
        m_Pincode = pincode;
        m_Type = type;
    }

    public String getPincode() {
        return m_Pincode;
    }

    public PincodeRequestType getRequestType() {
        return m_Type;
    }
}
