/*
 * Serializable request type with no data fields.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public class DailyReminderRequest   implements Serializable {
	private static final long serialVersionUID = -6043730224001062811L;

}
