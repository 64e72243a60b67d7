/*
 * Serializable password reset request holding a username and an email address exactly as given,
 * with no validation or null handling. Both are read back through getters and cannot change after
 * construction.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class ResetPasswordRequest implements Serializable {

    private static final long serialVersionUID = -7311347717734114599L;
    private String m_Username;
    private String m_Emailaddress;

    public ResetPasswordRequest(String username, String emailaddress) {
        m_Username = username;
        m_Emailaddress = emailaddress;
    }

    /**
     * @return the Username
     */
    public String getUsername() {
        return m_Username;
    }

    public String getEmailAddress() {
        return m_Emailaddress;
    }

}
