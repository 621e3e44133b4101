package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.AddressListBean;
import com.ixmenex.auto.bean.LogisticsBean;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * @Description 物流解析parser
 */
public class LogisticsParser implements IParser {

	private CXJsonNode detailsNodes;
	private CXJsonNode detailsArray;
	AddressListBean.Address address;
	CXJsonNode addresslistNode, addresslistArray;
	
	@Override
	public Object parse(Context mContext, CXJsonNode nodes) throws JSONException,
	ServerCustomException, MyException {
		LogisticsBean lb = new LogisticsBean();
		lb.delivery_type = nodes.GetString("delivery_type");
		// Any failure in the details block returns lb with the entries parsed so far.
		// delivery_type is read outside the try, so a failure there propagates.
		try {
			detailsNodes = nodes.GetSubNode("details");
			detailsArray = detailsNodes.getArray("details");
			lb.logisticsinfodetail = new ArrayList<LogisticsBean.Logisticsinfo>();
			for (int i = 0; i < detailsArray.GetArrayLength(); i++) {
				String res = detailsArray.GetString(i);
				LogisticsBean.Logisticsinfo bean = lb.new Logisticsinfo();
				// The date runs to two characters past the last colon of the time and the address starts one
				// after that. Example: "2015-01-02 10:20:30 Arrived" gives "2015-01-02 10:20:30"
				// and "Arrived". An entry with no colon is kept whole as the address.
				int colon = res.indexOf(":");
				if (colon >= 0 && res.indexOf(":", colon + 1) == colon + 3) {
					colon += 3;
				}
				if (colon < 0) {
					bean.seedate = "";
					bean.seeaddress = res;
				} else {
					bean.seedate = res.substring(0, colon + 3);
					bean.seeaddress = res.substring(colon + 4);
				}
				lb.logisticsinfodetail.add(bean);
			}
			return lb;
		} catch (Exception e) {
			return lb;
		}
	}



	

}
