/*
 * Builds the home-screen demo model from a JSON file bundled in the app's assets, not from the
 * node passed in by the caller. The file text is read into a string and wrapped in a CXJsonNode.
 * Only when its statusCode is 200 are the six arrays under data copied into bean lists on a new
 * DemoIndexGroup. Each section follows the same steps: fetch the array, allocate a fresh list,
 * build one bean per element, copy its fields, then attach the list to the group.
 */
package com.ixmenex.auto.parse;

import android.content.Context;

import com.ixmenex.auto.bean.DemoIndexGroup;
import com.ixmenex.auto.exception.MyException;
import com.ixmenex.auto.exception.ServerCustomException;
import com.ixmenex.auto.http.IParser;
import com.ixmenex.auto.tools.CXJsonNode;
import com.ixmenex.auto.tools.StreamTool;
import com.ixmenex.auto.tools.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页演示数据的解析类（读取本地 assets 中的 jsondata/index.txt）
 * 
 */
public class DemoIndexParser implements IParser {
	/**
	 * Holds the result of the latest parse call; every call replaces it with a new group, whatever
	 * the status.
	 */
	public DemoIndexGroup indexGroup;
	private CXJsonNode subNode;
	/**
	 * This and the following node, list and bean fields are per-call working state for each
	 * section, overwritten on every parse.
	 */
	private ArrayList<DemoIndexGroup.IndexBean> fashionHomeBeanList;
	private CXJsonNode dataNode;
	private CXJsonNode fashionHomeNodes;
	private CXJsonNode fashionHomeNode;
	private DemoIndexGroup.IndexBean fashionHomeBean;

	private ArrayList<DemoIndexGroup.IndexBean> homeImagesBeanList;
	private CXJsonNode homeImagesNodes;
	private CXJsonNode homeImagesNode;
	private DemoIndexGroup.IndexBean homeImagesBean;

	private ArrayList<DemoIndexGroup.IndexNewsBean> hotNewsBeanList;
	private CXJsonNode hotNewsNodes;
	private CXJsonNode hotNewsNode;
	private DemoIndexGroup.IndexNewsBean hotNewsBean;

	private ArrayList<DemoIndexGroup.IndexBean> imagesAdsBeanList;
	private CXJsonNode imagesAdsNodes;
	private CXJsonNode imagesAdsNode;
	private DemoIndexGroup.IndexBean imagesAdsBean;

	private ArrayList<DemoIndexGroup.IndexNewsBean> noticesBeanList;

	private CXJsonNode noticesNodes;
	private CXJsonNode noticesNode;
	private DemoIndexGroup.IndexNewsBean noticesBean;

	private ArrayList<DemoIndexGroup.IndexPromotionBean> indexPromotionList;

	private CXJsonNode promotionsNodes;
	private CXJsonNode promotionsNode;
	private DemoIndexGroup.IndexPromotionBean indexPromotion;

