/*
 * Holds a username and password fixed at construction; the user data source passes the password
 * already hashed with SHA-256.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.entity;

import java.io.Serializable;

public class User implements Serializable
{
	private static final long serialVersionUID = -6928684978517614834L;
	private String m_Username;
	private String m_Password;

	public User ( String username, String password )
	{
		m_Username = username;
		m_Password = password;
	}

	public String getUsername ()
	{
		return m_Username;
	}

	public String getPassword ()
	{
		return m_Password;
	}
}
