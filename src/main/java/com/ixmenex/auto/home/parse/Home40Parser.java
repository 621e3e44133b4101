/*
 * Builds a Home40Bean from the home page response node. The envelope strings and the data title
 * are copied first. Each element of data.json then becomes one HomeDataItem: its name is read, and
 * its data value is fetched as a JSON string and bound by fastjson to the section class matching
 * that name. Sections keep the server's order, and elements with an unknown name are still added
 * with only name set. No exception is caught here, so a failure from the node reader or from
 * fastjson aborts the whole parse.
 */
package com.ixmenex.auto.home.parse;

import android.content.Context;

import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import org.json.JSONException;

public class Home40Parser implements IParser {
    @Override
    public Object parse(Context context, CXJsonNode bean) throws JSONException, ServerCustomException, MyException, InstantiationException, IllegalAccessException {
        Home40Bean home40Bean = new Home40Bean();
        home40Bean.code = bean.GetString("code");
        home40Bean.msg = bean.GetString("msg");
        home40Bean.response = bean.GetString("response");
        // data and its json list are created before anything is read, so a response with an empty
        // json array still yields a non-null, empty list.
        home40Bean.data = new Home40Bean.HomeData();
        CXJsonNode dataNode = bean.GetSubNode("data");
        home40Bean.data.title = dataNode.GetString("title");
        home40Bean.data.json = new ArrayList<>();

        // Elements are read by index, so the resulting list keeps the array order.
        CXJsonNode jsonArr = dataNode.getArray("json");
        for (int i = 0; i < jsonArr.GetArrayLength(); i++) {
            Home40Bean.HomeData.HomeDataItem homeDataItem = new Home40Bean.HomeData.HomeDataItem();
            CXJsonNode json = jsonArr.GetSubNode(i);
            String name = json.GetString("name");
            homeDataItem.name = name;
            // Name matching is exact and case-sensitive, so any other spelling matches no branch
            // and leaves the item with only its name. Each branch reads data back as a JSON string
            // and reparses it, because the section classes are bound by fastjson rather than by
            // CXJsonNode.
            if ("noticeBar".equals(name)) {
                String datastring = json.GetString("data");
                homeDataItem.noticeBar = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.NoticeBar.class);
            } else if ("CircleImgTxt".equals(name)) {
                String datastring = json.GetString("data");
                // parseArray is used for sections whose data is a JSON array. The cast to
                // ArrayList assumes the returned list is an ArrayList and throws
                // ClassCastException otherwise.
                homeDataItem.CircleImgTxt = (ArrayList<Home40Bean.HomeData.HomeDataItem.CircleImgTxt>) JSONObject.parseArray(datastring, Home40Bean.HomeData.HomeDataItem.CircleImgTxt.class);
            } else if ("indexPopup".equals(name)) {
                String datastring = json.GetString("data");
                homeDataItem.indexPopup = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.IndexPopup.class);
            } else if ("indexSwipe".equals(name)) {
                String datastring = json.GetString("data");
                homeDataItem.indexSwipe = (ArrayList<Home40Bean.HomeData.HomeDataItem.IndexSwipe>) JSONObject.parseArray(datastring, Home40Bean.HomeData.HomeDataItem.IndexSwipe.class);
            } else if ("indexService".equals(name)) {
                String datastring = json.GetString("data");
                homeDataItem.IndexService = (ArrayList<Home40Bean.HomeData.HomeDataItem.IndexService>) JSONObject.parseArray(datastring, Home40Bean.HomeData.HomeDataItem.IndexService.class);
            } else if ("indexImage".equals(name)) {
                String datastring = json.GetString("data");
                homeDataItem.indexImage = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.IndexImage.class);
            } else if ("Waterfall".equals(name)) {
                String datastring = json.GetString("data");
                homeDataItem.Waterfall = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.Waterfall.class);
            } else if ("mutiImage".equals(name)) {
                String datastring = json.GetString("data");
                homeDataItem.mutiImage = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.MutiImage.class);
            } else if ("Canvas".equals(name)) {
                String datastring = json.GetString("data");
                homeDataItem.Canvas = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.Canvas.class);
            } else if ("SwiperWidth".equals(name)) {
                String datastring = json.GetString("data");
                homeDataItem.SwiperWidth = (ArrayList<Home40Bean.HomeData.HomeDataItem.SwiperWidth>) JSONObject.parseArray(datastring, Home40Bean.HomeData.HomeDataItem.SwiperWidth.class);
            } else if ("tabsGoodsList".equals(name)) {
                String datastring = json.GetString("data");
                homeDataItem.tabsGoodsList = (ArrayList<Home40Bean.HomeData.HomeDataItem.TabsGoodsList>) JSONObject.parseArray(datastring, Home40Bean.HomeData.HomeDataItem.TabsGoodsList.class);
            } else if ("SwiperProgress".equals(name)) {
                String datastring = json.GetString("data");
                homeDataItem.SwiperProgress = (ArrayList<Home40Bean.HomeData.HomeDataItem.SwiperProgress>) JSONObject.parseArray(datastring, Home40Bean.HomeData.HomeDataItem.SwiperProgress.class);
            } else if ("addressList".equals(name)) {
                String datastring = json.GetString("data");
                homeDataItem.addressList = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.AddressList.class);
            }else if ("crowdFunding".equals(name)) {
                String datastring = json.GetString("data");
                homeDataItem.crowdFunding = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.CrowdFunding.class);
            }
            // The item is added whether or not a branch matched, so an unrecognised section still
            // takes a slot in the list.
            home40Bean.data.json.add(homeDataItem);
        }
        return home40Bean;
    }
}
