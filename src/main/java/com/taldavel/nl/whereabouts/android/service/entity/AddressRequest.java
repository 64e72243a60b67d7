/*
 * Serializable request that pairs an AddressRequestType with the Address it applies to. The type
 * is INSERT, UPDATE or DELETE. Both values are fixed in the constructor and only read afterwards
 * through the two getters.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Address;

import java.io.Serializable;

public class AddressRequest implements Serializable {
	private static final long	serialVersionUID	= 4766709053102974341L;
	
	private AddressRequestType	m_Type;
	private Address						m_Address;
	
	public AddressRequest(AddressRequestType type, Address address) {
		this.m_Type = type;
		this.m_Address = address;
	}
	public Address getAddress() {
		return m_Address;
	}
	
	public AddressRequestType getRequestType() {
		return m_Type;
	}
}
