/*
 * Converts Notification records between a cursor row and ContentValues, covering id, sender,
 * subject, body and datetime.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.NotificationColums;
import com.taldavel.nl.whereabouts.android.json.entity.Notification;

public class NotificationConverter extends ConverterBase<Notification>
{

	@Override
	public Notification toObject(Cursor cursor)
	{
		Notification result = null;

		if (cursor != null)
		{
			result = new Notification();
			// Reads from the cursor's current row without moving it; a null cursor yields null,
			// not an empty Notification.
			result.id = cursor.getLong(NotificationColums.ID.getFieldId());
			result.sender = cursor.getString(NotificationColums.SENDER
					.getFieldId());
			result.subject = cursor.getString(NotificationColums.SUBJECT
					.getFieldId());
			result.body = cursor.getString(NotificationColums.BODY.getFieldId());
			// datetime is kept as a long in both directions, so whatever unit the caller stores
			// comes back unchanged.
			result.datetime = cursor.getLong(NotificationColums.DATETIME
					.getFieldId());
		}

		return result;
	}

	@Override
	public ContentValues toContentValues(Notification value)
	{
		ContentValues result = new ContentValues();

		if (value != null)
		{
			// Numeric fields are boxed with Long.valueOf to pick the Long overload of put; a null
			// value gives an empty ContentValues, which writes no columns.
			result.put(NotificationColums.ID.getFieldName(),
					Long.valueOf(value.id));
			result.put(NotificationColums.SENDER.getFieldName(), value.sender);
			result.put(NotificationColums.SUBJECT.getFieldName(), value.subject);
			result.put(NotificationColums.DATETIME.getFieldName(),
					Long.valueOf(value.datetime));
			result.put(NotificationColums.BODY.getFieldName(), value.body);
		}

		return result;
	}
}
