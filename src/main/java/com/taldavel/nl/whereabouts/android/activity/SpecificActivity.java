/*
 * Shows a month calendar grid beside a list of chosen dates, and sends taps on days, list entries,
 * the month arrows and the save button to a SpecificPresenter. The presenter, created in onCreate,
 * calls updateView with a CalendarCalculator and a DateList. updateView fills the list, writes the
 * month label and weekday headers, then walks the table rows giving each day button its date,
 * number, colour and enabled state. Each day button keeps its Date as a tag, which onClickDay
 * reads back.
 */
package com.taldavel.nl.whereabouts.android.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.CalendarCalculator;
import com.taldavel.nl.whereabouts.android.core.DateList;
import com.taldavel.nl.whereabouts.android.core.QuarterCalculator;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.presenter.SpecificPresenter;
import com.taldavel.nl.whereabouts.android.view.ISpecificView;
import com.taldavel.nl.whereabouts.android.widget.DateViewArrayAdapter;
import com.taldavel.nl.whereabouts.android.widget.DateViewDisplay;
import com.taldavel.nl.whereabouts.android.widget.DisplayFactory;

import java.util.Calendar;
import java.util.Date;

public class SpecificActivity extends ActivityBase implements ISpecificView
{
    /**
     * Assigned in onCreate; all click and lifecycle handlers below use it.
     */
    private SpecificPresenter m_Presenter;

    /**
     * Holds the chosen dates and is refilled from the DateList on each updateView.
     */
    private DateViewArrayAdapter m_DateArrayAdaptor;

