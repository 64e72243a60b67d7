/*
 * Holds an address exchanged with the server, with JSON keys fixed by @SerializedName, so
 * countryID travels as "country" and stateId as "region". Country and State objects are kept
 * alongside, and their setters keep the matching id fields in step.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -2958796629280852967L;
	
	@SerializedName("id")
	public long id;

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

	@SerializedName("deleted")
	public boolean deleted;

	@SerializedName("version")
	public long version;
	
	@Expose
	private Country m_Country;
	
	@Expose
	private State m_State;


 	/**
 	 * Stores the State and copies its id into stateId, or sets 0 when the state is null; for a
 	 * State with id 7, stateId becomes 7. Writing stateId directly does not change what getState
 	 * returns.
 	 */
 	public void setState(State state) 
	{ 
		m_State = state;
		if (m_State != null)
			stateId = m_State.id;
		else
			stateId = 0;
	} 

	public State getState() 
	{ 
		return m_State;	
	} 

	/**
	 * Follows the same rule as setState for countryID: a null country resets it to 0.
	 */
	public void setCountry(Country country)
	{ 
		m_Country = country;
		if (m_Country != null)
			countryID = m_Country.id;
		else countryID = 0;
	} 

	public Country getCountry() 
	{ 
		return m_Country;
	} 


}
