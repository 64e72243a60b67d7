/*
 * A confirmation dialog built from the confirm_dialog layout: OK runs the caller's optional
 * listener and then dismisses, Cancel only dismisses. The constructor inflates the layout, looks
 * up the message and both buttons through Resources.findViewById, wires the button listeners, then
 * sets the title and content view.
 */
package com.taldavel.nl.whereabouts.android.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;

public class ConfirmDialog extends Dialog {
	private RelativeLayout m_RelativieLayout;
	// ---- Layout fields
	private Button m_btnOk;
	private Button m_btnCancel;

	View.OnClickListener m_onClickListenerOK;

	private View.OnClickListener m_onClickListenerCancel = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			dismiss();
		}
	};

	private View.OnClickListener m_onClickListenerbtnOk = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// A null listener is allowed; OK then just closes the dialog, like Cancel.
			if (m_onClickListenerOK != null) {
				m_onClickListenerOK.onClick(view);
			}
			// Dismissal comes after the callback, so the dialog is still showing while the
			// listener runs.
			dismiss();
		}
	};

	/**
	 * Confirm dialog
	 */
	public ConfirmDialog(Context context, String title,
			View.OnClickListener onClickListenerOK) {
		super(context);

		m_onClickListenerOK = onClickListenerOK;

		LayoutInflater inflater = getLayoutInflater();
		m_RelativieLayout = (RelativeLayout) inflater.inflate(
				R.layout.confirm_dialog, null);

		Resources.findViewById(m_RelativieLayout, R.id.confirm_message,
				R.string.confirm_message, TextView.class);

		m_btnOk = Resources.findViewById(m_RelativieLayout,
				R.id.confirm_Okbtn, R.string.confirm_ok, Button.class);
		m_btnOk.setOnClickListener(m_onClickListenerbtnOk);

		m_btnCancel = Resources.findViewById(m_RelativieLayout,
				R.id.confirm_Cancelbtn, R.string.confirm_cancel, Button.class);
		m_btnCancel.setOnClickListener(m_onClickListenerCancel);

		Resources.findViewById(m_RelativieLayout, R.id.confirm_message,
				TextView.class);

		setTitle(title);
		// Content view is set last, after each button has its listener.
		setContentView(m_RelativieLayout);
	}
}
