package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * @Description Security profile page about the details of user profile
 * 
 */
public class SecurityProfile implements Serializable {
	/**
	 * @Fields serialVersionUID : The serial version UID
	 */
	private static final long serialVersionUID = 5965923482103741819L;

	/**
	 * label is organisation name
	 */
	public String label;
	/**
	 * addressline1 is organisation's address line 1
	 */
	public String addressline1;
	
	/**
	 * addressline2 is organisation's address line 2
	 */
	public String addressline2;
	
	/**
	 * addressline3 is organisation's address line 3
	 */
	public String addressline3;
	
	/**
	 * phone is user phone number
	 */
	public String phone;

	/**
	 * fax is the user's business fax
	 */
	public String fax;
	
	/**
	 * website is the web address of organisation
	 */
	public String website;
	
	/**
	 * email is the user's email address
	 */
	public String email;
	
	/**
	 * organizationtype is the type of organization
	 */
	 public String organizationtype;
	 
	/**
	 * contact is the name of the contact
	 */
	 public String contact;
}
