/*
 * Converts a TravelEntry between a cursor row and ContentValues, covering id, version, category,
 * departure and arrival locations and times, carrier, routing, transport type, team data, details
 * and a deleted flag. The two flags are read as integers and turned into booleans with toBoolean
 * from ConverterBase, while the other fields are copied with their own type.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.TravelEntryColums;
import com.taldavel.nl.whereabouts.android.json.entity.TravelEntry;

public class TravelEntryConverter extends ConverterBase<TravelEntry>
{
	@Override
	public TravelEntry toObject(Cursor cursor)
	{
		TravelEntry result = null;

		if (cursor != null)
		{
			result = new TravelEntry();
			// Reads the cursor's current row without moving it; since each read uses an index from
			// getFieldId, the order of these statements does not matter, but the projection must
			// match those ids.
			result.id = cursor.getLong(TravelEntryColums.ID.getFieldId());
			result.version = cursor.getLong(TravelEntryColums.VERSION.getFieldId());
			result.category = cursor.getLong(TravelEntryColums.CATEGORY
					.getFieldId());
			result.departureloc = cursor.getString(TravelEntryColums.DEPARTURELOC
					.getFieldId());
			result.departuretimedate = cursor
					.getLong(TravelEntryColums.DEPARTURETIMEDATE.getFieldId());
			result.arrivalloc = cursor.getString(TravelEntryColums.ARRIVALLOC
					.getFieldId());
			result.arrivaltimedate = cursor
					.getLong(TravelEntryColums.ARRIVALTIMEDATE.getFieldId());
			// teamentry is read with getInt and passed through toBoolean; deleted below follows
			// the same path.
			result.teamentry = toBoolean(cursor
					.getInt(TravelEntryColums.TEAMENTRY.getFieldId()));
			result.details = cursor.getString(TravelEntryColums.DETAILS
					.getFieldId());
			result.deleted = toBoolean(cursor
					.getInt(TravelEntryColums.DELETED.getFieldId()));
			result.carrier = cursor.getString(TravelEntryColums.CARRIER
					.getFieldId());
			result.routingno = cursor.getString(TravelEntryColums.ROUTINGNO
					.getFieldId());
			result.transportationtype = cursor
					.getString(TravelEntryColums.TRANSPORTATIONTYPE
							.getFieldId());

			// teamname is read last, but as with the other fields its column position is fixed by
			// getFieldId, not by this order.
			result.teamname = cursor.getString(TravelEntryColums.TEAMNAME
					.getFieldId());
		}

		return result;
	}

	@Override
	public ContentValues toContentValues(TravelEntry value)
	{
		ContentValues result = new ContentValues();

		if (value != null)
		{
			result.put(TravelEntryColums.ID.getFieldName(), value.id);
			result.put(TravelEntryColums.VERSION.getFieldName(), value.version);
			result.put(TravelEntryColums.CATEGORY.getFieldName(),
					Long.valueOf(value.category));
			result.put(TravelEntryColums.DEPARTURELOC.getFieldName(),
					value.departureloc);
			result.put(TravelEntryColums.DEPARTURETIMEDATE.getFieldName(),
					Long.valueOf(value.departuretimedate));
			result.put(TravelEntryColums.ARRIVALLOC.getFieldName(),
					value.arrivalloc);
			result.put(TravelEntryColums.ARRIVALTIMEDATE.getFieldName(),
					Long.valueOf(value.arrivaltimedate));
			// Android binds a Boolean ContentValues entry as 1 or 0, which is the integer that
			// toObject's getInt later reads for teamentry and deleted.
			result.put(TravelEntryColums.TEAMENTRY.getFieldName(),
					Boolean.valueOf(value.teamentry));
			result.put(TravelEntryColums.DETAILS.getFieldName(), value.details);
			result.put(TravelEntryColums.DELETED.getFieldName(),
					Boolean.valueOf(value.deleted));
			result.put(TravelEntryColums.CARRIER.getFieldName(), value.carrier);
			result.put(TravelEntryColums.ROUTINGNO.getFieldName(),
					value.routingno);
			result.put(TravelEntryColums.TRANSPORTATIONTYPE.getFieldName(),
					value.transportationtype);
			result.put(TravelEntryColums.TEAMNAME.getFieldName(), value.teamname);
		}

		return result;
	}
}
