/*
 * Serializable request that holds a new password, a user name and a flag marking a different user.
 * All three are set only in the constructors and read through getters.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class ChangePasswordRequest  implements Serializable{

	private static final long	serialVersionUID	= -5593587797774682431L;
	
	private String m_newPassword;
	private String m_newUserName;
	private boolean m_DifferentUser;
	
	/**
	 * Leaves the different-user flag at its default value, false.
	 */
	public ChangePasswordRequest(String newPassword,String m_userName){
		this.m_newPassword = newPassword;
		this.m_newUserName=m_userName;
	}
	
	/**
	 * The Boolean argument is unboxed into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public ChangePasswordRequest(String newPassword,String m_userName,Boolean isDifferentUser){
		this.m_newPassword=newPassword;
		this.m_newUserName=m_userName;
		this.m_DifferentUser = isDifferentUser;
	}
	
	
	public String getNewPassword() {
		return m_newPassword;
	}
	
	public String getNewUserName(){
		return m_newUserName;
	}
	
	public boolean getDifferentUser(){
		return m_DifferentUser;
	}
	
	
}
