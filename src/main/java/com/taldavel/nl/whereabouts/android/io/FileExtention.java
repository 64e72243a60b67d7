/*
 * A static-only helper returning the text after the last dot of a file name; the private
 * constructor blocks instances.
 */
package com.taldavel.nl.whereabouts.android.io;

/**
 * class return extention of file
 */
public final class FileExtention
{
	private FileExtention()
	{

	}

	public static String getExtention(String filename)
	{
		String result=null;
		if( filename!=null )
		{
			// A limit of -1 keeps trailing empties: "a.tar.gz" gives "gz", "name." gives "", and
			// "README" returns the whole name.
			String[] filenameArray = filename.split("\\.", -1);
			result=filenameArray[filenameArray.length-1];
		}
		return result;
	}
}
