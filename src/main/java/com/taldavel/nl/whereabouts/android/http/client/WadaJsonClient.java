/*
 * Sends typed requests to a single JSON-over-HTTP endpoint and returns typed responses. Each
 * public call serializes its request object with Json, POSTs it to m_Uri through an Apache
 * HttpClient, and parses the reply body into the named response class. Session state lives in
 * fields that every call shares: the TOKEN and next_id headers taken from each response are sent
 * back as TOKEN and SEQ_ID on later posts, and the last successful LoginRequest is kept so
 * sendAuthorized can log in again and retry once after a 401 or 403. Any status that is not
 * handled as success shuts down the HttpClient and builds a new one before an exception is thrown.
 */
package com.taldavel.nl.whereabouts.android.http.client;

import com.taldavel.nl.whereabouts.android.core.ILogger;
import com.taldavel.nl.whereabouts.android.json.Json;
import com.taldavel.nl.whereabouts.android.json.entity.AddAddressRequest;
import com.taldavel.nl.whereabouts.android.json.entity.AddAddressResponse;
import com.taldavel.nl.whereabouts.android.json.entity.AddAddressWithoutStateRequest;
import com.taldavel.nl.whereabouts.android.json.entity.AddAttachmentRequest;
import com.taldavel.nl.whereabouts.android.json.entity.AddAttachmentResponse;
import com.taldavel.nl.whereabouts.android.json.entity.AddEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.AddEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.AddTravelEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.AddTravelEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.ChangePasswordRequest;
import com.taldavel.nl.whereabouts.android.json.entity.ChangePasswordResponse;
import com.taldavel.nl.whereabouts.android.json.entity.CheckLocalizationRequest;
import com.taldavel.nl.whereabouts.android.json.entity.CheckLocalizationResponse;
import com.taldavel.nl.whereabouts.android.json.entity.CheckNotificationListRequest;
import com.taldavel.nl.whereabouts.android.json.entity.CheckNotificationListResponse;
import com.taldavel.nl.whereabouts.android.json.entity.CheckTermsRequest;
import com.taldavel.nl.whereabouts.android.json.entity.CheckTermsResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DeclineEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeclineEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DeclineTravelRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeclineTravelResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteAddressRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteAddressResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteAttachmentRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteAttachmentResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteTravelEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DeleteTravelEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.DownloadAttachmentRequest;
import com.taldavel.nl.whereabouts.android.json.entity.DownloadAttachmentResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetAddressBookRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetAddressBookResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetAvailableLocalizationRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetAvailableLocalizationResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetDemoGraphicProfileRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetDemoGraphicProfileResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetLocalizationRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetLocalizationResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetMissingRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetMissingResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetNotificationListRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetNotificationListResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetQuarterHistoryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetQuarterHistoryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetQuarterStatusRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetQuarterStatusResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetSecurityProfileRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetSecurityProfileResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetSportprofileRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetSportprofileResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetTermsRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetTermsResponse;
import com.taldavel.nl.whereabouts.android.json.entity.LoginRequest;
import com.taldavel.nl.whereabouts.android.json.entity.LoginResponse;
import com.taldavel.nl.whereabouts.android.json.entity.LogoutRequest;
import com.taldavel.nl.whereabouts.android.json.entity.LogoutResponse;
import com.taldavel.nl.whereabouts.android.json.entity.RequestResponseCodesType;
import com.taldavel.nl.whereabouts.android.json.entity.ResetPasswordRequest;
import com.taldavel.nl.whereabouts.android.json.entity.ResetpasswordResponse;
import com.taldavel.nl.whereabouts.android.json.entity.SyncAddressBookRequest;
import com.taldavel.nl.whereabouts.android.json.entity.SyncAddressBookResponse;
import com.taldavel.nl.whereabouts.android.json.entity.SynchronizeAllRequest;
import com.taldavel.nl.whereabouts.android.json.entity.SynchronizeAllResponse;
import com.taldavel.nl.whereabouts.android.json.entity.SynchronizeChangesRequest;
import com.taldavel.nl.whereabouts.android.json.entity.SynchronizeChangesResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateAddressRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateAddressResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateAddressWithoutStateRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateAttachmentRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateAttachmentResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateCountriesRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateCountriesResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateDemoGraphicProfileRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateDemoGraphicProfileResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateQuarterMailingAddressRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateQuarterMailingAddressResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateStatesRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateStatesResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateTermStatusRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateTermStatusResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateTravelEntryRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateTravelEntryResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateWhereaboutCategoriesRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateWhereaboutCategoriesResponse;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateWhereaboutsMissingReasonRequest;
import com.taldavel.nl.whereabouts.android.json.entity.UpdateWhereaboutsMissingReasonResponse;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Scanner;
import java.util.logging.Level;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Each instance holds one session's mutable state, so every call on an instance sees the token and
 * sequence values left by the calls before it.
 */
