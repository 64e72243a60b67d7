/*
 * Serializable request pairing a timestamp with a mailing address, both set once in the
 * constructor and read through getters.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Address;

import java.io.Serializable;

public class MissingMailingAddressRequest implements Serializable {
	
	private static final long serialVersionUID = -3171511376885330304L;
	
	private long m_Timestamp;
	private Address m_address;
	
	public MissingMailingAddressRequest(long timestamp, Address address) {
		m_Timestamp = timestamp;
		m_address = address;
	}
	
	public long getTimestamp() {
		return m_Timestamp;
	}
	
	public Address getAddress() {
		return m_address;
	}

}
