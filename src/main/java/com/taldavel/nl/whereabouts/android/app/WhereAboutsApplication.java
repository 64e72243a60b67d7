/*
 * Process-wide Android Application that sets up logging, a device-derived id and the
 * SQLCipher-encrypted databases, and keeps shared session state. onCreate loads the SQLCipher
 * native libraries, derives the database keys from the device id and makes sure the database
 * folders exist. The wada key can later be changed with changePassword, which rekeys the file and
 * then updates the cached key. It also records the last user interaction and re-arms or cancels
 * the reminder Alarm whenever a default shared preference changes.
 */
package com.taldavel.nl.whereabouts.android.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.taldavel.nl.whereabouts.android.activity.SplashActivity;
import com.taldavel.nl.whereabouts.android.content.IntentFactory;
import com.taldavel.nl.whereabouts.android.core.CultureInfo;
import com.taldavel.nl.whereabouts.android.core.Resources;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.hardware.DeviceID;
import com.taldavel.nl.whereabouts.android.log.Logger;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;
import com.taldavel.nl.whereabouts.android.security.Sha2;
import com.taldavel.nl.whereabouts.android.service.Alarm;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

public class WhereAboutsApplication extends Application implements SharedPreferences.OnSharedPreferenceChangeListener {
	/** Database Name of the wada database */
	public static String DATABASE_WADA = "wadadb";

	public static String DATABASE_USER = "userdb";

	public static int TIMEOUT_DATABASE = 100000;

	// For Debug and Log Message
	public static String TAG = "com.taldavel.whereabouts.android";

	public static boolean isQuit = false;

	public static boolean isNewUser = false;

	private SharedPreferences m_SharedPreferences;

	private static CultureInfo m_CultureInfo;
	
	private byte[]m_DemographicImage;
	
	private static String m_PasswordUserDb;
	
	private static String m_PasswordWadaDb;

	public static String DEVICEID;
	
	public static SQLiteDatabase Database;
	
	private static WhereAboutsApplication m_Instance;
	
	private boolean m_login;

	public final static String NEWLINE = System.getProperty("line.separator");
	
	public long m_onUserInteractionTime;

	
    public static WhereAboutsApplication getInstance(){
        return m_Instance;
    }
	
	public WhereAboutsApplication() {
		// Android creates the Application once per process, so getInstance returns this object
		// from construction on; called earlier it returns null.
		m_Instance = this;
	}
	
	public NotificationManager getNotificationManager() {
		NotificationManager result;
		result = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		return result;
	}
	
	
	public void onUserInteraction() {
		// elapsedRealtime counts milliseconds since boot, so this value is comparable only with
		// other elapsedRealtime readings, not with wall-clock dates.
		m_onUserInteractionTime = SystemClock.elapsedRealtime();
	}
	
	public long getLastUserInteractionDateTime() {
		return m_onUserInteractionTime;
	}

	public String getProjectNumber(){
		String result = null;
		try {
		    ApplicationInfo ai = getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
		    Bundle bundle = ai.metaData;
		    // A missing meta-data bundle throws NullPointerException and a missing key yields
		    // null; either way the method returns null.
		    result = bundle.getString("com.google.android.console.project.NUMBER");
		} catch (NameNotFoundException e) {
			Logger.error("Failed to load meta-data, NameNotFound: " + e.getMessage());
		} catch (NullPointerException e) {
			Logger.error("Failed to load meta-data, NullPointer: " + e.getMessage());
		}
		return result;
	}

	/**
	 * Gets the current application version.
	 * @return application version
	 */
	public int getAppVersion() {
	    try {
	        PackageInfo packageInfo = getApplicationContext().getPackageManager()
	                .getPackageInfo(getApplicationContext().getPackageName(), 0);
	        return packageInfo.versionCode;
	    } catch (NameNotFoundException e) {
	        // A missing package is turned into an unchecked exception, so callers get a version or
	        // a crash, never a default.
	        throw new RuntimeException("Could not get package name: " + e);
	    }
	}	
	
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.setEnableLogging(isDebugMode());
		DEVICEID = DeviceID.getDeviceId(this.getContentResolver());
		m_CultureInfo = new CultureInfo("en","us");
		// SQLCipher's native libraries must be loaded before any database is opened, so this
		// precedes the key setup and every helper use.
		SQLiteDatabase.loadLibs(this);       
		// The wada key starts as the raw device id and the user key is its SHA-256 hash; both are
		// recomputed on every onCreate.
		m_PasswordWadaDb = DEVICEID;
		m_PasswordUserDb = Sha2.toSha256(DEVICEID);
		prepareDatabaseEnvironment(DATABASE_USER);
		prepareDatabaseEnvironment(DATABASE_WADA);
		
