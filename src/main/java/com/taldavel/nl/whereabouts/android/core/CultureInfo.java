package com.taldavel.nl.whereabouts.android.core;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CultureInfo {
	private Locale m_Locale;
	private DateFormatSymbols m_DataFormatSymbols;

	public CultureInfo(Locale locale) {
		m_Locale = locale;
		// Locale.setDefault changes the process-wide default, which every formatter below uses,
		// because none of them is given a locale.
		Locale.setDefault(m_Locale);
		m_DataFormatSymbols = new DateFormatSymbols(m_Locale);
	}

	public void setLocal(Locale locale) {
		m_Locale = locale;
		Locale.setDefault(m_Locale);
		m_DataFormatSymbols = new DateFormatSymbols(m_Locale);
	}

	/**
	 * 
	 * CultureInfo
	 * 
	 * @param language
	 *            the language
	 * @param country
	 *            the country
	 */
	public CultureInfo(String language, String country) {
		this(new Locale(language, country));
	}

	/**
	 * To-Language-Tag
	 * 
	 * @return the string formatted as language-country
	 */
	public String toLanguageTag() {
		// Language and country as the Locale holds them, e.g. "nl-NL".
		return m_Locale.getLanguage() + "-" + m_Locale.getCountry();
	}

	/**
	 * Parse to local
	 * 
	 * @param language
	 * @param country
	 * @return
	 */
	public static Locale parseToLocal(String language,
			String country) {
		// Unlike the constructors, this does not change the default locale.
		return new Locale(language, country);
	}

	/**
	 * Get Month
	 * 
	 * @return the months
	 */
	public String[] getMonths() {
		return m_DataFormatSymbols.getMonths();
	}

	/**
	 * getShortMonths
	 * 
	 * @return the short months
	 */
	public String[] getShortMonths() {
		return m_DataFormatSymbols.getShortMonths();
	}

	/**
	 * Get Month
	 * 
	 * @return the month at the given index
	 */
	public String getMonth(int index) {
		// index is a Calendar.MONTH value, 0 for January.
		return getMonths()[index];
	}

	/**
	 * getWeekdays
	 * 
	 * @return
	 */
	public String[] getWeekdays() {
		// The array is indexed by Calendar.DAY_OF_WEEK, 1 for Sunday; index 0 is not a day.
		return m_DataFormatSymbols.getWeekdays();
	}

	/**
	 * getShortWeekdays
	 * 
	 * @return
	 */
	public String[] getShortWeekdays() {
		return m_DataFormatSymbols.getShortWeekdays();
	}

	/**
	 * formatTime
	 * 
	 * @param date
	 * @return
	 */
	public String formatTime(long date) {
		// A new formatter is made on each call because SimpleDateFormat instances are not
		// thread-safe.
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		// All output here is in UTC, not in the device time zone, so times show as stored.
		df.setTimeZone(UTCDateTime.UTC_TIMEZONE);
		return df.format(date);
	}

	/**
	 * formatDateShort
	 * 
	 * @param milliseconds
	 * @return
	 */
	public String formatDateShort(long milliseconds) {
		return formatDateShort(UTCDateTime.parseToUTCDate(milliseconds));
	}

	/**
	 * formatDateShort
	 * 
	 * @param date
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public String formatDateShort(Date date) {
		// The SHORT style and the month names follow the default locale set in the constructor.
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
		dateFormat.setTimeZone(UTCDateTime.UTC_TIMEZONE);
		return dateFormat.format(date);
	}

	/**
	 * formatDateFull
	 * 
	 * @param milliseconds
	 * @return
	 */
	public String formatDateFull(long milliseconds) {
		return formatDateFull(UTCDateTime.parseToUTCDate(milliseconds));
	}

	/**
	 * formatDateFull
	 * 
	 * @param date
	 * @return
	 */
	public String formatDateFull(Date date) {
		DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
		dateFormat.setTimeZone(UTCDateTime.UTC_TIMEZONE);
		return dateFormat.format(date);
	}

	/**
	 * formatddMMMyyyy
	 * 
	 * @param millisec
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public String formatddMMMyyyy(long millisec) {
		SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
		df.setTimeZone(UTCDateTime.UTC_TIMEZONE);
		return df.format(millisec);
	}

	/**
	 * formatDateWada
	 * 
	 * @param date
	 * @return
	 */
	public String formatDateWada(Date date) {

		SimpleDateFormat df = new SimpleDateFormat("EEE dd MMM yyyy");
		df.setTimeZone(UTCDateTime.UTC_TIMEZONE);
		return df.format(date);
	}

	/**
	 * formatDateWada
	 * 
	 * @param milliseconds
	 * @return
	 */
	public String formatDateWada(long milliseconds) {
		return formatDateWada(UTCDateTime.parseToUTCDate(milliseconds));
	}

	/**
	 * Get the locale
	 * 
	 * @return
	 */
	public Locale getLocale() {
		return m_Locale;
	}

	/**
	 * GetLocalString, returns the locale string in upper case like EN-GB
	 * 
	 * @return
	 */
	public String getLocalString() {
		StringBuilder sb = new StringBuilder();
		if (m_Locale != null) {
			// Upper-casing with Locale.US keeps the result independent of the default locale, e.g.
			// a Turkish default would change "i".
			sb.append(m_Locale.getLanguage().toUpperCase(Locale.US));
			sb.append("-");
			sb.append(m_Locale.getCountry().toUpperCase(Locale.US));
		}
		return sb.toString();
	}

	/**
	 * formatMonthYear
	 * 
	 * @return
	 */
	public String formatMonthYear(Calendar cal) {
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		// Month names come from the application's CultureInfo, not from this instance's symbols.
		return WhereAboutsApplication.getCultureInfo().getShortMonths()[month]
				+ " " + year;
	}

	/**
	 * formateMonthYearQuarter
	 * 
	 * @return
	 */
	public String formateMonthYearQuarter(Calendar cal) {
		StringBuilder sb = new StringBuilder();
		sb.append(formatMonthYear(cal));
		int month = cal.get(Calendar.MONTH);
		// Quarters from the 0-based month, e.g. July (6) gives Q3; any month above 8 goes to Q4.
		if ((month >= 0) && (month <= 2)) {
			sb.append(" Q1");
		} else if ((month >= 3) && (month <= 5)) {
			sb.append(" Q2");
		} else if ((month >= 6) && (month <= 8)) {
			sb.append(" Q3");
		} else {
			sb.append(" Q4");
		}
		return sb.toString();
	}

	/**
	 * formatDateTime
	 * 
	 * @param milliseconds
	 * @return
	 */
	public String formatDateTime(long milliseconds) {
		return formatCDateTime(UTCDateTime.parseToUTCDate(milliseconds));
	}

	/**
	 * formatCDateTime
	 * 
	 * @param date
	 * @return
	 */
	public String formatCDateTime(Date date) {
		return formatDateTime(date, "yyyy-MM-dd HH:mm") + addTimeZone();
	}

	/**
	 * Add timezone
	 * 
	 */
	private String addTimeZone()
	{
		// Appends a space and the display name of the UTC zone, in the default locale.
		return " " + UTCDateTime.UTC_TIMEZONE.getDisplayName() ;
	}
	
	/**
	 * CDate
	 * @param date
	 * @return
	 */
	public String formatCDate(long date) {
		return formatCDate(UTCDateTime.parseToUTCDate(date));
	}

	
	public String formatCDate(Date date) {
		return formatDateTime(date, "yyyy-MM-dd");
	}

	/**
	 * formatDateMonth
	 * 
	 * @param date
	 * @return
	 */
	public String formatDateMonth(Date date) {
		return formatDateTime(date, "dd MMM yyyy");
	}

	/**
	 * formatDateMonth
	 * 
	 * @param date
	 * @return
	 */
	public String formatDateMonth(long date) {
		return formatDateMonth(UTCDateTime.parseToUTCDate(date));
	}

	public String formatDateTimeShort(long milliseconds) {
		return formatDateTimeShort(UTCDateTime.parseToUTCDate(milliseconds));
	}

	
	/**
	 * formatDateTimeShort
	 * @param date
	 * @return
	 */
	public String formatDateTimeShort(Date date) {
		return "" + formatDateTime(date, "EEE dd MMM yyyy HH:mm");
	}

	/**
	 * formatDate
	 * @param milliseconds
	 * @return
	 */
	public String formatDate(long milliseconds) {
		return formatDate(UTCDateTime.parseToUTCDate(milliseconds));
	}
	
	/**
	 * formatDate
	 * 
	 * @param date
	 * @return
	 */
	public String formatDate(Date date){
		return formatDateTime(date, "EEE dd MMM yyyy");
	}

	/**
	 * formatDateTime
	 * 
	 * @param date
	 * @param dateFormat
	 * @return
	 */
	public String formatDateTime(Date date, String dateFormat)  {
		SimpleDateFormat df = new SimpleDateFormat(dateFormat);
		df.setTimeZone(UTCDateTime.UTC_TIMEZONE);
		return "" + df.format(date);
	}
}
