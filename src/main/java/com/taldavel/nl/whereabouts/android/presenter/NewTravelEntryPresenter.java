/*
 * Drives the screen for adding, viewing and editing a single travel entry. onCreate picks the
 * mode. If the intent carries a TravelEntry, the screen starts READONLY and requests the quarter
 * status for its departure time; otherwise a new entry starts in ADD mode. Text watchers and date
 * listeners write user input straight into the shared m_TravelEntry, and update() redraws the view
 * from it. Save and delete send a NewTravelEntryRequest to a service, and onHandleMessage turns
 * the reply into navigation or an error dialog. Category choice goes through CategoryActivity and
 * comes back via onActivityResult with request code RESULT_CATEGORY.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.activity.CategoryActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.EditModeType;
import com.taldavel.nl.whereabouts.android.service.entity.NewTravelEntryRequest;
import com.taldavel.nl.whereabouts.android.service.entity.NewTravelEntryResponse;
import com.taldavel.nl.whereabouts.android.service.entity.QuarterStatusRequest;
import com.taldavel.nl.whereabouts.android.service.entity.QuarterStatusResponse;
import com.taldavel.nl.whereabouts.android.view.INewTravelEntryView;

/**
 * Presenter for the New travel entry view
 */

public class NewTravelEntryPresenter extends PresenterBase<INewTravelEntryView> implements ILifetime
{
	/**
	 * Travel entry object 
	 */
	private TravelEntry m_TravelEntry;
	
	/**
	 * Edit Mode
	 */
	private EditModeType m_EditMode;
	
	public final String ACTION_NEW = "NEW";
	public final String ACTION_EDIT = "EDIT";
	
	/**
	 * Optional start date read from the launching intent; it only prefills the departure time of a
	 * new entry, and only when it is neither null nor zero.
	 */
	private Long m_startdate;
	
	/**
	 * Constructor
	 * 
	 * @param context The activity context
	 */
	public NewTravelEntryPresenter(Context context, INewTravelEntryView view)
	{
		super(context, view);
	}
	
	public TextWatcher getCarrierTextWatcher()
	{
		return m_onCarrierTextWatcher;
	}
	
	public TextWatcher getRoutingNoTextWatcher()
	{
		return m_onRoutingNoTextWatcher;
	}
	
	/**
	 * Returns the Arrival time/date value from this entry 
	 * 
	 * @return The Arrival time/date value in UTC msecs.
	 */
	public long getArrivaltimedate()
	{
		return m_TravelEntry.arrivaltimedate;
	}
	
	/**
	 * Returns the Departure time/date value from this entry 
	 * 
	 * @return The Departure time/date value in UTC msecs.
	 */
	public long getDeparturetimedate()
	{
		return m_TravelEntry.departuretimedate;
	}	
	
	/**
	 * Switches from readonly to edit mode
	 */
	public void onClickEditMode() 
	{
		// Only READONLY switches to EDIT; in ADD or EDIT mode the click does nothing and the view
		// is not redrawn.
		if ((m_EditMode == EditModeType.READONLY))
		{
			m_EditMode = EditModeType.EDIT;
			update();
		} 
	}

	/**
	 * Pushes the current entry, mode and connection flag to the view; it runs after a mode switch,
	 * after each date change and on every resume.
	 */
	private void update()
	{
		m_View.updateView(m_TravelEntry, m_EditMode, this.m_isConnected);
	}

	public OnChangeDateTime getOnChangeArrivalDateTimeEvent()
	{
		return m_ArrivalDateTime;
	}
	
	public OnChangeDateTime getOnChangeDeparatureDateTimeEvent()
	{
		return m_DepartureDateTime;
	}
	
	public TextWatcher getTextWatcherArrivalloc()
	{
		return m_textWatcherArrivalloc;
	}
	
	public TextWatcher getTextWatcherDepartureloc()
	{
		return m_textWatcherDepartureloc;
	}
	
	public TextWatcher getDetailsTextWatcher()
	{
		return m_textWatcherDetails;
	}	
	
	final public int RESULT_CATEGORY = 1; 
	