	@Override
	public Object parse(Context context, CXJsonNode node)
			throws JSONException, ServerCustomException, MyException {
		

		InputStream is = null;
		try {
			is = context.getAssets().open("jsondata/index.txt");
		} catch (IOException e) {

			e.printStackTrace();
		}
		
		// The whole asset is read into one string before JSON parsing; malformed text makes the
		// JSONObject constructor throw JSONException, which reaches the caller.
		String testData = StreamTool.InputStreamToString(is);

		CXJsonNode rootNode = new CXJsonNode(new JSONObject(testData));

		// The group is created before the status check, so a non-200 status returns a group, not
		// null, with none of its six list fields assigned here.
		indexGroup = new DemoIndexGroup();
		int statusCode;
		statusCode = rootNode.GetInt("statusCode");
		rootNode.GetString("description");
		// For example, a file whose statusCode is 500 skips every section below and returns the
		// bare group.
		if (statusCode == 200) {
			dataNode = rootNode.GetSubNode("data");
			fashionHomeNodes = dataNode.getArray("FashionHome");
			fashionHomeBeanList = new ArrayList<DemoIndexGroup.IndexBean>();
			// An empty FashionHome array still yields an empty list on the group.
			for (int i = 0; i < fashionHomeNodes.GetArrayLength(); i++) {
				fashionHomeBean = new DemoIndexGroup.IndexBean();
				fashionHomeNode = fashionHomeNodes.GetSubNode(i);
				fashionHomeBean.setId(fashionHomeNode.GetString("id"));
				fashionHomeBean.setImageUrl(fashionHomeNode
						.GetString("image_url"));
				fashionHomeBean.setTitle(fashionHomeNode.GetString("title"));
				// type is read as an int, while id, image_url and title are read as strings.
				fashionHomeBean.setType(fashionHomeNode.GetInt("type"));
				fashionHomeBeanList.add(fashionHomeBean);
			}
			indexGroup.fashionHomeBeanList = fashionHomeBeanList;

			// HomeImages elements carry the same four fields as FashionHome and map onto the same
			// IndexBean type.
			homeImagesNodes = dataNode.getArray("HomeImages");
			homeImagesBeanList = new ArrayList<DemoIndexGroup.IndexBean>();
			for (int i = 0; i < homeImagesNodes.GetArrayLength(); i++) {
				homeImagesBean = new DemoIndexGroup.IndexBean();
				homeImagesNode = homeImagesNodes.GetSubNode(i);
				homeImagesBean.setId(homeImagesNode.GetString("id"));
				homeImagesBean.setImageUrl(homeImagesNode
						.GetString("image_url"));
				homeImagesBean.setTitle(homeImagesNode.GetString("title"));
				homeImagesBean.setType(homeImagesNode.GetInt("type"));
				homeImagesBeanList.add(homeImagesBean);
			}
			indexGroup.homeImagesBeanList = homeImagesBeanList;

			// HotNews elements only supply title and content, which are set directly on
			// IndexNewsBean fields rather than through setters.
			hotNewsNodes = dataNode.getArray("HotNews");
			hotNewsBeanList = new ArrayList<DemoIndexGroup.IndexNewsBean>();
			for (int i = 0; i < hotNewsNodes.GetArrayLength(); i++) {
				hotNewsBean = new DemoIndexGroup.IndexNewsBean();
				hotNewsNode = hotNewsNodes.GetSubNode(i);
				hotNewsBean.title = hotNewsNode.GetString("title");
				hotNewsBean.content = hotNewsNode.GetString("content");
				hotNewsBeanList.add(hotNewsBean);
			}
			indexGroup.hotNewsBeanList = hotNewsBeanList;

			// ImagesAds reuses the IndexBean mapping of id, image_url, title and type.
			imagesAdsNodes = dataNode.getArray("ImagesAds");
			imagesAdsBeanList = new ArrayList<DemoIndexGroup.IndexBean>();
			for (int i = 0; i < imagesAdsNodes.GetArrayLength(); i++) {
				imagesAdsBean = new DemoIndexGroup.IndexBean();
				imagesAdsNode = imagesAdsNodes.GetSubNode(i);
				imagesAdsBean.setId(imagesAdsNode.GetString("id"));
				imagesAdsBean.setImageUrl(imagesAdsNode.GetString("image_url"));
				imagesAdsBean.setTitle(imagesAdsNode.GetString("title"));
				imagesAdsBean.setType(imagesAdsNode.GetInt("type"));
				imagesAdsBeanList.add(imagesAdsBean);

			}
			indexGroup.imagesAdsBeanList = imagesAdsBeanList;

			// Notices have the same shape as HotNews and are stored as IndexNewsBean items.
			noticesNodes = dataNode.getArray("Notices");

			noticesBeanList = new ArrayList<DemoIndexGroup.IndexNewsBean>();
			for (int i = 0; i < noticesNodes.GetArrayLength(); i++) {
				noticesBean = new DemoIndexGroup.IndexNewsBean();
				noticesNode = noticesNodes.GetSubNode(i);
				noticesBean.title = noticesNode.GetString("title");
				noticesBean.content = noticesNode.GetString("content");
				noticesBeanList.add(noticesBean);
			}
			indexGroup.noticesBeanList = noticesBeanList;

			promotionsNodes = dataNode.getArray("Promotions");
			indexPromotionList = new ArrayList<DemoIndexGroup.IndexPromotionBean>();
			for (int i = 0; i < promotionsNodes.GetArrayLength(); i++) {
				indexPromotion = new DemoIndexGroup.IndexPromotionBean();
				promotionsNode = promotionsNodes.GetSubNode(i);
				indexPromotion.iconImage = promotionsNode
						.GetString("iconImage");
				indexPromotion.id = promotionsNode.GetString("id");
				// The style string goes through Tools.getIntColor, and the int it returns is what
				// the bean stores.
				indexPromotion.style = Tools.getIntColor(promotionsNode
						.GetString("style"));
				indexPromotion.title = promotionsNode.GetString("title");
				indexPromotion.type = promotionsNode.GetInt("type");
				indexPromotionList.add(indexPromotion);
			}
			indexGroup.indexPromotionBeanList = indexPromotionList;
		}

		// Sections are filled in a fixed order, so a JSONException in a later section aborts the
		// call before this return.
		return indexGroup;
	}
}
