/*
 * Pairs a token string with a _NextId string; both are set once in the constructor and are only
 * read afterwards.
 */
package com.taldavel.nl.whereabouts.android.http.entity;

public class Autorisation
{
	private String	_Token;
	private String	_NextId;

	public Autorisation(String token, String nextId)
	{
		_Token = token;
		_NextId = nextId;
	}

	public String getToken()
	{
		return _Token;
	}

	public String getNextId()
	{
		return _NextId;
	}

}
