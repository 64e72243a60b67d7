/*
 * Names the home load a HomeRequest asks for; ERROR marks a failed response.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

import java.io.Serializable;

public enum HomeResponseType implements Serializable {
	UPCOMINGTIMESLOTS,
	VIEW_MORE,
	REFRESH,
	ERROR
}
