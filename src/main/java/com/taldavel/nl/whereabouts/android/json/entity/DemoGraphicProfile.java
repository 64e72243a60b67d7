/*
 * Plain data holder for a person's profile, with no behaviour of its own: names, email, mailing
 * address, phone list, nationality and disability fields, two identifiers, a sport nationality and
 * a photo.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;
import java.util.List;

public class DemoGraphicProfile implements JsonMessage, Serializable
{
	private static final long serialVersionUID = -2816462573700015936L;
	// Data
	public long birthday;
	public String firstName;
	public String formerlastname;
	public String lastName;
	public String prefname;
	public String email;
	public Address mailAddress;
	public List<Phone> phone;
	/**
	 * Arrays rather than lists, each null unless filled.
	 */
	public String[] nationalities;
	public String[] disabilities;
	public String disabilityclass;
	public String IF_ID;
	public String NADO_ID;
	public String sportnationality;
	public byte[] photo;
}
