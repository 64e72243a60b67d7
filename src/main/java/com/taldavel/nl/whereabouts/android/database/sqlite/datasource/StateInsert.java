/*
 * Writes a list of States in one batch using the prepare, bind and execute helpers of InsertBase.
 * The column indexes are looked up once, before the loop. Each item then fills and executes one
 * prepared row inside a single transaction. The instance is closed when insert returns or throws.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import com.taldavel.nl.whereabouts.android.core.StringSplit;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.StateColums;
import com.taldavel.nl.whereabouts.android.json.entity.State;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class StateInsert extends InsertBase<State> {

	/**
	 * Despite its name, the second argument receives a table name: StateDataSource passes
	 * Tables.STATE.TableName.
	 */
	protected StateInsert(SQLiteDatabase db, String databaseName) {
		super(db, databaseName);
	}

	@Override
	public void insert(List<State> stateList) {
		int ID, COUNTRY, COUNTRY_CODE, ADDDATE, MODDATE, SPECIFICCODE, ENTXT;
		
		ID = getColumnIndex(StateColums.ID.getFieldName());
		COUNTRY = getColumnIndex(StateColums.COUNTRY.getFieldName());
		COUNTRY_CODE = getColumnIndex(StateColums.COUNTRY_CODE.getFieldName());
		ADDDATE = getColumnIndex(StateColums.ADDDATE.getFieldName());
		MODDATE = getColumnIndex(StateColums.MODDATE.getFieldName());
		SPECIFICCODE = getColumnIndex(StateColums.SPECIFICCODE.getFieldName());
		ENTXT = getColumnIndex(StateColums.ENTXT.getFieldName());

		StringSplit ss = new StringSplit("-");
		try {
			beginTransation();
			try {
			for (State item : stateList)
			{
				prepareForInsert();
				bind(ID,item.id);
				bind(COUNTRY,item.country);
				// The country-code column is not taken from a field of its own. It is derived from
				// specificcode by StringSplit, using the separator "-".
				bind(COUNTRY_CODE,ss.firstElement(item.specificcode));
				bind(ADDDATE,item.addate);
				bind(MODDATE,item.moddate);
				bind(SPECIFICCODE,item.specificcode);
				bind(ENTXT,item.EN_TXT);
				execute();
			}
			// Reached only if every row executed. If one throws, the transaction is never marked
			// successful and is ended unmarked before close() runs.
			setTransactionSuccessful();
			} finally {
				endTransaction();
			}
		} finally {
			// Runs after endTransaction, whether the batch succeeded or threw.
			close();
		}
	}

}
