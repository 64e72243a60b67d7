/*
 * Gives dialogs a typed view lookup that hands each found view and its text id to
 * Resources.findViewById.
 */
package com.taldavel.nl.whereabouts.android.app;

import android.app.Dialog;
import android.content.Context;

import com.taldavel.nl.whereabouts.android.core.Resources;

public abstract class DialogBase extends Dialog {
	public DialogBase(Context context) {
		super(context);
	}
	
	protected <T> T findViewById(int id, int textId, Class<T> c) {
		return Resources.findViewById(findViewById(id), id, textId, c);
	}
}
