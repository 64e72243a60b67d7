/*
 * Shows a small menu dialog offering a new entry, a travel entry or an attachment, and reports the
 * choice through an INewEntryDialogEvents. Each action button first dismisses the menu and then
 * calls the matching callback. The travel button instead opens a second, confirming dialog, and
 * onNewTravelEntry runs only when that dialog's OK is pressed. Cancel only dismisses.
 */
package com.taldavel.nl.whereabouts.android.app;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.presenter.INewEntryDialogEvents;

public class AddDialog extends DialogBase {
	/**
	 * Listener fields are created before the constructor body runs, so they exist when the buttons
	 * are wired below; m_newEntry is read only at click time.
	 */
	private View.OnClickListener m_onClickListenerNewEntry = new View.OnClickListener() {
		public void onClick(View view) {
			dismiss();
			m_newEntry.onNewEntry();
		}
	};
	private View.OnClickListener m_onClickCancel = new View.OnClickListener() {
		public void onClick(View view) {
			dismiss();
		}
	};
	private View.OnClickListener m_onClickAttachment = new View.OnClickListener() {
		public void onClick(View view) {
			dismiss();
			m_newEntry.onNewAttachment();
		}
	};
	private View.OnClickListener m_onClickTravel = new View.OnClickListener() {
		public void onClick(View view) {
			dismiss();
			// The menu is already dismissed here, so the confirmation opens as its own dialog on
			// m_context rather than inside this one.
			onClickTravelEntry();
		}
	};

	private Context m_context;
	
	private RelativeLayout m_View;
	private Button m_btnEntry;
	private Button m_btnTravel;
	private Button m_btnAttachment;
	private Button m_btnCancel;
	private INewEntryDialogEvents m_newEntry;

	public AddDialog(Context context, INewEntryDialogEvents newEntry) {
		super(context);
		m_context = context;
		m_newEntry = newEntry;
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of the inflate and setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTitle(R.string.new_dialog_title);

		LayoutInflater inflater = this.getLayoutInflater();
		m_View = (RelativeLayout) inflater.inflate(R.layout.new_dialog, null);
		setContentView(m_View);
		// The returned title view is not kept; only the helper's handling of it together with its
		// text id is wanted.
		findViewById(R.id.new_dialog_title, R.string.new_dialog_title, TextView.class);
		m_btnEntry = findViewById(R.id.new_dialog_entry, R.string.new_dialog_entry, Button.class);
		m_btnEntry.setOnClickListener(m_onClickListenerNewEntry);
		m_btnTravel = findViewById(R.id.new_dialog_travelentry, R.string.new_dialog_travelentry, Button.class);
		m_btnTravel.setOnClickListener(m_onClickTravel);
		m_btnAttachment = findViewById(R.id.new_dialog_attachement, R.string.new_dialog_attachment, Button.class);
		m_btnAttachment.setOnClickListener(m_onClickAttachment);
		m_btnCancel = findViewById(R.id.new_dialog_cancel, R.string.new_dialog_cancel, Button.class);
		m_btnCancel.setOnClickListener(m_onClickCancel);
	}
	
	private void onClickTravelEntry() {
		final Dialog mDateTimeDialog = new Dialog(m_context);
		RelativeLayout mDateTimeDialogView = (RelativeLayout) getLayoutInflater().inflate(R.layout.confirm_dialog, null);
		Button okBtn = (Button) mDateTimeDialogView.findViewById(R.id.confirm_Okbtn);
		Button cancelbtn = (Button) mDateTimeDialogView.findViewById(R.id.confirm_Cancelbtn);
		TextView msg = (TextView) mDateTimeDialogView.findViewById(R.id.confirm_message);
		okBtn.setText(Resources.findStringById(R.string.buton_ok));
		cancelbtn.setText(Resources.findStringById(R.string.button_cancel));
		msg.setText(Resources.findStringById(R.string.newtravelentry_warning));

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// The callback runs before the confirmation closes; Cancel below skips it
				// entirely, so a declined warning creates no travel entry.
				AddDialog.this.m_newEntry.onNewTravelEntry();
				mDateTimeDialog.dismiss();
			}
		});

		cancelbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				mDateTimeDialog.dismiss();
			}
		});
		mDateTimeDialog.setTitle(Resources.findStringById(R.string.warning));
		mDateTimeDialog.setContentView(mDateTimeDialogView);
		mDateTimeDialog.show();
	}
}
