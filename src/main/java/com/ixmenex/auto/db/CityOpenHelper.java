/*
 * Opens the SQLite database named by MyaimerBean.CITYNAME at version MyaimerBean.VRRSION and
 * creates its single city table on first open. onUpgrade has no body, so a version change does not
 * alter the schema.
 */
package com.ixmenex.auto.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixmenex.auto.constants.MyaimerBean;

public class CityOpenHelper extends SQLiteOpenHelper{

	public CityOpenHelper(Context context) {
		 super(context, MyaimerBean.CITYNAME, null, MyaimerBean.VRRSION);	
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column order id, number, parallelismnumber, consultid, name is relied on by
		// CreateCitySqlite, which reads each row by index 0 to 4.
		String sql="CREATE TABLE IF NOT EXISTS city("
				+ "id INTEGER primary key autoincrement,"
				+ "number varchar(10),"
				+ "parallelismnumber varchar(10),"
				+ "consultid varchar(10),"
				+ "name varchar(20)"
				+ ")";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
