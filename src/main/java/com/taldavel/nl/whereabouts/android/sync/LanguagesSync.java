/*
 * Keeps the locally stored localisation texts current for the locale chosen in the settings. If a
 * version number is stored under the languages key, the server is asked about that locale, and the
 * texts are downloaded only when the returned version is higher; with no stored version they are
 * downloaded at once. updateDatabase fetches the localisation and hands its version and content to
 * an insert task on the service's database executor. Server error codes and most exceptions are
 * logged rather than thrown, and all returns 0.
 */
package com.taldavel.nl.whereabouts.android.sync;

import com.taldavel.nl.whereabouts.android.Callable.LocalizationInsertCallable;
import com.taldavel.nl.whereabouts.android.core.CultureInfo;
import com.taldavel.nl.whereabouts.android.database.sqlite.datasource.KeystoreMemoryDB;
import com.taldavel.nl.whereabouts.android.database.sqlite.entity.KeyValue;
import com.taldavel.nl.whereabouts.android.http.client.ForbiddenException;
import com.taldavel.nl.whereabouts.android.http.client.HttpStatusException;
import com.taldavel.nl.whereabouts.android.http.client.InternalServerException;
import com.taldavel.nl.whereabouts.android.http.client.UnauthorizedException;
import com.taldavel.nl.whereabouts.android.json.entity.CheckLocalizationRequest;
import com.taldavel.nl.whereabouts.android.json.entity.CheckLocalizationResponse;
import com.taldavel.nl.whereabouts.android.json.entity.GetLocalizationRequest;
import com.taldavel.nl.whereabouts.android.json.entity.GetLocalizationResponse;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.service.WadaService;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.client.ClientProtocolException;

/*
 * In this class the localisation is updated. A check for an update to the localisation file 
 * is made with the checkLocalization request method.
 */
public class LanguagesSync extends SyncServiceBase{

	protected LanguagesSync(WadaService service) 
	{
		super(service);
	}

	@Override
	public long all(long datetime, KeystoreMemoryDB db) throws ClientProtocolException, 
															   HttpStatusException, 
															   UnauthorizedException, 
															   InternalServerException, 
															   IOException, 
															   ForbiddenException, InterruptedException, ExecutionException, TimeoutException 
	{
		//get value of key
		KeyValue keyValue = db.get(KeyValue.Keys.LANGUAGES_VERSION);
		if(keyValue != null)
		{
			// The culture string of the settings locale goes into both the check request and the
			// download request, so both ask about the same language.
			CultureInfo cultureInfo = new CultureInfo(new SettingsPreferences().getLocale());			
			CheckLocalizationRequest checkLocRequest = new CheckLocalizationRequest(keyValue.getValueAsLong(),cultureInfo.getLocalString());
			try 
			{
				CheckLocalizationResponse checkLocResponse = this.service.getWadaJsonClient().checkLocalization(checkLocRequest);				
				// Example: a stored version of 3 and a server reply of 4 triggers a download,
				// while a reply of 3 or lower changes nothing.
				switch(checkLocResponse.variables.getFirstError())
				{				
					case OK:				
	
						if(checkLocResponse.variables.version > keyValue.getValueAsLong())
						{
							this.updateDatabase();
						}					
						break;
					default:
						Logger.error(checkLocResponse.variables.getErrorDescription());					
						break;									
				}
				
			}
			catch (Exception ex)
			{
				// Every exception from the check ends here, including any that escapes
				// updateDatabase; only its message is logged and all still returns 0.
				Logger.error(ex.getMessage());
			}
		
		}
		else
		{
			// This call is outside the try, so an exception escaping updateDatabase here would
			// reach the caller, though updateDatabase catches those from its own request and
			// insert.
			this.updateDatabase();

			
		}	
	
		return 0;
	}

	public void updateDatabase() throws ClientProtocolException,
									    HttpStatusException, 
									    UnauthorizedException, 
									    InternalServerException, 
									    IOException, 
									    ForbiddenException, InterruptedException, ExecutionException, TimeoutException 
	{
		// Because the locale is read again here, updateDatabase also works when it is called
		// directly rather than through all.
		SettingsPreferences settingPreferences = new SettingsPreferences();
		CultureInfo cul = new CultureInfo(settingPreferences.getLocale());
		GetLocalizationRequest locationRequest = 
					new GetLocalizationRequest(cul.getLocalString());
		try
		{
			GetLocalizationResponse locationResponse  
				= this.service.getWadaJsonClient().getLocalization(locationRequest);
	
			switch(locationResponse.variables.getFirstError())
			{
				case OK:									
					// Version and content from the same response go to the insert task, which runs
					// on the database executor; when the code is not OK, nothing is inserted.
					LocalizationInsertCallable insertCallable =  new LocalizationInsertCallable(
							locationResponse.variables.version,									
							locationResponse.variables.localization
						);
												
						insertCallable.execute(this.service.getDbExecutorService());
						break;											
					
				default:					
					Logger.error(locationResponse.variables.getErrorDescription());
					break;					
			}
	  
		}
		catch(Exception e)
		{
			// Any failure of the request or the insert is logged by message only, so a caller
			// cannot tell from updateDatabase whether the texts were stored.
			Logger.error(e.getMessage());
		}

	}

}
