/*
 * View contract that lists categories, given together with a language string.
 */
package com.taldavel.nl.whereabouts.android.view;

import com.taldavel.nl.whereabouts.android.json.entity.Category;

import java.util.List;

/**
 * Category view
 * @ingroup Views
 */
public interface ICategoryView extends IViewBase
{
	void updateView(List<Category> categroies, String language);
}
