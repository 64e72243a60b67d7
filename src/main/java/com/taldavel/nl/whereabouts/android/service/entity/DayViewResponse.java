/*
 * Response for a single day. It holds the date, a list of EntryBase items, a last-update time and
 * a quarter status that is set afterwards through its setter. Only the three-argument constructor
 * fills in the date, list and update time. Every other constructor leaves the list null and both
 * long fields at 0.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.EntryBase;
import com.taldavel.nl.whereabouts.android.json.entity.QuarterStatusType;

import java.io.Serializable;
import java.util.List;

public class DayViewResponse  extends ResponseBase<ResponseType> implements Serializable {
	private static final long	serialVersionUID	= 57349149748270013L;
	private long m_Date;
	private List<EntryBase>	m_List;
	private long  m_lastupdatetime;
	private QuarterStatusType m_quarterStatusType;
	
	/**
	 * The parameter order is date, then last update time, then list, which differs from the field
	 * order, so the two longs are easy to swap by mistake.
	 */
	public DayViewResponse(long  date,long lastupdatetime,List<EntryBase> list) { 
		super(ResponseType.OK);
		this.m_Date = date;
		this.m_List  =list;
		this.m_lastupdatetime= lastupdatetime;
	}
	
	public DayViewResponse(Exception ex) { 
		super(ResponseType.EXCEPTION,ex.getMessage());
	}
	
	public DayViewResponse(String error) { 
		super(ResponseType.EXCEPTION,error);
	}
	
	public DayViewResponse(ResponseType responseType) {
		super(responseType);
	}
	
	public void  setQuarterStatus(QuarterStatusType StatusType) {
		 this.m_quarterStatusType = StatusType;
	}
	
	public QuarterStatusType  getQuarterStatus() {
		return 	this.m_quarterStatusType ;
	}
	
	public long getLastUpdatetime(){
		return m_lastupdatetime;
	}

	public List<EntryBase> getList() {
		return m_List;
	}

	public long getDate() {
		return m_Date;
	}
	
}
