/*
 * Builds an "updateaddress" request whose address payload is an AddressT holding only the fields
 * the constructor copies from an Address. Field initializers create variables and its AddressT
 * before the constructor runs, and the constructor then fills that AddressT one field at a time.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateAddressWithoutStateRequest implements JsonMessage,Serializable {
	private static final long serialVersionUID = 1440618677097699695L;
	/**
	 * function is the name of update address
	 */
	public String function = "updateaddress";
	/**
	 * variables is all the detail of update address detailed information
	 */
	public Variables variables = new Variables();
	
	/**
	 * The field initializers have already created variables.address, so this body can write into
	 * it directly. A null address throws at the first read.
	 */
	public UpdateAddressWithoutStateRequest(Address address){
		variables.address.label = address.label;
		variables.address.phone1 = address.phone1;
		variables.address.phone2 = address.phone2;
		variables.address.address1 = address.address1;
		variables.address.address2 = address.address2;
		variables.address.city = address.city;
		variables.address.countryID = address.countryID;
		variables.address.zip = address.zip;
		variables.address.additional = address.additional;
		variables.address.version = address.version;
		variables.address.id = address.id;
		
		
	}
	public class Variables implements JsonMessage, Serializable{
		

		private static final long serialVersionUID = -895984761941689159L;
		public AddressT address = new AddressT();
	}
	
	public class AddressT {

		@SerializedName("label")
		public String label;

		@SerializedName("address1")
		public String address1;

		@SerializedName("address2")
		public String address2;

		@SerializedName("additional")
		public String additional;

		@SerializedName("city")
		public String city;

		@SerializedName("zip")
		public String zip;

		/**
		 * The Java name differs from the JSON key, so the value is sent as "country", not
		 * "countryID".
		 */
		@SerializedName("country")
		public long countryID;
		
		/**
		 * phone1 value of the address.
		 */
		@SerializedName("phone1")
		public String phone1;

		@SerializedName("phone2")
		public String phone2;

		@SerializedName("version")
		public long version;

		@SerializedName("id")
		public long id;
	}
}
