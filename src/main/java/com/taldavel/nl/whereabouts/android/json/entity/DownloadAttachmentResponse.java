/*
 * Reply to an attachment download: a function name and a body that adds a file string and the
 * related Attachment to the common response fields.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * Download Attachment Response
 * 
*/
public class DownloadAttachmentResponse implements JsonMessage, Serializable {
	private static final long serialVersionUID = 8281142910433926966L;

	// Data
	public String function = "downloadattachment";
	/**
	 * Not initialised here, so it stays null until a body is assigned.
	 */
	public Variables variables;

	/// Variables -------------------------------------------------------------------------------------------------------------------------------

	public class Variables extends VariableResponseBase {
		private static final long serialVersionUID = 1678623844615663605L;
		public String file;
		public Attachment attachment;
	}
}
