/*
 * Serializable request that holds a Terms object, set once in the constructor and returned
 * unchanged by getTerm.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.activity.entity.Terms;

import java.io.Serializable;

public class AgreeTermsConditionRequest implements Serializable {
	private static final long	serialVersionUID	= 8046252063003488279L;
	private Terms m_terms;
	
	public AgreeTermsConditionRequest(Terms m_terms){
	this.m_terms = m_terms;
	}
	
	public Terms getTerm() {
		return m_terms;
	}
	
}
