/*
 * Serializable request type with no data fields.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class DemoGraphicProfileGetRequest  implements Serializable{
	private static final long	serialVersionUID	= -3189103289569804515L;
}
