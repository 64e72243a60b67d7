/*
 * Presents the screen for adding or editing one calendar entry and keeps that Entry in m_Entry
 * while the screen is open. onCreate must run first, because it either reads the entry from the
 * intent or builds a fresh one, and almost every other method dereferences m_Entry. Time and date
 * listeners, category, repeat, address and timeslot pickers, and the all-day controls change the
 * entry in place, and most of them then push it to the view through updateView. onClickSave and
 * onClickDelete send a NewEntryRequest through startService. The reply comes back as a
 * NewEntryResponse in onHandleMessage, which sets m_editMode and m_isNewVersion; onBackPressed
 * later reads m_isNewVersion.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TimePicker;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.activity.AddressListActivity;
import com.taldavel.nl.whereabouts.android.activity.CategoryActivity;
import com.taldavel.nl.whereabouts.android.activity.RepeatActivity;
import com.taldavel.nl.whereabouts.android.activity.TimeslotActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.NotTime;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.entity.ILifetime;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.json.entity.CategoryType;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;
import com.taldavel.nl.whereabouts.android.json.entity.Recurrence;
import com.taldavel.nl.whereabouts.android.json.entity.RecurrenceType;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.EditModeType;
import com.taldavel.nl.whereabouts.android.service.entity.NewEntryRequest;
import com.taldavel.nl.whereabouts.android.service.entity.NewEntryResponse;
import com.taldavel.nl.whereabouts.android.service.entity.NewEntryResponseType;
import com.taldavel.nl.whereabouts.android.view.INewEntryView;

import java.util.Calendar;

public class NewEntryPresenter extends PresenterBase<INewEntryView> implements ILifetime {
    /**
     * Action names, NEW and EDIT. This class does not read them itself.
     */
    public final String ACTION_NEW = "NEW";
    public final String ACTION_EDIT = "EDIT";

    /**
     * Static, so it is shared by every instance. onCreate resets it to false, and onResume
     * finishes the screen when it is true.
     */
    public static boolean isAddressDeleted = false;
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult.
     * RESULT_START_END and RESULT_ATTACHEMENT are never sent from this class.
     */
    public final int RESULT_START_END = 1;
    public final int RESULT_CATEGORY = 2;
    public final int RESULT_REPEAT = 3;
    public final int RESULT_ADDRESSLIST = 4;
    public final int RESULT_ATTACHEMENT = 5;
    public final int RESULT_TIMESLOT = 6;

    private Entry m_Entry;
    /**
     * True after an OK or OUT_OF_SYNC reply carries an entry whose version differs from the local
     * one; onBackPressed then returns the entry to the caller.
     */
    private boolean m_isNewVersion;
    /**
     * The flag that setAllDayButton last recorded. onClickSave reads it to decide whether the
     * stored times are stripped.
     */
    private boolean m_isAllDayButton;
    /**
     * ADD or EDIT after initEntry, DELETE after onClickDelete, and then whatever the last server
     * reply decides. isEditMode reports every value except ADD as editing.
     */
    private EditModeType m_editMode;
    /**
     * A day passed in the intent. When it is non-null and nonzero, a new entry starts and ends on
     * that day with no time of day.
     */
    private Long m_selecteddate;

    public NewEntryPresenter(Context context, INewEntryView view) {
        super(context, view);
    }

    /**
     * Moves the start to the picked clock time on the same day, with seconds and milliseconds
     * cleared. If the start now lies after the end, the end is set one hour past the new start.
     * Example: the end is 10:00 and 14:30 is picked, so the end becomes 15:30 on the start's day.
     */
    private TimePickerDialog.OnTimeSetListener m_onSetStartTime = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            Calendar strdate = UTCDateTime.parseToCalendar(m_Entry.startdatetime);
            strdate.set(Calendar.HOUR_OF_DAY, hourOfDay);
            strdate.set(Calendar.MINUTE, minute);
            strdate.set(Calendar.SECOND, 0);
            strdate.set(Calendar.MILLISECOND, 0);

            m_Entry.startdatetime = strdate.getTimeInMillis();
            if(m_Entry.startdatetime > m_Entry.enddatetime ) {
                Calendar enddate = UTCDateTime.parseToCalendar(m_Entry.startdatetime);
                enddate.set(Calendar.HOUR_OF_DAY, hourOfDay+1);
                enddate.set(Calendar.MINUTE, minute);
                m_Entry.enddatetime = enddate.getTimeInMillis();
            }
            update();
        }
    };
    /**
     * Accepts the picked end time only when it is not before the start and the new end lies at
     * least 60 minutes after the start's clock time on the end's own day. Either failure shows a
     * warning and leaves the entry unchanged.
     */
    private TimePickerDialog.OnTimeSetListener m_onSetEndTime = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            Calendar enddate = UTCDateTime.parseToCalendar(m_Entry.enddatetime);
            Calendar strdate = UTCDateTime.parseToCalendar(m_Entry.startdatetime);
            // A copy of the end's day that later receives the start's hour and minute. Subtracting
            // it from the new end gives the length of the time span in minutes, no matter which
            // day the entry started on.
            Calendar Comparedate = UTCDateTime.parseToCalendar(m_Entry.enddatetime);
            enddate.set(Calendar.HOUR_OF_DAY, hourOfDay);
            enddate.set(Calendar.MINUTE, minute);
            enddate.set(Calendar.SECOND, 0);
            enddate.set(Calendar.MILLISECOND, 0);

            int comHrs = strdate.get(Calendar.HOUR_OF_DAY);
            int comMin = strdate.get(Calendar.MINUTE);

            Comparedate.set(Calendar.HOUR_OF_DAY, comHrs);
            Comparedate.set(Calendar.MINUTE, comMin);


            // Example: the start is 09:00 and 09:45 is picked for the end, so diff is 45 minutes
            // and the warning is shown. Picking 10:00 gives 60 minutes and is accepted.
            long diff = enddate.getTime().getTime() - Comparedate.getTime().getTime();
            long min = (diff / 1000) / 60;

            if(m_Entry.startdatetime > enddate.getTimeInMillis() ) {
                m_View.showMessageBox(Resources.findStringById(R.string.warning), Resources.findStringById(R.string.validator_starttime_before_endtime));
                return;
            }
            else if(min < 60) {
                m_View.showMessageBox(Resources.findStringById(R.string.warning), Resources.findStringById(R.string.validator_60_min_entrytimeperiods));
                return;
            } else {
                m_Entry.enddatetime = enddate.getTimeInMillis();
            }
            update();
        }
    };
    /**
     * Takes only the year, month and day from the picked value and keeps the start's own clock
     * time. The end and the recurrence start are then adjusted to match.
     */
    private OnChangeDateTime m_StartDate = new OnChangeDateTime() {
        @Override
        public void onClickSetDateTime(long datetime) {
            Calendar startdate = UTCDateTime.getUTCCalendar(m_Entry.startdatetime);
            Calendar cal = UTCDateTime.getUTCCalendar(datetime);

            startdate.set(Calendar.SECOND, 0);
            startdate.set(Calendar.MILLISECOND, 0);

            startdate.set(Calendar.YEAR, cal.get(Calendar.YEAR));
            startdate.set(Calendar.MONTH, cal.get(Calendar.MONTH));
            startdate.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH));

            startdate.getTimeInMillis();
            m_Entry.startdatetime = startdate.getTimeInMillis();

            // Only for a one-off entry: when the new start passes the end, the end moves to the
            // start's date and keeps its own clock time.
            if (m_Entry.startdatetime > m_Entry.enddatetime
                    && (m_Entry.recurrence == null||m_Entry.recurrence.type == RecurrenceType.NEVER)) {
                Calendar enddate = UTCDateTime.getUTCCalendar(m_Entry.enddatetime);
                enddate.set(Calendar.YEAR, startdate.get(Calendar.YEAR));
                enddate.set(Calendar.MONTH, startdate.get(Calendar.MONTH));
                enddate.set(Calendar.DAY_OF_MONTH, startdate.get(Calendar.DAY_OF_MONTH));

                enddate.set(Calendar.SECOND, 0);
                enddate.set(Calendar.MILLISECOND, 0);

                enddate.getTimeInMillis();

                m_Entry.enddatetime = enddate.getTimeInMillis();
            }
            // For a recurring entry, the recurrence start date follows the entry's new start day
            // and keeps its own time fields.
            if (m_Entry.recurrence != null && m_Entry.recurrence.type != RecurrenceType.NEVER) {
                Calendar entrystartdate = UTCDateTime.getUTCCalendar(m_Entry.startdatetime);
                Calendar recenddate = UTCDateTime.getUTCCalendar(m_Entry.recurrence.startDate);
                recenddate.set(Calendar.YEAR, entrystartdate.get(Calendar.YEAR));
                recenddate.set(Calendar.MONTH, entrystartdate.get(Calendar.MONTH));
                recenddate.set(Calendar.DAY_OF_MONTH, entrystartdate.get(Calendar.DAY_OF_MONTH));

                recenddate.getTimeInMillis();
                m_Entry.recurrence.startDate = recenddate.getTimeInMillis();
            }

            update();
        }
    };
    /**
     * The picked value is stored as the end unchanged, with no checks and no other fields
     * adjusted.
     */
    private OnChangeDateTime m_EndDate = new OnChangeDateTime() {
        @Override
        public void onClickSetDateTime(long datetime) {
            m_Entry.enddatetime = datetime;
            update();
        }
    };

    public TimePickerDialog.OnTimeSetListener getOnStartTimeSetListenerEvent() {
        return m_onSetStartTime;
    }

    public TimePickerDialog.OnTimeSetListener getOnEndTimeSetListenerEvent() {
        return m_onSetEndTime;
    }

    public OnChangeDateTime getOnChangeStartDateTimeEvent() {
        return m_StartDate;
    }

    public OnChangeDateTime getOnChangeEndDateTimeEvent() {
        return m_EndDate;
    }

    /**
     * Fresh Calendar objects built from the stored milliseconds, so a caller that changes them
     * does not change the entry.
     */
    public Calendar getCalendarStartDate() {
        return UTCDateTime.getUTCCalendar(m_Entry.startdatetime);
    }

    public Calendar getCalendarEndDate() {
        return UTCDateTime.getUTCCalendar(m_Entry.enddatetime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        isAddressDeleted = false;

        m_Entry = IntentFactory.getData(intent, Entry.class);
        m_selecteddate = IntentFactory.getData(intent, Long.class);
        initEntry();

    }
    /**
     * Example: a selected day sets start and end to the same time-stripped instant, so the new
     * entry spans zero time until the user picks times.
     */
    private void initEntry() {
        if (m_Entry == null) {
            m_Entry = createEntry();
            if(m_selecteddate != null && m_selecteddate != 0) {
                m_Entry.startdatetime=NotTime.setNoTime(m_selecteddate);
               m_Entry.enddatetime=NotTime.setNoTime(m_selecteddate);
            }
            m_editMode = EditModeType.ADD;
        } else {
            m_editMode = EditModeType.EDIT;
        }
    }
    @Override
    public void onStart() {
    }
    /**
     * Every change made by a listener ends here, which redraws the view from m_Entry and the
     * connection state.
     */
    private void update() {
        m_View.updateView(m_Entry, m_isConnected);
    }

    @Override
    public void onResume() {
        // The view is asked to finish, but the method still goes on to update it; finish is also
        // requested a second time when the app is quitting.
        if(isAddressDeleted) {// the address of this entry was deleted
            m_View.finish();
        }
        m_View.updateView(m_Entry, m_isConnected);

        if(WhereAboutsApplication.isQuit) {
            m_View.finish();
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    protected void onHandleMessage(Message message) {
        // Messages that do not carry a NewEntryResponse are ignored. The progress dialog is hidden
        // only for responses.
        if (message.obj instanceof NewEntryResponse) {
            NewEntryResponse response = (NewEntryResponse) message.obj;
            m_View.hideProgressDialog();
            Entry entry = response.getEntry();
            switch (response.getResponseType()) {
                case OUT_OF_SYNC:
                case OK: {
                    // On OK (and OUT_OF_SYNC) the mode comes from the returned entry, overriding
                    // response.getEditMode(): a positive id means EDIT, anything else means ADD. A
                    // differing server version is remembered so that onBackPressed hands the entry
                    // back.
                    m_editMode = response.getEditMode();
                    if (entry != null && entry.id > 0) {

                        if (entry.version != m_Entry.version) {
                            m_isNewVersion = true;
                        } else {
                            m_isNewVersion = false;
                        }
                        m_editMode = EditModeType.EDIT;
                    } else {
                        m_editMode = EditModeType.ADD;
                    }
                    // EDIT and READONLY fall through into the ADD branch unless the reply was
                    // OUT_OF_SYNC. In that case the out-of-sync box is shown and the screen stays
                    // open.
                    switch (m_editMode) {
                        case READONLY:
                        case EDIT:
                            if (response.getResponseType() == NewEntryResponseType.OUT_OF_SYNC) {
                                m_View.showOutOfSyncMBox(this);
                                return;
                            }
                        case ADD:
                        case DELETE:
                        default:
                            m_View.startPrefHomeActivity();
                            m_View.finish();
                            break;
                    }
                    break;
                }
                // A completed add or delete closes the screen without opening the home activity.
                case ADD_OK:
                case DELETE_OK:
                    m_View.finish();
                    break;
                case UNKOWN_EXCEPTION:
                    m_View.showErrorMessageBox(this);
                    break;
                // Any other response type shows the server's exception text as a warning.
                default:
                    m_View.showMessageBox(Resources.findStringById(R.string.warning), response.getExceptionMessage());
            }
        }
    }

    /**
     * Only the true case changes data: times are stripped from start and end, and from the
     * recurrence dates when its start is nonzero. Passing false only records the flag and does not
     * restore any times.
     */
    public void setAllDayButton(boolean isAllday) {
        m_isAllDayButton = isAllday;
        if (isAllday) {
            m_Entry.startdatetime = NotTime.setNoTime(m_Entry.startdatetime);
            m_Entry.enddatetime = NotTime.setNoTime(m_Entry.enddatetime);
            if (m_Entry.recurrence != null && m_Entry.recurrence.startDate != 0) {
                m_Entry.recurrence.startDate = NotTime.setNoTime(m_Entry.recurrence.startDate);
                m_Entry.recurrence.endDate = NotTime.setNoTime(m_Entry.recurrence.endDate);
            }
            update();
        }

    }

    public boolean isAllDayButton() {
        return m_isAllDayButton;
    }
    /**
     * A recurrence of type NEVER counts as not recurring, the same as no recurrence at all.
     */
    public boolean isRecurring() {

        boolean result = false;
        if(m_Entry.recurrence != null && m_Entry.recurrence.type != RecurrenceType.NEVER){
            result = true;
        }
        return result;
    }



    public boolean isEditMode() {
        boolean result = false;
        switch (m_editMode){
            case ADD:
                result =  false;
                break;
            case EDIT:
            case DELETE:
            case READONLY:
            default:
                result =  true;
                break;
        }
        return result;
    }

    /**
     * Expects m_Entry.recurrence to be non-null, since it is read without a check. Recurrence
     * dates in the past are raised to today before the delete request is sent, and allrecurring is
     * passed on unchanged.
     */
    public void onClickDelete(boolean allrecurring) {
        m_editMode = EditModeType.DELETE;
        if (m_Entry.recurrence.startDate < UTCDateTime.getUTCDate()) {
            m_Entry.recurrence.startDate = UTCDateTime.getUTCDate();
        }
        if (m_Entry.recurrence.endDate < UTCDateTime.getUTCDate()) {
            m_Entry.recurrence.endDate = UTCDateTime.getUTCDate();
        }
        startService(ServiceIntentType.NEW_ENTRY_ACTIVITY, new NewEntryRequest(m_Entry, m_editMode, allrecurring));
        m_View.showProgressDialog();
    }

    public void onClickCategory(){
        // Team entries cannot change their category, address or repeat settings; for them these
        // clicks do nothing. The timeslot picker below has no such check.
        if (!m_Entry.teamentry) {
            m_View.startActivityForResult( IntentFactory.createInstance(getContext(), CategoryActivity.class, m_Entry),RESULT_CATEGORY);
        }
    }
    public void onClickAddress() {
        if (!m_Entry.teamentry) {
            m_View.startActivityForResult(IntentFactory.createInstance(getContext(), AddressListActivity.class, m_Entry.address), RESULT_ADDRESSLIST);
        }
    }
    public void onClickRepeat() {
        if (!m_Entry.teamentry) {
            m_View.startActivityForResult( IntentFactory.createInstance(getContext(), RepeatActivity.class, m_Entry) , RESULT_REPEAT);
        }
    }

    public void onClickTimeslot() {
        m_View.startActivityForResult( IntentFactory.createInstance(getContext(), TimeslotActivity.class, m_Entry), RESULT_TIMESLOT);
    }

    public void onClickSave(boolean allrecurring) {
        m_View.showProgressDialog();
        // Keeps the original recurrence so that a refused timed save can put it back after a NEVER
        // recurrence has been cleared below.
        Recurrence recurrence = m_Entry.recurrence;

        // A NEVER recurrence is sent as null. An active one is clamped so that it starts no
        // earlier than today and ends no earlier than its start.
        if(m_Entry.recurrence != null) {
            if(m_Entry.recurrence.type == RecurrenceType.NEVER) {
                m_Entry.recurrence = null;
            }
            else {
                if (m_Entry.recurrence.startDate < UTCDateTime.getUTCDate()) {
                    m_Entry.recurrence.startDate = UTCDateTime.getUTCDate();
                }
                if (m_Entry.recurrence.endDate < m_Entry.recurrence.startDate) {
                    m_Entry.recurrence.endDate = m_Entry.recurrence.startDate;
                }
            }
        }
        // A new recurring entry is always saved for every occurrence, whatever the caller passed.
        if(m_Entry.recurrence!=null && m_editMode==EditModeType.ADD){
            allrecurring=true;
        }

        // Times are stripped when the presenter's all-day flag is set or when the category is
        // neither REGULAR nor OTHER.
        if ((this.isAllDayButton() || !this.isRegularOrOther())) {
            m_Entry.startdatetime = NotTime.setNoTime(m_Entry.startdatetime);
            m_Entry.enddatetime = NotTime.setNoTime(m_Entry.enddatetime);
        }

        // This branch uses the view's current switch state instead of the presenter flag. The
        // timed check below runs only for REGULAR or OTHER entries whose switch is off.
        if(m_View.isAlldayButtonOn() ||  !this.isRegularOrOther()) {

            final NewEntryRequest request = new NewEntryRequest(m_Entry, m_editMode, allrecurring);
            startService(ServiceIntentType.NEW_ENTRY_ACTIVITY, request);
        } else{

            Calendar calStart = UTCDateTime.getUTCCalendar(m_Entry.startdatetime);
            Calendar calend = UTCDateTime.getUTCCalendar(m_Entry.enddatetime);

            // A timed save is refused when start or end is at 00:00, hour of day 0 and minute 0.
            if(((calStart.get(Calendar.HOUR_OF_DAY)==0 && calStart.get(Calendar.MINUTE)==0)) || ((calend.get(Calendar.HOUR_OF_DAY) == 0&& calend.get(Calendar.MINUTE)==0))){

                String demographicprofile_inputfailure = Resources.findStringById(R.string.demographicprofile_inputfailure);
                String newentry_starttimelabel = Resources.findStringById(R.string.newentry_starttimelabel);
                String newentry_endtimelabel = Resources.findStringById(R.string.newentry_endtimelabel);

                // Refused: the entry keeps the recurrence the screen shows (a NEVER one too).
                m_Entry.recurrence = recurrence;
                m_View.showMessageBox(Resources.findStringById(R.string.warning), demographicprofile_inputfailure+" : "+newentry_starttimelabel + " , "+newentry_endtimelabel);
            }
            else{

                final NewEntryRequest request = new NewEntryRequest(m_Entry, m_editMode, allrecurring);
                startService(ServiceIntentType.NEW_ENTRY_ACTIVITY, request);
            }
        }
    }

    /**
     * Parses the category's specificcode each time; m_Entry.getCategory() must be non-null here.
     */
    private boolean isRegularOrOther() {
        return CategoryType.parse(m_Entry.getCategory().specificcode) == CategoryType.REGULAR || CategoryType.parse(m_Entry.getCategory().specificcode)== CategoryType.OTHER;
    }

    public Entry getEntry() {
        return m_Entry;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Any category other than REGULAR strips the times, so OTHER loses them here even
            // though isRegularOrOther treats it as timed.
            case RESULT_CATEGORY:
                if (resultCode == Activity.RESULT_OK) {
                    Category value = IntentFactory.getData(intent, Category.class);
                    m_Entry.setCategory(value);
                    CategoryType categoryType = CategoryType.parse(m_Entry.getCategory().specificcode);
                    if(categoryType != CategoryType.REGULAR) {
                        m_Entry.startdatetime = NotTime.setNoTime(m_Entry.startdatetime);
                        m_Entry.enddatetime = NotTime.setNoTime(m_Entry.enddatetime);
                    }
                    m_View.updateView(m_Entry, m_isConnected);
                }
                break;
            case RESULT_START_END:
                break;
            // The returned Entry replaces m_Entry completely, so any edits made on this screen
            // since the repeat picker opened are taken from that copy. Its recurrence is read
            // without a null check.
            case RESULT_REPEAT:
                if (resultCode == Activity.RESULT_OK) {
                    Entry entry = IntentFactory.getData(intent, Entry.class);
                    m_Entry = entry;
                    // SPECIFIC: the entry start is taken from the recurrence start. Every other
                    // type: the recurrence start is set to the entry start.
                    if(m_Entry.recurrence.type == RecurrenceType.SPECIFIC) {
                        m_Entry.startdatetime = m_Entry.recurrence.startDate;
                    } else{
                        m_Entry.recurrence.startDate = m_Entry.startdatetime;
                    }
                    // Unless the recurrence is Never, the end moves to the recurrence end's day and
                    // keeps its clock time. Example: end on day 2 at 17:00 with a recurrence ending
                    // on day 20 gives day 20 at 17:00.
                    Calendar enddate = UTCDateTime.getUTCCalendar(m_Entry.enddatetime);
                    Calendar recEnddate = UTCDateTime.getUTCCalendar(m_Entry.recurrence.endDate);
                    enddate.set(Calendar.YEAR, recEnddate.get(Calendar.YEAR));
                    enddate.set(Calendar.MONTH, recEnddate.get(Calendar.MONTH));
                    enddate.set(Calendar.DAY_OF_MONTH, recEnddate.get(Calendar.DAY_OF_MONTH));
                    enddate.getTimeInMillis();
                    if (m_Entry.recurrence.type != RecurrenceType.NEVER)
                        m_Entry.enddatetime = enddate.getTimeInMillis();
                    m_View.updateView(m_Entry, m_isConnected);
                }
                break;
            // The address is stored but the view is not refreshed here; onResume redraws it once
            // the screen returns.
            case RESULT_ADDRESSLIST:
                if (resultCode == Activity.RESULT_OK) {
                    Address address = IntentFactory.getData(intent, Address.class);
                    m_Entry.address = address;
                }
                break;
            case RESULT_TIMESLOT:
                // Only the slot start, slot end and timeslot are taken over from the returned
                // entry; its other fields are ignored.
                if (resultCode == Activity.RESULT_OK) {
                    Entry entry = IntentFactory.getData(intent, Entry.class);
                    m_Entry.slotStartTime = entry.slotStartTime;
                    m_Entry.slotEndTime = entry.slotEndTime;
                    m_Entry.timeslot = entry.timeslot;
                    m_View.updateView(m_Entry, m_isConnected);

                }
                break;
        }

    }

    /**
     * Start and end are both set to the rounded current UTC time, so a new entry begins with zero
     * length.
     */
    private Entry createEntry() {
        Entry result = new Entry();
        result.startdatetime = UTCDateTime.getUTCCalendarRound().getTimeInMillis();
        result.enddatetime = UTCDateTime.getUTCCalendarRound().getTimeInMillis();
        return result;
    }

    /**
     * The entry is handed back only when the server returned a different version; otherwise the
     * caller gets RESULT_CANCELED without data.
     */
    @Override
    public void onBackPressed() {
        if (m_isNewVersion) {
            Intent intent = IntentFactory.createInstance(getContext(), Entry.class, m_Entry);
            m_View.setResult(Activity.RESULT_OK, intent);
        } else {
            m_View.setResult(Activity.RESULT_CANCELED);
        }
        m_View.finish();
    }

    /**
     * These setters change only the given field and do not refresh the view.
     */
    public void setStartdatetime(long datetime) {
        m_Entry.startdatetime = datetime;
    }

    public void setEnddatetime(long datetime) {
        m_Entry.enddatetime = datetime;
    }

    public void setSlotEndTime(String value) {
        m_Entry.slotEndTime = value;
    }

    public void setStartEndTime(String value) {
        m_Entry.slotStartTime = value;
    }

    @Override
    public void onChangeNetworkConnection(boolean isConnected) {
        m_isConnected = isConnected;
        m_View.updateView(m_Entry, m_isConnected);
    }

    /**
     * Compares only the hour and minute of start and end. Both at 00:00 counts as all day, but
     * 09:15 to 09:15 on different days also counts.
     */
    public boolean isAllDay() {
        Calendar startDate = UTCDateTime.parseToCalendar(m_Entry.startdatetime);
        Calendar endDate = UTCDateTime.parseToCalendar(m_Entry.enddatetime);

        return (startDate.get(Calendar.HOUR_OF_DAY) == endDate.get(Calendar.HOUR_OF_DAY)) && (startDate.get(Calendar.MINUTE) == endDate.get(Calendar.MINUTE));

    }

    /**
     * When checked, an entry starting today moves to the start of tomorrow, and any other entry
     * keeps its own day. In both cases the end is made equal to the start. Unchecking changes
     * nothing.
     */
    public void onAllday(boolean checked) {
        if(checked) {
            if(UTCDateTime.isToDay(m_Entry.startdatetime)) {
                Calendar cal = UTCDateTime.getUTCCalendar();
                cal.add(Calendar.DAY_OF_MONTH, 1);
                m_Entry.startdatetime =NotTime.setNoTime(cal).getTimeInMillis();
                m_Entry.enddatetime =m_Entry.startdatetime;
            } else{
                m_Entry.startdatetime =NotTime.setNoTime(m_Entry.startdatetime);
                m_Entry.enddatetime =m_Entry.startdatetime;
            }
        }
    }

    public boolean isTeamentry() {
        return m_Entry.teamentry;
    }

    /**
     * When any recurrence is present, including a NEVER one, only its start and end dates are
     * tested. Otherwise the entry's own start and end are tested.
     */
    public boolean isToday() {
        boolean result = false;
        if (m_Entry.recurrence != null) {
            if (UTCDateTime.isToDay(m_Entry.recurrence.startDate) || UTCDateTime.isToDay(m_Entry.recurrence.endDate)) {
                result = true;
            }
        } else if (UTCDateTime.isToDay(m_Entry.startdatetime) || UTCDateTime.isToDay(m_Entry.enddatetime)) {
            result = true;
        }
        return result;
    }
}