public class WadaJsonClient
{
	/**
	 * Holds the last TOKEN header received on any response. It is null until the first one arrives
	 * or after resetPassword. A response without the header leaves the old value in place.
	 */
	private Header m_TokenHeader = null;
	/**
	 * Holds the last next_id header received. Its value is sent back under a different name,
	 * SEQ_ID.
	 */
	private Header m_NextIdHeader = null;
	/**
	 * Every post goes to this one URI. Calls differ only in their JSON body and headers.
	 */
	private String m_Uri;
	/**
	 * Sent as device_id on every post, login included.
	 */
	private String m_DeviceId;
	/**
	 * Null until setAppIDHeader is called. It is read each time a post is built.
	 */
	private String m_AppID;
	private Json m_Json;
	/**
	 * Replaced by reconnect after any error status, so other code must not keep its own reference
	 * to it.
	 */
	private HttpClient m_httpClient;
	/**
	 * The last LoginRequest that returned OK. login() replays it for re-authentication, and logout
	 * clears it.
	 */
	private LoginRequest m_LoginRequest;
	private ILogger m_Logger;
	
	/**
	 * The endpoint used by the constructor that takes only a device id.
	 */
	private static final String URL = "https://whereabouts.example/mobile/MobileWs1";
	private static final String HEADER_SEQ_ID = "SEQ_ID";
	private static final String HEADER_TOKEN = "TOKEN";
	private static final String HEADER_APP_ID = "APP_ID";
	/**
	 * Read from responses. Its value is sent on later requests under HEADER_SEQ_ID, not under this
	 * name.
	 */
	private static final String HEADER_NEXT_ID = "next_id";
	private static final String HEADER_DEVICE_ID = "device_id";

	/**
	 * Stores the endpoint and device id and builds the HttpClient. No session headers exist until
	 * a response supplies them.
	 */
	public WadaJsonClient(String url, String deviceId )
	{
		m_Uri = url;
		m_DeviceId = deviceId;
		m_Json = new Json();
		// Creates the client with 40-second connect and read timeouts.
		initHttpClient();
	}
	
	public WadaJsonClient( String deviceId )
	{
		// Uses the default endpoint URL.
		this( URL, deviceId );
	}

	public static String getUrl()
	{
		return URL;
	}

	/**
	 * The value is added as APP_ID to each post built after this call. Posts built earlier are not
	 * affected.
	 */
	public void setAppIDHeader( String value )
	{
		m_AppID = value;
	}
	
