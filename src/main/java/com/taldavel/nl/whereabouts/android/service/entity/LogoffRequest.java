/*
 * Empty serializable marker for a logoff request; it holds no data.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class LogoffRequest implements Serializable {
	
	private static final long serialVersionUID = 8915057524315194333L;
	
}
