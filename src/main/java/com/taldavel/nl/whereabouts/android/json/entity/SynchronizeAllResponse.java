package com.taldavel.nl.whereabouts.android.json.entity;

/**
 * @Description class about processed response json format for synchronizeAll
 *              request
 * 
 */
public class SynchronizeAllResponse  implements JsonMessage {

	/**
	*function is the function response of synchroniseall
	*/
	public String function;
	
	/**
	 * variables is the variable response of synchronizeall
	 */
	public Variables variables = new Variables();
	/**
	 * entries starts as an empty Entries, so an instance created with new can be read without a
	 * null check. The shared response members come from VariableResponseBase.
	 */
	public class Variables extends VariableResponseBase implements JsonMessage{

		private static final long serialVersionUID = -8600630762916042568L;
		
		/**
		 * synchronisation Time Stamp is the time stamp that synchronizeall occurred
		 */
		public long synchronisationTimestamp;
		
		/**
		 * if complete
		 */
		public boolean complete;
		
		/**
		 * the next block when synchronizeall complete
		 */
		public long nextblock;
		
		/**
		 * the enries list detail
		 */
		public Entries entries = new Entries();
	}
}
