/*
 * Serializable request that names a CategoryType (TRAVEL_ENTRY or ENTRY) together with a specific
 * code string. The constructor takes the type first, and both values are read-only afterwards.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class CategoryRequest implements Serializable { 
	private static final long		serialVersionUID	= -3719077923394407412L;
	
	private String m_CategorySpecificcode;
	private CategoryType m_CategoryType;
		
	public CategoryRequest(CategoryType type , String categorySpecificcode){
		this.m_CategorySpecificcode = categorySpecificcode;
		this.m_CategoryType =type;
	}
	
	public String getCategorySpecificcode() {
		return m_CategorySpecificcode;
	}
	public CategoryType getCategoryType(){
		return m_CategoryType;
	}
}
