/*
 * Builds the download request for one attachment. The constructor stores the given Attachment in
 * the Variables body, which is sent alongside the fixed function name.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * Download attachment request
 * 
*/
public class DownloadAttachmentRequest implements JsonMessage, Serializable {
	private static final long serialVersionUID = -2293460833231280933L;

	// Data
	public String function = "downloadattachment";
	public Variables variables = new Variables();

	
	/**
	 * Constructor
	 * 
	 * @param attachment - attachment to download
	 */
	public DownloadAttachmentRequest(Attachment attachment) {
		// This works because variables is initialised at its declaration, which runs before the
		// constructor body; a null attachment is stored as given.
		variables.attachment = attachment;
	}
	

	/// Variables -------------------------------------------------------------------------------------------------------------------------------

	public class Variables implements Serializable {
		private static final long serialVersionUID = -158476485599871604L;
		/**
		 * Package-private, so code outside this package cannot read or replace it after
		 * construction.
		 */
		Attachment attachment;
	}

}
