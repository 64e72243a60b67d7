/*
 * Converts a User, a username and a password, between a cursor row and ContentValues.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.entity.User;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.UserColums;

public class UserConverter extends ConverterBase<User>
{

	@Override
	public User toObject(Cursor cursor)
	{
		User result = null;

		if (cursor != null)
		{
			// Both strings are read from the current row and passed straight to the User
			// constructor, which is the only way this converter sets them.
			result = new User(cursor.getString(UserColums.USERNAME.getFieldId()),
					cursor.getString(UserColums.PASSWORD.getFieldId()));
		}

		return result;
	}

	@Override
	public ContentValues toContentValues(User value)
	{
		ContentValues result = new ContentValues();

		if (value != null)
		{
			result.put(UserColums.USERNAME.getFieldName(), value.getUsername());
			result.put(UserColums.PASSWORD.getFieldName(), value.getPassword());
		}

		return result;
	}

}
