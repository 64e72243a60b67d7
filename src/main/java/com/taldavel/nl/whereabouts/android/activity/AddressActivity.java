package com.taldavel.nl.whereabouts.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.presenter.AddressPresenter;
import com.taldavel.nl.whereabouts.android.service.entity.EditModeType;
import com.taldavel.nl.whereabouts.android.view.IAddressView;

/**
 * AddressActivity Class.
 * Implements the IAddressView interface: shows a single address, lets the
 * user edit, save, delete or view it on a map, pick an address and choose
 * country and region. Buttons depend on the edit mode and the network
 * connection status. Mandatory fields are validated before saving.
 */
public class AddressActivity extends ActivityBase implements IAddressView {
	/** Intent data key of this activity. */
	public static final String INTENT_DATA = "AddressActivity";
	/** Indicate EditMode of activity. */
	private boolean m_enabledEdit = false;
	/** Indicate addressPresenter instance. */
	private AddressPresenter m_Presenter;
	/** Instance for Address label edittext Control. */
	private EditText m_addressLabelEditText;
	/** Instance for Country textview Control. */
	private TextView m_countryTextView;
	/** Instance for Address edittext Control. */
	private EditText m_addressEditText;
	/** Instance for Address edittext Control. */
	private EditText m_addressEditText2;
	/** Instance for Region textview Control. */
	private TextView m_regionTextView;
	/** Instance for ZipCode edittext Control. */
	private EditText m_zipcodeEditText;
	/** Instance for City edittext Control. */
	private EditText m_cityEditText;
	/** Instance for phone1 edittext Control. */
	private EditText m_phone1txt;
	/** Instance for phone2 edittext Control. */
	private EditText m_phone2txt;
	/** Instance for additionalinfo edittext Control. */
	private EditText m_additionalinfontxt;
	/** Instance for delete button Control. */
	private Button m_deletebutton;
	/** Instance for save button Control. */
	private Button m_savebutton;
	/** Instance for edit button Control. */
	private Button m_editbutton;
	/** Instance for viewonmap button Control. */
	private Button m_viewonmapbutton;
	/** Instance for country Form Button Control. */
	private LinearLayout m_countryButton;
	/** Instance for country Imageview Control. */
	private ImageView m_countryArrow;
	/** Instance for region Form Button Control. */
	private LinearLayout m_regionButton;
	/** Instance for region Imageview Control. */
	private ImageView m_regionArrow;
	/** Instance for pick address button Control. */
	private ImageView m_pickAddress;

