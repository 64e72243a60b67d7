/*
 * Response for a calendar month. Its status is kept in ResponseBase, and it also holds an
 * EntryBaseDaysList of days, a list of Missing items, a last-update timestamp, a quarter status
 * and a CalendarCalculator. Both list fields start as new empty objects, so the no-argument and
 * status-only constructors still hand out non-null lists. The full constructor replaces both lists
 * with the caller's objects. The quarter status and calculator are supplied afterwards through
 * setters, and the timestamp can be overwritten the same way.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.core.CalendarCalculator;
import com.taldavel.nl.whereabouts.android.core.EntryBaseDaysList;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;
import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CalendarMonthResponse extends ResponseBase<ResponseType> implements Serializable {
	

	private static final long serialVersionUID = 801251798190953160L;
	
	private EntryBaseDaysList m_List = new EntryBaseDaysList();
	private List<Missing>m_missingList = new ArrayList<Missing>();
	private long	m_lastupdatedatetime;
	private QuarterStatusType m_quarterStatusType;
	private CalendarCalculator m_Calulator;
	
	public CalendarMonthResponse() { 
		super(ResponseType.OK);
	}
	
	/**
	 * Replaces both default lists with the caller's references. If missingList is null here, a
	 * later addMissingList call with a non-empty list throws NullPointerException.
	 */
	public CalendarMonthResponse(EntryBaseDaysList list,List<Missing> missingList, long lastupdatedatetime) {
		super(ResponseType.OK);
		this.m_List  =list;
		this.m_lastupdatedatetime= lastupdatedatetime;
		this.m_missingList = missingList;
	}
	
	
	public CalendarMonthResponse(ResponseType responseType) {
		super(responseType);
	}
	
	public CalendarMonthResponse(Exception ex) {
		super(ResponseType.EXCEPTION,ex.getMessage());
	}
	
	public CalendarMonthResponse(String error) {
		super(ResponseType.EXCEPTION,error);
	}
	
	public void  setQuarterStatus(QuarterStatusType StatusType) {
		 this.m_quarterStatusType = StatusType;
	}
	public QuarterStatusType  getQuarterStatus() {
		return 	this.m_quarterStatusType ;
	}

	public List<Missing> getMissingList() {
		return m_missingList;
	}

	public EntryBaseDaysList getList() {
		return m_List;
	}

	public void setLastUpdateDatetime(long datetime) {
		this.m_lastupdatedatetime= datetime;
	}
	
	public long getLastUpdateDatetime() {
		return m_lastupdatedatetime;
	}

	public CalendarCalculator getCalculator() { return m_Calulator;	}
	
	public void setCalculator(CalendarCalculator value) {
		 m_Calulator = value;
	}

	/**
	 * Appends only when the list is non-null and non-empty. For example, adding a list of 3 to an
	 * existing 2 leaves 5 items, while null or an empty list changes nothing.
	 */
	public void addMissingList(List<Missing> list) {
		if(list != null && list.size() > 0) {
			m_missingList.addAll(list);
		}
		
	}
}
