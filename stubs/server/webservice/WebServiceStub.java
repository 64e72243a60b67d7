/*
 * WebServiceStub: a small working replacement for the organisation's whereabouts web service,
 * which can't be had. It runs in the test JVM (started by the start command and the tests) as an
 * HTTP server on 127.0.0.1 at a free port with one POST path. Like the real one it takes
 * {"function": ..., "variables": {...}}, answers with the shapes the app's json/entity classes
 * read, hands out a TOKEN per session and a next_id per reply, and keeps real state in memory
 * (accounts, sessions); reference data comes from the files in webservice/data/. The app reaches
 * it through the system property whereabouts.url (see WadaService).
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.google.gson.JsonParseException;
import com.taldavel.nl.whereabouts.android.json.Json;
import com.taldavel.nl.whereabouts.android.json.entity.Address;
import com.taldavel.nl.whereabouts.android.json.entity.DemoGraphicProfile;
import com.taldavel.nl.whereabouts.android.json.entity.SecurityProfile;
import com.taldavel.nl.whereabouts.android.json.entity.SportProfile;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The server, its accounts and sessions, the organisation's own calls, and the dispatch on
 * "function". The functions themselves live in further classes of this package, which register
 * themselves in the constructor. All state is guarded by this object's lock; each request is
 * answered while holding it.
 */
public class WebServiceStub
{
	/** The one path the app posts to, as in the real service's address. */
	public static final String PATH = "/mobile/MobileWs1";

	private static final String HEADER_TOKEN = "TOKEN";
	private static final String HEADER_NEXT_ID = "next_id";

	/**
	 * One function of the service. A request it cannot read (JsonParseException) is answered 400,
	 * any other failure 500.
	 */
	interface Function
	{
		Reply answer(Call call);
	}

	/** A registered function and whether it needs a valid TOKEN. */
	private static class Entry
	{
		final Function m_Function;
		final boolean m_NeedsSession;

		Entry(Function function, boolean needsSession)
		{
			m_Function = function;
			m_NeedsSession = needsSession;
		}
	}

	private final Json m_Json = new Json();
	private final ReferenceData m_Data;
	private final Map<String, Entry> m_Functions = new HashMap<String, Entry>();
	private final Map<String, Athlete> m_Athletes = new HashMap<String, Athlete>();
	/** TOKEN -> the athlete logged in with it. */
	private final Map<String, Athlete> m_Sessions = new HashMap<String, Athlete>();
	private long m_NextId = 0;
	private HttpServer m_Server;

	public WebServiceStub() throws IOException
	{
		m_Data = new ReferenceData(m_Json);
		new AccountFunctions(this).register();
		new ReferenceFunctions(this).register();
		new AddressFunctions(this).register();
		new AccountManagementFunctions(this).register();
		new ProfileFunctions(this).register();
		new EntryFunctions(this).register();
		new SyncFunctions(this).register();
		new MissingFunctions(this).register();
		new MissingAnswerFunctions(this).register();
		new NotificationFunctions(this).register();
		new HistoryFunctions(this).register();
		new TravelFunctions(this).register();
		new AttachmentFunctions(this).register();
	}

	/** Starts listening on 127.0.0.1 at a free port. */
	public synchronized void start() throws IOException
	{
		m_Server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		m_Server.createContext(PATH, this::handle);
		m_Server.start();
	}

	/** The address to give the app as whereabouts.url. */
	public synchronized String getUrl()
	{
		return "http://127.0.0.1:" + m_Server.getAddress().getPort() + PATH;
	}

	/** Stops the server; not under the lock, since stopping waits for a request being answered. */
	public void stop()
	{
		HttpServer server;
		synchronized (this)
		{
			server = m_Server;
			m_Server = null;
		}
		if (server != null)
			server.stop(0);
	}

	// The organisation's own calls -----------------------------------------------------------

	/**
	 * Creates (or replaces) an account, as the organisation does. The password is kept as the
	 * SHA-1 hex the app sends; the terms are not yet accepted and the password need not change.
	 */
	public synchronized void createAthlete(String username, String password, String email)
	{
		m_Athletes.put(username, new Athlete(username, sha1Hex(password), email));
	}

