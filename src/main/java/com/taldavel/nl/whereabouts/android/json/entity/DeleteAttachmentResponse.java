/*
 * Holds the attachment-delete reply. function and variables stay null until deserialization, after
 * which variables.attachment holds one Attachment.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class DeleteAttachmentResponse implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 4922803926177253446L;

	public String function;

	public Variables variables;

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = -117662545712244164L;

		public Attachment attachment;
	}
}
