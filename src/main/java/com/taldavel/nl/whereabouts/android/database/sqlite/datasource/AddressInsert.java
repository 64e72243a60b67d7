/*
 * Writes a list of addresses into the address table, binding each field to a column index looked
 * up by name and executing one insert per address, then closing the base's resources.
 */
package com.taldavel.nl.whereabouts.android.database.sqlite.datasource;

import com.taldavel.nl.whereabouts.android.database.sqlite.Tables;
import com.taldavel.nl.whereabouts.android.database.sqlite.field.AddressColums;
import com.taldavel.nl.whereabouts.android.json.entity.Address;

import java.util.Iterator;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class AddressInsert extends InsertBase<Address> {

	protected AddressInsert(SQLiteDatabase db) {
		super(db, Tables.ADDRESS.TableName);
	}

	@Override
	public void insert(List<Address> addressList) {
		
		// Indexes are resolved once, before the loop, and reused for every address.
		int indexId = getColumnIndex(AddressColums.ID.getFieldName());
		int indexVersion = getColumnIndex(AddressColums.VERSION.getFieldName());
		int indexLabel = getColumnIndex(AddressColums.LABEL.getFieldName());
		int indexPhone1 = getColumnIndex(AddressColums.PHONE1.getFieldName());
		int indexPhone2 = getColumnIndex(AddressColums.PHONE2.getFieldName());
		int indexAddress1 = getColumnIndex(AddressColums.ADDRESS1.getFieldName());
		int indexAddress2 = getColumnIndex(AddressColums.ADDRESS2.getFieldName());
		int indexCity = getColumnIndex(AddressColums.CITY.getFieldName());
		int indexCountry = getColumnIndex(AddressColums.COUNTRY.getFieldName());
		int indexRegion = getColumnIndex(AddressColums.REGION.getFieldName());
		int indexZip = getColumnIndex(AddressColums.ZIP.getFieldName());
		int indexAdditional = getColumnIndex(AddressColums.ADDITIONAL.getFieldName());
		int indexDeleted = getColumnIndex(AddressColums.DELETED.getFieldName());
		
		try {
			Iterator<Address> it = addressList.iterator();
			while (it.hasNext()) {
				
				Address address = it.next();
				
				prepareForInsert();
				
				// bind values
				bind(indexId, address.id);
				bind(indexVersion, address.version);
				bind(indexLabel, address.label);
				bind(indexPhone1, address.phone1);
				bind(indexPhone2, address.phone2);
				// Binding goes by the index found for each column name, so the bind calls need not
				// follow the lookup order; city is bound here before address1.
				bind(indexCity, address.city);
				bind(indexAddress1, address.address1);
				bind(indexAddress2, address.address2); 
				bind(indexLabel, address.label);
				// The country column takes countryID and the region column takes stateId.
				bind(indexCountry, address.countryID); 
				bind(indexRegion, address.stateId);
				bind(indexZip, address.zip); 
				bind(indexAdditional, address.additional);
				bind(indexDeleted, address.deleted);

				execute();
			}
			
		} finally {
			// Runs in finally, so close is reached even when binding or executing one address
			// throws; in that case the remaining addresses are skipped.
			close();
		}
	}

}