	/** Sets or clears the flag that makes login answer 203 (password must change). */
	public synchronized void setMustChangePassword(String username, boolean mustChange)
	{
		athlete(username).m_MustChangePassword = mustChange;
	}

	/** Records that the athlete accepted the current terms now, so login no longer asks. */
	public synchronized void acceptTerms(String username)
	{
		Athlete athlete = athlete(username);
		athlete.m_AcceptedTermsVersion = m_Data.currentTermsVersion();
		athlete.m_TermsAcceptDate = System.currentTimeMillis();
	}

	/** Gives the athlete an address, as the organisation does; returns its id. */
	public synchronized long addAddress(String username, Address address)
	{
		return AddressFunctions.add(athlete(username), AddressFunctions.copy(m_Json, address)).id;
	}

	/** The athlete's addresses as the server keeps them, deleted ones flagged. */
	public synchronized List<Address> getAddresses(String username)
	{
		return AddressFunctions.list(m_Json, athlete(username));
	}

	/** The mails the organisation sent the athlete (a reset's new password), oldest first; a copy. */
	public synchronized List<String> getMails(String username)
	{
		return new java.util.ArrayList<String>(athlete(username).m_Mails);
	}

	/** Whether the athlete has a session open (logged in and not logged out). */
	public synchronized boolean hasSession(String username)
	{
		return m_Sessions.containsValue(athlete(username));
	}

	/** Sets the athlete's demographic profile, as the organisation does; its e-mail stays the account's. */
	public synchronized void setProfile(String username, DemoGraphicProfile profile)
	{
		athlete(username).m_Profile = ProfileFunctions.copy(m_Json, profile, DemoGraphicProfile.class);
	}

	/** The athlete's demographic profile as the server keeps it; a copy. */
	public synchronized DemoGraphicProfile getProfile(String username)
	{
		return ProfileFunctions.profile(m_Json, athlete(username));
	}

	/** Gives the athlete a sport discipline, as the organisation does. */
	public synchronized void addSportDiscipline(String username, SportProfile discipline)
	{
		athlete(username).m_SportProfiles.add(ProfileFunctions.copy(m_Json, discipline, SportProfile.class));
	}

	/** Adds an organisation with its contact to the athlete's security profile. */
	public synchronized void addOrganization(String username, SecurityProfile organization)
	{
		athlete(username).m_Organizations.add(ProfileFunctions.copy(m_Json, organization, SecurityProfile.class));
	}

	/**
	 * Makes a team entry for the athlete, as the team's organisation does: the entry given (dates,
	 * category, address, timeslot, recurrence, as the app sends them) as the team's, one entry per
	 * occurrence.
	 */
	public synchronized void addTeamEntry(String username, String teamname,
			com.taldavel.nl.whereabouts.android.json.entity.Entry entry)
	{
		EntryFunctions.addTeamEntry(athlete(username), teamname, entry);
	}

	/** Makes an entry of the athlete's own, as the athlete makes it on another phone: one entry per occurrence. */
	public synchronized void addEntry(String username, com.taldavel.nl.whereabouts.android.json.entity.Entry entry)
	{
		EntryFunctions.addTeamEntry(athlete(username), null, entry);
	}

	/**
	 * Changes the athlete's live entries of that team, as the team's organisation does (setting
	 * deleted cancels them); each gets a new version and change time.
	 */
	public synchronized void changeTeamEntries(String username, String teamname,
			java.util.function.Consumer<com.taldavel.nl.whereabouts.android.json.entity.Entry> change)
	{
		EntryFunctions.changeTeamEntries(athlete(username), teamname, change);
	}

	/** Posts a message to the athlete, as the organisation does; the app finds it at its next check. */
	public synchronized void postNotification(String username, String sender, String subject, String body)
	{
		NotificationFunctions.post(athlete(username), sender, subject, body);
	}

