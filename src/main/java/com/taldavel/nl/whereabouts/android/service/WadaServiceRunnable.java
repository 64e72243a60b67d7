/*
 * Base class for the service's request handlers. run(startId, intent, connected) stores the start
 * ID and flag, takes the reply Messenger and request from the intent extras, and queues this
 * object on the service's request executor. run() then calls the subclass's onRun there and passes
 * the result as the Message's obj to the message executor for delivery.
 */
package com.taldavel.nl.whereabouts.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.http.client.WadaJsonClient;

import net.sqlcipher.database.SQLiteException;

public abstract class WadaServiceRunnable<TI, TO> implements Runnable, IServiceRunnable {

    private TI m_Request;
    protected int m_StartId;
    protected Messenger m_Messenger;
    protected WadaService m_Service;
    private boolean m_isNetworkConnected;

    /* (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.service.IServiceRunnable#run(int, android.content.Intent, boolean)
     */
    @SuppressWarnings("unchecked")
    public void run(int startId, Intent intent, boolean isNetworkConnected) {
        m_StartId = startId;
        m_isNetworkConnected = isNetworkConnected;

        Bundle extras = intent.getExtras();
        if (extras != null) {
            m_Messenger = (Messenger) extras.get("message");
            // Unchecked cast: a request of the wrong type is not caught here but fails with a
            // ClassCastException where the subclass uses it.
            m_Request = (TI) extras.get("para1");
        }

        // The fields are set before queuing, and the executor hand-off makes them visible to the
        // worker thread.
        m_Service.getExecutorService().execute(this);
    }

    public WadaServiceRunnable(WadaService service) {
        m_Service = service;
    }

    protected Context getApplicationContext() {
        return WhereAboutsApplication.getInstance().getApplicationContext();
    }

    /**
	 * Checks if Network is available
	 * @return true if a network connection exists;
	 * 		   false if a network connection does not exist.*/
    public boolean isNetworkConnected(){
        return m_isNetworkConnected;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    public void run() {
        Message msg = new Message();
        try {
        TO out = onRun(m_Request);
            msg.obj = out;
        }catch(SQLiteException e){
            // A SQLCipher SQLiteException becomes a fresh, empty one in the reply, so receivers
            // can spot database failures by type; other exceptions escape and no reply is sent.
            msg.obj = new SQLiteException();
        }
        send(msg);
    }

    public abstract TO onRun(TI request);

    /*
     * (non-Javadoc)
     * @see com.taldavel.nl.whereabouts.android.service.IServiceRunnable#send(android.os.Message)
     */
    public void send(Message msg) {
        // Without a reply messenger the result is dropped.
        if (m_Messenger != null) {
            m_Service.getMessageExecutorService().execute(new MessageRunnable(m_Messenger, msg));
        }
    }

    protected Context getContext() {
        return m_Service.getBaseContext();
    }

    /**
     * Provides access to the WadaJsonClient
     *
     * @return WadaJsonClient
     */
    protected WadaJsonClient getWadaJsonClient()
    {
        return m_Service.getWadaJsonClient();
    }

    /**
     * Provides access to the WadaService
     *
     * @return WadaService
     */
    protected WadaService getWadaService()
    {
        return m_Service;
    }
}
