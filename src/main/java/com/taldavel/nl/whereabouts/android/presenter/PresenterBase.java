/*
 * Shared base for the screen presenters. It keeps the context and the view, and it owns the
 * handler through which background service replies reach the subclass. startService passes
 * m_handler to ServiceIntentFactory, and each reply arrives on IncomingHandlerCallback. For a
 * database exception the callback sets the application quit flag and opens the splash screen; any
 * other reply goes to onHandleMessage. Subclasses check that flag in onResume to close themselves.
 */
package com.taldavel.nl.whereabouts.android.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.taldavel.nl.whereabouts.android.activity.SplashActivity;
import com.taldavel.nl.whereabouts.android.app.WhereAboutsApplication;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentFactory;
import com.taldavel.nl.whereabouts.android.service.ServiceIntentType;
import com.taldavel.nl.whereabouts.android.service.entity.ServiceIntentBase;
import com.taldavel.nl.whereabouts.android.view.IViewBase;

import java.io.Serializable;

import net.sqlcipher.database.SQLiteException;

public abstract class PresenterBase<T extends IViewBase> {
	private Context m_Context;
	protected T m_View;
	protected boolean m_isConnected;

	protected PresenterBase(Context context, T view) {
		m_Context = context;
		m_View = view;
	}

	public abstract void onCreate(Bundle savedInstanceState, Intent intent);

	public abstract void onChangeNetworkConnection(boolean isConnected);
	
	/**
	 * Created with the constructing thread's Looper, so presenters must be built on a thread that
	 * has one, such as the main thread.
	 */
	Handler m_handler=new Handler(new IncomingHandlerCallback());
	
	static class IncomingHandler extends Handler
	{
        @Override
        public void handleMessage(Message msg) {
                //not used
        }
	}
	
	public class IncomingHandlerCallback implements Handler.Callback{

		@Override
		public boolean handleMessage(Message message) {
			
			if (message.obj instanceof SQLiteException) {
				WhereAboutsApplication.isQuit=true;
				m_View.startActivity(SplashActivity.class);
		    }
			else
			{
				onHandleMessage(message);
			}
			// Returning true marks the message as handled, so the Handler does not also pass it to
			// its own handleMessage.
			return true;
		}
		
	}
	
	protected abstract void onHandleMessage(Message message);

	protected String getString(int resId) {
		return getContext().getString(resId);
	}

	protected Context getContext() {
		return m_Context;
	}

	protected void startService(Intent intent) {
		m_Context.getApplicationContext().startService(intent);
	}

	protected void startService(ServiceIntentBase<?> serviceIntent) {
		ServiceIntentFactory.startService(getContext(), serviceIntent, m_handler);
	}

	protected void startService(ServiceIntentType type, Serializable object) {
		ServiceIntentFactory.startService(getContext(), type, object, m_handler);
	}

	public abstract void onBackPressed();

}
