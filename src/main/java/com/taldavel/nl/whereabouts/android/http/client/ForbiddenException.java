/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package com.taldavel.nl.whereabouts.android.http.client;

/***
 * Class for server Forbidden error
 */
public class ForbiddenException extends Exception
{
	private static final long serialVersionUID = -937716075334118910L;

	public ForbiddenException(String msg)
	{
		super(msg);
	}
}
