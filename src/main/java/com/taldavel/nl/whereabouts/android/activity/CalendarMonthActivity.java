/*
 * Shows one month as a grid of day buttons, colours each day by the entries it holds, and lists
 * the selected day's entries below the grid. Clicks, menu choices, back presses and network
 * changes are forwarded to CalendarMonthPresenter. The presenter calls updateView with a
 * CalendarMonthResponse, and updateView redraws the grid, the title, the last-update label and the
 * list in one pass. Each day button keeps its Date in its tag, and onClickDay reads that Date back
 * to tell the presenter which day was chosen.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.AddDialog;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.NotTime;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.EntryBase;
import com.taldavel.nl.whereabouts.android.json.entity.Missing;
import com.taldavel.nl.whereabouts.android.json.entity.MissingCode;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;
import com.taldavel.nl.whereabouts.android.presenter.CalendarMonthPresenter;
import com.taldavel.nl.whereabouts.android.service.entity.CalendarMonthResponse;
import com.taldavel.nl.whereabouts.android.view.ICalendarMonthView;
import com.taldavel.nl.whereabouts.android.widget.AttachmentDisplay;
import com.taldavel.nl.whereabouts.android.widget.DisplayFactory;
import com.taldavel.nl.whereabouts.android.widget.EntryCalendarDisplay;
import com.taldavel.nl.whereabouts.android.widget.EntryViewArrayAdapter;
import com.taldavel.nl.whereabouts.android.widget.MissingDisplay;
import com.taldavel.nl.whereabouts.android.widget.TravelEntryDisplay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarMonthActivity extends ActivityBase implements ICalendarMonthView
{
	/**
	 * UI
	 */
	private ListView m_lstEntry;
	/**
	 * Renders the mixed EntryBase list through a DisplayFactory, so each entry type gets its own
	 * row layout.
	 */
	private EntryViewArrayAdapter m_EntryArrayAdaptor;
	/**
	 * The day-view, refresh and add-entry buttons are ImageViews; updateView shows and hides
	 * refresh and add-entry according to connectivity.
	 */
	private ImageView m_dayviewButton;
	private ImageView m_refreshButton;
	private ImageView m_addEntryButton;
	private TextView m_LastUpdateValue;

	/**
	 * Presenter
	 */
	private CalendarMonthPresenter m_Presenter;

	/**
	 * OnCreate menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The base class inflates the home menu; this screen then swaps in the selected calendar
		// icon so the menu shows the calendar as the current page.
		final boolean result = super.onCreateOptionsMenuId(menu, R.menu.home);

		MenuItem menuCalendar = menu.findItem(R.id.home_menu_calender);

		menuCalendar.setIcon(R.drawable.calendar_selected);

		return result;
	}

	/**
	 * OnClick MenuItem listener
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The presenter handles navigation, and every item still reaches the base class
		// afterwards, including items not listed here.
		switch (item.getItemId())
		{
			case R.id.home_menu_home:
				m_Presenter.onClickHome();
				break;

			case R.id.home_menu_profile:
				m_Presenter.onClickProfile();
				break;

			case R.id.home_menu_settings:
				m_Presenter.onClickSettings();
				break;

			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * OnCreate event
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The second argument is passed through to ActivityBase unchanged.
		super.onCreate(savedInstanceState, 7);
		setContentView(R.layout.calendarmonth_activity);
		
		this.setProgressDialog(R.string.calendar_wait, this);
		
		// ########################
		// # View - Presenter
		// ########################
		m_Presenter = new CalendarMonthPresenter(getBaseContext(), this);
		// The presenter is created and started before the list, buttons and adapter exist, so it
		// must not touch the view until those fields are set.
		m_Presenter.onCreate(savedInstanceState, getIntent());

		// ########################
		// # View - ListView
		// ########################
		m_lstEntry = (ListView) findViewById(R.id.calendarmonth_list);

		// ########################
		// # View - Button
		// ########################
		m_dayviewButton = (ImageView) findViewById(R.id.calendar_button_dayview);
		m_refreshButton = (ImageView) findViewById(R.id.calendar_button_refresh);
		m_addEntryButton = (ImageView) findViewById(R.id.calendar_button_addentry);

		// ########################
		// # View - TextView
		// ########################
		findViewById(R.id.calendar_lastupdatedLabel,
				R.string.home_lastupdated, TextView.class);
		m_LastUpdateValue = (TextView) findViewById(R.id.calendar_lastupdatedValue);

		// ########################
		// # Array adaptor
		// ########################
		DisplayFactory displayFactory = new DisplayFactory();
		// One formatter is registered per concrete entry class. The adapter picks the display for
		// each row by the row item's type.
		displayFactory.registerTypeFormater(Entry.class, new EntryCalendarDisplay());
		displayFactory.registerTypeFormater(TravelEntry.class, new TravelEntryDisplay());
		displayFactory.registerTypeFormater(Attachment.class, new AttachmentDisplay());
		displayFactory.registerTypeFormater(Missing.class, new MissingDisplay());
		m_EntryArrayAdaptor = new EntryViewArrayAdapter(
				this,
				R.layout.list_image_lines_image,
				displayFactory);
		// The adapter starts empty; updateView fills it with the selected day's entries.
		m_lstEntry.setAdapter(m_EntryArrayAdaptor);

		// ########################
		// # Onclick Event listener
		// ########################
		m_dayviewButton.setOnClickListener(m_onClickDayview);
		m_refreshButton.setOnClickListener(m_onClickRefresh);
		m_addEntryButton.setOnClickListener(m_onClickAddEntry);
	}

	/**
	 * Network connect / disconnect event
	 */
	@Override
	public void onChangeNetworkConnection(boolean isConnected)
	{
		super.onChangeNetworkConnection(isConnected);
		m_Presenter.onChangeNetworkConnection(isConnected);
	}


	/**
	 * OnResume event
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		m_Presenter.onResume();
	}

	/**
	 * On click backbutton event
	 */
	@Override
	public void onBackPressed()
	{
		// super is not called, so the presenter alone decides whether to leave or navigate.
		m_Presenter.onBackPressed();
	}

	/**
	 * OnClik dayview button event listener
	 */
	private View.OnClickListener m_onClickDayview = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			m_Presenter.onClickDayView();
		}
	};

	/**
	 * OnClik refresh button event listener
	 */
	private View.OnClickListener m_onClickRefresh = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			m_Presenter.onClickRefresh();
		}
	};

	/**
	 * OnClik addentry button event listener
	 */
	private View.OnClickListener m_onClickAddEntry = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// This goes through the submitted-status check in ShowDialogNewEntry instead of
			// calling the presenter directly.
			ShowDialogNewEntry();
		}
	};

	public void ShowDialogNewEntry()
	{
		// The add dialog opens only when the presenter reports the quarter status as submitted;
		// otherwise a warning message box is shown and nothing is added.
		if (m_Presenter.isQuarterStatusSubmitted() == true)
		{
			final AddDialog dlg = new AddDialog(this, m_Presenter);

			dlg.show();
		}
		else
		{
			showMessageBox(findStringById(R.string.warning),
					findStringById(R.string.error_saving_not_submitted));
		}
	}

	/**
	 * OnClick previous month event
	 * 
	 * @param view
	 */
	public void onClickPreviousMonth(View view)
	{
		// The public (View) signature matches Android's layout onClick handlers; the presenter
		// works out the new month and calls updateView again.
		m_Presenter.onClickPreviousMonth();
	}

	/**
	 * OnClick next month event
	 * 
	 * @param view
	 */
	public void onClickNextMonth(View view)
	{
		m_Presenter.onClickNextMonth();
	}

	/**
	 * OnClick day button event
	 * 
	 * @param view
	 */
	public void onClickDay(View view)
	{
		// Day buttons carry their Date as a tag, set in updateView. Other views, or buttons
		// without a Date tag, are ignored.
		if (view instanceof Button)
		{
			Button btn = (Button) view;
			if (btn.getTag() instanceof Date)
			{
				Date date = (Date) btn.getTag();
				m_Presenter.onClickDay(date);
			}
		}
	}

	/**
	 * Set weekDays
	 */
	private void setWeekDays()
	{
		// The array is indexed by Calendar day constants (SUNDAY = 1 through SATURDAY = 7). The
		// headers run Monday first: Monday gets index 2 and Sunday index 1.
		String[] weekDays = WhereAboutsApplication.getCultureInfo().getShortWeekdays();

		TextView textView = (TextView) findViewById(R.id.calendar_monday);
		textView.setText(weekDays[2]);

		TextView textView1 = (TextView) findViewById(R.id.calendar_tuesday);
		textView1.setText(weekDays[3]);

		TextView textView2 = (TextView) findViewById(R.id.calendar_tuesday);
		textView2.setText(weekDays[3]);

		TextView textView3 = (TextView) findViewById(R.id.calendar_wednesday);
		textView3.setText(weekDays[4]);

		TextView textView4 = (TextView) findViewById(R.id.calendar_thursday);
		textView4.setText(weekDays[5]);

		TextView textView5 = (TextView) findViewById(R.id.calendar_friday);
		textView5.setText(weekDays[6]);

		TextView textView6 = (TextView) findViewById(R.id.calendar_saterday);
		textView6.setText(weekDays[7]);

		TextView textView7 = (TextView) findViewById(R.id.calendar_sunday);
		textView7.setText(weekDays[1]);
	}

	/**
	 * Set last update date
	 * 
	 * @param lastUpdateDate
	 */
	private void setLastUpdateDate(long lastUpdateDate)
	{
		// The timestamp is formatted in the app's culture settings before it is shown.
		String lastUpdate = WhereAboutsApplication.getCultureInfo().formatDateTime(lastUpdateDate);
		m_LastUpdateValue.setText("" + lastUpdate);
	}

	/**
	 * OnClickItem in listbox event
	 */
	@Override
	public void onClickItem(int position)
	{
		m_Presenter.onClickItem(position);
	}

	public boolean isRedMissing(Missing missing)
	{
		boolean isRed = false;
		// Only these missing codes turn a day red; every other code leaves the day green.
		switch (MissingCode.parse(missing.code))
		{
			case OVERNIGHT_ACCOMMODATION:
			case TIME_SLOT:
			case OVERNIGHTACCOMMODATION:
			case TIME_SLOT_QUARTER:
			case OVERNIGHTACCOMMODATION_WHILE_TRAVEL:
			case OVERLAPPING_ENTRIES:
				isRed = true;
				break;
			default:
				break;
		}

		return isRed;
	}

	/**
	 * Update view calendar
	 * @param response
	 */
	@Override
	public void updateView(CalendarMonthResponse response, boolean isConnected)
	{
		// A clone is taken because c is advanced one day per button below, and that must not move
		// the calculator's own begin date.
		Calendar c = (Calendar) response.getCalculator().getCalendarBegin().clone();

		// Today in UTC and the selected date both have their time stripped, so the comparison is
		// by day. Adding is allowed only for today or later, and only when connected.
		Calendar utcCal = UTCDateTime.getUTCCalendar();
		utcCal = NotTime.setNoTime(utcCal);
		
		Calendar selectedDate = response.getCalculator().getCurrent();
		selectedDate = NotTime.setNoTime(selectedDate);
		 
		
		if (isConnected)
		{
			if (utcCal.getTimeInMillis() <=selectedDate.getTimeInMillis())
			{
				m_addEntryButton.setVisibility(ImageView.VISIBLE);

			}
			else
			{
				m_addEntryButton.setVisibility(ImageView.INVISIBLE);
			}

			m_refreshButton.setVisibility(ImageView.VISIBLE);
		}
		else
		{
			m_addEntryButton.setVisibility(ImageView.INVISIBLE);
			m_refreshButton.setVisibility(ImageView.INVISIBLE);
		}

		// The title shows the month, year and quarter of the selected date.
		String title = WhereAboutsApplication.getCultureInfo().formateMonthYearQuarter(
				response.getCalculator().getCurrent());
		setTitle(title);

		long currentDate = response.getCalculator().getCurrent().getTimeInMillis();
		int numberOfWeek = response.getCalculator().getNumberOfWeeks();

		setLastUpdateDate(response.getLastUpdateDatetime());
		setWeekDays();

		// The adapter is cleared first, so the list holds only the entries of the selected day
		// found during the loop.
		m_EntryArrayAdaptor.clear();

		TableLayout t = (TableLayout) findViewById(R.id.calendar);
		int weekRow = t.getChildCount();

		// Row 0 is left untouched; rows from 1 onward are weeks. For example, with numberOfWeek =
		// 5, rows 1 to 5 are filled and row 6 is hidden. Every row is made visible first, so a row
		// hidden for a shorter month shows again.
		for (int i = 1; i < weekRow; i++)
		{
			TableRow r = (TableRow) t.getChildAt(i);
			if (r != null)
			{
				r.setVisibility(TableRow.VISIBLE);
				if (i < numberOfWeek + 1)
				{
					int btns = r.getChildCount();

					// c advances one day per button across all filled rows, so the grid is a
					// continuous run of dates starting at the calendar begin date.
					for (int j = 0; j < btns; j++)
					{
						// Get button
						Button b = (Button) r.getChildAt(j);

						// Set date
						Date date = c.getTime();

						// Set Status
						List<EntryBase> entryList = response.getList().getList(c.getTimeInMillis());
						// Only Missing entries decide the colour; other entry types do not affect
						// it.
						List<Missing> mislist = new ArrayList<Missing>();
						if (entryList != null)
						{
							for (EntryBase entry : entryList)
							{
								if ((entry instanceof Missing) && (entry instanceof Missing))
								{
									mislist.add((Missing) entry);
								}
							}
						}



						// The selected day is found by exact millisecond equality with the current
						// date. That day gets the grey variant of its colour, and its entries are
						// added to the list.
						if (c.getTimeInMillis() == currentDate) // Selected date
						{
							if (entryList != null)
							{
								m_EntryArrayAdaptor.add(entryList);
							}

							if (mislist.size() == 0)
							{
								b.setBackgroundResource(R.drawable.button_calendar_green_grey);
							}
							else
							{
								// A single red missing code is enough to make the whole day red,
								// even if others are not.
								boolean red = false;
								for (Missing missing : mislist)
								{
									if (isRedMissing(missing) )
									{
										red = true;
									}
								}

								if (red)
								{
									b.setBackgroundResource(R.drawable.button_calendar_red_grey);
								}
								else
								{
									b.setBackgroundResource(R.drawable.button_calendar_green_grey);
								}
							}
						}
						else
						{
							if (mislist.size() == 0)
							{
								b.setBackgroundResource(R.drawable.button_calendar_green);
							}
							else
							{
								boolean red = false;
								for (Missing missing : mislist)
								{
									if (isRedMissing(missing))
									{
										red = true;
									}
								}

								if (red)
								{
									b.setBackgroundResource(R.drawable.button_calendar_red);
								}
								else
								{
									b.setBackgroundResource(R.drawable.button_calendar_green);
								}
							}
						}

						// Set tag
						b.setTag(date);

						// Set day
						b.setText(Integer.toString(c.get(Calendar.DAY_OF_MONTH)));

						// Set text color
						b.setTextColor(Color.BLACK);

						c.add(Calendar.DAY_OF_MONTH, 1);

					}

				}
				else
				{
					r.setVisibility(TableRow.GONE);
				}
			}
		}
	}
}
