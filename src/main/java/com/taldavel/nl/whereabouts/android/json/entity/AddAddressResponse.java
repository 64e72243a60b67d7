/*
 * Holds the reply to "addaddress". variables.address carries the Address, set either by the
 * constructor or by deserialization into the Variables subclass of VariableResponseBase.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class AddAddressResponse implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 2844898936422896133L;
	
	public String function = "addaddress";

	public Variables variables = new Variables();

	public class Variables extends VariableResponseBase implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = 7484501806342225646L;

		public Address address;
	}

	public AddAddressResponse(Address address)
	{
		variables.address = address;
	}
}
