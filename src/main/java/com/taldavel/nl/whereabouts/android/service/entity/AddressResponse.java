/*
 * Response that holds an AddressResponseType status, an optional message and, on success, an
 * Address. The status and message are passed to ResponseBase, while the Address is kept in this
 * class.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Address;

public class AddressResponse extends ResponseBase<AddressResponseType> {
	
	private static final long				serialVersionUID	= 4646772018566634046L;
	private Address						m_Address;
	
	/**
	 * Keeps only the exception's message, which may itself be null; the exception object is not
	 * stored.
	 */
	public AddressResponse(Exception ex) {
		super(AddressResponseType.EXCEPTION,ex.getMessage());
	}
	
	public AddressResponse(AddressResponseType type, String msg){
		super(type,msg);
	}
	
	public AddressResponse(AddressResponseType type){
		super(type);
	}
	/**
	 * Success path: the status is fixed to OK. This is the only constructor that sets the address,
	 * so getAddress returns null for every other constructor.
	 */
	public AddressResponse(Address address) {
		super(AddressResponseType.OK);
		this.m_Address = address;
	}
	
	public AddressResponse(String error) {
		super(AddressResponseType.EXCEPTION,error);
	}
	
	public Address getAddress() {
		return m_Address;
	}
}