	/**
	 * Event on the country button Click : passes the entered values to the
	 * presenter and lets it handle the country selection.
	 */
	private View.OnClickListener m_onClickCountry = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Hand the typed values to the presenter before the country picker opens. updateView
			// rewrites every field from the Address, so text not handed over here could be
			// replaced when the view is refreshed.
			m_Presenter.onClickSetAddres(m_addressLabelEditText.getText()
					.toString(), m_addressEditText.getText().toString(),
					m_addressEditText2.getText().toString(), m_cityEditText
							.getText().toString(), m_zipcodeEditText.getText()
							.toString(), m_phone1txt.getText().toString(),
					m_phone2txt.getText().toString(), m_additionalinfontxt
							.getText().toString());
			m_Presenter.onClickCountry();

		}
	};

	/**
	 * Event on the region button Click : passes the entered values to the
	 * presenter and lets it handle the region selection.
	 */
	private View.OnClickListener m_onClickRegion = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Same as the country click: the typed values go to the presenter first so a later
			// updateView does not bring back older values.
			m_Presenter.onClickSetAddres(m_addressLabelEditText.getText()
					.toString(), m_addressEditText.getText().toString(),
					m_addressEditText2.getText().toString(), m_cityEditText
							.getText().toString(), m_zipcodeEditText.getText()
							.toString(), m_phone1txt.getText().toString(),
					m_phone2txt.getText().toString(), m_additionalinfontxt
							.getText().toString());
			m_Presenter.onClickRegion();
		}
	};
	/**
	 * Event on the edit button Click enables the edit mode.
	 */
	private View.OnClickListener m_onClickEdit = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The flag is kept, not just applied, because updateView reuses it for an existing
			// address; without it a refresh would drop back to read-only.
			m_enabledEdit = true;
			editMode(m_enabledEdit, m_Presenter.isConnected());
		}
	};
	/**
	 * Event on the delete button Click asks to confirm the deletion.
	 */
	private View.OnClickListener m_onClickDelete = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			ConfirmDeleteAddressDialog();
		}
	};
	private View.OnClickListener m_onClickViewOnMap = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			m_Presenter.onClickViewOnMap();
		}
	};
	/**
	 * Event on the save button Click save the collected information.
	 */
	private View.OnClickListener m_onClickSave = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// Nothing reaches the presenter unless every mandatory field is filled; on failure
			// isValidAddress has already shown the message.
			if (isValidAddress()) {
				m_Presenter.onClickSetAddres(m_addressLabelEditText.getText()
						.toString(), m_addressEditText.getText().toString(),
						m_addressEditText2.getText().toString(),
						m_cityEditText.getText().toString(),
						m_zipcodeEditText.getText().toString(), m_phone1txt
								.getText().toString(), m_phone2txt.getText()
								.toString(), m_additionalinfontxt.getText()
								.toString());
				m_Presenter.onClickSave();
			}
		}
	};

	/**
	 * Event on the pick address button Click: picks an address, asking for the
	 * GPS agreement first when it is not given yet.
	 */
	private View.OnClickListener m_onClickPickAddres = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The agreement dialog appears only while isGpsAgree is false; its OK button records
			// the agreement and then picks the address itself.
			if (m_Presenter.isGpsAgree()) {
				m_Presenter.onPickAddress();
			} else {
				GpsAgreementDialog();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, 7);

		setContentView(R.layout.address_activity);
		setTitle(Resources.findStringById(this, R.string.address_title));
		setProgressDialog(R.string.newentry_wait, this);

		m_Presenter = new AddressPresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());

		m_addressLabelEditText = (EditText) findViewById(R.id.address_edittext_addresslabelvalue);
		m_addressEditText = (EditText) findViewById(R.id.address_edittext_addressvalue);
		m_addressEditText2 = (EditText) findViewById(R.id.address_edittext_addressvalue2);
		m_zipcodeEditText = (EditText) findViewById(R.id.address_edittext_zipcodevalue);
		m_cityEditText = (EditText) findViewById(R.id.address_edittext_Cityvalue);
		m_countryTextView = (TextView) findViewById(R.id.address_textview_countryvalue);

		m_regionTextView = (TextView) findViewById(R.id.address_textView_regionvalue);
		m_phone1txt = (EditText) findViewById(R.id.address_edittext_phone1value);
		m_phone2txt = (EditText) findViewById(R.id.address_edittext_phone2value);

		m_addressLabelEditText.setHint(findStringById(R.string.address_textview_addressLabel));
		m_addressEditText.setHint(findStringById(R.string.address_hint_address));
		m_addressEditText2.setHint(findStringById(R.string.address_hint_address));
		m_zipcodeEditText.setHint(findStringById(R.string.address_hint_zipcode));
		m_cityEditText.setHint(findStringById(R.string.address_hint_city));
		m_countryTextView.setHint(findStringById(R.string.address_hint_coutry));
		m_regionTextView.setHint(findStringById(R.string.address_textview_regionvalue));
		m_phone1txt.setHint(findStringById(R.string.address_hint_phone1));
		m_phone2txt.setHint(findStringById(R.string.address_hint_phone2));
		m_additionalinfontxt = (EditText) findViewById(R.id.address_edittext_additionalinfovalue);

		m_editbutton = findViewById(R.id.address_button_edit,
				R.string.button_edit, Button.class);

		m_viewonmapbutton = findViewById(R.id.address_button_viewonmap,
				R.string.address_button_viewonmap, Button.class);

		m_savebutton = findViewById(R.id.address_button_save,
				R.string.button_save, Button.class);

		m_countryButton = (LinearLayout) findViewById(R.id.address_layout_country);
		m_regionButton = (LinearLayout) findViewById(R.id.address_layout_region);

		m_deletebutton = findViewById(R.id.address_button_delete,
				R.string.button_delete, Button.class);

		m_pickAddress = (ImageView) findViewById(R.id.address_button_pickAddress);

		m_countryArrow = (ImageView) findViewById(R.id.address_imageView_countrypijl);
		m_regionArrow = (ImageView) findViewById(R.id.address_imageView_regionpijl);
		// Static Label
		findViewById(R.id.address_textview_addresslabel,
				R.string.address_textview_addressLabel, TextView.class);
		findViewById(R.id.address_textView_zipcodelabel,
				R.string.address_textview_zipcode, TextView.class);

		findViewById(R.id.address_textView_citylabel,
				R.string.address_textview_city, TextView.class);

		findViewById(R.id.address_textview_countrylabel,
				R.string.address_textview_country, TextView.class);
		findViewById(R.id.address_textView_regionlabel,
				R.string.address_textview_region, TextView.class);
		findViewById(R.id.address_textView_phone1label,
				R.string.address_textview_phone1, TextView.class);

		findViewById(R.id.address_textView_phone2labell,
				R.string.address_textview_phone2label, TextView.class);
		findViewById(R.id.address_textView_additionalinfolabel,
				R.string.address_textview_additionalinfolabel, TextView.class);
		m_additionalinfontxt.setHint(findStringById(R.string.address_hint_additionalinfo));

		// Must run after every view lookup above, since editMode touches all fields and buttons.
		// The screen starts editable; updateView may switch it to read-only for an existing
		// address.
		editMode(true, m_Presenter.isConnected());

		m_countryButton.setOnClickListener(m_onClickCountry);
		m_regionButton.setOnClickListener(m_onClickRegion);

		m_savebutton.setOnClickListener(m_onClickSave);

		m_editbutton.setOnClickListener(m_onClickEdit);

		m_viewonmapbutton.setOnClickListener(m_onClickViewOnMap);

		m_deletebutton.setOnClickListener(m_onClickDelete);
		m_pickAddress.setOnClickListener(m_onClickPickAddres);
	}

	/**
	 * Indicate the network state is changed; forwards it to the presenter.
	 */
	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		// The base class is told first, then the presenter, which decides how the buttons follow
		// the new state.
		super.onChangeNetworkConnection(isConnected);
		m_Presenter.onChangeNetworkConnection(isConnected);
	}

	/**
	 * Set editText and button state for edit mode.
	 * 
	 * @param edit
	 *            Edit mode is true/false.
	 * @param isConnected
	 *            Network connection state is true/false.
	 */
	protected void editMode(Boolean edit, boolean isConnected) {

		// Fields and the country and region rows are clickable only in edit mode; otherwise the
		// screen is read-only.
		m_addressLabelEditText.setEnabled(edit);
		m_addressEditText.setEnabled(edit);
		m_addressEditText2.setEnabled(edit);
		m_zipcodeEditText.setEnabled(edit);
		m_cityEditText.setEnabled(edit);
		m_phone1txt.setEnabled(edit);
		m_phone2txt.setEnabled(edit);
		m_additionalinfontxt.setEnabled(edit);
		m_countryButton.setEnabled(edit);
		m_regionButton.setEnabled(edit);

		// Edit mode shows save, pick address and the arrows and hides edit, view on map and
		// delete; read-only mode is the reverse.
		if (edit) {
			m_savebutton.setVisibility(View.VISIBLE);
			m_pickAddress.setVisibility(View.VISIBLE);
			m_countryArrow.setVisibility(View.VISIBLE);
			m_regionArrow.setVisibility(View.VISIBLE);
			m_editbutton.setVisibility(View.GONE);
			m_viewonmapbutton.setVisibility(View.GONE);
			m_deletebutton.setVisibility(View.GONE);

		} else {
			m_savebutton.setVisibility(View.GONE);
			m_pickAddress.setVisibility(View.GONE);
			m_editbutton.setVisibility(View.VISIBLE);
			m_viewonmapbutton.setVisibility(View.VISIBLE);
			m_deletebutton.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the arrows' space, so the country and region rows
			// do not shift between modes.
			m_countryArrow.setVisibility(View.INVISIBLE);
			m_regionArrow.setVisibility(View.INVISIBLE);

		}

		// Offline overrides both branches: every action button is hidden, while field enabling and
		// arrows still follow edit. In edit mode offline the user can type but cannot save or pick
		// an address.
		if (!isConnected) {
			m_savebutton.setVisibility(View.GONE);
			m_pickAddress.setVisibility(View.GONE);
			m_editbutton.setVisibility(View.GONE);
			m_viewonmapbutton.setVisibility(View.GONE);
			m_deletebutton.setVisibility(View.GONE);

		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		m_Presenter.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		m_Presenter.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		m_Presenter.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * A Popup for allow address deletion.
	 */
	public void ConfirmDeleteAddressDialog() {
		// Delete runs only from the OK button; cancel just closes the dialog and leaves the
		// address as it is.
		final Dialog mDateTimeDialog = new Dialog(this);
		final RelativeLayout mDateTimeDialogView = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.confirm_dialog, null);
		final Button okBtn = (Button) mDateTimeDialogView
				.findViewById(R.id.confirm_Okbtn);
		final Button cancelbtn = (Button) mDateTimeDialogView
				.findViewById(R.id.confirm_Cancelbtn);
		final TextView msg = (TextView) mDateTimeDialogView
				.findViewById(R.id.confirm_message);

		okBtn.setText(findStringById(R.string.button_delete));
		cancelbtn.setText(findStringById(R.string.button_cancel));
		msg.setText(findStringById(R.string.address_delete_delete_entries));

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The presenter is asked to delete before the dialog closes.
				m_Presenter.onClickDelete();
				mDateTimeDialog.dismiss();
			}
		});

		cancelbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDateTimeDialog.dismiss();
			}
		});

		mDateTimeDialog.setTitle(findStringById(R.string.warning));
		mDateTimeDialog.setContentView(mDateTimeDialogView);
		mDateTimeDialog.show();
	}

	/**
	 * The pop up is asking the user to agree or disagree with using the GPS
	 * service to get an address; on agreement the address is picked.
	 */
	public void GpsAgreementDialog() {
		// Reuses the confirm dialog layout, with other button and message texts.
		final Dialog mDateTimeDialog = new Dialog(this);
		final RelativeLayout mDateTimeDialogView = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.confirm_dialog, null);
		final Button okBtn = (Button) mDateTimeDialogView
				.findViewById(R.id.confirm_Okbtn);

		final Button cancelbtn = (Button) mDateTimeDialogView
				.findViewById(R.id.confirm_Cancelbtn);
		final TextView msg = (TextView) mDateTimeDialogView
				.findViewById(R.id.confirm_message);

		okBtn.setText(findStringById(R.string.buton_ok));
		cancelbtn.setText(findStringById(R.string.button_cancel));
		msg.setText(findStringById(R.string.address_gps_agreement));

		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The agreement is stored before picking, so the next pick address click skips
				// this dialog when isGpsAgree then reports it.
				m_Presenter.setGpsAgreement(true);
				m_Presenter.onPickAddress();
				mDateTimeDialog.dismiss();
			}
		});

		cancelbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDateTimeDialog.dismiss();
			}
		});

		mDateTimeDialog.setTitle(findStringById(R.string.warning));
		mDateTimeDialog.setContentView(mDateTimeDialogView);
		mDateTimeDialog.show();

	}

	@Override
	public void onBackPressed() {

		// super is not called, so the activity is not finished here; leaving the screen is up to
		// the presenter.
		m_Presenter.onClickBack();
	}

	@Override
	public void updateView(Address address, EditModeType editmode,
			boolean isConnected) {
		// A null address leaves every field and the title as they are.
		if (address != null) {
			// An existing address is titled by its label and keeps the current m_enabledEdit,
			// false until Edit is clicked. Otherwise a generic title is used and the form is
			// always editable.
			if (m_Presenter.isEditMode()) {
				setTitle(address.label);
				editMode(m_enabledEdit, isConnected);
			} else {
				setTitle(R.string.address_title);
				editMode(true, isConnected);
			}
			m_addressLabelEditText.setText(address.label);
			m_addressEditText.setText(address.address1);
			m_addressEditText2.setText(address.address2);
			m_zipcodeEditText.setText(address.zip);
			m_cityEditText.setText(address.city);
			// A missing country or region shows as empty text. An empty country then fails
			// validation on save.
			if (address.getCountry() != null) {
				m_countryTextView.setText(address.getCountry().EN_TXT);
			} else {
				m_countryTextView.setText("");
			}

			if (address.getState() != null) {
				m_regionTextView.setText(address.getState().EN_TXT);
			} else {
				m_regionTextView.setText("");
			}
			m_phone1txt.setText(address.phone1);
			m_phone2txt.setText(address.phone2);
			m_additionalinfontxt.setText(address.additional);
		}
	}

	// mandatory fields : label, address, city, country

	public boolean isValidAddress() {
		// Mandatory fields are checked in order label, address, city, country. Only the first
		// empty one is reported, so the user fixes them one at a time. Only an exactly empty
		// string fails; spaces pass. Second address line, zip, region, phones and additional info
		// are optional.
		boolean validaddress = false;
		StringBuilder strbuilder = new StringBuilder();
		getResources().getString(R.string.require_message);
		if (m_addressLabelEditText.getText().toString().equals("")) {
			strbuilder
					.append(findStringById(R.string.demographicprofile_inputfailure));
			strbuilder.append(" : ");
			strbuilder
					.append(findStringById(R.string.address_textview_addressLabel));

			// The message reads as the input failure text, " : ", then the field label, with an
			// empty title.
			showMessageBox("", strbuilder.toString());
		} else if (m_addressEditText.getText().toString().equals("")) {
			strbuilder
					.append(findStringById(R.string.demographicprofile_inputfailure));
			strbuilder.append(" : ");
			strbuilder
					.append(findStringById(R.string.address_textview_address));
			showMessageBox("",strbuilder.toString());
		}
		else if (m_cityEditText.getText().toString().equals("")) {
			strbuilder
					.append(findStringById(R.string.demographicprofile_inputfailure));
			strbuilder.append(" : ");
			strbuilder
					.append(findStringById(R.string.address_textview_city));
			showMessageBox("",strbuilder.toString());
		}
		else if (m_countryTextView.getText().toString().equals("")) {
			strbuilder
					.append(findStringById(R.string.demographicprofile_inputfailure));
			strbuilder.append(" : ");
			strbuilder
					.append(findStringById(R.string.address_textview_country));
			showMessageBox("",strbuilder.toString());
		}
		else {
			validaddress = true;
		}
		return validaddress;

	}
}
