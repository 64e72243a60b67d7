package com.taldavel.nl.whereabouts.android.service;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory to instantiate all the runnables
 */
 class RunnableFactory {

	/**
	 * One shared runnable per type, reused for every request of that type.
	 */
	private final Map<ServiceIntentType, IServiceRunnable> m_registerTypes = new HashMap<ServiceIntentType, IServiceRunnable>();

	/**
	 * Default Constructor
	 */
	public RunnableFactory() {
	}

	/**
	 * Register runnables; the first registration for a type is kept
	 */
	public void registerType(ServiceIntentType type, IServiceRunnable service) {
		// A later registration for the same type is silently ignored.
		if (!m_registerTypes.containsKey(type)) {
			m_registerTypes.put(type, service);
		}
	}

	/**
	 * Return specific {@link IServiceRunnable}, or null when none is
	 * registered for the type
	 */
	public IServiceRunnable getInstance(ServiceIntentType type) {
		IServiceRunnable result = null;
		if (m_registerTypes.containsKey(type)) {
			result = m_registerTypes.get(type);
		}
		return result;
	}
}
