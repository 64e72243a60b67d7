package com.taldavel.nl.whereabouts.android.security;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * SHA-2 hashing.
 */
public class Sha2 {
	private Sha2() {
	}

	/**
	 * Lowercase hex of the SHA-256 of the UTF-8 bytes of value.
	 */
	public static String toSha256(String value) {
		return DigestUtils.sha256Hex(value);
	}
}
