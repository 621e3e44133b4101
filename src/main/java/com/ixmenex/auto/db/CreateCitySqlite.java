/*
 * Maps rows of the city table to AddressInfo objects through one shared CityOpenHelper. findAll
 * returns rows whose consultid is "0", findterm returns rows whose parallelismnumber equals the
 * argument, and AddOne inserts one row. Each method opens the database and closes it before
 * returning. The fields listCsvinfos and addressInfo are replaced on each call, but each returned
 * list is a new object, so lists returned earlier keep their contents.
 */
package com.ixmenex.auto.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixmenex.auto.bean.AddressInfo;
import com.ixmenex.auto.constants.MyaimerBean;

import java.util.ArrayList;
import java.util.List;

public class CreateCitySqlite {

	private Context context;
	private CityOpenHelper cHelper;
	private SQLiteDatabase db;
	private static CreateCitySqlite instance;
	private AddressInfo addressInfo;
	private CreateCitySqlite(Context context) {
		this.context = context;
		cHelper = new CityOpenHelper(this.context);
	}
	/**
	 * Lazy singleton: the context from the first call is kept for the rest of the process, and
	 * contexts passed later are ignored.
	 */
	public static CreateCitySqlite getHelper(Context context) {
		if (instance == null) {
			instance = new CreateCitySqlite(context);
		}
		return instance;
	}
	private List<AddressInfo> listCsvinfos;
	public List<AddressInfo> findAll(){
		 listCsvinfos=new ArrayList<AddressInfo>();
		db=cHelper.getReadableDatabase();
		// The value is bound as the text "0", so only rows whose consultid column holds "0" match.
		String sql="select * from city where consultid=?";
		Cursor cursor=db.rawQuery(sql, new String[]{"0"});
		while(cursor.moveToNext()){
			addressInfo=new AddressInfo();
			// Reads columns by position in table order; the INTEGER id comes back as its text
			// form, such as "5".
			addressInfo.id=cursor.getString(0);
			addressInfo.number=cursor.getString(1);
			addressInfo.parallelismnumber=cursor.getString(2);
			addressInfo.consultid=cursor.getString(3);
			addressInfo.name=cursor.getString(4);
			listCsvinfos.add(addressInfo);
		}

		cursor.close();
		// Closing here means the next call reopens the database through the helper.
		db.close();
		return listCsvinfos;
		
	}
	
	/**
	 * 查询下属的消息
	 * @param parallelismnumber
	 * @return
	 */
	public List<AddressInfo> findterm(String parallelismnumber){
		 listCsvinfos=new ArrayList<AddressInfo>();
		db=cHelper.getReadableDatabase();
		// The same row mapping as findAll, filtered on parallelismnumber; no match returns an
		// empty list.
		String sql="select * from city where parallelismnumber=?";
		Cursor cursor=db.rawQuery(sql, new String[]{parallelismnumber});
		while(cursor.moveToNext()){
			addressInfo=new AddressInfo();
			addressInfo.id=cursor.getString(0);
			addressInfo.number=cursor.getString(1);
			addressInfo.parallelismnumber=cursor.getString(2);
			addressInfo.consultid=cursor.getString(3);
			addressInfo.name=cursor.getString(4);
			listCsvinfos.add(addressInfo);
		}
		cursor.close();
		db.close();
		return listCsvinfos;
	}
	
	/**
	 * 数据的添加
	 */
	public void AddOne(AddressInfo addressInfo){
		// id is left out of the values, so SQLite assigns the next autoincrement id.
		db=cHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
        values.put("number", addressInfo.number);
        values.put("parallelismnumber",addressInfo.parallelismnumber);
        values.put("consultid", addressInfo.consultid);
        values.put("name", addressInfo.name);
       db.insert(MyaimerBean.CITYNAME, null, values);
       db.close();
	}
}
