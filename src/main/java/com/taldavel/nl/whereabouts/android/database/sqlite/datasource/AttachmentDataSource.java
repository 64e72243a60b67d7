package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.AttachmentConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.AttachmentColums;
import com.taldavel.nl.whereabouts.android.json.entity.Attachment;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the attachment table, including lookups by date.
 */
public class AttachmentDataSource extends WadaDataSourceBase {

	private AttachmentConverter m_Convertor;
	
	public AttachmentDataSource() {
		super(new WadaSQLiteOpenHelper());
		
		m_Convertor = new AttachmentConverter();
	}

	public long insert(Attachment address) {
		
		ContentValues values = m_Convertor.toContentValues(address);
		
		return m_Db.insert(Tables.ATTACHMENT.TableName, null, values);
	}
	
	public long update(Attachment address) {
		
		ContentValues values = m_Convertor.toContentValues(address);
		
		String cond = AttachmentColums.ID.getFieldName() + " = ?";
		String[] condArgs = new String[]{Long.toString(address.id)};
		
		return m_Db.update(Tables.ATTACHMENT.TableName, values, cond, condArgs);
	}

	/**
	 * Updates by id first and inserts only when no row matched. The result is a row count after an
	 * update, or the insert's row id.
	 */
	public long updateOrinsert(Attachment address) {
		
		long result;
		
		result = update(address);
		if (result == 0) {
			result = insert(address);
		}
		
		return result;
	}
	
	@Override
	public void delete() {
		m_Db.delete(Tables.ATTACHMENT.TableName, null, null);
	}
	
	public void delete(Attachment item) {
		
		String whereClause = AttachmentColums.ID.getFieldName() + " = ? ";
		String[] whereArgs = new String[]{ Long.toString(item.id) };
		
		m_Db.delete(Tables.ATTACHMENT.TableName, whereClause, whereArgs);
	}
	
	/**
	 * Returns the first row with this id, or null when none matches or the query fails.
	 */
	public Attachment where(long id) {
		
		Attachment result = null;
		Cursor c = null;
		
		String cond = AttachmentColums.ID.getFieldName() + " = ? ";
		String[] condArgs = new String[] { Long.toString(id) };
		
		try {
			c = m_Db.query(Tables.ATTACHMENT.TableName, 
					AttachmentColums.fields, 
					cond, 
					condArgs, 
					null, 
					null, 
					null, 
					null);
			
			c.moveToFirst();
			while (!c.isAfterLast()) {
				
				result = m_Convertor.toObject(c);
				
				break;
			}
			
		} catch (Exception ex) {
			
			Logger.debug(ex.getMessage());
			
		} finally {

			if (c != null) {
				c.close();
			}
		}
		
		return result;
	}
	
	/**
	 * Matches rows whose start and end enclose dateTime. BETWEEN is inclusive at both ends, so
	 * dateTime 150 matches start 100 / end 200 and also start 150 / end 150. Returns null if the
	 * query fails.
	 */
	public List<Attachment> whereStartDateTimeDay(long dateTime, long endDateTime) {
		
		List<Attachment> result = null;
		
		String cond = null;
		String[] condArgs = new String[] { Long.toString(dateTime) };
		
		try {
			
			String startDate = AttachmentColums.STARTDATE.getFieldName();
			String endDate = AttachmentColums.ENDDATE.getFieldName();
			
			cond = " ? BETWEEN "+ startDate +" AND "+ endDate;
			
			// the cursor is closed by cursorToList
			Cursor c = m_Db.query(Tables.ATTACHMENT.TableName,
					AttachmentColums.fields,
					cond,
					condArgs,
					null,
					null,
					null);
			
			result = cursorToList(c);
			
		} catch(Exception ex) {
			
			Logger.debug(ex.getMessage());
			
		}

		return result;
	}
	
	/**
	 * The list starts empty, so a failure returns an empty list, not null. AND binds tighter than
	 * OR, so the four arguments fill the two AND groups in order. The first group matches rows
	 * that overlap the range, inclusive: with from 100 and to 200, start 50 / end 150 and start
	 * 150 / end 300 match. The second, rows spanning the whole range, lies within the first.
	 */
	public List<Attachment> whereStartDateTimeBetween(long dateFrom, long dateTo) {
		
		List<Attachment> result = new ArrayList<Attachment>();
		
		String cond = null;
		String[] condArgs = new String[] { Long.toString(dateFrom), Long.toString(dateTo), Long.toString(dateFrom), Long.toString(dateTo) };
		
		try {
			
			// startDate and startDate2 are the columns held against from: the end, then the start
			// (they were swapped, which left out a row starting before the range and ending in it).
			String startDate = AttachmentColums.ENDDATE.getFieldName();
			String endDate = AttachmentColums.STARTDATE.getFieldName();
			String startDate2 = AttachmentColums.STARTDATE.getFieldName();
			String endDate2 = AttachmentColums.ENDDATE.getFieldName();
			
			cond = startDate +" >=  ? AND "+ endDate +" <=  ? OR "+ startDate2 +" <=  ? AND "+ endDate2 +" >=  ? ";
			
			// the cursor is closed by cursorToList
			Cursor c = m_Db.query(Tables.ATTACHMENT.TableName,
					AttachmentColums.fields,
					cond,
					condArgs,
					null,
					null,
					null);
			
			result = cursorToList(c);
			
		} catch(Exception ex) {
			
			Logger.debug(ex.getMessage());
			
		}

		return result;
	}
		
	/**
	 * Closes the cursor itself, even when conversion throws. Callers must not use the cursor after
	 * this returns.
	 */
	private List<Attachment> cursorToList(Cursor cursor) {
		
		List<Attachment> attachments = new ArrayList<Attachment>();
		
		try {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				
				Attachment attchment = m_Convertor.toObject(cursor);
				attachments.add(attchment);
				
				cursor.moveToNext();
				
			}
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return attachments;
	}

}
