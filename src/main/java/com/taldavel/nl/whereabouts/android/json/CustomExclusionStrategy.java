/*
 * A Gson exclusion rule that never skips a class. It skips a field only when the field carries
 * Gson's Expose annotation; fields with no annotations, or only other annotations, are kept for
 * both serialization and deserialization.
 */
package com.taldavel.nl.whereabouts.android.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.Expose;

import java.lang.annotation.Annotation;

/**
 * Filter parameter on base of annotation "Expose"
 */
public class CustomExclusionStrategy implements ExclusionStrategy
{
	@Override
	public boolean shouldSkipClass(Class<?> clazz)
	{
		return false;
	}

	@Override
	public boolean shouldSkipField(FieldAttributes get)
	{
		boolean result=false;
		if (get.getAnnotations() != null && get.getAnnotations().size() > 0)
		{
			Annotation anno = get.getAnnotation(Expose.class);
			if (anno != null)
			{
				result = true;
			}
		}
		return result;
	}

}
