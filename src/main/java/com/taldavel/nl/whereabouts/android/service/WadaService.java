/*
 * Android service that carries out the app's background requests. onCreate builds four executors,
 * the JSON client and a factory that maps each ServiceIntentType to a handler runnable. It then
 * registers for connectivity and preference changes, and schedules reminders and the delayed
 * logout when they apply. Each start intent is parsed from its action, looked up in the factory
 * and handed the current connectivity flag; the handler runs on the request executor and replies
 * through the message executor. onDestroy undoes the registrations and shuts the executors down.
 */
package com.taldavel.nl.whereabouts.android.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.taldavel.nl.whereabouts.android.app.DataStore;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.content.ConnectivityBroadcastReceiver;
import com.taldavel.nl.whereabouts.android.content.IConnectivityBroadcastReceiver;
import com.taldavel.nl.whereabouts.android.http.client.WadaJsonClient;
import com.taldavel.nl.whereabouts.android.log.AndroidLogger;
import com.taldavel.nl.whereabouts.android.preference.SettingsPreferences;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class WadaService extends Service implements IConnectivityBroadcastReceiver, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Returned from onBind for every bind, so all bound clients share this one binder.
     */
    private WadaServiceBinder m_Binder = new WadaServiceBinder(this);
    /**
     * Single-thread executor on which WadaServiceRunnable queues its work, so requests run one at
     * a time in arrival order.
     */
    private ExecutorService m_ExecutorService;
    /**
     * Single-thread executor used by WadaServiceRunnable.send to deliver replies in the order they
     * were queued.
     */
    private ExecutorService m_MessageExecutorService;
    private ScheduledExecutorService m_ScheduledExecutorService;
    /**
     * Single-thread executor for database callables; handlers pass it to them, so database work
     * runs one task at a time.
     */
    private ExecutorService m_DbExecutorService;
    private WadaJsonClient m_JsonClient;
    private DataStore m_DatatStore;
    private RunnableFactory m_RunnableFactory;
    private ConnectivityBroadcastReceiver m_ConnectivityBroadcastReceiver;
    /**
     * Last value reported by the connectivity receiver; false until the first report arrives.
     */
    private boolean m_isNetworkConnected;
    private SharedPreferences m_SharedPreferences;
    private DelayedStopRunnable m_DelayedStopRunnable;
    private RemindersRunnable m_RemindersRunnable;
    private IServiceRunnable serviceRunnable;

    /* (non-Javadoc)
     * @see android.app.Service#onBind(android.content.Intent)
     */
    @Override
    public IBinder onBind(Intent intent) {
        return m_Binder;
    }

    /* (non-Javadoc)
     * @see android.app.Service#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /* (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        m_ExecutorService = Executors.newSingleThreadExecutor();
        m_MessageExecutorService = Executors.newSingleThreadExecutor();
        // A one-thread scheduled pool, so its tasks run one after another; shutdownNow in
        // onDestroy drops those still waiting.
        m_ScheduledExecutorService = Executors.newScheduledThreadPool(1);
        m_DbExecutorService = Executors.newSingleThreadExecutor();

        // The base URL comes from the whereabouts.url system property when it is set, otherwise
        // from WadaJsonClient.getUrl(); the device ID is passed alongside it.
        m_JsonClient = new WadaJsonClient(System.getProperty("whereabouts.url", WadaJsonClient.getUrl()), WhereAboutsApplication.DEVICEID);
        m_JsonClient.setLogger(new AndroidLogger());

        m_DatatStore = new DataStore();
        // Each registerType call below stores one handler object, built with this service, under
        // its intent type; onStartCommand looks them up by the type parsed from the intent action.
        m_RunnableFactory = new RunnableFactory();

        //login
        m_RunnableFactory.registerType(ServiceIntentType.PINCODEORUSERNAMEPASSWORD_ACTIVITY, new SplashRunnable(this));
        m_RunnableFactory.registerType(ServiceIntentType.PINCODE_ACTIVITY, new PincodeRunnable(this));
	    m_RunnableFactory.registerType(ServiceIntentType.HOME_ACTIVITY, new HomeRunnable(this));
        m_RunnableFactory.registerType(ServiceIntentType.CALENDARMONTH_ACTIVITY, new CalendarMonthRunnable(this));
        m_RunnableFactory.registerType(ServiceIntentType.LOGIN_ACTIVITY, new LoginRunnable(this));
        m_RunnableFactory.registerType(ServiceIntentType.CATEGORY_ACTIVITY, new CategoryRunnable(this));
        
        //Address
		m_RunnableFactory.registerType(ServiceIntentType.ADDRES_ACTIVITY, new AddressRunnable(this));
		m_RunnableFactory.registerType(ServiceIntentType.ADDRESLIST_ACTIVITY, new AddressListRunnable(this));
		m_RunnableFactory.registerType(ServiceIntentType.COUNTRY_ACTIVITY, new CountryRunnable(this));
		m_RunnableFactory.registerType(ServiceIntentType.REGION_ACTIVITY, new RegionRunnable(this));
		//Demographic Profile
		m_RunnableFactory.registerType(ServiceIntentType.DEMOGRAPHIC_GET_ACTIVITY, new DemoGraphicProfileGetRunnable(this));
		m_RunnableFactory.registerType(ServiceIntentType.DEMOGRAPHIC_UPDATE_ACTIVITY, new DemoGraphicProfileUpdateRunnable(this));
		//Sport Discipline
		m_RunnableFactory.registerType(ServiceIntentType.SPORTDISCIPLINE_ACTIVITY, new SportDisciplineRunnable(this));
		//Security
		m_RunnableFactory.registerType(ServiceIntentType.SECURITY_ACTIVITY, new SecurityProfileRunnable(this));
		m_RunnableFactory.registerType(ServiceIntentType.RESET_PASSWORD, new ResetPasswordRunnable(this));
		m_RunnableFactory.registerType(ServiceIntentType.CHANGE_PASSWORD, new ChangePasswordRunnable(this));
		//Daily fill in
        m_RunnableFactory.registerType(ServiceIntentType.DAYVIEW_ACTIVITY, new DayViewRunnable(this));
	    //New entry
	    m_RunnableFactory.registerType(ServiceIntentType.NEW_ENTRY_ACTIVITY, new NewEntryRunnable(this));
		//Attachment
		m_RunnableFactory.registerType(ServiceIntentType.NEWATTACHMENT_ACTIVITY, new NewAttachmentRunnable(this));
		//NewTravelEntry
		m_RunnableFactory.registerType(ServiceIntentType.NEWTRAVELENTRY_ACTIVITY, new NewTravelEntryRunnable(this));
		// Logout 
		m_RunnableFactory.registerType(ServiceIntentType.LOGOUT, new LogoffRunnable(this));
		//Agree termscondition
		m_RunnableFactory.registerType(ServiceIntentType.AGREETERMSCONDITION_ACTIVITY, new AgreeTermsConditionRunnable(this));
		//Available localizations
		m_RunnableFactory.registerType(ServiceIntentType.SETTINGS_ACTIVITY, new AvailableLocalizationRunnable(this));
		//Attachment Download
        m_RunnableFactory.registerType(ServiceIntentType.ATTACHMENT_DOWNLOAD, new AttachmentDownloadRunnable(this));
		
		//MissingList activity
        m_RunnableFactory.registerType(ServiceIntentType.MISSINGLIST_ACTIVITY, new MissingListRunnable(this));
        m_RunnableFactory.registerType(ServiceIntentType.MISSINGMAILINGADDRESS_ACTIVITY, new MissingMailingAddressRunnable(this));
        m_RunnableFactory.registerType(ServiceIntentType.MISSINGREASON_ACTIVITY, new MissingReasonRunnable(this));

	    //DailyReminders
	    m_RunnableFactory.registerType(ServiceIntentType.DAILY_REMINDER, new DailyReminderRunnable(this));
	    //HISTORY
	    m_RunnableFactory.registerType(ServiceIntentType.HISTORY_ACTIVITY, new HistoryRunnable(this));
        //QUARTER_STATUS
        m_RunnableFactory.registerType(ServiceIntentType.QUARTER_STATUS, new QuarterStatusRunnable(this));
        //NOTIFICATION_LIST
        m_RunnableFactory.registerType(ServiceIntentType.NOTICIFATIONLIST_ACTIVITY, new NotificationListRunnable(this));
        //Localization
        m_RunnableFactory.registerType(ServiceIntentType.LOCALIZATION_ACTIVITY, new LocalizationRunnable(this));
        //local notification
        m_RunnableFactory.registerType(ServiceIntentType.NOTIFICATION_REMINDER, new NotificationRunnable(this));

        m_ConnectivityBroadcastReceiver = new ConnectivityBroadcastReceiver(this);
        // From here on the receiver reports connectivity through onChangeNetworkConnection, which
        // updates the flag each request receives.
        registerReceiver(m_ConnectivityBroadcastReceiver, ConnectivityBroadcastReceiver.getConnectionIntentFilter());

        SettingsPreferences pre = new SettingsPreferences();
        // Reminders are scheduled only if they are enabled when the service is created; turning
        // them on later is handled in onSharedPreferenceChanged.
        if(pre.getReminder()){
            m_RemindersRunnable = new RemindersRunnable(this);
            m_RemindersRunnable.schedule();
        }

        m_SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Every later preference change reaches onSharedPreferenceChanged until onDestroy
        // unregisters the listener.
        m_SharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Created in every case so scheduleLogout can use it, even when no user is logged in yet.
        m_DelayedStopRunnable = new DelayedStopRunnable(this);
        // A service created again while the user is logged in takes up the logout check that
        // stopped with the old one.
        if (WhereAboutsApplication.getInstance().isUserLogin()) {
            m_DelayedStopRunnable.schedule();
        }
    }

    /**
     * Schedules the delayed logout
     */
    public void scheduleLogout(){
        // Needs onCreate to have run, since that is where m_DelayedStopRunnable is built.
        m_DelayedStopRunnable.schedule();
    }

    /* (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the two registrations made in onCreate so the receiver and the listener do not
        // outlive the service, and stops the executors' threads.
        unregisterReceiver(m_ConnectivityBroadcastReceiver);
        m_SharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        // shutdownNow interrupts a running task and drops the tasks still waiting instead of
        // running them.
        m_ScheduledExecutorService.shutdownNow();
        // Requests already queued still run and reply; the database and reply executors stop
        // after them.
        m_ExecutorService.execute(new Runnable() {
            public void run() {
                m_DbExecutorService.shutdown();
                m_MessageExecutorService.shutdown();
            }
        });
        // Called after the closing task is queued, so that task still runs; anything submitted
        // afterwards is rejected with a RejectedExecutionException.
        m_ExecutorService.shutdown();
    }

    /* (non-Javadoc)
     * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must not be null here, since its action is read directly; the handler gets
        // the connectivity flag as it stands at this moment.
        serviceRunnable=m_RunnableFactory.getInstance(ServiceIntentType.parse(intent.getAction()));
        if(serviceRunnable != null){
            // For WadaServiceRunnable handlers, run only stores the request and queues it, so this
            // returns without waiting for the work.
            serviceRunnable.run(startId, intent, m_isNetworkConnected);
        }
        m_StartID = startId;
        WhereAboutsApplication.getInstance().onUserInteraction();
        // START_NOT_STICKY: if the process is killed, Android does not recreate the service until
        // a new start intent arrives.
        return (START_NOT_STICKY);
    }

    /**
     * Volatile so worker threads calling getStartID see the latest value.
     */
    private volatile int m_StartID;

    public int getStartID() {
        return m_StartID;
    }

    public ExecutorService getExecutorService() {
        return m_ExecutorService;
    }

    public ExecutorService getMessageExecutorService() {
        return m_MessageExecutorService;
    }

    public synchronized ExecutorService getDbExecutorService() {
        return m_DbExecutorService;
    }

    public ScheduledExecutorService getScheduledExecutorService() {
        return m_ScheduledExecutorService;
    }

    public WadaJsonClient getWadaJsonClient() {
        return m_JsonClient;
    }

    public DataStore getDataStore() {
        return m_DatatStore;
    }
    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.content.IConnectivityBroadcastReceiver#onChangeNetworkConnection(boolean)
     */
    public void onChangeNetworkConnection(boolean isConnected) {
        // Handlers see this either as the snapshot passed in onStartCommand or live through
        // isNetworkConnected.
        m_isNetworkConnected = isConnected;
    }

    /**
     * Checks weather network is connected or not
     * @return true or false.
     */
    public boolean isNetworkConnected(){
        return m_isNetworkConnected;
    }

    /*
     * (non-Javadoc)
     * @see android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(android.content.SharedPreferences, java.lang.String)
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
        SettingsPreferences settingPref = new SettingsPreferences(sharedPreferences);
        // Creates the reminders runnable the first time reminders are on, for services created
        // while they were off; it is not scheduled here.
        if(settingPref.getReminder() && m_RemindersRunnable == null){
            m_RemindersRunnable = new RemindersRunnable(this);
        }

        // Every preference change, for any key, goes to the reminders runnable once it exists,
        // including changes that turn reminders off.
        if(m_RemindersRunnable!=null){
            m_RemindersRunnable.onSharedPreferenceChanged(sharedPreferences,key);
        }
    }

    /**
     *Getter method of the service runnable object
     * @return IServiceRunnable object
     */
    public synchronized IServiceRunnable getServiceRunnable(){
        // Returns the handler chosen by the most recent onStartCommand, or null if that action had
        // no registered handler.
        return serviceRunnable;
    }
}
