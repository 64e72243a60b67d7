/*
 * Builds the "addattachment" request. The constructor copies an Attachment's content fields into
 * variables.attachment and leaves out id, deleted and version. The server receives the file bytes,
 * file name, date range and team details.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class AddAttachmentRequest implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 5686340188545753455L;
	
	public String function = "addattachment";

	public Variables variables = new Variables();

	public class Variables implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = -4804520296661615174L;

		public AttachmentRequest attachment = new AttachmentRequest();
	}

	public class AttachmentRequest implements Serializable
	{
		private static final long serialVersionUID = 1878038670198822371L;

		public String label;

		public long startdate;
		
		public long enddate;

		public byte[] file;
		
		public String filename;
		
		public boolean teamentry;
		
		public String teamname;
	}

	/**
	 * startdate and enddate are copied as raw longs without conversion, and the file array is
	 * assigned by reference, so changing the Attachment's bytes before serialization also changes
	 * what is sent.
	 */
	public AddAttachmentRequest(Attachment attachment)
	{
		variables.attachment.label 	  	 = attachment.label;
		variables.attachment.startdate 	 = attachment.startdate;
		variables.attachment.enddate 	 = attachment.enddate;
		variables.attachment.file 		 = attachment.file;
		variables.attachment.filename 	 = attachment.filename;
		variables.attachment.teamentry 	 = attachment.teamentry;
		variables.attachment.teamname 	 = attachment.teamname;
	}
}
