/*
 * Assembles a CREATE INDEX statement piece by piece. The constructor writes the head, AddField
 * appends comma-separated column names, and ToString closes the parenthesis once. For example,
 * with fields a and b on the entry table it gives "CREATE INDEX idx ON entry (a, b );".
 */
package com.taldavel.nl.whereabouts.android.database.sqlite;

import com.taldavel.nl.whereabouts.android.database.sqlite.field.IFieldSql;

public class SQLIndexGenerator{
	private StringBuilder m_Sql=new StringBuilder();
	/**
	 * Set to false by the first AddField call, so later fields get a ", " separator before them.
	 */
	private boolean m_FirstField=true;
	/**
	 * Stays true until the first ToString call appends the terminator, so repeated calls return
	 * the same text.
	 */
	private boolean m_End=true;

	public SQLIndexGenerator(Tables table,String indexName){
		m_Sql.append("CREATE INDEX ");
		m_Sql.append(indexName);
		m_Sql.append(" ON ");
		m_Sql.append(table.TableName);
		m_Sql.append(" (");
	}
	
	public void AddField(IFieldSql field){
		if(m_FirstField){
			m_FirstField=false;
		}
		else{
			m_Sql.append(", ");
		}
		m_Sql.append(field.getFieldName());
	}
	
	/**
	 * Call only after all fields are added, since any later field would land after " );".
	 */
	public String ToString(){
		if(m_End){
			m_Sql.append(" );");
			m_End=false;
		}
		return m_Sql.toString();
	}
}
