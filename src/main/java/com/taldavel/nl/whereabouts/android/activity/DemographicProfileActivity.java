/*
 * Shows a person's profile: name, birth date, nationalities, sport nationality, phones, email,
 * postal address and photo. It lets these be edited while online. DemographicProfilePresenter
 * holds the data and the edit state and pushes them back through updateView, which fills the
 * fields and then calls editMode to switch the widgets between read-only and editable. Clicks on
 * phone, address, image, edit and save are forwarded to the presenter, as are activity results, so
 * any picture or sub-screen result is handled there.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;
import com.taldavel.nl.whereabouts.android.json.entity.Phone;
import com.taldavel.nl.whereabouts.android.presenter.DemographicProfilePresenter;
import com.taldavel.nl.whereabouts.android.view.IDemographicProfileView;

import java.text.SimpleDateFormat;
import java.util.List;

public class DemographicProfileActivity extends ActivityBase implements IDemographicProfileView {

	/**
	 * The camera and gallery request codes only need to differ from each other.
	 */
	protected static final int CAMERA_REQUEST = 0;
	protected static final int GALLERY_PICTURE = 1;

	private TextView m_name;
	private TextView m_Surname;
	private TextView m_birthDate;
	private TextView m_nationality;
	private TextView m_sportNationality;
	private TextView m_phone;
	private EditText m_email;
	private TextView m_postAddressText;
	private ImageView m_profileImage;
	private Button m_saveBtn;
	private ImageView m_editBtn;

	private LinearLayout m_addressLayout;
	private LinearLayout m_phoneLayout;

	private ImageView m_phoneImage;
	private ImageView m_addressImage;
	private Intent pictureActionIntent = null;

	private DemographicProfilePresenter m_Presenter;

	private View.OnClickListener m_onClickEdit = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only tells the presenter; the widgets themselves change through editMode, which this
			// class calls from updateView.
			m_Presenter.setEditMode(true);

		}
	};

	private View.OnClickListener m_onClickAddress = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			m_Presenter.onClickGetAddress();
		}
	};

	private View.OnClickListener m_onClickSave = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The order matters: leave edit mode, give the presenter the typed email, then save,
			// so the save sees the current email text.
			m_Presenter.setEditMode(false);

			// get email
			String email = m_email.getText().toString();
			m_Presenter.onClickMail(email);

			m_Presenter.onClickSave();
		}
	};

	private View.OnClickListener m_onClickProfileImage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			m_Presenter.onClickImage();
		}
	};

	private View.OnClickListener m_onClickPhone = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			m_Presenter.onClickPhone();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.demographicprofile_activity);
		setTitle(R.string.profile_textview_demographic);
		setProgressDialog(R.string.demographic_wait, this);

		m_Presenter = new DemographicProfilePresenter(getBaseContext(), this);
		m_Presenter.onCreate(savedInstanceState, getIntent());

		findViewById(R.id.demographic_textview_birthdatelabel, R.string.demographic_textview_birthdatelabel,
				TextView.class);
		findViewById(R.id.demographic_textview_nationalityLabel, R.string.demographic_textview_nationalityLabel,
				TextView.class);
		findViewById(R.id.demographic_textview_sportnationalityLabel,
				R.string.demographic_textview_sportnationalityLabel, TextView.class);
		findViewById(R.id.demographic_textview_phoneLabel, R.string.demographic_textview_phoneLabel, TextView.class);
		findViewById(R.id.demographic_textview_emailLabel, R.string.demographic_textview_emailLabel, TextView.class);
		findViewById(R.id.demographic_textview_postaddressLabel, R.string.demographic_textview_postaddressLabel,
				TextView.class);
		findViewById(R.id.demographic_textview_contactdetailsLabel, R.string.demographic_textview_contactdetails,
				TextView.class);

		// These two label lookups keep their results because updateView fills them with the name
		// and surname.
		m_name = findViewById(R.id.demographic_textview_name, R.string.demographic_textview_name, TextView.class);
		m_Surname = findViewById(R.id.demographic_textview_surname, R.string.demographic_textview_surname,
				TextView.class);
		m_birthDate = (TextView) findViewById(R.id.demographic_textview_birthdateValue);
		m_nationality = (TextView) findViewById(R.id.demographic_textview_nationalityValue);
		m_sportNationality = (TextView) findViewById(R.id.demographic_textview_sportnationalityValue);
		m_profileImage = (ImageView) findViewById(R.id.demographic_imageView_profile);
		m_phone = (TextView) findViewById(R.id.demographic_edittext_phonevalue);
		m_phone.setHint(findStringById(R.string.address_hint_phone1));
		m_email = (EditText) findViewById(R.id.demographic_edittext_emailValue);
		m_email.setHint(findStringById(R.string.demographicprofile_hint_email));
		// The presenter's watcher is attached here, so setText on m_email in updateView fires it
		// as well as typing does.
		m_email.addTextChangedListener(m_Presenter.getEmailTextWatcher());
		m_postAddressText = (TextView) findViewById(R.id.demographic_edittext_postaddressValue);
		m_editBtn = (ImageView) findViewById(R.id.demographic_button_edit);
		m_saveBtn = findViewById(R.id.demographic_button_save, R.string.button_save, Button.class);

		m_addressLayout = (LinearLayout) findViewById(R.id.demographic_layout_postaddress);
		m_phoneLayout = (LinearLayout) findViewById(R.id.demographic_layout_Phone);

		m_phoneImage = (ImageView) findViewById(R.id.demographic_imageView_phonepijl);
		m_addressImage = (ImageView) findViewById(R.id.demographic_imageView_addresspijl);

		m_editBtn.setOnClickListener(m_onClickEdit);
		m_saveBtn.setOnClickListener(m_onClickSave);
		m_addressLayout.setOnClickListener(m_onClickAddress);
		m_phoneLayout.setOnClickListener(m_onClickPhone);
		m_profileImage.setOnClickListener(m_onClickProfileImage);

		// Starts read-only; the edit button is made visible explicitly alongside that.
		m_Presenter.setEditMode(false);
		m_editBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// super is not called; the presenter handles every request code.
		m_Presenter.onActivityResult(requestCode, resultCode, data);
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

	/**
	 * Enables or disables the editable parts and swaps the save button for the edit button. It
	 * also shows the phone and address arrow icons only in edit mode.
	 */
	private void editMode(boolean isEdit) {

		m_phoneLayout.setEnabled(isEdit);
		m_email.setEnabled(isEdit);
		m_addressLayout.setEnabled(isEdit);
		m_profileImage.setEnabled(isEdit);

		if (isEdit) {
			m_saveBtn.setVisibility(View.VISIBLE);
			m_editBtn.setVisibility(View.GONE);
			m_phoneImage.setVisibility(View.VISIBLE);
			m_addressImage.setVisibility(View.VISIBLE);
		} else {
			m_saveBtn.setVisibility(View.GONE);
			m_editBtn.setVisibility(View.VISIBLE);
			m_phoneImage.setVisibility(View.GONE);
			m_addressImage.setVisibility(View.GONE);
		}
	}

	@Override
	public void updateView(DemoGraphicProfile demo, boolean isConnected, boolean isEditMode) {
		if (demo != null) {
			// The date is formatted in UTC so the birth date shows the same calendar day in every
			// device time zone; month names follow the default locale.
			SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
			df.setTimeZone(UTCDateTime.UTC_TIMEZONE);
			setText(m_name, demo.firstName);
			setText(m_Surname, demo.lastName);
			// A birthday of 0 counts as unset, and the field keeps whatever text it had.
			if (demo.birthday != 0) {
				setText(m_birthDate, df.format(UTCDateTime.parseToUTCDate(demo.birthday)));
			}
			setText(m_nationality, getStringList(demo.nationalities));
			setText(m_sportNationality, demo.sportnationality);
			setText(m_phone, getPhoneList(demo.phone));
			setText(m_email, demo.email);
			setText(m_postAddressText, getMailAddres(demo.mailAddress));

			// With no photo bytes the image view keeps its current picture.
			if (demo.photo != null) {
				m_profileImage.setImageBitmap(BitmapFactory.decodeByteArray(demo.photo, 0, demo.photo.length));
			}
		}

		// Offline forces read-only mode. editMode(false) makes the edit button visible, so hiding
		// both buttons must come after it; INVISIBLE keeps their space in the layout.
		if (!isConnected) {
			editMode(false);
			m_editBtn.setVisibility(View.INVISIBLE);
			m_saveBtn.setVisibility(View.INVISIBLE);
		} else {
			editMode(isEditMode);
		}
	}

	/**
	 * Joins address line, zip, city and the country's English text with NEWLINE, one per line; a
	 * null address gives an empty string.
	 */
	private String getMailAddres(Address mailAddress) {
		StringBuilder addres = new StringBuilder();
		if (mailAddress != null) {
			addres.append(mailAddress.address1);
			addres.append(WhereAboutsApplication.NEWLINE);
			addres.append(mailAddress.zip);
			addres.append(WhereAboutsApplication.NEWLINE);
			addres.append(mailAddress.city);
			addres.append(WhereAboutsApplication.NEWLINE);
			addres.append(mailAddress.getCountry().EN_TXT);
		}

		return addres.toString();
	}

	/**
	 * Gives one "type : number" line per phone, joined by NEWLINE; null or empty input gives an
	 * empty string.
	 */
	private String getPhoneList(List<Phone> phone2) {
		StringBuilder phone = new StringBuilder();
		if (phone2 != null && phone2.size() > 0) {
			for (Phone phoneItem : phone2) {

				// Every item adds at least " : ", so the separator goes before each phone after
				// the first.
				if (phone.length() > 0) {
					phone.append(WhereAboutsApplication.NEWLINE);
				}
				phone.append(phoneItem.phonetype.getValue());
				phone.append(" : ");
				phone.append(phoneItem.phonenumber);
			}

		}
		return phone.toString();
	}

	/**
	 * Joins items with NEWLINE. The separator test is on the text so far, so an empty first item
	 * adds no line break: {"", "A"} gives "A".
	 */
	private String getStringList(String[] stringList) {
		StringBuilder contents = new StringBuilder();
		if (stringList != null && stringList.length > 0) {
			for (String item : stringList) {
				if (contents.length() > 0) {
					contents.append(WhereAboutsApplication.NEWLINE);
				}
				contents.append(item);
			}
		}
		return contents.toString();
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected) {

		// The base class handles the shared network change first, then the presenter reacts.
		super.onChangeNetworkConnection(isConnected);
		m_Presenter.onChangeNetworkConnection(isConnected);
	}

}
