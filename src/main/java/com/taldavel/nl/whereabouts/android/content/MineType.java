package com.taldavel.nl.whereabouts.android.content;

import com.taldavel.nl.whereabouts.android.io.FileExtention;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class MineType {

	private static final Map<String, String> s_Aliases = new HashMap<String, String>();
	static {
		MineType.s_Aliases.put("jpg", "image/jpeg");		
		MineType.s_Aliases.put("jpeg", "image/jpeg");
		MineType.s_Aliases.put("png", "image/png");	
		MineType.s_Aliases.put("gif", "image/gif");
		MineType.s_Aliases.put("pdf", "application/pdf");
		MineType.s_Aliases.put("txt", "text/plain");
	}

	public static String parse(String filename) {
		String result;
		String ext = FileExtention.getExtention(filename).toLowerCase(Locale.US);
		if (MineType.s_Aliases.containsKey(ext)) {
			result = MineType.s_Aliases.get(ext);
		} else {
			result = "image/*";
		}


		return result;
	}
}
