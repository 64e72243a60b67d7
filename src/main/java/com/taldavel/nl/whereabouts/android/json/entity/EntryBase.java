/*
 * Abstract, empty serializable base that gives Entry, History and Missing a common type.
 */
package com.taldavel.nl.whereabouts.android.json.entity;

import java.io.Serializable;

/**
 * Model class EntryBase
 *
*/
public abstract class EntryBase implements Serializable
{
	private static final long serialVersionUID = 689454920230878438L;
}
