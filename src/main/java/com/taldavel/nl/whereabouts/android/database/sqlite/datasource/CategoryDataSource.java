/*
 * Stores categories in the category table. Single items go through ContentValues from a
 * CategoryConverter, and lists go to CategoryInsert, which writes them inside one transaction.
 * Reads return all categories ordered by ORDNR, or one category by id. Each query closes its
 * cursor in a finally block, since the private conversion helpers leave it open.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import android.content.ContentValues;
import android.database.Cursor;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.WadaSQLiteOpenHelper;
import com.taldavel.nl.whereabouts.android.database.sqlite.converter.CategoryConverter;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.CategoryColums;
import com.taldavel.nl.whereabouts.android.json.entity.Category;
import com.taldavel.nl.whereabouts.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

//categories
//                                  ID 
//                                  ORDNR
//                                  ADDATE
//                                  MODDATE
//                                  COLOR
//                                  EN_TXT
//                                  SPECIFICCODE

public class CategoryDataSource extends WadaDataSourceBase {

	private CategoryConverter m_Convertor;
	
	public CategoryDataSource() {
		super(new WadaSQLiteOpenHelper());
		
		m_Convertor = new CategoryConverter();
	}

	/**
	 * The whole list is written by CategoryInsert inside one transaction, unlike the single-item
	 * insert below.
	 */
	public void insert(List<Category> categoryList) {
		CategoryInsert categoryInsert = new CategoryInsert(m_Db);
		
		categoryInsert.insert(categoryList);
	}

	public long insert(Category item) {
		
		ContentValues values = m_Convertor.toContentValues(item);
		
		return m_Db.insert(Tables.CATEGORY.TableName, null, values);
	}

	/**
	 * Matches on id and returns the number of rows changed; 0 means the category is not stored
	 * yet.
	 */
	public long update(Category item) {
		
		ContentValues values = m_Convertor.toContentValues(item);
		
		String cond = CategoryColums.ID.getFieldName() + " = ?";
		String[] condArgs = new String[]{Long.toString(item.id)};
		
		return m_Db.update(Tables.CATEGORY.TableName, values, cond, condArgs);
	}

	/**
	 * Inserts only when update changed no row. The result is then the new row id (or -1 if the
	 * insert failed) instead of a row count.
	 */
	public long updateOrinsert(Category item) {
		
		long result;
		
		result = update(item);
		if (result == 0) {
			result = insert(item);
		}
		
		return result;
	}
	
	@Override
	public void delete() {
		m_Db.delete(Tables.CATEGORY.TableName, null, null);
	}
	
	/**
	 * Runs the same unfiltered query as selectAll, returning all categories ordered by ORDNR, and
	 * likewise returns null if anything throws.
	 */
	public List<Category> selectTravelEntryAll(){
		
		List<Category> result = null;	
		Cursor c = null;

		try {
			c = m_Db.query(Tables.CATEGORY.TableName, 
					CategoryColums.fields, 
					null, 
					null, 
					null, 
					null, 
					CategoryColums.ORDNR.getFieldName(), 
					null);
			
			result = cursorToList(c);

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
	 * Null, not an empty list, signals a failed query; an empty table gives an empty list.
	 */
	public List<Category> selectAll(){
		
		List<Category> result = null;	
		Cursor c = null;
		
		try {
			c = m_Db.query(Tables.CATEGORY.TableName, 
					CategoryColums.fields, 
					null, 
					null, 
					null, 
					null, 
					CategoryColums.ORDNR.getFieldName(), 
					null);
			
			result = cursorToList(c);

		} catch (Exception ex) {
			
			Logger.debug(ex.getMessage());
			
		} finally {
			
			if (c != null) {
				c.close();
			}
		}
		
		return result;
	}

	public Category where(long id) {
		
		Category result = null;
		Cursor cursor = null;
		
		String cond = CategoryColums.ID.getFieldName() +" = ? ";
		String[] condArgs = { Long.toString(id) };
		
		try {
						
			cursor = m_Db.query(Tables.CATEGORY.TableName, 
					CategoryColums.fields, 
					cond, 
					condArgs, 
					null, 
					null, 
					null, 
					null);
			
			result = cursorToCategory(cursor);
				
		} catch(Exception ex) {
			
			Logger.debug(ex.getMessage());
			
		} finally {
			
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return result;
	}

	/**
	 * Reads only the first row: the loop breaks after one conversion and is skipped on an empty
	 * cursor, which gives null.
	 */
	private Category cursorToCategory(Cursor cursor) {
		
		Category result = null;
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			
			result = m_Convertor.toObject(cursor);
			
			break;
		}
		
		return result;
	}
	
	/**
	 * Walks every row from the first; the caller owns the cursor and closes it.
	 */
	private List<Category> cursorToList(Cursor cursor) {
		
		List<Category> result = new ArrayList<Category>();
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			
			Category item = m_Convertor.toObject(cursor);
			result.add(item);
			
			cursor.moveToNext();
			
		}
		
		return result;
	}
		
}
