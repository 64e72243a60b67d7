/*
 * Converts a SecurityProfile between a cursor row and ContentValues, mapping the same ten string
 * columns in both directions, from organization type and label through the address lines to the
 * contact channels.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.converter;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.SecurityProfileColums;
import com.taldavel.nl.whereabouts.android.json.entity.SecurityProfile;

public class SecurityProfileConverter extends ConverterBase<SecurityProfile>
{

	@Override
	public SecurityProfile toObject(Cursor cursor)
	{
		SecurityProfile result = null;

		if (cursor != null)
		{
			// Reads the cursor's current row without moving it, so the caller positions the cursor
			// first; each column index comes from getFieldId and must match the query's
			// projection.
			result = new SecurityProfile();
			// All ten fields are strings, so a NULL column comes back as null rather than failing
			// the read.
			result.organizationtype = cursor.getString(SecurityProfileColums.ORGANIZATIONTYPE
					.getFieldId());
			result.label = cursor.getString(SecurityProfileColums.LABEL
					.getFieldId());
			result.contact = cursor.getString(SecurityProfileColums.CONTACT
					.getFieldId());
			result.addressline1 = cursor.getString(SecurityProfileColums.ADDRESSLINE1
					.getFieldId());
			result.addressline2 = cursor.getString(SecurityProfileColums.ADDRESSLINE2
					.getFieldId());
			result.addressline3 = cursor.getString(SecurityProfileColums.ADDRESSLINE3
					.getFieldId());
			result.email = cursor
					.getString(SecurityProfileColums.EMAIL.getFieldId());
			result.phone = cursor
					.getString(SecurityProfileColums.PHONE.getFieldId());
			result.website = cursor.getString(SecurityProfileColums.WEBSITE
					.getFieldId());
			result.fax = cursor.getString(SecurityProfileColums.FAX.getFieldId());
		}

		return result;
	}

	@Override
	public ContentValues toContentValues(SecurityProfile value)
	{
		ContentValues result = new ContentValues();

		if (value != null)
		{
			// Fields are put as they are, so a null field becomes a NULL column value; a null
			// profile yields an empty ContentValues.
			result.put(SecurityProfileColums.ORGANIZATIONTYPE.getFieldName(),
					value.organizationtype);
			result.put(SecurityProfileColums.LABEL.getFieldName(), value.label);
			result.put(SecurityProfileColums.CONTACT.getFieldName(), value.contact);
			result.put(SecurityProfileColums.ADDRESSLINE1.getFieldName(),
					value.addressline1);
			result.put(SecurityProfileColums.ADDRESSLINE2.getFieldName(),
					value.addressline2);
			result.put(SecurityProfileColums.ADDRESSLINE3.getFieldName(),
					value.addressline3);
			result.put(SecurityProfileColums.EMAIL.getFieldName(), value.email);
			result.put(SecurityProfileColums.PHONE.getFieldName(), value.phone);
			result.put(SecurityProfileColums.WEBSITE.getFieldName(), value.website);
			result.put(SecurityProfileColums.FAX.getFieldName(), value.fax);

		}

		return result;
	}

}
