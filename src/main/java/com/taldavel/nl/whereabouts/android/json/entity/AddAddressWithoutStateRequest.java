/*
 * Builds an "addaddress" request like AddAddressRequest but with no "region" key. The constructor
 * copies an Address into variables.address, dropping stateId, id and version but keeping the
 * deleted flag. Gson takes each JSON key from the @SerializedName annotations.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddAddressWithoutStateRequest implements JsonMessage, Serializable
{
	private static final long serialVersionUID = 2844898936422896133L;
	
	public String function = "addaddress";

	public Variables variables = new Variables();

	public class Variables implements JsonMessage, Serializable
	{
		private static final long serialVersionUID = 7484501806342225646L;

		public AddressT address = new AddressT();
	}
	
	/**
	 * Has the same keys as the address in AddAddressRequest minus "region", plus "deleted";
	 * countryID is sent under "country".
	 */
	public class AddressT
	{
		@SerializedName("label")
		public String label;

		@SerializedName("phone1")
		public String phone1;

		@SerializedName("phone2")
		public String phone2;

		@SerializedName("address1")
		public String address1;

		@SerializedName("address2")
		public String address2;

		@SerializedName("city")
		public String city;
		
		@SerializedName("country")
		public long countryID;
		
		@SerializedName("zip")
		public String zip;
		
		@SerializedName("additional")
		public String additional;
		
		@SerializedName("deleted")
		public boolean deleted;
	}

	/**
	 * Copies ten fields one by one; primitives are copied by value and strings cannot change, so
	 * later edits to the source Address do not reach this request.
	 */
	public AddAddressWithoutStateRequest(Address address)
	{
		variables.address.label	 	= address.label;
		variables.address.phone1 	= address.phone1;
		variables.address.phone2 	= address.phone2;
		variables.address.address1 	= address.address1;
		variables.address.address2 	= address.address2;
		variables.address.city 		= address.city;
		variables.address.countryID = address.countryID;
		variables.address.zip 		= address.zip;
		variables.address.additional = address.additional;
		variables.address.deleted   = address.deleted;
	}
}
