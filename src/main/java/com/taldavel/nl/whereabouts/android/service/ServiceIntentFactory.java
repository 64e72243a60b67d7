package com.taldavel.nl.whereabouts.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Messenger;

import com.taldavel.nl.whereabouts.android.service.entity.ServiceIntentBase;

import java.io.Serializable;

public class ServiceIntentFactory {

	/**
	 * Creates a intent that can be used for the {@link WadaService} The
	 * {@code type} is used to find for which service the intent needs to be
	 * created.
	 */
	private static Intent createIntent(Context context, ServiceIntentType type,
			Handler handler, Serializable data) {
		// The action is the enum name, the form ServiceIntentType.parse accepts.
		Intent result = new Intent(context, WadaService.class);
		result.setAction(type.name());
		if (handler != null) {
			// Replies reach the caller's Handler through this Messenger. Without a handler, no
			// reply channel is attached.
			Messenger messenger = new Messenger(handler);
			result.putExtra(ServiceIntentType.MESSAGE, messenger);
		}
		if (data != null) {
			result.putExtra(ServiceIntentType.PARAMETER1, data);
		}
		return result;
	}

	/**
	 * Starts the Wada background service
	 * 
	 * @param context
	 * @param type
	 * @param object
	 */
	public static void startService(Context context, ServiceIntentType type,
			Serializable object) {
		// No handler is passed, so the caller gets no reply.
		startService(context, type, object, null);
	}

	public static void startService(Context context, ServiceIntentType type,
			Serializable object, Handler m_handler) {
		Intent intent = createIntent(context, type, m_handler, object);
		context.startService(intent);
	}

	public static <T> void startService(Context context,
			ServiceIntentBase<?> serviceIntent, Handler m_handler) {
		// The request must be Serializable or this cast throws ClassCastException. Unlike
		// createIntent, a null request is still put as an extra.
		Serializable ser = (Serializable) serviceIntent.getRequest();
		Intent intent = new Intent(context, WadaService.class);
		// The action comes from getActionName, not from a ServiceIntentType name.
		intent.setAction(serviceIntent.getActionName());
		if (m_handler != null) {
			Messenger messenger = new Messenger(m_handler);
			intent.putExtra(ServiceIntentType.MESSAGE, messenger);
		}
		intent.putExtra(ServiceIntentType.PARAMETER1, ser);
		context.startService(intent);
	}
}