	/**
	 * Each text watcher copies the field's text into the entry after every edit without redrawing,
	 * so the entry holds the latest input when onClickSave sends it.
	 */
	private TextWatcher m_onCarrierTextWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
		@Override
		public void afterTextChanged(Editable s) 
		{
			m_TravelEntry.carrier = s.toString();
		}
	}; 
	
	private TextWatcher m_onRoutingNoTextWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
		@Override
		public void afterTextChanged(Editable s) 
		{
			m_TravelEntry.routingno = s.toString();
		}
	}; 
	
	/**
	 * Date listeners store the chosen value as UTC milliseconds and then redraw the view, unlike
	 * the text watchers, which only store.
	 */
	private OnChangeDateTime m_ArrivalDateTime = new OnChangeDateTime()
	{
		@Override
		public void onClickSetDateTime(long datetime)
		{
			m_TravelEntry.arrivaltimedate = datetime;
			update();
		}
	};

	private OnChangeDateTime m_DepartureDateTime = new OnChangeDateTime()
	{
		@Override
		public void onClickSetDateTime(long datetime)
		{
			m_TravelEntry.departuretimedate = datetime;
			update();
		}
	};
	
	/**
	 * Set only when a quarter status response arrives, and that status is requested only for an
	 * existing entry in onCreate; isQuarterStatusSubmitted reads it.
	 */
	private QuarterStatusResponse m_QuarterStatusResponse;
	
	private TextWatcher m_textWatcherArrivalloc = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)  {}
		
		@Override
		public void afterTextChanged(Editable s)
		{
			m_TravelEntry.arrivalloc = s.toString();
		}
	};
	
	private TextWatcher m_textWatcherDepartureloc = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)  {}
		
		@Override
		public void afterTextChanged(Editable s)
		{
			m_TravelEntry.departureloc = s.toString();
		}
	};
	
	private TextWatcher m_textWatcherDetails = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)  {}
		
		@Override
		public void afterTextChanged(Editable s)
		{
			m_TravelEntry.details = s.toString();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState, Intent intent)
	{
		// Retrieve travel entry from intent
		m_TravelEntry = IntentFactory.getData(intent, TravelEntry.class);
		// The entry and the start date are both read from the same intent, each looked up by its
		// class.
		m_startdate = IntentFactory.getData(intent, Long.class);
		
		// No entry in the intent means a new one: it starts in ADD mode, and a start date of null
		// or 0 leaves the departure time at the value a new TravelEntry has.
		if ( m_TravelEntry == null )
		{
			m_TravelEntry = new TravelEntry();
			m_EditMode = EditModeType.ADD;	
			if ((m_startdate != null) && (m_startdate != 0))
			{
				m_TravelEntry.departuretimedate = m_startdate;
			}
		}
		else
		{
			// Go immediately the read only mode
			m_EditMode = EditModeType.READONLY;
			// The quarter status for the entry's departure time is fetched by a service; its
			// answer comes back through onHandleMessage as a QuarterStatusResponse.
			startService(ServiceIntentType.QUARTER_STATUS, new QuarterStatusRequest(m_TravelEntry.departuretimedate));
		}
	}

	@Override
	public void onStart() {}

	@Override
	public void onResume()
	{	
		// When the application-wide quit flag is set, the screen asks the view to finish.
		if (WhereAboutsApplication.isQuit)
		{
			m_View.finish();
		}
		
		update();
	}

	@Override
	public void onPause() {}

	@Override
	protected void onHandleMessage(Message message)
	{
		if (message.obj instanceof NewTravelEntryResponse)
		{
			m_View.hideProgressDialog();
			NewTravelEntryResponse obj = (NewTravelEntryResponse)message.obj;
			
			// EDIT_OK, ADD_OK and DELETE_OK return to the home activity and close this screen.
			// Failures keep the screen open and show a dialog: OUT_OF_SYNC and UNKOWN_EXCEPTION
			// pass this presenter to the view, and ERROR shows the service's exception message.
			switch (obj.getResponseType())
			{
				case EDIT_OK:
					m_EditMode = EditModeType.EDIT;
					m_View.startPrefHomeActivity();
					m_View.finish();	
					break;
				case DELETE_OK:
				case ADD_OK:
					m_View.startPrefHomeActivity();
					m_View.finish();	
					break;
				case OUT_OF_SYNC:
					m_View.showOutOfSyncMBox(this);
					break;
				case UNKOWN_EXCEPTION:
					m_View.showErrorMessageBox(this);
					break;
				case ERROR:
					m_View.showMessageBox( Resources.findStringById(R.string.error_message_title), obj.getExceptionMessage());
					break;
				default:
					break;
			}
		}
		
		// The response is stored whatever its type, and only EXCEPTION shows a message box.
		if (message.obj instanceof QuarterStatusResponse)
		{
			m_QuarterStatusResponse = (QuarterStatusResponse)message.obj;
			m_View.hideProgressDialog();
			
			switch (m_QuarterStatusResponse.getResponseType())
			{
				case EXCEPTION:
					m_View.showMessageBox(Resources.findStringById(R.string.error_message_title), m_QuarterStatusResponse.getExceptionMessage());
					break;
				default:
					break;
			}
		}
		
	}
	

	@Override
	public void onBackPressed()
	{
		m_View.finish();
	}

	/**
	 * Only a RESULT_OK answer to RESULT_CATEGORY changes the entry. The chosen category's id and
	 * specific code become the entry's category and transportation type. Any other result code
	 * leaves the entry as it was.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		switch ( requestCode )
		{
			case RESULT_CATEGORY:
				if (resultCode == Activity.RESULT_OK)
				{
					Category cat = IntentFactory.getData(intent, Category.class);
					m_TravelEntry.category = cat.id;
					m_TravelEntry.transportationtype = cat.specificcode;
				}
				break;
		}
	}

	/**
	 * Same effect as the location text watchers: the value is stored without redrawing the view.
	 */
	public void onChangeArrivalloc(String value)
	{
		m_TravelEntry.arrivalloc = value;
	}
	
	public void onChangeDepartureloc(String value)
	{
		m_TravelEntry.departureloc = value;
	}

	public void onClickTransportType()
	{
		// The current entry is handed to CategoryActivity, whose result returns through
		// onActivityResult under RESULT_CATEGORY.
		Intent intent = IntentFactory.createInstanceBack(getContext(), CategoryActivity.class, m_TravelEntry);
		m_View.startActivityForResult(intent, RESULT_CATEGORY);
	}
	
	public void onClickSave() 
	{
		// The request carries the current mode, so the same click adds a new entry in ADD mode and
		// saves changes after onClickEditMode switched to EDIT; the dialog is hidden when the
		// response arrives.
		m_View.showProgressDialog();
		startService(ServiceIntentType.NEWTRAVELENTRY_ACTIVITY, new NewTravelEntryRequest(m_EditMode, m_TravelEntry));
	}

	public void onClickDelete()
	{
		// Deletion sends DELETE whatever the current mode is.
		startService(ServiceIntentType.NEWTRAVELENTRY_ACTIVITY, new NewTravelEntryRequest(EditModeType.DELETE, m_TravelEntry));
		m_View.showProgressDialog();
	}
	
	/**
	 * True for every mode except ADD, so an existing entry counts as edit mode even while
	 * READONLY.
	 */
	public boolean isEditMode()
	{
		boolean result;
		
		switch (m_EditMode)
		{
			case ADD:
				result = false;
				break;
			default:
				result = true;
				break;	
		}
		
		return result;
	}
	
	public TravelEntry getTravelEntry()
	{
		return m_TravelEntry;
	}

	@Override
	public void onChangeNetworkConnection(boolean isConnected)
	{
		m_isConnected = isConnected;
		// Same redraw as update(), repeated whenever connectivity changes so the view sees the new
		// flag.
		m_View.updateView(m_TravelEntry, m_EditMode, this.m_isConnected);
	}
	
	/**
	 * Needs a quarter status response to have arrived first; any status other than NotSubmitted
	 * counts as submitted.
	 */
	public boolean isQuarterStatusSubmitted()
	{
		boolean result;
		
		switch (m_QuarterStatusResponse.getQuarterStatus())
		{
			case NotSubmitted:
				result = false;
				break;
			default:
				result = true;
				break;
		}
		
		return result;
	}

	public boolean isToday()
	{
		// True when either the departure or the arrival falls on today, as judged by
		// UTCDateTime.isToDay.
		return UTCDateTime.isToDay(m_TravelEntry.departuretimedate) || UTCDateTime.isToDay(m_TravelEntry.arrivaltimedate);
	}
}