	/**
	 * 40000 ms means 40 seconds to open a connection and 40 seconds of read inactivity before a
	 * timeout. Both the constructor and reconnect call this, so every replacement client gets the
	 * same limits.
	 */
	private void initHttpClient()
	{
		m_httpClient = new DefaultHttpClient();
		HttpParams httpParams = m_httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 40000);
		HttpConnectionParams.setSoTimeout(httpParams, 40000);
	}
	
	public WadaJsonClient(String url, String deviceId, String proxyHost ) throws URISyntaxException
	{
		this( url, deviceId );
		URI uri = new java.net.URI( proxyHost );
		// URI.getPort returns -1 when the string has no port, and that value is passed to HttpHost
		// unchanged.
		HttpHost proxy = new HttpHost(uri.getHost(), uri.getPort(), uri.getScheme());
        m_httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
	}
	
	/**
	 * Passes the same logger to Json, so serialization messages and request logs go to one place.
	 */
	public void setLogger( ILogger logger )
	{
		m_Logger = logger;
		if( m_Json != null )
			m_Json.setLogger( m_Logger );
	}
	
	/**
	 * Does nothing when no logger is set.
	 */
	private void infoLog( String text )
	{
		if( m_Logger != null )
			m_Logger.info( text );
	}
	
	/**
	 * Builds the post used for login. It carries no SEQ_ID or TOKEN, so a login does not depend on
	 * the state of an earlier session. It adds Accept-Language and charset headers that
	 * createHttpPost does not add.
	 */
	private HttpPost createHttpPostLogin()
	{
		HttpPost httppost = new HttpPost( m_Uri );
		httppost.addHeader( "Content-Type", "application/json" );
		httppost.addHeader( HEADER_DEVICE_ID, m_DeviceId );
		httppost.addHeader( HEADER_APP_ID, m_AppID );

		httppost.addHeader("Accept-Language", "en-us");
		httppost.addHeader("charset", "UTF-8");
		return httppost;
	}

	/**
	 * Builds a fresh post each time. Header values are copied when the post is built, so a post
	 * built before a login still carries the old token. This is why sendAuthorized builds a new
	 * post for its retry.
	 */
	private HttpPost createHttpPost()
	{
		HttpPost httppost = new HttpPost( m_Uri );
		httppost.addHeader( "Content-Type", "application/json" );
		httppost.addHeader( HEADER_DEVICE_ID, m_DeviceId );
		httppost.addHeader( HEADER_APP_ID, m_AppID );
		// SEQ_ID is sent only after some response has supplied next_id.
		if( m_NextIdHeader != null )
			httppost.addHeader( HEADER_SEQ_ID, m_NextIdHeader.getValue() );
		if( m_TokenHeader != null )
			httppost.addHeader( HEADER_TOKEN, m_TokenHeader.getValue() );
		return httppost;
	}
	
	/**
	 * Like most wrappers below, this passes a newly built post with the current session headers to
	 * sendAuthorized. That method handles one re-login and retry after a 401 or 403.
	 */
	public CheckLocalizationResponse checkLocalization(CheckLocalizationRequest request) throws ClientProtocolException, UnknownHostException, IOException, HttpStatusException, UnauthorizedException, ForbiddenException, InternalServerException
	{
		return sendAuthorized(request, CheckLocalizationResponse.class, createHttpPost());
	}
	
	public SynchronizeChangesResponse SynchronizeChanges(SynchronizeChangesRequest request) throws ClientProtocolException, UnknownHostException, IOException, HttpStatusException, UnauthorizedException, ForbiddenException, InternalServerException
	{
		return sendAuthorized(request, SynchronizeChangesResponse.class, createHttpPost());
	}
	
	public UpdateQuarterMailingAddressResponse updateQuarterMailingAddress(UpdateQuarterMailingAddressRequest request) throws ClientProtocolException, IOException, HttpStatusException, UnauthorizedException, ForbiddenException, InternalServerException
	{
		return sendAuthorized(request, UpdateQuarterMailingAddressResponse.class, createHttpPost());
	}
	
	public GetQuarterHistoryResponse getQuarterHistory(GetQuarterHistoryRequest request) throws ClientProtocolException, IOException, HttpStatusException, UnauthorizedException, ForbiddenException, InternalServerException
	{
		return sendAuthorized(request, GetQuarterHistoryResponse.class, createHttpPost());
	}
	
	public UpdateWhereaboutsMissingReasonResponse updateWhereaboutsMissingReason(UpdateWhereaboutsMissingReasonRequest request) throws ClientProtocolException, IOException, HttpStatusException, UnauthorizedException, ForbiddenException, InternalServerException
	{
		return sendAuthorized(request, UpdateWhereaboutsMissingReasonResponse.class, createHttpPost());
	}
	
	public UpdateEntryResponse updateEntry(UpdateEntryRequest request) throws ClientProtocolException, IOException, HttpStatusException, UnauthorizedException, ForbiddenException, InternalServerException
	{
		return sendAuthorized(request, UpdateEntryResponse.class, createHttpPost());
	}
	
	public GetQuarterStatusResponse getQuarterStatus(GetQuarterStatusRequest request) throws ClientProtocolException, IOException, HttpStatusException, UnauthorizedException, ForbiddenException, InternalServerException
	{
		// An HTTP 500 reply for this response type is parsed as a normal body instead of being
		// thrown. See isForwardServerException.
		return sendAuthorized(request, GetQuarterStatusResponse.class, createHttpPost());
	}
	
	public SynchronizeAllResponse SynchronizeAll(SynchronizeAllRequest request) throws ClientProtocolException, IOException, HttpStatusException, UnauthorizedException, ForbiddenException, InternalServerException
	{
		return sendAuthorized(request, SynchronizeAllResponse.class, createHttpPost());
	}
	
	/**
	 * Uses send rather than sendAuthorized, so a 401 or 403 here is thrown straight to the caller
	 * and does not trigger another login. Any TOKEN and next_id headers on the reply are stored by
	 * send.
	 */
	public LoginResponse login( LoginRequest login ) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		LoginResponse result = send(login, LoginResponse.class, createHttpPostLogin());
		// Only a result whose first error is OK replaces the stored request. After a failed
		// attempt, the previous stored credentials stay in place.
		if( result.variables.getFirstError() == RequestResponseCodesType.OK )
			m_LoginRequest = login;
		return result;
	}

	public LoginResponse login() throws ClientProtocolException, HttpStatusException, UnauthorizedException, InternalServerException, IOException, ForbiddenException
	{
		// Replays the stored request. With none stored, it returns an empty LoginResponse and
		// sends nothing. In that case a retry in sendAuthorized goes out with the same headers as
		// before.
		return m_LoginRequest != null ? login( m_LoginRequest ) : new LoginResponse();
	}
	
	/**
	 * The stored request is cleared before sending. If this call gets a 401 or 403, the re-login
	 * step sends nothing, and the single retry reuses the existing token. The token and sequence
	 * headers are not cleared here.
	 */
	public LogoutResponse logout( LogoutRequest logout ) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		m_LoginRequest = null;
		return sendAuthorized(logout, LogoutResponse.class, createHttpPost());
	}
	
	/**
	 * Clears the token and sequence headers first, so this post carries neither. The stored login
	 * is kept, so a 401 or 403 still leads to a re-login and a retry that carries the new headers.
	 */
	public ResetpasswordResponse resetPassword( ResetPasswordRequest reset ) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		m_NextIdHeader = null;
		m_TokenHeader = null;
		return sendAuthorized(reset, ResetpasswordResponse.class, createHttpPost());
	}
	
	public ChangePasswordResponse changePassword( ChangePasswordRequest change ) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		// This type's JSON is never logged, and a 500 reply is parsed as a body rather than
		// thrown.
		return sendAuthorized(change, ChangePasswordResponse.class, createHttpPost());
	}
	
	public GetMissingResponse getMissings( GetMissingRequest get ) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(get, GetMissingResponse.class, createHttpPost());
	}
	
	public GetNotificationListResponse getNotificationList( GetNotificationListRequest noteList ) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(noteList, GetNotificationListResponse.class, createHttpPost());
	}

	public CheckNotificationListResponse checkNotificationList( CheckNotificationListRequest checkNotRequest ) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(checkNotRequest, CheckNotificationListResponse.class, createHttpPost());
	}
	
	public GetDemoGraphicProfileResponse getDemoGraphicProfile(GetDemoGraphicProfileRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, GetDemoGraphicProfileResponse.class, createHttpPost());
	}

	public UpdateDemoGraphicProfileResponse updateDemoGraphicProfile(UpdateDemoGraphicProfileRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, UpdateDemoGraphicProfileResponse.class, createHttpPost());
	}

	public UpdateWhereaboutCategoriesResponse updateWhereAboutCategories(UpdateWhereaboutCategoriesRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, UpdateWhereaboutCategoriesResponse.class, createHttpPost());
	}

	public AddTravelEntryResponse addTravelEntry(AddTravelEntryRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, AddTravelEntryResponse.class, createHttpPost());
	}

	public GetAddressBookResponse getAddressBook(GetAddressBookRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		// Calls send directly, so a 401, 403 or 500 reaches the caller with no re-login and no
		// retry.
		return send(request, GetAddressBookResponse.class, createHttpPost());
	}

	/**
	 * Sends the same request type and returns the same response type as updateCountries.
	 */
	public UpdateCountriesResponse updateCountryList(UpdateCountriesRequest UpDates) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(UpDates, UpdateCountriesResponse.class, createHttpPost());
	}

	public SyncAddressBookResponse syncAddressBookRequest(SyncAddressBookRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, SyncAddressBookResponse.class, createHttpPost());
	}

	public UpdateStatesResponse updateStates(UpdateStatesRequest UpDates) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(UpDates, UpdateStatesResponse.class, createHttpPost());
	}

	public UpdateCountriesResponse updateCountries(UpdateCountriesRequest UpDates) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(UpDates, UpdateCountriesResponse.class, createHttpPost());
	}
	
	public AddEntryResponse addEntry(AddEntryRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, AddEntryResponse.class, createHttpPost());
	}

	public UpdateAddressResponse updateAddress(UpdateAddressRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, UpdateAddressResponse.class, createHttpPost());
	}
	
	/**
	 * An overload for the request type without a state. It yields the same response type as the
	 * other updateAddress.
	 */
	public UpdateAddressResponse updateAddress(UpdateAddressWithoutStateRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, UpdateAddressResponse.class, createHttpPost());
	}

	public AddAddressResponse addAddress(AddAddressRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, AddAddressResponse.class, createHttpPost());
	}
	
	/**
	 * An overload for the request type without a state. It yields the same response type as the
	 * other addAddress.
	 */
	public AddAddressResponse addAddress(AddAddressWithoutStateRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, AddAddressResponse.class, createHttpPost());
	}

	public DeleteAddressResponse deleteAddress(DeleteAddressRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, DeleteAddressResponse.class, createHttpPost());
	}

	public UpdateTravelEntryResponse updateTravelEntry(UpdateTravelEntryRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, UpdateTravelEntryResponse.class, createHttpPost());
	}

	public DeleteTravelEntryResponse deleteTravelEntry(DeleteTravelEntryRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, DeleteTravelEntryResponse.class, createHttpPost());
	}

	public GetLocalizationResponse getLocalization(GetLocalizationRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, GetLocalizationResponse.class, createHttpPost());
	}

	public GetSportprofileResponse getSportProfile(GetSportprofileRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, GetSportprofileResponse.class, createHttpPost());
	}
	
	public GetSecurityProfileResponse getSecurityProfile(GetSecurityProfileRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, GetSecurityProfileResponse.class, createHttpPost());
	}

	public UpdateTermStatusResponse updateTermStatus(UpdateTermStatusRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, UpdateTermStatusResponse.class, createHttpPost());
	}

	public DeleteEntryResponse deleteEntry(DeleteEntryRequest request) throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized(request, DeleteEntryResponse.class, createHttpPost());
	}

	public GetAvailableLocalizationResponse getAvailableLocalization( GetAvailableLocalizationRequest request )  throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		// Like getAddressBook, this uses send directly, so authorization failures are not retried.
		return send( request, GetAvailableLocalizationResponse.class, createHttpPost() );
	}

	public GetTermsResponse getTerms( GetTermsRequest request )  throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized( request, GetTermsResponse.class, createHttpPost() );
	}
	
	public CheckTermsResponse checkTerms( CheckTermsRequest request )  throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized( request, CheckTermsResponse.class, createHttpPost() );
	}
	
	public AddAttachmentResponse addAttachment( AddAttachmentRequest request )  throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized( request, AddAttachmentResponse.class, createHttpPost() );
	}
	
	public UpdateAttachmentResponse updateAttachment( UpdateAttachmentRequest request )  throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized( request, UpdateAttachmentResponse.class, createHttpPost() );
	}
	
	public DeleteAttachmentResponse deleteAttachment( DeleteAttachmentRequest request )  throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized( request, DeleteAttachmentResponse.class, createHttpPost() );
	}
	
	public DownloadAttachmentResponse downloadAttachment( DownloadAttachmentRequest request )  throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized( request, DownloadAttachmentResponse.class, createHttpPost() );
	}
	
	public DeclineEntryResponse declineEntry( DeclineEntryRequest request )  throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized( request, DeclineEntryResponse.class, createHttpPost() );
	}

	public DeclineTravelResponse declineTravel( DeclineTravelRequest request )  throws HttpStatusException, UnauthorizedException, InternalServerException, ClientProtocolException, IOException, ForbiddenException
	{
		return sendAuthorized( request, DeclineTravelResponse.class, createHttpPost() );
	}
	
	/**
	 * Wraps send with a single recovery attempt. For example, on a 403 send shuts down the client
	 * and throws ForbiddenException. This method then calls login(), which stores the fresh TOKEN
	 * and next_id, and sends again on a new post that carries them. A second failure of any kind,
	 * or an exception from login() itself, goes to the caller. Other exceptions, such as
	 * IOException, pass through untouched.
	 */
	private <BI,BU> BU sendAuthorized(BI data, Class<BU> classType, HttpPost httppost) throws ClientProtocolException, IOException, HttpStatusException, UnauthorizedException, ForbiddenException, InternalServerException, UnknownHostException
	{
		BU result = null;

		try
		{
			// The first attempt uses the post the caller built with the headers current at that
			// time.
			result = send( data, classType, httppost );
		}
		catch( ForbiddenException e )
		{
			login();
			// A new post is needed because the original one still carries the stale token and
			// sequence values.
			result = send( data, classType, createHttpPost() );
		}
		catch( UnauthorizedException e )
		{
			login();
			result = send( data, classType, createHttpPost() );
		}
		catch( InternalServerException ex )
		{
			// The call is not retried: log in again and pass the exception on to the caller.
			login(); 		
			// The original exception is rethrown even when the re-login succeeds. An exception
			// thrown by login() would replace it.
			throw ex;
		}
		
		return result;
	}
	
	/**
	 * Serializes the request, logs it, POSTs it, stores any session headers from the reply, and
	 * then uses the status code to choose between parsing the body and throwing. Every status that
	 * throws first calls reconnect, so the next request starts on a new client.
	 */
	private <BI,BU> BU send(BI data, Class<BU> classType, HttpPost httppost) throws ClientProtocolException, IOException, HttpStatusException, UnauthorizedException, ForbiddenException, InternalServerException, UnknownHostException
	{
		String jsonString = m_Json.toJson( data );
		
		// When the logger level is exactly Level.INFO, only the class name is logged, for example
		// "GetTermsRequest". At any other level the full JSON is logged, except for the two
		// request types that carry passwords.
		if( m_Logger != null )
		{
			// Requests carrying passwords are logged by name only
			if( m_Logger.getLevel() == Level.INFO || data instanceof LoginRequest || data instanceof ChangePasswordRequest )
				infoLog( data.getClass().getSimpleName() );
			else
				infoLog( jsonString );
		}

		// String.getBytes() with no argument encodes using the platform's default charset.
		ByteArrayEntity toSend = new ByteArrayEntity( jsonString.getBytes() );

		httppost.setEntity( toSend );
		
		// This blocks until the reply arrives or a 40-second timeout expires. Network exceptions
		// propagate without a reconnect.
		HttpResponse response = m_httpClient.execute( httppost );
		// Session headers are taken before the status is checked. A 401 or 500 reply that carries
		// a new token therefore still updates it.
		Header header = response.getFirstHeader( HEADER_TOKEN );
		if( header != null )
			m_TokenHeader = header;
		header = response.getFirstHeader( HEADER_NEXT_ID );
		if( header != null )
			m_NextIdHeader = header;

		// The status line text becomes the exception message, for example "HTTP/1.1 403
		// Forbidden".
		String status = ""+String.valueOf( response.getStatusLine() );
		
		BU body;
		int statusCode = response.getStatusLine().getStatusCode();
		
		switch( statusCode )
		{
		// Codes 102, 101 and 200 are all handled as success, and the body is parsed. Other 2xx
		// codes fall to the default branch.
		case HttpStatus.SC_PROCESSING:
		case HttpStatus.SC_SWITCHING_PROTOCOLS:
		case HttpStatus.SC_OK:
		{
		    HttpEntity entity = response.getEntity();
		    // The entity stream is parsed directly into classType and is not closed in this
		    // method.
		    InputStream in = new BufferedInputStream(entity.getContent());
			body = m_Json.fromJson( in, classType );
		}
		break;
		case HttpStatus.SC_UNAUTHORIZED:
			// The client is replaced before the exception leaves, so the retry in sendAuthorized
			// runs on a new connection manager.
			reconnect();
			throw new UnauthorizedException( status );
		case HttpStatus.SC_FORBIDDEN:
			reconnect();
			throw new ForbiddenException( status );
		case HttpStatus.SC_INTERNAL_SERVER_ERROR:
		{
			// For most response types a 500 is thrown after a reconnect. Only the types listed in
			// isForwardServerException have their error body parsed as a normal response.
			if (false == isForwardServerException(classType))
			{
				reconnect();
				throw new InternalServerException( status );
			} 
			else
			{
				// Server errors for these responses are parsed as a normal message
			    HttpEntity entity = response.getEntity();
			    InputStream in = new BufferedInputStream(entity.getContent());
				body = m_Json.fromJson( in, classType );
			}

			break;
		}
		// Any other code, such as 201, 204 or 404, throws HttpStatusException carrying the numeric
		// code and the status line.
		default:
			reconnect();
			throw new HttpStatusException( statusCode, status );
		}
		
		return body;
	}

	/**
	 * Shuts down the current client's connection manager, which releases its connections. It then
	 * builds a new client with the same 40-second timeouts.
	 */
	private void reconnect()
	{
		m_httpClient.getConnectionManager().shutdown();
		initHttpClient();
	}
	
	private static Scanner scanner;
	/**
	 * The "\\A" delimiter matches only at the start of input, so next() returns the entire
	 * remaining stream as one string. An empty stream returns "". The Scanner decodes with the
	 * platform's default charset.
	 */
	public static String convertStreamToString( InputStream is )
	{
	    scanner = new Scanner( is );
	    Scanner s = scanner.useDelimiter( "\\A" );
	    return s.hasNext() ? s.next() : "";
	}
	
	/**
	 * Compares classes by identity. A subclass of either response class does not match, so its 500
	 * replies are thrown.
	 */
	private boolean isForwardServerException(Class obj)
	{
		return obj == ChangePasswordResponse.class || obj == GetQuarterStatusResponse.class;
	}
}
