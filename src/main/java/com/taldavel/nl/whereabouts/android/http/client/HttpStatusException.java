/*
 * A checked exception that keeps the numeric HTTP status beside the message, so a handler can
 * branch on getStatus().
 */
package com.taldavel.nl.whereabouts.android.http.client;

/***
 * Class for other then 200 HTTP response status
 */
public class HttpStatusException extends Exception
{
	private static final long serialVersionUID = -7976043054344170058L;
	private int m_Status;

	public HttpStatusException(int status, String message)
	{
		super(message);
		m_Status=status;
	}

	public int getStatus()
	{
		return m_Status;
	}
}
