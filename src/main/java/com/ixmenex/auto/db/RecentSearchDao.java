/*
 * Stores recent search strings in a table named search inside the recentSearch database.
 * insertSearch adds a row, querySearch returns at most the 10 newest rows, and deleteSearchData
 * removes all rows. The table itself is never trimmed, so only reads are limited to 10 rows.
 */
package com.ixmenex.auto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchDao extends SQLiteOpenHelper{

	/*
	 * 声明数据库的名称和版本
	 */
	public static final String NAME = "recentSearch";
	public static final int VERSION = 1;

	/**
	 * 创建数据库对象
	 * @param context  上下文对象
	 */
	public RecentSearchDao(Context context) {
		super(context, NAME, null, VERSION);
		
	}
	
	/**
	 * With a different name or version this opens another database, but onCreate still creates a
	 * table named search in it.
	 */
	public RecentSearchDao(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	/**
	 * 当数据库首次创建的时候被调用，因特网门店最近搜索只需要建立一张表
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table if not exists search" +
				"(id integer primary key autoincrement, search varchar(20))";
		db.execSQL(sql);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	/**
	 * 往数据库中插入搜索内容
	 * @param search 搜索内容
	 */
	public void insertSearch(String search){
		SQLiteDatabase database = getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("search", search);
		// Duplicates are not checked: searching the same text twice stores two rows, and both can
		// appear in querySearch.
		database.insert("search", null, values);

	}
	
	/**
	 * 从数据库中查询搜索内容 ，最近搜索为最多10条数据
	 */
	public List<String> querySearch(){
		List<String> temp = new ArrayList<String>();
		SQLiteDatabase db = this.getReadableDatabase();
		// Autoincrement ids rise with each insert, so descending id order puts the newest first;
		// after 12 inserts this returns ids 12 down to 3. Column 1 is the search text.
		Cursor cursor = db.rawQuery("select * from search order by id desc limit 10", null);
		while(cursor.moveToNext()){
			String values = cursor.getString(1);
			temp.add(values);
		}
		cursor.close();
		db.close();
		return temp;
	
	}
	
	/**
	 * 删除要搜索的数据
	 */
	public void deleteSearchData(){
		SQLiteDatabase db = this.getWritableDatabase();
		//删除一个表中的数据，将条件设置为null即可删除所有数据
		db.delete("search", null, null);
		db.close();	
	}
}
