/*
 * The operation a request asks for on an item: view only, add, edit or delete.
 */
package com.taldavel.nl.whereabouts.android.service.entity;

public enum EditModeType {
	READONLY, 
	ADD,
	EDIT,
	DELETE
}
