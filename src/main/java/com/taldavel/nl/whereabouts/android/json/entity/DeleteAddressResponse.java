/*
 * Holds the "deleteaddress" reply. The constructor sets variables.address, and deserialization can
 * fill it too, using the Variables subclass of VariableResponseBase as the container.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class DeleteAddressResponse implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 4134650877252926875L;

	public String function = "deleteaddress";

	public Variables variables = new Variables();

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = 6786174506913197642L;
		
		public Address address;
	}

	public DeleteAddressResponse(Address address)
	{
		variables.address = address;
	}
}
