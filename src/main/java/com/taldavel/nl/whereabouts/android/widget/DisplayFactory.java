/*
 * Registry that maps a class to one shared formatter instance, so that adapters can pick a
 * formatter by item type. Registration keeps the first formatter given for a class. Lookup matches
 * the exact Class key, so subclasses are not resolved to a parent's formatter.
 */
package com.taldavel.nl.whereabouts.android.widget;

import java.util.HashMap;
import java.util.Map;

public class DisplayFactory {

	private final Map<Class<?>, DisplayFormaterBase<?>> m_registerTypes = new HashMap<Class<?>, DisplayFormaterBase<?>>();

	public DisplayFactory() {

	}

	public <T> void registerTypeFormater(Class<T> clazz,
			DisplayFormaterBase<T> displayFormater) {
		// A second registration for the same class is ignored, not replaced.
		if (!m_registerTypes.containsKey(clazz)) {
			m_registerTypes.put(clazz, displayFormater);
		}
	}

	/**
	 * Returns null for an unregistered class. The adapters check for null and skip binding.
	 */
	public DisplayFormaterBase<?> getInstance(Class<?> clazz) {
		DisplayFormaterBase<?> result = null;
		if (m_registerTypes.containsKey(clazz)) {
			result = m_registerTypes.get(clazz);
		}
		return result;
	}
}
