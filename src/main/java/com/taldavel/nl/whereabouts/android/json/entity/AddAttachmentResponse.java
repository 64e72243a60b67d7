/*
 * Holds the "addattachment" reply. variables stays null until deserialization fills it; after
 * that, variables.attachment carries the returned Attachment.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class AddAttachmentResponse implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -3373392481193891216L;

	public String function = "addattachment";
		
	public Variables variables;

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = -2507515492137206082L;
		
		public Attachment attachment;
	}
}
