/*
 * Creates, shows and edits one travel entry. onCreate binds the layout's labels, value fields and
 * buttons, then routes each user action to a NewTravelEntryPresenter, which holds the entry data
 * and calls back through updateView and onRequiredFields. Text edits reach the presenter through
 * watchers it supplies, and the date rows open a DateTimePickerDialog whose result goes to
 * presenter events. updateView picks which controls are enabled or visible from the edit mode, the
 * network state, team membership and how the entry's dates compare with the current UTC time.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.DateTimePickerDialog;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.NotTime;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.TransportationType;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;
import com.taldavel.nl.whereabouts.android.presenter.NewTravelEntryPresenter;
import com.taldavel.nl.whereabouts.android.service.entity.EditModeType;
import com.taldavel.nl.whereabouts.android.validator.ValidatorOnClickSaveTravelEntry;
import com.taldavel.nl.whereabouts.android.view.INewTravelEntryView;

public class NewTravelEntryActivity extends ActivityBase implements
		INewTravelEntryView {

	/**
	 * Created in onCreate before any listener is attached. Every click handler and watcher below
	 * dereferences it.
	 */
	private NewTravelEntryPresenter m_Presenter;
	public static final String INTENT_DATA = "NewTravelEntryActivity";
	private TextView m_transportationtypetxt;
	private ImageView m_pijlTransportatioType;
	private TextView m_teamtxt;
	private EditText m_detailstxt;
	private TextView m_departuredatetxt, m_arrivaldatetxt;
	private RelativeLayout m_departureDate_layout, m_arrivalDate_layout,
			m_tansportationtype_layout;
	private LinearLayout m_team_layout,m_layCarrier,m_layRoutingNo;
	private Button m_btnDelete, m_btnSave, m_btnCancel;
	private ImageView m_btnEdit;
	private EditText m_txtDeparuteLocation;
	private EditText m_txtArrivalLocation;
	private EditText m_txtCarrier;
	private EditText m_txtRoutingNo;
	/**
	 * When activity is created
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState, 7);
		setContentView(R.layout.newtravelentry_activity);

		this.setTitle(findStringById(R.string.newtravelentry_textview_title));

		// Registers the progress dialog and its wait text with ActivityBase.
		this.setProgressDialog(R.string.newentry_wait, this);

		this.m_Presenter = new NewTravelEntryPresenter(getBaseContext(), this);

		// The presenter gets the saved state and the launching intent before any view is looked
		// up. The watchers and the save validator below are taken from it, so it must exist first.
		this.m_Presenter.onCreate(savedInstanceState, this.getIntent());

		m_team_layout = (LinearLayout) this
				.findViewById(R.id.newtravelentry_layout_team);

		m_tansportationtype_layout = (RelativeLayout) this
				.findViewById(R.id.newtravelentry_layout_category);

		m_departureDate_layout = (RelativeLayout) this
				.findViewById(R.id.newtravelentry_layout_departuredatetime);

		m_arrivalDate_layout = (RelativeLayout) this
				.findViewById(R.id.newtravelentry_layout_arrivaldatetime);

		// The three-argument findViewById from ActivityBase pairs a view id with a string resource
		// and a target class. For these static labels the returned view is not kept.
		findViewById(R.id.newtravelentry_textview_team, R.string.newentry_team,
				TextView.class);

		findViewById(R.id.newtravelentry_textView_transportationtype,
				R.string.newtravelentry_textview_transporttype,
				TextView.class);
		
		findViewById(R.id.newtravelentry_textview_routingno,
				R.string.newtravelentry_textview_routingno,
				TextView.class);
		
		findViewById(R.id.newtravelentry_textview_carrier,
				R.string.newtravelentry_textview_carrier,
				TextView.class);
		

		findViewById(R.id.newtravelentry_textview_departureLabel,
				R.string.newtravelentry_textview_departureLabel,
				TextView.class);

		findViewById(
				R.id.newtravelentry_textview_departurelocationlabel,
				R.string.newtravelentry_textview_location,
				TextView.class);

		findViewById(
				R.id.newtravelentry_textview_departuredatetimelabel,
				R.string.newtravelentry_textview_datetimelabel,
				TextView.class);

		findViewById(R.id.newtravelentry_textview_arrivallabel,
				R.string.newtravelentry_textview_arrivalLabel,
				TextView.class);

		findViewById(
				R.id.newtravelentry_textview_arrivaldatetimelabel,
				R.string.newtravelentry_textview_datetimelabel,
				TextView.class);

		findViewById(
				R.id.newtravelentry_textview_locationarrivallabel,
				R.string.newtravelentry_textview_location,
				TextView.class);

		findViewById(R.id.newtravelentry_textView_detailslabel,
				R.string.newtravelentry_textview_detailslabel,
				TextView.class);

		this.m_pijlTransportatioType = (ImageView) this
				.findViewById(R.id.newtravelentry_imageView_categorypijl);

		// The returned view is kept here because the transport type text is rewritten in
		// showTravelEntry and recoloured in setReadonly.
		this.m_transportationtypetxt = this.findViewById(
				R.id.newtravelentry_textView_categoryname,
				R.string.newentry_categoryname, TextView.class);

		this.m_teamtxt = (TextView) this
				.findViewById(R.id.newtravelentry_edittext_teamname);

		this.m_departuredatetxt = (TextView) this
				.findViewById(R.id.newtravelentry_textview_departuredatetimevalue);

		this.m_arrivaldatetxt = (TextView) this
				.findViewById(R.id.newtravelentry_textview_arrivaldatetimevalue);

		m_txtDeparuteLocation = (EditText) this
				.findViewById(R.id.newtravelentry_edittext_departurelocationvalue);

		// Each editable field reports its changes to the presenter through a watcher the presenter
		// owns. These watchers also fire when showTravelEntry fills the fields in code.
		m_txtDeparuteLocation.addTextChangedListener(this.m_Presenter
				.getTextWatcherDepartureloc());

		m_txtArrivalLocation = (EditText) this
				.findViewById(R.id.newtravelentry_edittext_locationarrivalvalue);

		m_txtArrivalLocation.addTextChangedListener(this.m_Presenter
				.getTextWatcherArrivalloc());
		
		findViewById(R.id.newtravelentry_textview_carrier,
				R.string.newtravelentry_textview_carrier,
				TextView.class);

		this.m_layCarrier =(LinearLayout) this.findViewById(R.id.newtravelentry_layout_carrier);
		
		m_txtCarrier =(EditText) this.findViewById(R.id.newtravelentry_edittext_carrier);
		
		m_txtCarrier.addTextChangedListener(this.m_Presenter
				.getCarrierTextWatcher());
		
		this.m_layRoutingNo =(LinearLayout) this.findViewById(R.id.newtravelentry_layout_routingno);		
		m_txtRoutingNo =(EditText) this.findViewById(R.id.newtravelentry_edittext_routingno);
		m_txtRoutingNo.addTextChangedListener(this.m_Presenter
				.getRoutingNoTextWatcher());
		
		this.m_detailstxt = (EditText) this
				.findViewById(R.id.newtravelentry_edittext_detailsvalue);
		
		this.m_detailstxt.addTextChangedListener(this.m_Presenter
				.getDetailsTextWatcher());

		this.m_btnDelete = this.findViewById(
				R.id.newtravelentry_delete, R.string.button_delete,
				Button.class);

		this.m_btnSave = this.findViewById(
				R.id.newtravelentry_save, R.string.button_save,
				Button.class);

		this.m_btnCancel = this.findViewById(
				R.id.newtravelentry_cancel, R.string.button_cancel,
				Button.class);

		this.m_btnEdit = (ImageView) this
				.findViewById(R.id.newtravelentry_button_edit);

		this.m_tansportationtype_layout
				.setOnClickListener(m_onClickTransportationtype);

		this.m_departureDate_layout
				.setOnClickListener(m_onClickDepartureDate_layout);
		this.m_arrivalDate_layout.setOnClickListener(m_onClickarrivalDate_layout);
		this.m_btnDelete.setOnClickListener(m_onClickDelete);
		this.m_btnCancel.setOnClickListener(m_onClickCancel);
		// Save is not wired to m_onClickSave directly. The validator receives the presenter's
		// current entry, the presenter and m_onClickSave as the action it wraps.
		ValidatorOnClickSaveTravelEntry validator = new ValidatorOnClickSaveTravelEntry(
				this, m_Presenter.getTravelEntry(), m_Presenter, m_onClickSave);
		this.m_btnSave.setOnClickListener(validator);
		this.m_btnEdit.setOnClickListener(m_onClickEdit);
	}

	// When Transportationtype is clicked
	private OnClickListener m_onClickTransportationtype = new OnClickListener() {

		@Override
		public void onClick(View v) {

			m_Presenter.onClickTransportType();

		}
	};

	// Set date on either Departure date or arrival date textview
	public void setDate(View v, String date) {

		// dlg stays null for any key other than the two handled, so nothing is shown.
		DateTimePickerDialog dlg = null;

		if (date == "depDate") {
			// The picker starts at the presenter's stored departure time, and the chosen value is
			// delivered to the presenter's departure change event.
			dlg = new DateTimePickerDialog(this, this.m_Presenter
					.getDeparturetimedate(), true);
			dlg
					.setOnDateTimeClick(this.m_Presenter
							.getOnChangeDeparatureDateTimeEvent());
		} else if (date == "arrDate") {
			// Same as above for the arrival time and the presenter's arrival change event.
			dlg = new DateTimePickerDialog(this, this.m_Presenter
					.getArrivaltimedate(), true);
			dlg.setOnDateTimeClick(this.m_Presenter
					.getOnChangeArrivalDateTimeEvent());
		}

		if (dlg != null) {
			dlg.show();
		}
	}

	// When departure date is clicked
	private OnClickListener m_onClickDepartureDate_layout = new OnClickListener() {
		public void onClick(View v) {
			setDate(v, "depDate");
		}
	};

	// when arriaval date is clicked
	private OnClickListener m_onClickarrivalDate_layout = new OnClickListener() {
		public void onClick(View v) {
			setDate(v, "arrDate");
		}

	};

	// When Delete button is clicked
	private OnClickListener m_onClickDelete = new OnClickListener() {

		public void onClick(View v) {
			// Delete first asks for confirmation. The presenter is only told in the dialog's OK
			// handler.
			ShowConfirmDialog();
		}
	};

	// When Save button is clicked
	private OnClickListener m_onClickSave = new OnClickListener() {

		public void onClick(View v) {
			// Reached only through the ValidatorOnClickSaveTravelEntry attached to the Save
			// button.
			m_Presenter.onClickSave();
		}
	};

	// When Cancel button is clicked
	private OnClickListener m_onClickCancel = new OnClickListener() {

		public void onClick(View v) {
			// Cancel takes the same path as the hardware back button.
			m_Presenter.onBackPressed();
		}
	};

	// When Edit button is clicked
	private OnClickListener m_onClickEdit = new OnClickListener() {

		public void onClick(View v) {

			// Editing is allowed only when the presenter reports the quarter status as submitted;
			// otherwise a warning is shown. For an entry the presenter reports as today,
			// confirmTodayEdit asks before switching. Any other entry switches to edit mode at
			// once.
			if (m_Presenter.isQuarterStatusSubmitted()) {

				if (m_Presenter.isToday()) {
					confirmTodayEdit();
				} else {
					m_Presenter.onClickEditMode();
				}

			} else {
				showMessageBox(findStringById(R.string.warning),
						findStringById(R.string.error_saving_not_submitted));
			}

		}
	};

	/**
	 * When activity is resumed
	 */
	@Override
	protected void onResume() {
		super.onResume();
		this.m_Presenter.onResume();
	}

	/**
	 * Preparing options menu
	 */
	@Override
	public boolean onPrepareOptionsMenu(
			android.view.Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Creating options menu based on activity resource
	 */
	@Override
	public boolean onCreateOptionsMenuId(
			android.view.Menu menu, int menuid) {
		return super.onCreateOptionsMenuId(menu, menuid);
	}

	/**
	 * When option item is selected
	 */
	@Override
	public boolean onOptionsItemSelected(
			android.view.MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

	/**
	 * When the network connection is changed
	 * 
	 * @param isConnected
	 */
	@Override
	public void onChangeNetworkConnection(boolean isConnected) {
		// The base class handles the change first, then the presenter may push a new view state.
		super.onChangeNetworkConnection(isConnected);
		this.m_Presenter.onChangeNetworkConnection(isConnected);
	}

	
	
	/**
	 * When onActivityResult is active
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		m_Presenter.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * When back is pressed
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the activity is not finished here. Leaving the
		// screen is left to the presenter.
		m_Presenter.onBackPressed();
	}

	/**
	 * Set readonly
	 * 
	 * @param value
	 * @param isConnected
	 */
    @SuppressLint("ResourceAsColor")
	public void setReadonly(boolean value, boolean isConnected) {
		// value true means read-only. Save, Delete and Cancel are then GONE, and the transport
		// type arrow becomes INVISIBLE. The edit icon appears only when connected, and in that
		// case the two date values and the type value are set to black text.
		boolean enabled;

		int visibility;
		
		int inVisibility;
		if (value) {
			visibility = View.GONE;
			// INVISIBLE rather than GONE keeps the arrow's space, so the transport type row keeps
			// its layout.
			inVisibility = View.INVISIBLE;
			enabled = false;
			if (isConnected) {
				m_btnEdit.setVisibility(View.VISIBLE);
				m_departuredatetxt.setTextColor(getResources().getColor(R.color.wada_black));
				m_arrivaldatetxt.setTextColor(getResources().getColor(R.color.wada_black));
				m_transportationtypetxt.setTextColor(getResources().getColor(R.color.wada_black));
			} else {
				m_btnEdit.setVisibility(View.GONE);
			}
		} else {
			visibility = View.VISIBLE;
			inVisibility = View.VISIBLE;
			enabled = true;						
			m_btnEdit.setVisibility(View.GONE);

		}

		// These enabled flags and the visibilities below are applied in both branches. Callers
		// adjust single controls afterwards.
		m_tansportationtype_layout.setEnabled(enabled);

		m_departureDate_layout.setEnabled(enabled);
		m_arrivalDate_layout.setEnabled(enabled);

		m_txtDeparuteLocation.setEnabled(enabled);
		m_txtArrivalLocation.setEnabled(enabled);

		m_detailstxt.setEnabled(enabled);

		m_txtCarrier.setEnabled(enabled);
		m_txtRoutingNo.setEnabled(enabled);
		
		m_pijlTransportatioType.setVisibility(inVisibility);

		m_btnSave.setVisibility(visibility);

		m_btnDelete.setVisibility(visibility);

		m_btnCancel.setVisibility(visibility);

	}

	/**
	 * Update view for the given travel entry and edit mode
	 * 
	 * @param travelentry
	 * @param editmode
	 * @param isConnected
	 */
	@Override
	public void updateView(TravelEntry travelentry, EditModeType editmode,
			boolean isConnected) {

		// A null entry leaves the fields as they are, but the mode handling below still runs.
		if (travelentry != null) {

			// Show the travelentry in UI
			showTravelEntry(travelentry);
		}

		// When offline, every mode becomes read-only with the edit icon hidden, because
		// setReadonly(true, false) hides it.
		if (isConnected) {

			switch (editmode) {
			case ADD:

				// ADD: everything is editable. Delete is hidden because setReadonly(false) had
				// just made it visible.
				setReadonly(false, isConnected);
				m_btnDelete.setVisibility(View.GONE);

				break;

			case EDIT:

				showTravelEntryOnEditMode(travelentry, isConnected);

				break;

			case READONLY:

				showTravelEntryOnReadOnlyMode(travelentry, isConnected);

				break;

			default:
				break;
			}
		} else {

			setReadonly(true, isConnected);
		}

		// The edit icon requests focus after every update, including when it is hidden.
		m_btnEdit.requestFocus();
	}

	/**
	 * When the travel entry mode is on readonly mode
	 * 
	 * @param travelentry
	 * @param isConnected
	 */
	private void showTravelEntryOnReadOnlyMode(TravelEntry travelentry,
			boolean isConnected) {
		// Read-only mode first; the edit icon is then hidden for entries judged past. The cutoff
		// is NotTime.setNoTime of the current UTC time. A team entry departing at or before the
		// cutoff loses the icon. A team entry departing later falls through to the arrival check,
		// as does any non-team entry: an arrival at or before the cutoff also hides it.
		setReadonly(true, isConnected);

		if (travelentry.teamentry
				&& travelentry.departuretimedate <= NotTime.setNoTime(UTCDateTime
						.getUTCDateTime())) {

			m_btnEdit.setVisibility(View.GONE);

		} else if (travelentry.arrivaltimedate <= NotTime
				.setNoTime(UTCDateTime.getUTCDateTime())) {

			m_btnEdit.setVisibility(View.GONE);

		}
	}

	/**
	 * When the travel entry mode is in edit mode
	 * 
	 * @param travelentry
	 * @param isConnected
	 */
	private void showTravelEntryOnEditMode(TravelEntry travelentry,
			boolean isConnected) {

		// Starts fully editable, then narrows the editable set below for team and already-departed
		// entries.
		setReadonly(false, isConnected);

		// Team entries can't be edited. They are switched back to read-only with no edit icon, and
		// Delete is relabelled with the decline text and made visible. Its click still goes
		// through ShowConfirmDialog to the presenter's onClickDelete.
		if (travelentry.teamentry) {

			setReadonly(true, isConnected);
			m_btnEdit.setVisibility(View.GONE);
			m_btnDelete.setText(findStringById(R.string.editentry_decline));
			m_btnDelete.setVisibility(View.VISIBLE);

		} else if (travelentry.departuretimedate <= NotTime.setNoTime(UTCDateTime.getUTCDateTime())) {

			if (UTCDateTime.isToDay(travelentry.departuretimedate))

			{
				m_btnDelete.setVisibility(View.VISIBLE);

			} else {
				m_btnDelete.setVisibility(View.GONE);

				m_departureDate_layout.setEnabled(false);
				m_txtDeparuteLocation.setEnabled(false);
				m_tansportationtype_layout.setEnabled(false);

				m_txtCarrier.setEnabled(false);
				m_txtRoutingNo.setEnabled(false);
				
				m_pijlTransportatioType.setVisibility(View.INVISIBLE);
			}

		}

	}

	/**
	 * Shows the values of the travel entry in the UI
	 * 
	 * @param travelentry
	 */
	public void showTravelEntry(TravelEntry travelentry) {

		// The team row is shown only when the entry is a team entry and carries a team name.
		if (travelentry.teamentry && travelentry.teamname != null) {

			m_team_layout.setVisibility(View.VISIBLE);

			m_teamtxt.setText(travelentry.teamname);

		} else {

			m_team_layout.setVisibility(View.GONE);
		}

		// With a null type, the carrier and routing number rows keep whatever visibility they had
		// before.
		if (travelentry.transportationtype != null) {

			TransportationType transportType = TransportationType

			.parse(travelentry.transportationtype);

			// Carrier and routing number apply only to AIR; for every other parsed type those rows
			// are hidden.
			if(transportType==TransportationType.AIR)
			{
				m_layCarrier.setVisibility(View.VISIBLE);
				m_layRoutingNo.setVisibility(View.VISIBLE);
			}
			else 
			{
				m_layCarrier.setVisibility(View.GONE);
				m_layRoutingNo.setVisibility(View.GONE);
			}
			m_transportationtypetxt
			.setText(transportType.getValue());
			
		}

		// A value of 0 counts as unset, and the label then keeps its previous text.
		if (travelentry.departuretimedate != 0) {
			m_departuredatetxt
					.setText(WhereAboutsApplication.getCultureInfo()
							.formatDateTimeShort(travelentry.departuretimedate));
		}

		if (travelentry.arrivaltimedate != 0) {
			m_arrivaldatetxt.setText(WhereAboutsApplication.getCultureInfo()
					.formatDateTimeShort(travelentry.arrivaltimedate));
		}

		

		// These setText calls trigger the presenter's text watchers attached in onCreate.
		m_txtDeparuteLocation.setText(travelentry.departureloc);
		m_txtArrivalLocation.setText(travelentry.arrivalloc);
		m_txtCarrier.setText(travelentry.carrier);
		m_txtRoutingNo.setText(travelentry.routingno);
		m_detailstxt.setText(travelentry.details);
	}

	/**
	 * When required fields are validated
	 */
	@Override
	public void onRequiredFields(boolean present) {
		// The presenter reports whether the required fields are filled, and Save is enabled to
		// match.
		m_btnSave.setEnabled(present);
	}

	/*
	 * When delete button click show a dialog for confirmation
	 */
	public void ShowConfirmDialog() {

		// Builds a custom Dialog from the shared confirm_dialog layout. OK deletes through the
		// presenter and closes the dialog. Cancel only closes it.
		final Dialog mDateTimeDialog = new Dialog(this);

		RelativeLayout mDateTimeDialogView = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.confirm_dialog, null);

		Button okBtn = (Button) mDateTimeDialogView
				.findViewById(R.id.confirm_Okbtn);

		Button cancelbtn = (Button) mDateTimeDialogView
				.findViewById(R.id.confirm_Cancelbtn);

		TextView msg = (TextView) mDateTimeDialogView
				.findViewById(R.id.confirm_message);

		okBtn.setText(findStringById(R.string.button_delete));
		cancelbtn.setText(findStringById(R.string.button_cancel));
		msg.setText(findStringById(R.string.confirm_message));

		// Calls the presenter first, then dismisses the dialog.
		okBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_Presenter.onClickDelete();
				mDateTimeDialog.dismiss();

			}
		});

		cancelbtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When Cancel Button Clicked
				mDateTimeDialog.dismiss();

			}
		});

		mDateTimeDialog.setTitle(findStringById(R.string.warning));
		mDateTimeDialog.setContentView(mDateTimeDialogView);
		mDateTimeDialog.show();

	}

	/**
	 * Asks for confirmation before editing an entry of today
	 */
	public void confirmTodayEdit() {

		// Uses the same confirm_dialog layout as ShowConfirmDialog, with OK and editing-today
		// texts. OK switches the presenter to edit mode; Cancel leaves the entry read-only.
		final Dialog mDateTimeDialog = new Dialog(this);

		RelativeLayout mDateTimeDialogView = (RelativeLayout) getLayoutInflater()
				.inflate(R.layout.confirm_dialog, null);

		Button okBtn = (Button) mDateTimeDialogView
				.findViewById(R.id.confirm_Okbtn);

		Button cancelbtn = (Button) mDateTimeDialogView
				.findViewById(R.id.confirm_Cancelbtn);

		TextView msg = (TextView) mDateTimeDialogView
				.findViewById(R.id.confirm_message);

		okBtn.setText(findStringById(R.string.buton_ok));
		cancelbtn.setText(findStringById(R.string.button_cancel));
		msg.setText(findStringById(R.string.editentry_editing_today));

		okBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_Presenter.onClickEditMode();
				mDateTimeDialog.dismiss();

			}
		});

		cancelbtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// When Cancel Button Clicked
				mDateTimeDialog.dismiss();

			}
		});

		mDateTimeDialog.setTitle(findStringById(R.string.warning));
		mDateTimeDialog.setContentView(mDateTimeDialogView);
		mDateTimeDialog.show();

	}

}
