/*
 * Turns an image file path or a bitmap into PNG-encoded bytes, giving null when the file does not
 * decode or the bitmap is null.
 */
package com.taldavel.nl.whereabouts.android.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapConverter {

	public static byte[] toByteArray(String pathImage) {
		return toByteArray(BitmapFactory.decodeFile(pathImage));
	}

	public static byte[] toByteArray(Bitmap bitmap) {
		byte[] result = null;
		if (bitmap == null) {
			result = null;
		} else {
			try {
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 0 does not lower fidelity.
				bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream);
				result = byteArrayOutputStream.toByteArray();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
