/*
 * A checked exception that carries just a message, so callers must catch or declare it.
 */
package com.taldavel.nl.whereabouts.android.http.client;

/***
 * Unauthorized exception
 */
public class UnauthorizedException extends Exception
{
	private static final long serialVersionUID = 7165610006697942891L;

	public UnauthorizedException(String msg)
	{
		super(msg);
	}
}
