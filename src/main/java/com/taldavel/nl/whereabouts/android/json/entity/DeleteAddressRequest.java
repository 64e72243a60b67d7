/*
 * Builds the "deleteaddress" request. The constructor replaces the default empty Address in
 * variables with the caller's object, so a null argument sends a null address.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class DeleteAddressRequest implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 4134650877252926875L;
	
	public String function = "deleteaddress";

	public Variables variables = new Variables();

	public class Variables implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = 6786174506913197642L;
		
		public Address address = new Address();
	}

	public DeleteAddressRequest(Address address)
	{
		variables.address = address;
	}
}
