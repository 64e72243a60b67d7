/*
 * A checked exception holding only a message, which callers must catch or declare.
 */
package com.taldavel.nl.whereabouts.android.http.client;

public class InternalServerException extends Exception
{
	private static final long serialVersionUID = -1626916848656272928L;

	public InternalServerException(String message)
	{
		super(message);
	}
}
