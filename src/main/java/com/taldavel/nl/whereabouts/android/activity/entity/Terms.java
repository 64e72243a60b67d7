package com.taldavel.nl.whereabouts.android.activity.entity;

import java.io.Serializable;

/**
 * Class which hold the Terms of service
 */
public class Terms implements Serializable {
	/**
	 * Fixed serial version keeps previously serialized Terms readable. Change it only when the
	 * field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 6752078337928022255L;
	/** version of the term and condition in terms of time. */
	public long version;
	/** Term of the service. */
	public String terms;
	
	/**
	 * 
	 * @param version Version of the T&Cs
	 * @param terms Term of the service
	 */
	public Terms(long version, String terms) {
		this.version = version;
		this.terms = terms;
	}

}
