package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * @Description State json object class provides get and set functionalities of
 *              the state related information in json message.
 * 
 */
public class State implements JsonMessage, Serializable {

	private static final long serialVersionUID = 3902142844932616569L;

	/**
	 * id is the map for get state's id by state's key
	 */
	public long id;

	/**
	 * country you are in automatically select a state list.
	 */
	public long country;

	/**
	 * specificcode is definition for every state.
	 */
	public String specificcode;

	/**
	 * EN_TXT is the map for state key to find state name;
	 */

	public String EN_TXT;

	/**
	 * addate is the time when the state is created
	 */
	public long addate;

	/**
	 * moddate is the time when the state is modified
	 */
	public long moddate;
}
