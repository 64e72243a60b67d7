package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * @Description This class holds the update attachment response.
 * 
 */
public class UpdateAttachmentResponse implements JsonMessage, Serializable {
	
	private static final long serialVersionUID = 1022548321583696912L;
	/**
	* function is the function response of updateattachment
	*/
	public String function;
	
	/**
	* variables is the variable response of updateattachment
	*/
	public Variables variables;
	
	/**
	 * @Description the detailed variables response operation of update attachment
	 */
	public class Variables extends VariableResponseBase implements JsonMessage, Serializable{
		
		/**
		 * Changing this value stops previously serialized Variables from being read back.
		 */
		private static final long serialVersionUID = 1313879796020350217L;
		
		/**
		 * it is a attachment object
		 */
		public Attachment attachment;
	}
	
}
