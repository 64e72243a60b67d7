package com.taldavel.nl.whereabouts.android.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class Base64Converter {
	private Base64Converter() {}
	
	final private static String UTF8 = "UTF-8";
	
	/**
	 * Base64-decodes data and passes the resulting bytes to the
	 * bitmap decoder, which returns null when they do not form an image.
	 */
	public static Bitmap toBitmap(String data) throws UnsupportedEncodingException {
		byte[] bitmapByte = Base64.decode(data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length);
	}

	public static String toString(String value) throws UnsupportedEncodingException {
		// Base64.DEFAULT wraps the output into lines of 76 characters and ends it with a newline.
		return Base64.encodeToString(value.getBytes(UTF8), Base64.DEFAULT);
	}

	public static String toString(Bitmap image) {
		Bitmap immagex = image;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG has no alpha channel, so transparent pixels do not survive; quality 100 keeps the
		// most detail.
		immagex.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] b = baos.toByteArray();
		return Base64.encodeToString(b, Base64.DEFAULT);
	}
}
