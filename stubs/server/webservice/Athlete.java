// A part of the web service's stand-in (see WebServiceStub), written for this project.
package webservice;

/**
 * One athlete's account and, as later functions add them, the rest of the athlete's state kept
 * by the stub. Guarded by the WebServiceStub's lock.
 */
class Athlete
{
	final String m_Username;
	/** SHA-1 hex of the password, as the app sends it in login. */
	String m_PasswordSha;
	String m_Email;
	/** 0 while no terms were ever accepted. */
	long m_AcceptedTermsVersion;
	/** When the terms were accepted (UTC milliseconds), 0 if never. */
	long m_TermsAcceptDate;
	boolean m_MustChangePassword;

	Athlete(String username, String passwordSha, String email)
	{
		m_Username = username;
		m_PasswordSha = passwordSha;
		m_Email = email;
	}

	/** The address book, deleted addresses flagged (AddressFunctions). */
	final java.util.List<AddressFunctions.Stored> m_Addresses = new java.util.ArrayList<AddressFunctions.Stored>();
	long m_LastAddressId;

	/** Set by resetpassword until the password has changed: the change may come without a session. */
	boolean m_PasswordReset;
	/** The mails the organisation sent the athlete, oldest first (AccountManagementFunctions). */
	final java.util.List<String> m_Mails = new java.util.ArrayList<String>();

	/** The demographic profile the organisation keeps, null until it sets one; its e-mail is m_Email (ProfileFunctions). */
	com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile m_Profile;
	/** The sport disciplines and the organisations (security profile) of the athlete (ProfileFunctions). */
	final java.util.List<com.taldavel.nl.whereabouts.android.json.entity.SportProfile> m_SportProfiles = new java.util.ArrayList<com.taldavel.nl.whereabouts.android.json.entity.SportProfile>();
	final java.util.List<com.taldavel.nl.whereabouts.android.json.entity.SecurityProfile> m_Organizations = new java.util.ArrayList<com.taldavel.nl.whereabouts.android.json.entity.SecurityProfile>();

	/**
	 * The athlete's calendar by id: entries (and, as their functions come, travel entries and
	 * attachments); deleted ones stay, flagged, for synchronizechanges.
	 */
	final java.util.Map<Long, CalendarItem> m_Items = new java.util.TreeMap<Long, CalendarItem>();
	/** The last id given to an item of m_Items. */
	long m_LastItemId;
	/** The last time of the athlete's change clock (see CalendarItem.tick). */
	long m_LastChange;

	/** The mailing address id given for each quarter, by the quarter's first day (MissingAnswerFunctions). */
	final java.util.Map<Long, Long> m_QuarterMailingAddresses = new java.util.HashMap<Long, Long>();
	/** The reasons given for a quarter without training or competition: by the quarter's first day, then the category's specificcode. */
	final java.util.Map<Long, java.util.Map<String, String>> m_MissingReasons = new java.util.HashMap<Long, java.util.Map<String, String>>();

	/** The organisation's messages to the athlete, oldest first (NotificationFunctions). */
	final java.util.List<com.taldavel.nl.whereabouts.android.json.entity.Notification> m_Notifications = new java.util.ArrayList<com.taldavel.nl.whereabouts.android.json.entity.Notification>();

	/** The record of the changes the athlete made, oldest first (HistoryFunctions). */
	final java.util.List<com.taldavel.nl.whereabouts.android.json.entity.History> m_History = new java.util.ArrayList<com.taldavel.nl.whereabouts.android.json.entity.History>();

	/** Records a change the athlete made (its kind and short details), later than the one before. */
	void record(String type, String details)
	{
		com.taldavel.nl.whereabouts.android.json.entity.History item = new com.taldavel.nl.whereabouts.android.json.entity.History();
		item.id = m_History.size() + 1;
		item.datetime = m_History.isEmpty() ? System.currentTimeMillis()
				: Math.max(System.currentTimeMillis(), m_History.get(m_History.size() - 1).datetime + 1);
		item.username = m_Username;
		item.type = type;
		item.shortdetails = details;
		m_History.add(item);
	}
}
