/*
 * Collects a written reason for a missing entry. It shows the regular-whereabouts section for
 * group code 303 and the competition section for 304. MissingReasonPresenter owns validation: it
 * supplies the text watchers for both reason fields, receives the agree-checkbox states and
 * reports the result through setValidate. updateView picks the section and warning for the group.
 * The Save button is shown only when the last reported validity is true, and updateView also
 * requires a connection.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.presenter.MissingReasonPresenter;
import com.taldavel.nl.whereabouts.android.service.entity.MissingGroup;
import com.taldavel.nl.whereabouts.android.view.IMissingReasonView;

public class MissingReasonActvity extends ActivityBase implements IMissingReasonView {

	private LinearLayout           m_compition_layout;
	private LinearLayout           m_regular_layout;
	private TextView               m_label_red;
	private EditText               m_regular;
	private EditText               m_competion;
	private MissingReasonPresenter m_Presenter;
	private Button                 m_btnSave;
	private Button                 m_btnCancel;
	private CheckBox               m_agreeComp;
	private CheckBox               m_agreeRegu;
	/**
	 * Last value passed to setValidate. It stays false until the presenter first reports, so
	 * updateView keeps Save hidden until then.
	 */
	private boolean                m_isValid;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, 7);
		this.setContentView(R.layout.missingreason_activity);
		setProgressDialog(R.string.home_progressbar, this);

		findViewById(R.id.missingreason_checkBox_confirm_compition,R.string.missing_reason_competition_confirmationLabel, CheckBox.class);
		findViewById(R.id.missingreason_checkBox_confirm_regular,R.string.missing_reason_regular_confirmationLabel, CheckBox.class);
		findViewById(R.id.missingreason_textview_competition_whereabouts,R.string.missingreason_competition_whereabouts, TextView.class);
		findViewById(R.id.missingreason_competition_textview,R.string.missingreason_reason, TextView.class);

		findViewById(R.id.missingreason_textview_regular_whereabouts, R.string.missingreason_regular_whereabouts,TextView.class);
		findViewById(R.id.missingreason_textview_regular_reason, R.string.missingreason_reason, TextView.class);

		m_label_red        = (TextView) findViewById(R.id.missingreason_textView_redlabel);
		m_compition_layout = (LinearLayout)findViewById(R.id.missingreason_layout_competition);
		m_regular_layout   = (LinearLayout)findViewById(R.id.missingreason_layout_regular_whereabouts);

		m_btnSave          = findViewById(R.id.missingreason_button_save, R.string.button_save,Button.class);
		m_btnSave.setOnClickListener(m_onClickSave);

		m_btnCancel        = findViewById(R.id.missingreason_button_cancel, R.string.button_cancel,Button.class);
		m_btnCancel.setOnClickListener(m_onClickCancel);

		// Created after the buttons but before the text fields, because the watchers attached
		// below come from the presenter.
		m_Presenter        = new MissingReasonPresenter(this, this);
		m_Presenter.onCreate(savedInstanceState, getIntent());

		m_regular    = (EditText)findViewById(R.id.missingreason_edittext_regular);
		m_regular.addTextChangedListener(m_Presenter.getRegularTextWachter());
		m_competion = (EditText)findViewById(R.id.missingreason_edittext_competition);
		m_competion.addTextChangedListener(m_Presenter.getCompetitionTextWachter());

		// Looks up the same checkbox ids labelled above, this time keeping the references so
		// listeners can be attached.
		m_agreeComp = (CheckBox)findViewById(R.id.missingreason_checkBox_confirm_compition);
		m_agreeComp.setOnClickListener(m_onClickAgreeComp);

		m_agreeRegu  = (CheckBox)findViewById(R.id.missingreason_checkBox_confirm_regular);
		m_agreeRegu.setOnClickListener(m_onClickAgreeReg);


	}


	@Override
	protected void onResume() {
		super.onResume();
		m_Presenter.onResume();
	}

	@Override
	public void onBackPressed() {
		m_Presenter.onBackPressed();
	}

	@Override
	public void setValidate(boolean isValid) {
		// Unlike updateView, this ignores connectivity, so a valid report shows Save even if
		// updateView last hid it while offline.
		if (isValid){
			m_btnSave.setVisibility(View.VISIBLE);
		}else {
			m_btnSave.setVisibility(View.INVISIBLE);
		}
		m_isValid = isValid;
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected)
	{
		super.onChangeNetworkConnection(isConnected);
		m_Presenter.onChangeNetworkConnection(isConnected);
	}

	private OnClickListener m_onClickSave = new OnClickListener() {
		@Override
		public void onClick(View v) {
			m_Presenter.onClickSave();
		}
	};

	private OnClickListener m_onClickCancel = new OnClickListener() {
		@Override
		public void onClick(View v) {
			m_Presenter.onClickCancel();
		}
	};
	private OnClickListener m_onClickAgreeComp = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// The click has already toggled the box, so the presenter receives the new checked
			// state; the regular listener below works the same way.
			m_Presenter.onAgreeCompetition(m_agreeComp.isChecked());
		}
	};
	private OnClickListener m_onClickAgreeReg = new OnClickListener() {
		@Override
		public void onClick(View view) {
			m_Presenter.onAgreeRegular(m_agreeRegu.isChecked());
		}
	};

	@Override
	public void updateView(MissingGroup m_missingGroup, boolean isConnected) {
		if (m_missingGroup != null) {
			// Codes 303 and 304 swap which section is shown, and GONE removes the hidden section
			// from the layout. Any other code leaves both sections and the red label as they were.
			if (m_missingGroup.getCode()==303){
				m_compition_layout.setVisibility(View.GONE);
				m_regular_layout.setVisibility(View.VISIBLE);
				m_label_red.setText(findStringById(R.string.missing_reason_regular_warning));
			}
			if (m_missingGroup.getCode()==304){
				m_compition_layout.setVisibility(View.VISIBLE);
				m_regular_layout.setVisibility(View.GONE);
				m_label_red.setText(findStringById(R.string.missing_reason_competition_warning));
			}
		}

		// Save needs both a connection and the stored validity; for example, valid but offline
		// keeps it hidden.
		if (isConnected && m_isValid){
			m_btnSave.setVisibility(View.VISIBLE);
		} else {
			m_btnSave.setVisibility(View.INVISIBLE);
		}
	}
}
