/*
 * Holds a category from the server; the two-argument constructor sets only id and EN_TXT and
 * leaves color, codes, order and dates at 0 or null.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

public class Category implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -5027761047968096536L;
	
	public long id;

	public String EN_TXT;
	
	public String color;
	
	public String specificcode;

	public long ordnr;

	public long moddate;

	public long addate;

	public Category(){}
	public Category(long id, String en_txt){
		this.id = id;
		EN_TXT = en_txt;
	}
}
