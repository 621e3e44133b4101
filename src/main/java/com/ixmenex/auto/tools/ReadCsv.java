/*
 * Runnable that reads comma-separated lines from the reader it is given and inserts one
 * AddressInfo row per usable line into the city database through CreateCitySqlite. A line needs at
 * least four fields to produce a row, and any fields after the fourth are ignored. After the whole
 * input has been read it sets the "loadaddress" preference flag, and it closes the reader whether
 * the run succeeds or fails.
 */
package com.ixmenex.auto.tools;

import android.content.Context;

import com.ixmenex.auto.bean.AddressInfo;
import com.ixmenex.auto.db.CreateCitySqlite;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/*****
 * 读csv
 */
public class ReadCsv implements Runnable{

	private BufferedReader br;
	private Context context;
	private List<String> lStrings;
	private AddressInfo csvinfo;
	private CreateCitySqlite citySqlite;
	public ReadCsv(Context context, BufferedReader br) {
		this.context=context;
		this.br = br;
		citySqlite = CreateCitySqlite.getHelper(context);
	}
	@Override
	public void run() {
		lStrings = new ArrayList<String>();
		try {
			String item = null;
			while ((item = br.readLine()) != null) {
				// StringTokenizer skips empty fields, so the line "a,,b,c,d" yields the four
				// tokens a, b, c, d, and every column after the gap shifts one place left.
				StringTokenizer st = new StringTokenizer(item, ",");
				while (st.hasMoreTokens()) {
					lStrings.add(st.nextToken());
				}
					if (lStrings != null && lStrings.size() >= 4) {
						csvinfo=new AddressInfo();
						csvinfo.number=lStrings.get(0);
						csvinfo.parallelismnumber=lStrings.get(1);
						csvinfo.consultid=lStrings.get(2);
						csvinfo.name=lStrings.get(3);
						citySqlite.AddOne(csvinfo);
						}
				// The token list is reused for every line, so clearing it here keeps one line's
				// fields out of the next line.
				lStrings.clear();
			}
			br.close();
			LogPrinter.debugInfo("Address====","================address");
			// Reached only when every line was read without an IOException; a failure leaves the
			// "loadaddress" flag as it was.
			SharedPreferencesTools.getInstance(context).putBoolean("loadaddress",true);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
