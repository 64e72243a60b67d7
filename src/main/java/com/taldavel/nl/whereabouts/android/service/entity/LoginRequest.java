/*
 * Login credentials plus a flag for a different user, all set at construction and read through
 * getters.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class LoginRequest implements Serializable {
	
	private static final long serialVersionUID = 2957712256374479994L;

	private String m_Password;
	
	private String m_Username;
	
	private boolean m_DifferentUser;
	
	/**
	 * Argument order is username then password, the opposite of the field declarations.
	 */
	public LoginRequest(String username, String password, boolean differentUser) {
		m_Username = username;
		m_Password = password;
		m_DifferentUser = differentUser;
	}
	
	public boolean getDifferentUser() {
		return m_DifferentUser;
	}
	
	public String getPassword() {
		return m_Password;
	}
	
	public String getUsername() {
		return m_Username;
	}
}
