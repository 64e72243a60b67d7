/*
 * Drains a stream into memory once, during construction, in 1 KB chunks; toByteArray then returns
 * a copy of everything read.
 */
package com.taldavel.nl.whereabouts.android.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Convert an input stream to a byte array
 * 
 */
public class ByteArray {
	private ByteArrayOutputStream m_OutputStream;
	private InputStream m_Stream;

	public ByteArray(InputStream stream) {
		m_OutputStream = new ByteArrayOutputStream();
		m_Stream = stream;
		init();
	}

	void init() {
		int len;
		byte[] buffer = new byte[1024];

		try {
			while ((len = m_Stream.read(buffer)) > -1) {
				m_OutputStream.write(buffer, 0, len);
			}
			m_OutputStream.flush();
		} catch (IOException e) {
			// A read error is only printed, so the bytes read before it remain and no exception
			// reaches the caller.
			e.printStackTrace();
		}
	}

	public byte[] toByteArray() {
		return m_OutputStream.toByteArray();
	}
}
