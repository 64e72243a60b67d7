/*
 * Holds display settings for one text line: a line count, default 1, and a colour resource id,
 * default wada_white.
 */
package com.taldavel.nl.whereabouts.android.widget;

import com.taldavel.nl.whereabouts.android.R;

public class DisplayInfo  {
	private int m_Lines = 1;
	/**
	 * A colour resource id, not a colour value.
	 */
	private int m_Color = R.color.wada_white;

	public void  setLines(int lines){
		this.m_Lines = lines;
	}
	
	public void setColor(int color){
		m_Color = color;
	}
	
	public int  getColor(){
		return this.m_Color;
		
	}
	
	public int getLines(){
		return this.m_Lines;
	}
}
