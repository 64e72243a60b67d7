/*
 * History reply: the list constructor marks it OK, while the string and exception constructors
 * mark it EXCEPTION and leave the list null.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import com.taldavel.nl.whereabouts.android.json.entity.History;

import java.io.Serializable;
import java.util.List;

public class HistoryResponse extends ResponseBase<ResponseType> implements Serializable {
	
	private static final long serialVersionUID = -4512189853977901580L;
	
	private List<History> m_historList;
	
	public HistoryResponse(String error) {
		super(ResponseType.EXCEPTION, error);
	}

	public HistoryResponse(Exception ex) {
		// Only the exception's message is kept; a null exception fails here with
		// NullPointerException.
		super(ResponseType.EXCEPTION, ex.getMessage());
	}

	public HistoryResponse(List<History> list) {
		super(ResponseType.OK);
		m_historList = list;
	}
	
	public List<History> getHistoryList() {
		return m_historList;
	}
}
