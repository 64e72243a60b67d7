/*
 * Login outcome built around a LoginResponseType, with an optional terms object, terms-accept
 * date, username and new-user flag. The terms and the accept date are each set only by their own
 * constructor. The username and the new-user flag are set afterwards through setters, so a
 * response carries only whichever of these its builder filled in.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.activity.entity.Terms;

import java.io.Serializable;

public class LoginResponse extends ResponseBase<LoginResponseType> implements Serializable {
	
	private static final long serialVersionUID = -1469419547963904090L;
	
	private Terms m_Terms;
	private boolean m_isNewUser;
	private String m_Username;
	
	private long m_TermsAcceptDate;
	
	/**
	 * Only ex.getMessage() is kept; the exception itself is dropped.
	 */
	public LoginResponse(LoginResponseType type, Exception ex) {
		super(type, ex.getMessage());
	}

	public LoginResponse(LoginResponseType type) {
		super(type);
	}

	public LoginResponse(LoginResponseType type, String msg, long termsAcceptDate) {
		super(type, msg);
		m_TermsAcceptDate = termsAcceptDate;
	}

	public LoginResponse(LoginResponseType type, String msg) {
		super(type, msg);
	}	
	
	public LoginResponse(LoginResponseType type, Terms terms) {
		super(type);
		m_Terms = terms;
	}
	
	public String getUsername() {
		return m_Username;
	}
	
	public void IsNewUser(boolean isNewUser) {
		m_isNewUser = isNewUser;
	}
	
	public boolean IsNewUser() {
		return m_isNewUser;
	}
	
	public void setUsername(String username) {
		m_Username = username;
	}
	
	
	public Terms getTerms() {
		return m_Terms;
	}

	public long getTermsAcceptDate() {
		return m_TermsAcceptDate;
	}
}
