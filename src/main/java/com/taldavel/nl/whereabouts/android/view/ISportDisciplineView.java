package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.SportProfile;

import java.util.List;

/**
 * View that presents the sport disciplines a user can pick from.
 */
public interface ISportDisciplineView extends IViewBase {
	/**
	 * 
	 * @param m_SportProfileList
	 *            The list of available sport disciplines that is presented to
	 *            the user.
	 */
	public void updateView(List<SportProfile> m_SportProfileList);
}
