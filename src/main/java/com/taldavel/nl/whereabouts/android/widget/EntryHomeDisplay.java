package com.taldavel.nl.whereabouts.android.widget;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.json.entity.CategoryType;
import com.taldavel.nl.whereabouts.android.json.entity.Entry;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EntryHomeDisplay extends DisplayFormaterBase<Entry>
{
    /**
     * Set only inside isAllDay, so they hold the state of the last entry checked; reading them
     * without calling isAllDay first can give another entry's values.
     */
    private boolean isOvernight;
    private boolean isCompetition;

    
    @Override
    public String getText1()
    {
        final StringBuilder sb = new StringBuilder();
        // The pattern ends with a space so the next part follows directly, and the month name
        // comes from the default locale, for example 3 Mar.
        final SimpleDateFormat df = new SimpleDateFormat("d MMM ");
        
        // Both the date and the clock fields are read in UTC, so the shown day and times follow
        // the stored UTC millis rather than the device zone.
        df.setTimeZone(UTCDateTime.UTC_TIMEZONE);
        

        sb.append(df.format(UTCDateTime.parseToUTCDate(m_Data.startdatetime)));
        
        //All day use text otherwise show timeslot or time combination
        if(isAllDay())
        {
            sb.append(Resources.findStringById(R.string.newentry_allday));
            sb.append(" ");
        }
        else if(m_Data.timeslot)
        {
            sb.append(m_Data.slotStartTime);
            sb.append("-");
            sb.append(m_Data.slotEndTime);
            sb.append(" ");
        }
        else if(!isOvernight&&!isCompetition)
        {
            // Hours are not padded but minutes are: a start of 09:05 and an end of 17:30 UTC give
            // 9:05-17:30 followed by a space.
            final Calendar cal = Calendar.getInstance(UTCDateTime.UTC_TIMEZONE);
            
            cal.setTimeInMillis(m_Data.startdatetime);
            sb.append(cal.get(Calendar.HOUR_OF_DAY));
            sb.append(":");
            sb.append(String.format(Locale.US, "%02d", cal.get(Calendar.MINUTE)));
            sb.append("-");
            cal.setTimeInMillis(m_Data.enddatetime);
            sb.append(cal.get(Calendar.HOUR_OF_DAY));
            sb.append(":");
            sb.append(String.format(Locale.US, "%02d", cal.get(Calendar.MINUTE)));
            sb.append(" ");
        }
        
        final Category cat = m_Data.getCategory();
        
        sb.append(Resources.findCategoryString(cat));
        
        return sb.toString();
    }

    @Override
    public String getText2()
    {
        StringBuilder sb = new StringBuilder();
        if (m_Data.address != null)
        {
            if(m_Data.teamentry)
            {
                sb.append("T - ");
            }
            sb.append(m_Data.address.label);
        }
        return sb.toString();
    }

    @Override
    public String getText3()
    {

        return null;
    }

    @Override
    public int getImageRightId()
    {
        return R.drawable.pijl;
    }

    @Override
    public int getImageLeftId()
    {
        // Returns 0 for entries that are not timeslots, so no left image resource is given.
        return m_Data.timeslot ? R.drawable.timeslot : 0;
    }

    public boolean isAllDay()
    {
        boolean m_allDay = false;

        // getCategory() and its specificcode must be non-null here, since equals is called on
        // specificcode.
        isOvernight = m_Data.getCategory().specificcode.equals(CategoryType.OVERNIGHT.getCode());
        isCompetition = m_Data.getCategory().specificcode.equals(CategoryType.COMPETITION.getCode());
        
        //Check if ap is allday; overnights, competitions and timeslots never are
        if (!isOvernight && !isCompetition && !m_Data.timeslot)
        {
            // Equal start and end timestamps mark an all-day entry; a span of even one minute is
            // not all day.
            if (m_Data.startdatetime==m_Data.enddatetime)
            {
                
                m_allDay = true;
            }

        }

        return m_allDay;
    }

}