		// Get the shared preferences
		m_SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Register the listener (note: this is not done in the onSharedPreferenceChanged method)
		m_SharedPreferences.registerOnSharedPreferenceChangeListener(this);
		
		
	}

	@Override
	public void onTerminate() {
		// Unregister the listener when done
		super.onTerminate();
		m_SharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
	}

	public static WhereAboutsApplication getInstance(final Activity activity) {
		return  (WhereAboutsApplication) activity.getApplication();
	}

	
	public String getPasswordUserDb(){
		return m_PasswordUserDb;
	}
	
	public String getPasswordWadaDb(){
		if(m_PasswordUserDb == null) {
			startActivity(IntentFactory.createInstance(getApplicationContext(), SplashActivity.class, null));
		}
		return m_PasswordWadaDb;
	}
	
	public void setPasswordWadaDb(String password){
		m_PasswordWadaDb = password;
	} 
	
	public static synchronized void setCultureInfo(String language, String country){
		WhereAboutsApplication.m_CultureInfo = new CultureInfo(language,country);
	}
	
	public static synchronized CultureInfo getCultureInfo(){
		return m_CultureInfo;
	}
	
	public void prepareDatabaseEnvironment(final String database) {
		File databaseFile = getDatabasePath(database);
		if(!databaseFile.exists()) {
			// mkdirs creates the missing parent folders plus an empty folder at the file's own
			// path; deleting that last folder leaves the parents ready for the database file.
			databaseFile.mkdirs();
			databaseFile.delete();
		}
	}	
	
	public void createNewWadaDatabase(String password) {
		File databaseFile = getDatabasePath(WhereAboutsApplication.DATABASE_WADA);
		// With the old file removed, the helper opens a new empty database under the current key,
		// which changePassword then replaces with password.
		databaseFile.delete();
		prepareDatabaseEnvironment(WhereAboutsApplication.DATABASE_WADA);
		changePassword(password);
	}
	
	public boolean validPasswordWadaDatabase(String password){
		boolean result = true;
		WadaSQLiteOpenHelper helper = new WadaSQLiteOpenHelper();
		try {
			// Any exception while opening counts as a wrong key; the helper is closed whether or
			// not the open succeeds.
			helper.getReadableDatabase(password);
		} catch(Exception e) {
			result = false;
		} finally {
			helper.close();
		}
		return result;
	}

	public void killProcess(){
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	
	/**
	 * Changes the encryption key of the wada database.
	 * @param password
	 *	is the new key that should be used to encrypt the database
	 */

	public void changePassword(String password) {
		SQLiteDatabase database = null;
		WadaSQLiteOpenHelper helper = new WadaSQLiteOpenHelper();
		StringBuilder sb = new StringBuilder();
		try {
			// The database is opened with the currently cached key, so that key must match the
			// file before rekeying.
			database = helper.getWritableDatabase(getPasswordWadaDb());
			sb.append("PRAGMA rekey = '");
			// escape single quotes so the key stays a single SQL string literal
			sb.append(String.valueOf(password).replace("'", "''"));
			sb.append("'");
			database.execSQL(sb.toString());
		} finally {
			if(database != null) {
				database.close();
			}
		}
		// Reached only if the rekey did not throw, so after a failure the cached key still matches
		// the file.
		m_PasswordWadaDb = password;
	}

	public byte[] getDemographicImage(){
		return m_DemographicImage;
	}
	
	public void setDemographicImage(byte[] image){
		m_DemographicImage = image;
	}
	
	public String findStringById(int id){
		return Resources.findStringById(id);
	}
	 
	public boolean isDebugMode() {
		boolean result = false;
		PackageInfo packageInfo = null;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo != null) {
			int flags = packageInfo.applicationInfo.flags;
			// FLAG_DEBUGGABLE is set for debuggable builds; if the package lookup fails the result
			// stays false and logging remains off.
			result = ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		}
		return result;
	}	
	
	public boolean isUserLogin() {
		return m_login;
	}

	/**
	 * Sets the flag that the user is logged in
	 * @param login User is logged or not 
	 */
	public void setUserLogin(boolean login) {
		m_login = login;
	}	
	
	/**
	 * This method is listener for the application shared preference changed
	 * event.
	 * 
	 * @param sharedPreferences
	 *            {@link SharedPreferences}
	 * @param key
	 *            key of the shared preference which is changed
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		SettingsPreferences settingPref = new SettingsPreferences(sharedPreferences);
		// Any key change re-evaluates both settings: the alarm is set only when reminders and the
		// daily option are both on, and cancelled otherwise.
		if (settingPref.getReminder() && settingPref.getReminderIsDaily()) {
			Alarm.set(this);
		} else {
			Alarm.cancel(this);
		}
	}	
}
