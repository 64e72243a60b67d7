/*
 * Turns a TravelEntry, held in m_Data by the base formatter, into two lines of text and two image
 * ids for a list row. getText1 builds the departure line and getText2 the arrival line. Each line
 * holds a day-and-month date in UTC, a time formatted by the app's culture info and a location.
 * getText3 returns null.
 */
package com.taldavel.nl.whereabouts.android.widget;

import com.taldavel.nl.whereabouts.android.R;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.core.UTCDateTime;
import com.taldavel.nl.whereabouts.android.json.entity.TransportationType;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TravelEntryDisplay extends DisplayFormaterBase<TravelEntry> {

	@Override
	public String getText1() {
		StringBuffer sb = new StringBuffer();
		// With no locale argument, this formatter names the month in the device default locale,
		// while the arrival line uses the culture's locale.
		SimpleDateFormat df = new SimpleDateFormat( "d MMM " );
		df.setTimeZone( UTCDateTime.UTC_TIMEZONE );
		
		// Team entries get a T - prefix ahead of the transport type.
		if( m_Data.teamentry )
			sb.append( "T - " );
		
		// The raw type string is parsed into a TransportationType, and its value is what gets
		// shown.
		TransportationType transportType = TransportationType.parse(m_Data.transportationtype);
		sb.append(transportType.getValue());
			
		sb.append("   ");
		sb.append( df.format( UTCDateTime.parseToUTCDate( m_Data.departuretimedate ) ) );
		// The date pattern already ends in a space, so this extra space leaves two spaces between
		// date and time.
		sb.append( " " );
		sb.append( WhereAboutsApplication.getCultureInfo().formatTime( m_Data.departuretimedate ) );
		sb.append( " " );
		sb.append( m_Data.departureloc );
		
		return sb.toString();
	}
	

	@Override
	public String getText2() 
	{	  	
    	StringBuffer sb = new StringBuffer();
    	
    	Date date = UTCDateTime.parseToUTCDate( m_Data.arrivaltimedate );    
        // This month name follows the app culture's locale. The date is formatted in UTC, like the departure date.
        SimpleDateFormat df = new SimpleDateFormat( "d MMM ", WhereAboutsApplication.getCultureInfo().getLocale() );
        df.setTimeZone( UTCDateTime.UTC_TIMEZONE );
        
        // The arrival line opens with a localized label where the departure line has the team
        // prefix and transport type.
        sb.append(WhereAboutsApplication.getInstance().findStringById(R.string.newtravelentry_textview_arrivalLabel));
        sb.append( " " );
    	sb.append( df.format( date ) );
    	sb.append( " " );
    	sb.append( WhereAboutsApplication.getCultureInfo().formatTime( m_Data.arrivaltimedate ) );
    	sb.append( " " );
    	sb.append( m_Data.arrivalloc );
    	
    	return sb.toString();

	}

	@Override
	public String getText3() {
	    // This formatter supplies no third line of text.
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
		return R.drawable.travel;
	}
}
