/*
 * Builds the JSON request for the "addaddress" function. The constructor copies an Address into
 * the nested variables.address object, and Gson writes that object with the keys named in the
 * @SerializedName annotations. Only the fields listed in AddressT are sent, so the source's id,
 * deleted and version values are left out.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddAddressRequest implements JsonMessage, Serializable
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
	 * Sets the address keys for the request: countryID goes out under "country" and stateId under
	 * "region", the same keys Address itself uses.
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
		
		@SerializedName("region")
		public long stateId;
		
		@SerializedName("zip")
		public String zip;
		
		@SerializedName("additional")
		public String additional;
	}

	/**
	 * Copies the fields one by one, so a null address throws NullPointerException on the first
	 * read, and later changes to the source Address are not reflected here.
	 */
	public AddAddressRequest(Address address)
	{
		variables.address.label	 	= address.label;
		variables.address.phone1 	= address.phone1;
		variables.address.phone2 	= address.phone2;
		variables.address.address1 	= address.address1;
		variables.address.address2 	= address.address2;
		variables.address.city 		= address.city;
		variables.address.countryID = address.countryID;
		variables.address.stateId 	= address.stateId;
		variables.address.zip 		= address.zip;
		variables.address.additional = address.additional;
	}
}
