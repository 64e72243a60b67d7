package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * @Description Sports profile page about details of sport profile
 * 
 */
public class SportProfile implements JsonMessage, Serializable {
	/**
	 * @Fields serial version UID
	 */
	private static final long serialVersionUID = 2488546707594993064L;
	
	/**
	 * If is the international federation
	 */
	public String IF;
	/**
	 * The time when sport was assigned by organization
	 */
	public long assignedon;
	
	
	/**
	 * discipline is the sport discipline
	 */
	public String discipline;
	
	/**
	 * A plain long like assignedon, so it stays 0 when not set.
	 */
	public long activeuntil;

}