    private ListView m_lstSpecific;
    private Button m_saveButton;
    private TextView m_lastupdate;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, 7);

        setContentView(R.layout.specific_activity);
        setTitle(findStringById(R.string.repeat_specific));

        m_Presenter = new SpecificPresenter(getBaseContext(), this);
        m_Presenter.onCreate(savedInstanceState, getIntent());

        // Created after the presenter; the dialog belongs to this activity.
        setProgressDialog(R.string.login_wait, this);

        DisplayFactory displayFactory = new DisplayFactory();
        // Long entries in the list are rendered through DateViewDisplay.
        displayFactory.registerTypeFormater(Long.class, new DateViewDisplay());
        m_DateArrayAdaptor = new DateViewArrayAdapter(this, R.layout.list_image_lines_image, displayFactory);
        m_lstSpecific = (ListView) findViewById(R.id.specific_list);

        // Button
        m_saveButton = findViewById(R.id.specific_button_save, R.string.button_save, Button.class);
        // In spite of its id, this label receives the month, year and quarter text in updateView.
        m_lastupdate = (TextView) findViewById(R.id.calendar_lastupdated);

        m_lstSpecific.setAdapter(m_DateArrayAdaptor);
        m_lstSpecific.setOnItemClickListener(m_onEntryItemClick);
        m_saveButton.setOnClickListener(m_onClickSave);
    }

    private View.OnClickListener m_onClickSave = new View.OnClickListener() {
        public void onClick(View view) {
            m_Presenter.onClickSave();
        }
    };

    private AdapterView.OnItemClickListener m_onEntryItemClick = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Only the row position is passed; the presenter maps it to its own entry.
            m_Presenter.onClickItem(position);
        }
    };

    @Override
    public void onResume()
    {
        super.onResume();
        m_Presenter.onResume();
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so the screen stays open unless the presenter closes it.
        m_Presenter.onBackPressed();
    }

    /**
     * Ignores any view that is not a Button with a Date tag, so cells that updateView has not
     * filled do nothing.
     */
    public void onClickDay(View view)
    {
        if(view instanceof  Button)
        {
            Button btn = (Button)view;
            if(btn.getTag() instanceof Date)
               m_Presenter.onClickDay((Date) btn.getTag());
        }
    }

    public void onClickPreviousMonth(View view)
    {
        m_Presenter.onClickPreviousMonth();
    }

    public void onClickNextMonth(View view)
    {
        m_Presenter.onClickNextMonth();
    }

    /**
     * Indexes 2 to 7 label Monday to Saturday and index 1 labels Sunday, which goes in the last
     * column because the grid starts on Monday.
     */
    private void setWeekDays()
    {
        String [] weekDays = WhereAboutsApplication.getCultureInfo().getShortWeekdays();
        TextView mondayText = (TextView)findViewById(R.id.calendar_monday);
        mondayText.setText(weekDays[2]);
        TextView tuesdayText = (TextView)findViewById(R.id.calendar_tuesday);
        tuesdayText.setText(weekDays[3]);
        TextView tuesdayTextAgain = (TextView)findViewById(R.id.calendar_tuesday);
        tuesdayTextAgain.setText(weekDays[3]);
        TextView wednesdayText = (TextView)findViewById(R.id.calendar_wednesday);
        wednesdayText.setText(weekDays[4]);
        TextView thursdayText = (TextView)findViewById(R.id.calendar_thursday);
        thursdayText.setText(weekDays[5]);
        TextView fridayText = (TextView)findViewById(R.id.calendar_friday);
        fridayText.setText(weekDays[6]);
        TextView saturdayText = (TextView)findViewById(R.id.calendar_saterday);
        saturdayText.setText(weekDays[7]);
        TextView sundayText = (TextView)findViewById(R.id.calendar_sunday);
        sundayText.setText(weekDays[1]);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void updateView(CalendarCalculator calculator, DateList datelist) 
	{
        // Cloned because c moves forward one day per button; without the clone the calculator's
        // own start date would shift.
        Calendar c = (Calendar)calculator.getCalendarBegin().clone();
        // Today at midnight UTC; it and the quarter built from it set the range of days that can
        // be tapped.
        Calendar calNow = UTCDateTime.getUTCCalendarNoTime();
        QuarterCalculator quarterCal = new QuarterCalculator(calNow);

        // The list is rebuilt from the whole DateList on every call.
        m_DateArrayAdaptor.clear();
        m_DateArrayAdaptor.add(datelist);

        int numberOfWeek = calculator.getNumberOfWeeks();

        m_lastupdate.setText(WhereAboutsApplication.getCultureInfo().formateMonthYearQuarter(calculator.getCurrent()));
        setWeekDays();

        // Row 0 is the weekday header, so weeks fill rows 1 to numberOfWeek and the rows after
        // that are hidden. Example: 5 weeks in a header-plus-6-row table fill rows 1–5 with 35
        // days and hide row 6.
        TableLayout t = (TableLayout)findViewById(R.id.calendar_specific);
        int weekRow = t.getChildCount();
        for(int i = 1; i < weekRow; i++)
        {
            TableRow r = (TableRow)t.getChildAt(i);
            if (r != null)
            {
                if(i < (numberOfWeek + 1))
                {
                    r.setVisibility(View.VISIBLE);
                    int btns = r.getChildCount();
                    for(int j = 0; j < btns; j++)
                    {
                        // Every cell in a week row is cast to Button, so the layout may hold
                        // nothing else there.
                        Button b = (Button)r.getChildAt(j);
                        Date date = c.getTime();
                        Calendar calC = UTCDateTime.getUTCCalendar(c.getTimeInMillis());
                        // before and after are strict, so today itself and a day equal to getTo()
                        // stay enabled; every earlier or later day is greyed out.
                        if(calC.before(calNow) || calC.after(quarterCal.getTo()))
                        {
                            b.setEnabled(false);
                        }
                        else
                        {
                            b.setEnabled(true);
                        }
                        // Set again for each button, so after the loop the presenter holds the
                        // result for the last visible cell only.
                        if(calC.after(quarterCal.getTo()))
                            m_Presenter.setIsAftercurrentQuarter(true);
                        else
                            m_Presenter.setIsAftercurrentQuarter(false);
                        // Days in the DateList get the green background, all others red-grey.
                        boolean dateCheck = datelist.containsDate(c.getTimeInMillis());
                        if(dateCheck)
                        {
                            m_DateArrayAdaptor.clear();
                            m_DateArrayAdaptor.add(datelist);
                            b.setBackgroundResource(R.drawable.button_calendar_green);
                        }
                        else
                        {
                            b.setBackgroundResource(R.drawable.button_calendar_red_grey);
                        }

                        // The tag holds this cell's day, taken before c moves on; onClickDay
                        // passes it back to the presenter.
                        b.setTag(date);
                        b.setText(Integer.toString(c.get(Calendar.DATE)));
                        b.setTextColor(Color.BLACK);

                        // Advancing after each cell gives consecutive days across cells and rows:
                        // a start of Monday 29 in a 31-day month fills 29, 30, 31, 1, 2, 3, 4.
                        c.add(Calendar.DATE, 1);
                    }
                }
                else
                {
                    // Rows past the needed week count are removed from the layout, not just made
                    // invisible.
                    r.setVisibility(View.GONE);
                }
            }
        }
    }
}
