package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * @Description This class holds the update attachment request.
 * 
 */
public class UpdateAttachmentRequest implements JsonMessage, Serializable {
	
	private static final long serialVersionUID = -5892698813251106012L;
	
	/**
	 * function: updateattachment
	 */
	public String function = "updateattachment";
	
	/**
	 * variables: the detailed variables information of Variables
	 */
	public Variables variables = new Variables();
	public UpdateAttachmentRequest(Attachment attachment){
		// Holds the caller's Attachment by reference, without copying it. A null attachment is
		// stored without a check.
		variables.attachment = attachment;
	}
	
	/**
	 * @Description the detailed variables information of update attachment
	 */
	public class Variables implements JsonMessage, Serializable{
		

		private static final long serialVersionUID = 7726823212613880985L;
		
		/**
		 * Attachment is a Attachment object
		 */
		public Attachment attachment;
		
	}
}
