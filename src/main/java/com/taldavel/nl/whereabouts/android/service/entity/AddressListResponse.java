/*
 * Serializable response that wraps a list of Address values given at construction. getAddressList
 * returns that same reference, so it is null or empty whenever the caller passed null or an empty
 * list.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Address;

import java.io.Serializable;
import java.util.List;

public class AddressListResponse implements Serializable {
	private static final long		serialVersionUID	= -5722659533797280343L;
	private List<Address>	m_List;
	
	public AddressListResponse(List<Address> list) {
		this.m_List = list;
	}
	
	public List<Address> getAddressList() {
		return m_List;
	}
}
