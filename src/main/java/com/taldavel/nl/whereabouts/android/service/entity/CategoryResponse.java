/*
 * Serializable response that holds a Category list together with a CategoryType and a specific
 * code string, all fixed at construction. Unlike most responses here, it does not extend
 * ResponseBase, so it carries no status or error message, and failure has to be signalled some
 * other way.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.Category;

import java.io.Serializable;
import java.util.List;

public class CategoryResponse implements Serializable {
	private static final long		serialVersionUID	= 7229913037713029354L;
	
	private List<Category>	m_CategoryList;
	private CategoryType m_CategoryType;
	private String m_specificcode;
	
	public CategoryResponse(CategoryType type, List<Category> categories, String specificcode) {
		this.m_CategoryList = categories;
		this.m_CategoryType = type;
		this.m_specificcode = specificcode;
	}
	
	public List<Category> getCategoryList() {
		return m_CategoryList;
	}
	
	public CategoryType getCategoryType(){
		return m_CategoryType;
	}
	
	public String getCategorySpecificcode() {
		return m_specificcode;
	}
}
