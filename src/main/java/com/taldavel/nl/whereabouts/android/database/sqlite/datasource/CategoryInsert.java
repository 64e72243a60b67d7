/*
 * Writes a list of categories into the category table in one transaction, binding each field to a
 * column index looked up by name and executing one insert per item.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.CategoryColums;
import com.taldavel.nl.whereabouts.android.json.entity.Category;

import java.util.Iterator;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class CategoryInsert extends InsertBase<Category> {

	protected CategoryInsert(SQLiteDatabase database) {
		super(database, Tables.CATEGORY.TableName);
	}

	@Override
	public void insert(List<Category> items) {
		
		// Indexes are found once and reused for every category.
		int indexId = getColumnIndex(CategoryColums.ID.getFieldName());
		int indexOrdnr = getColumnIndex(CategoryColums.ORDNR.getFieldName());
		int indexAddate = getColumnIndex(CategoryColums.ADDATE.getFieldName());
		int indexModdate = getColumnIndex(CategoryColums.MODDATE.getFieldName());
		int indexColor = getColumnIndex(CategoryColums.COLOR.getFieldName());
		int indexEnTxt = getColumnIndex(CategoryColums.ENTXT.getFieldName());
		int indeSpecifiCcode = getColumnIndex(CategoryColums.SPECIFICCODE.getFieldName());
		
		try {
			// The inner finally always ends the transaction before the outer finally calls close.
			beginTransation();
			try {
			
			Iterator<Category> it = items.iterator();
			while (it.hasNext()) {
				
				Category item = it.next();
				
				prepareForInsert();
				
				// bind values
				bind(indexId, item.id);
				bind(indexOrdnr, item.ordnr);
				bind(indexAddate, item.addate);
				bind(indexModdate, item.moddate);
				bind(indexColor, item.color);
				bind(indexEnTxt, item.EN_TXT);
				bind(indeSpecifiCcode, item.specificcode);

				execute();
				
			}

			// Reached only when every item was executed. If any bind or execute throws,
			// endTransaction runs without this call, so the transaction is not marked successful.
			setTransactionSuccessful();
			} finally {
				endTransaction();
			}
		
		} finally {
			close();
		}
	}

}
