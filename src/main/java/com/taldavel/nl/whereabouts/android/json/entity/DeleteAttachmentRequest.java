/*
 * Builds the "deleteattachment" request by storing the whole Attachment under
 * variables.attachment, so its file bytes, if set, are serialized along with its id.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class DeleteAttachmentRequest implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -1174432561263899114L;
	
	public String function = "deleteattachment";

	public Variables variables = new Variables();

	public class Variables implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = 2621013872881370601L;

		public Attachment attachment;
	}

	public DeleteAttachmentRequest(Attachment attachment)
	{
		variables.attachment = attachment;
	}
}
