/*
 * Response that reuses CountryResponse.ResponseType for its status. On success it holds a list of
 * keys and a list of language strings. Every constructor except the two-list one leaves both lists
 * null, so callers must check the status before reading them.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.VariableResponseBase;

import java.io.Serializable;
import java.util.List;

public class AvailableLocalizationResponse extends ResponseBase<CountryResponse.ResponseType > implements Serializable {

	private static final long	serialVersionUID	= -827882372378189251L;
	private List<String> m_Languages;
	private List<String> m_Keys;
	public AvailableLocalizationResponse(Exception e) {
		super(CountryResponse.ResponseType.EXCEPTION,e.getMessage());
	}
	
	/**
	 * The argument order is keys first, then languages, which is the reverse of the field order.
	 * Swapping the arguments would silently mix up the two getters.
	 */
	public AvailableLocalizationResponse( List<String> keys,List<String> lauguageList){
		super(CountryResponse.ResponseType.OK);
		this.m_Languages=lauguageList;
		this.m_Keys =keys;
		
	}
	
	/**
	 * Reads only the error description from the variables object and always marks the result
	 * EXCEPTION, whatever else the object holds.
	 */
	public AvailableLocalizationResponse(VariableResponseBase variables){
		super(CountryResponse.ResponseType.EXCEPTION,variables.getErrorDescription());
	}
	
	public AvailableLocalizationResponse(CountryResponse.ResponseType type){
		super(type);
	} 
	
	public AvailableLocalizationResponse(String error){
		super(CountryResponse.ResponseType.EXCEPTION,error);
	}
	
	public List<String> getLauguages() {
		return m_Languages;
	}
	
	public List<String> getKeys() {
		return m_Keys;
	}
	
}