	/** Makes a team travel entry for the athlete (the entry given, as the app would send it), as the team's organisation does. */
	public synchronized void addTeamTravelEntry(String username, String teamname,
			com.taldavel.nl.whereabouts.android.json.entity.TravelEntry travel)
	{
		TravelFunctions.addTeamTravelEntry(athlete(username), m_Json, teamname, travel);
	}

	/** Gives the athlete a team attachment (label, dates, file name and file), as the team's organisation does. */
	public synchronized void addTeamAttachment(String username, String teamname,
			com.taldavel.nl.whereabouts.android.json.entity.Attachment attachment)
	{
		AttachmentFunctions.addTeamAttachment(athlete(username), m_Json, teamname, attachment);
	}

	private Athlete athlete(String username)
	{
		Athlete result = m_Athletes.get(username);
		if (result == null)
			throw new IllegalArgumentException("no athlete " + username);
		return result;
	}

	// For the function classes -----------------------------------------------------------------

	/** Registers a function that answers 401 without a valid TOKEN. */
	void addFunction(String name, Function function)
	{
		m_Functions.put(name, new Entry(function, true));
	}

	/** Registers a function that needs no session (login). */
	void addOpenFunction(String name, Function function)
	{
		m_Functions.put(name, new Entry(function, false));
	}

	Json getJson()
	{
		return m_Json;
	}

	ReferenceData getData()
	{
		return m_Data;
	}

	/** The account of that name, or null. */
	Athlete findAthlete(String username)
	{
		return m_Athletes.get(username);
	}

	/** Opens a session for the athlete and returns its TOKEN. */
	String openSession(Athlete athlete)
	{
		String token = UUID.randomUUID().toString();
		m_Sessions.put(token, athlete);
		return token;
	}

	void closeSession(String token)
	{
		m_Sessions.remove(token);
	}

	static String sha1Hex(String text)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b));
			return sb.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// Transport --------------------------------------------------------------------------------

	private void handle(HttpExchange exchange) throws IOException
	{
		try
		{
			Reply reply;
			if (!PATH.equals(exchange.getRequestURI().getPath()))
				reply = Reply.status(404, "only " + PATH);
			else if (!"POST".equals(exchange.getRequestMethod()))
				reply = Reply.status(405, "only POST");
			else
			{
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				reply = dispatch(exchange.getRequestHeaders().getFirst(HEADER_TOKEN), body);
			}
			if (reply.m_Token != null)
			{
				exchange.getResponseHeaders().add(HEADER_TOKEN, reply.m_Token);
				exchange.getResponseHeaders().add(HEADER_NEXT_ID, String.valueOf(reply.m_NextId));
			}
			byte[] bytes = reply.m_Body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", reply.m_ContentType);
			exchange.sendResponseHeaders(reply.m_Status, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(bytes);
			}
		}
		finally
		{
			exchange.close();
		}
	}

	/**
	 * Finds the function, checks the TOKEN when it needs one, and lets it answer. Replies within a
	 * session carry its TOKEN and a fresh next_id.
	 */
	private synchronized Reply dispatch(String token, String body)
	{
		String name = Call.functionOf(m_Json, body);
		if (name == null)
			return Reply.status(400, "no function in the request");
		Entry entry = m_Functions.get(name);
		if (entry == null)
		{
			System.err.println("WebServiceStub: unknown function " + name);
			return Reply.status(404, "unknown function " + name);
		}
		Athlete athlete = token == null ? null : m_Sessions.get(token);
		if (entry.m_NeedsSession && athlete == null)
			return Reply.status(401, "no valid TOKEN");

		Call call = new Call(this, name, body, token, athlete);
		Reply reply;
		try
		{
			reply = entry.m_Function.answer(call);
		}
		catch (JsonParseException e)
		{
			return Reply.status(400, "cannot read " + name + ": " + e.getMessage());
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			return Reply.status(500, name + " failed: " + e);
		}
		String session = call.getToken();
		if (session != null && m_Sessions.containsKey(session))
		{
			reply.m_Token = session;
			reply.m_NextId = ++m_NextId;
		}
		return reply;
	}
}
