/*
 * Serializable request that carries a CalendarCalculator and a CalendarMonthRequestType, both set
 * once in the constructor. Because the class is Serializable, writing it out also requires the
 * calculator to be serializable, or a NotSerializableException is thrown.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.core.CalendarCalculator;

import java.io.Serializable;

public class CalendarMonthRequest implements Serializable {
	private static final long			serialVersionUID	= 5760894119913706131L;
	
	private CalendarCalculator	m_CalendarCalculator;
	private CalendarMonthRequestType	m_Type;

	public CalendarMonthRequest(CalendarMonthRequestType type, CalendarCalculator calucator){
		this.m_CalendarCalculator = calucator;
		this.m_Type = type;
	}
	
	public CalendarCalculator getCalucator() {
		return m_CalendarCalculator;
	}
	

	public CalendarMonthRequestType getRequestType() {
		return m_Type;
	}

	
}
