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

/**
 * Builds a Home40Bean from the response node. Top-level fields are read through CXJsonNode. Each
 * section's "data" is taken as a raw string and handed to fastjson, typed by the section name.
 */
public class Home40Parser implements IParser {
    @Override
    public Object parse(Context context, CXJsonNode bean) throws JSONException, ServerCustomException, MyException, InstantiationException, IllegalAccessException {
        Home40Bean home40Bean = new Home40Bean();
        home40Bean.code = bean.GetString("code");
        home40Bean.msg = bean.GetString("msg");
        home40Bean.response = bean.GetString("response");
        // Created before any reading, so the returned bean always has non-null data and a non-null
        // json list.
        home40Bean.data = new Home40Bean.HomeData();
        CXJsonNode dataNode = bean.GetSubNode("data");
        home40Bean.data.title = dataNode.GetString("title");
        home40Bean.data.json = new ArrayList<>();

        CXJsonNode jsonArr = dataNode.getArray("json");
        // Keeps the array order. Every element yields exactly one item, whatever its name.
        for (int i = 0; i < jsonArr.GetArrayLength(); i++) {
            Home40Bean.HomeData.HomeDataItem homeDataItem = new Home40Bean.HomeData.HomeDataItem();
            CXJsonNode json = jsonArr.GetSubNode(i);
            String name = json.GetString("name");
            homeDataItem.name = name;
            // Names are compared exactly and case-sensitively. Several keys are capitalised
            // ("CircleImgTxt", "Waterfall", "Canvas", "SwiperWidth", "SwiperProgress").
            // "indexService" fills the field spelled IndexService.
            if ("noticeBar".equals(name)) {
                // The section is re-parsed from its string form, so nested types are filled by key
                // name through fastjson, not through CXJsonNode.
                String datastring = json.GetString("data");
                Home40Bean.HomeData.HomeDataItem.NoticeBar parseObject = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.NoticeBar.class);
                homeDataItem.noticeBar = parseObject;
            } else if ("CircleImgTxt".equals(name)) {
                String datastring = json.GetString("data");
                // The cast requires the list fastjson returns to be an ArrayList. Any other List
                // type would throw ClassCastException here.
                ArrayList<Home40Bean.HomeData.HomeDataItem.CircleImgTxt> parseArray = (ArrayList<Home40Bean.HomeData.HomeDataItem.CircleImgTxt>) JSONObject.parseArray(datastring, Home40Bean.HomeData.HomeDataItem.CircleImgTxt.class);
                homeDataItem.CircleImgTxt = parseArray;
            } else if ("indexPopup".equals(name)) {
                String datastring = json.GetString("data");
                Home40Bean.HomeData.HomeDataItem.IndexPopup parseObject = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.IndexPopup.class);
                homeDataItem.indexPopup = parseObject;
            } else if ("indexSwipe".equals(name)) {
                String datastring = json.GetString("data");
                ArrayList<Home40Bean.HomeData.HomeDataItem.IndexSwipe> parseArray = (ArrayList<Home40Bean.HomeData.HomeDataItem.IndexSwipe>) JSONObject.parseArray(datastring, Home40Bean.HomeData.HomeDataItem.IndexSwipe.class);
                homeDataItem.indexSwipe = parseArray;
            } else if ("indexService".equals(name)) {
                String datastring = json.GetString("data");
                ArrayList<Home40Bean.HomeData.HomeDataItem.IndexService> parseArray = (ArrayList<Home40Bean.HomeData.HomeDataItem.IndexService>) JSONObject.parseArray(datastring, Home40Bean.HomeData.HomeDataItem.IndexService.class);
                homeDataItem.IndexService = parseArray;
            } else if ("indexImage".equals(name)) {
                String datastring = json.GetString("data");
                Home40Bean.HomeData.HomeDataItem.IndexImage parseObject = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.IndexImage.class);
                homeDataItem.indexImage = parseObject;
            } else if ("Waterfall".equals(name)) {
                String datastring = json.GetString("data");
                Home40Bean.HomeData.HomeDataItem.Waterfall parseObject = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.Waterfall.class);
                homeDataItem.Waterfall = parseObject;
            } else if ("mutiImage".equals(name)) {
                String datastring = json.GetString("data");
                Home40Bean.HomeData.HomeDataItem.MutiImage parseObject = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.MutiImage.class);
                homeDataItem.mutiImage = parseObject;
            } else if ("Canvas".equals(name)) {
                String datastring = json.GetString("data");
                Home40Bean.HomeData.HomeDataItem.Canvas parseObject = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.Canvas.class);
                homeDataItem.Canvas = parseObject;
            } else if ("SwiperWidth".equals(name)) {
                String datastring = json.GetString("data");
                ArrayList<Home40Bean.HomeData.HomeDataItem.SwiperWidth> parseArray = (ArrayList<Home40Bean.HomeData.HomeDataItem.SwiperWidth>) JSONObject.parseArray(datastring, Home40Bean.HomeData.HomeDataItem.SwiperWidth.class);
                homeDataItem.SwiperWidth = parseArray;
            } else if ("tabsGoodsList".equals(name)) {
                String datastring = json.GetString("data");
                // Each element's own "data" object becomes a TabsGoods, whose list holds the goods
                // items.
                ArrayList<Home40Bean.HomeData.HomeDataItem.TabsGoodsList> parseArray = (ArrayList<Home40Bean.HomeData.HomeDataItem.TabsGoodsList>) JSONObject.parseArray(datastring, Home40Bean.HomeData.HomeDataItem.TabsGoodsList.class);
                homeDataItem.tabsGoodsList = parseArray;
            } else if ("SwiperProgress".equals(name)) {
                String datastring = json.GetString("data");
                ArrayList<Home40Bean.HomeData.HomeDataItem.SwiperProgress> parseArray = (ArrayList<Home40Bean.HomeData.HomeDataItem.SwiperProgress>) JSONObject.parseArray(datastring, Home40Bean.HomeData.HomeDataItem.SwiperProgress.class);
                homeDataItem.SwiperProgress = parseArray;
            } else if ("addressList".equals(name)) {
                String datastring = json.GetString("data");
                Home40Bean.HomeData.HomeDataItem.AddressList parseObject = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.AddressList.class);
                homeDataItem.addressList = parseObject;
            }else if ("crowdFunding".equals(name)) {
                String datastring = json.GetString("data");
                // The CrowdFunding wrapper holds its items one level down, in data.list.
                Home40Bean.HomeData.HomeDataItem.CrowdFunding parseObject = JSONObject.parseObject(datastring, Home40Bean.HomeData.HomeDataItem.CrowdFunding.class);
                homeDataItem.crowdFunding = parseObject;
            }
            // Added even when no branch matched. Such an item carries only its name, and every
            // section field stays null.
            home40Bean.data.json.add(homeDataItem);
        }
        return home40Bean;
    }
}
