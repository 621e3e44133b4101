/*
 * Shows the shopping cart and applies each change the user makes to it through server requests.
 * Each request goes through a DataRequestTask. Its result comes back in inflateContentViews, which
 * dispatches on the result's type. A ShopCart result replaces shopCartBean and redraws the lists,
 * the buttons and the totals. The row adapters get the handler, and the messages they post reach
 * managerMsg, which turns them into selection, price-type or spec requests. A Productinfo result
 * opens a colour and size picker. The picker's confirm button sends a CAR_EDIT410 edit. The static
 * ConfigData.isEditing flag switches the bottom button between checkout and delete, and this
 * activity flips it. Checkout runs these checks in order: a selected count, login, the cart
 * warning, unchosen gifts and store pickup.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.SelectAdapter;
import com.ixmenex.auto.adapter.ShopCartGiftpacakgeListAdapter;
import com.ixmenex.auto.adapter.ShopCartGoodAdapter;
import com.ixmenex.auto.adapter.ShopCartSuitListAdapter;
import com.ixmenex.auto.adapter.ShopInfoGridView;
import com.ixmenex.auto.bean.AksUserRecomBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.bean.ShopCarYxChangeBean;
import com.ixmenex.auto.bean.ShopCart;
import com.ixmenex.auto.bean.ShopCart.CarProduct;
import com.ixmenex.auto.bean.ShopCart.Hot;
import com.ixmenex.auto.bean.ShopCart.MyPackage;
import com.ixmenex.auto.bean.ShopCart.SuitList;
import com.ixmenex.auto.bean.Sku;
import com.ixmenex.auto.constants.ConfigData;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.listener.AddcollectListener;
import com.ixmenex.auto.login.LoginHomeActivity;
import com.ixmenex.auto.parse.AddFavoriteParser;
import com.ixmenex.auto.parse.AksUserRecomParser;
import com.ixmenex.auto.parse.Product_specParser;
import com.ixmenex.auto.parse.ShopCarParser;
import com.ixmenex.auto.parse.ShopCarYxChangeParser;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGridView;
import com.ixmenex.auto.view.NestListView;
import com.dordavik.Home30Activity;
import com.dordavik.ProductDetailShop2Activity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the AddcollectListener given to the goods adapters: send() adds a product to
 * favorites and then deletes its cart entry.
 */
public class ShopCarActivity extends BaseActivity implements AddcollectListener {
	Button btnHome;
	/* 结算按钮 */
	Button btnCheckBalance;
	Button btnBack;
	Button btnDialogCancel;
	Button btnDialogOk;
	/** 商品推广GridView */
	GridView gvRecommends;
	/** 礼品区 */
	LinearLayout llChoiceGift;
	LinearLayout llChoice;
	/** 商品区listview */
	NestListView llgoods;
	NestListView lvSuitList;
	ShopCartSuitListAdapter suitadapter;
	NestListView lvgiftpackages;
	ShopCartGiftpacakgeListAdapter packageadapter;
	private NestListView expire_llgoods;
	private NestListView expire_lvSuitList;
	private ShopCartSuitListAdapter expire_suitadapter;
	private NestListView expire_lvgiftpackages;
	private ShopCartGiftpacakgeListAdapter expire_packageadapter;

	ImageView ivPic;
	ScrollView svContent;
	private DisplayImageOptions options;
	/**
	 * Suit row whose spec is being changed. It is set by CHANGESUITCOLORANDSIZE and read when the
	 * picker is confirmed, to build the suit sku.
	 */
	private ShopCart.SuitList clicksuititem;
	// 温馨提示
	TextView tvNotice;
	TextView tvWarn;
	RelativeLayout rlCartNull;
	ShopCartGoodAdapter GoodAdapter;
	private ShopCartGoodAdapter expire_GoodAdapter;
	/**
	 * Taken from goods_count on each cart result. It labels the bottom button, and a value of zero
	 * or less blocks both checkout and delete.
	 */
	private int currentSelectedCount;
	Button btnEdit;
	Button btnFinish;
	private Productinfo productinfo;
	/**
	 * Id of the product being re-specced. It heads the edit sku and is compared with the chosen
	 * spec's product_id to decide which value stands for the product.
	 */
	String currentproductid;
	/**
	 * Message codes posted to the handler. managerMsg acts only on the selection codes, the two
	 * spec-change codes and CHANGEYXSELECT; every other code reaches its default branch and does
	 * nothing there.
	 */
	public static final int DELCARPRODUCT = 101;
	public static final int DELCARSUIT = 102;
	public static final int CHOICEPRODUCTSIZE = 103;
	public static final int CHOICEITEM = 104;
	public static final int CHOICESUITITEM = 105;
	public static final int CHANGECOLORANDSIZE = 109;
	public static final int CHANGESUITCOLORANDSIZE = 110;
	public static final int CHANGEYXSELECT = 108;
	public static final int CHOICEPACKAGEITEM = 106;
	public static final int DELCARPACKAGE = 107;
	/**
	 * Latest cart from the server, null until the first ShopCart result. Almost every handler
	 * reads it, so they assume a cart has loaded.
	 */
	ShopCart shopCartBean;
	/**
	 * Uks of all expired items joined with "|", recomputed on every render and sent by the clear
	 * button.
	 */
	private String invalidateuks;
	/**
	 * Uk kept by send() so that the favorite-added result (an Integer) can delete that entry from
	 * the cart.
	 */
	private String deleteuk;
	private String count = "";
	private String allprice = "";
	/**
	 * Quantity edits keyed by goodsid, so a later edit of the same item replaces the earlier one.
	 * btnEdit clears it and btnFinish sends it.
	 */
	HashMap<String, Sku> editMap = new HashMap<String, Sku>();
	/**
	 * Quantity options; index i stands for quantity i + 1, so index 0 is one item and index 8 is
	 * nine.
	 */
	private String[] choise = { "1", "2", "3", "4", "5", "6", "7", "8", "9" };
	/**
	 * Index into choise: contentposition tracks the highlighted row of the quantity dialog, and
	 * contentType is copied from it on confirm.
	 */
	private int contentType = 0;
	private int contentposition = 0;
	private RelativeLayout shopcar_body;
	RelativeLayout app_head_shopcar;
	private ImageView btn_back;
	private TextView tv_clear;
	private TextView tv_tuijianlabel;
	private ImageView iv_tuijianline;
	// 商品规格
	private Productinfo.Spec_values[] currentColors;
	private Productinfo.Spec_values[] currentProducts;
	/**
	 * Chosen size, shared by all colour rows. The size grid highlights it by reference equality.
	 */
	Productinfo.Spec_values currentSize;
	public List<Productinfo.Specs> specsList;
	public List<Productinfo.Spec_values> spec_valuesList;
	/**
	 * Lists shown in the colour and size grids. They are cleared and refilled in place, and the
	 * adapters are refreshed with replaceAll.
	 */
	ArrayList<Productinfo.Spec_values> colorValues;
	List<Productinfo.Spec_values> sizeValues;
	QuickAdapter sizeAdapter;
	TextView tv_stocknum;
	/**
	 * Quantity string of the item being re-specced; it seeds selectCount when the picker opens.
	 */
	String currentnumber;
	private RadioButton rbtn_allSelect;
	TextView tv_totalSelectMoney;
	ImageView iv_cas_productimg;
	private DisplayImageOptions options1;
	/**
	 * type travels as the last field of the edit sku. style is "nomal" or "suit" and chooses the
	 * sku format on confirm.
	 */
	private String type;
	private String style;
	private LinearLayout ll_pricegroup;
	private RelativeLayout rl_content;

	/**
	 * Set when the user picks store pickup in the checkout dialog. The next ShopCart result then
	 * shows the "filtered" toast, and afterSuccessOrFail clears the flag.
	 */
	private boolean filterNoZiti = false;

	/**
	 * Each branch reads the row object from msg.obj and issues one request; its result comes back
	 * through inflateContentViews.
	 */
	private void managerMsg(Message msg) {
		switch (msg.what) {
		case CHOICEITEM: {
			updateSelectedCar(msg.obj);
			break;
		}
		case CHOICESUITITEM: {
			updateSuitSelectedCar(msg.obj);
			break;
		}
		case CHOICEPACKAGEITEM: {
			updatePackageSelectedCar(msg.obj);
			break;
		}

		// Remembers the row's quantity, product id and type. style becomes "nomal" so the confirm
		// button builds a single-product sku.
		case CHANGECOLORANDSIZE: {
			CarProduct carProduct = (CarProduct) msg.obj;
			if (carProduct == null) {
				return;
			}
			currentnumber = carProduct.number;
			currentproductid = carProduct.productid;
			type = carProduct.type;
			style = "nomal";
			requestProductSpec(carProduct.productid);
			break;
		}
		// A suit edit always carries quantity "1". The spec is fetched for the pid of the suit's
		// selected member.
		case CHANGESUITCOLORANDSIZE: {
			SuitList suitlist = (SuitList) msg.obj;
			clicksuititem = suitlist;
			if (clicksuititem == null) {
				return;
			}
			currentnumber = "1";
			currentproductid = clicksuititem.selectedsuit.pid;
			type = clicksuititem.type;
			style = "suit";
			requestProductSpec(clicksuititem.selectedsuit.pid);
			break;

		}
		// The row has already set plus_checked; this sends the matching price type for its uk.
		case CHANGEYXSELECT:
			changeyxselect(msg.obj);
			break;



		default:
			break;
		}
	}

	/**
	 * The Productinfo result opens the colour and size picker in inflateContentViews.
	 */
	private void requestProductSpec(String pid) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pid", pid);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, Product_specParser.class, params, HttpType.PRODUCT_SPEC);
	}

	/**
	 * plus_checked true sends "plus", otherwise "sale". The ShopCarYxChangeBean result makes
	 * inflateContentViews reload the whole cart.
	 */
	private void changeyxselect(Object obj) {
		CarProduct carProduct = (CarProduct) obj;
		String priceType;
		if (carProduct.plus_checked) {
			priceType = "plus";
		} else {
			priceType = "sale";
		}
		requestyxSelect(carProduct.uk, priceType);
	}

	/**
	 * The reply parses into a ShopCarYxChangeBean rather than a cart, so the lists only update
	 * after the follow-up requestShopCar.
	 */
	private void requestyxSelect(String uk, String priceType) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("uk", uk);
		params.put("price_type", priceType);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarYxChangeParser.class, params, HttpType.CHANGEITEMPLUSPRICETYPE,
				100);
	}

	/**
	 * A tap on a product row's check box sends that uk alone as a "part" change, and the reply is
	 * the updated cart.
	 */
	private void updateSelectedCar(Object object) {
		CarProduct carProduct = (CarProduct) object;
		requestChangeSelect(carProduct.uk, "part");

	}

	private void updateSuitSelectedCar(Object object) {
		SuitList suitlist = (SuitList) object;
		requestChangeSelect(suitlist.uk, "part");
	}

	private void updatePackageSelectedCar(Object object) {
		MyPackage packageitem = (MyPackage) object;
		requestChangeSelect(packageitem.uk, "part");
	}

	/**
	 * change_type "part" carries one uk, or several joined with "|" as validateZiti sends them.
	 * "all" and "no" go with an empty uk from the select-all button. ShopCarParser reads the
	 * reply, so it redraws the cart.
	 */
	private void requestChangeSelect(String changeuk, String changetype) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("change_uk", changeuk);
		params.put("change_type", changetype);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarParser.class, params, HttpType.PARTCHANGEITEM, 100);
	}

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		mIsTop = true;
	}

	/**
	 * mIsConnected is reset on every start before the base class's onStart runs.
	 */
	@Override
	protected void onStart() {
		mIsConnected = false;
		super.onStart();
	}

	/**
	 * The cart is fetched whenever the base class asks for network data.
	 */
	@Override
	protected void requestNetData() {
		requestShopCar();

	}

	/**
	 * Hides the body's own back image, because the custom header provides btn_back.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		final ImageView img = (ImageView) findViewById(R.id.btn_back);
		img.setVisibility(View.GONE);

		imageLoader.clearMemoryCache();
		initView();
		setClickListener();
		// The editing flag is static and survives this activity, so a cart opened while it is set
		// starts with the finish button showing.
		if (ConfigData.isEditing) {
			btnEdit.setVisibility(View.GONE);
			btnFinish.setVisibility(View.VISIBLE);

		}
		// RGB_565 uses two bytes per pixel instead of four. options1 adds a placeholder for the
		// colour thumbnails while they load or when they fail.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		// 商品加载图片
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list).showImageOnFail(R.drawable.pic_default_product_list).build();

	}

	/**
	 * Empty params fetch the whole cart for the current session.
	 */
	private void requestShopCar() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarParser.class, params, HttpType.CAR, 100);
	}

	/**
	 * sku holds one or more "ID:Number:Type" entries joined with "|", as built by btnFinish.
	 */
	private void requestEditShopCar(String skuid) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("sku", skuid);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarParser.class, params, HttpType.CAR_EDIT, 100);
	}

	/**
	 * sku is "oldProductId:newProductId:count:type" for a single product, or the dash-joined suit
	 * form with a suit id appended. The +/- buttons use it with both ids equal.
	 */
	private void requestEditSkuShopCar(String skuid) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("sku", skuid);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarParser.class, params, HttpType.CAR_EDIT410, 100);
	}

	/**
	 * Joins "ID:Type" pairs with "|" and drops the final "|". For example, skuproduct A of type t
	 * plus list [B of type u] gives "A:t|B:u".
	 */
	private void requestDelShopCar(Sku skuproduct, ArrayList<Sku> list) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		String skuid = skuproduct.ID + ":" + skuproduct.Type + "|";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Sku sku = list.get(i);
				skuid = skuid + sku.ID + ":" + sku.Type + "|";
			}
		}

		params.put("sku", skuid.substring(0, skuid.length() - 1));
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarParser.class, params, HttpType.DELCAR, 100);
	}

	/**
	 * sku is a single uk or several joined with "|". It is used for deleting the selected items,
	 * for clearing expired items and after a favorite is added.
	 */
	private void requestDelShopCar(String sku) {
		new HashMap<String, String>().put("商品Sku", sku);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("sku", sku);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarParser.class, params, HttpType.DELCAR, 100);
	}

	private void requestDelPackage(String packageuk) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("sku", packageuk);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarParser.class, params, HttpType.DELCAR, 100);
	}

	/**
	 * Deletes a whole suit by its id, and the reply is the updated cart.
	 */
	private void requestDeleteSuit(String suitid) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("suitid", suitid);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarParser.class, params, HttpType.SUITTOCART_DELETES,
				100);

	}

	/**
	 * Back, edit and finish all route to mListener, which switches on the view id.
	 */
	@Override
	protected View createHead() {
		app_head_shopcar = (RelativeLayout) getLayoutInflater().inflate(R.layout.app_head_shopcar, null);
		btn_back = (ImageView) app_head_shopcar.findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mListener);
		btnEdit = (Button) app_head_shopcar.findViewById(R.id.btnEdit);
		btnEdit.setOnClickListener(mListener);
		btnFinish = (Button) app_head_shopcar.findViewById(R.id.btnFinish);
		btnFinish.setOnClickListener(mListener);
		return app_head_shopcar;
	}

	@Override
	protected View createLinearBody() {
		shopcar_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.shopcar_body, null);
		return shopcar_body;
	}

	/**
	 * Runs after every request, so filterNoZiti lasts only until the request that follows the
	 * pickup choice completes.
	 */
	@Override
	public void afterSuccessOrFail(ErrorInfo errorInfo) {
		super.afterSuccessOrFail(errorInfo);
		filterNoZiti = false;
	}

	/**
	 * Dispatches on the parsed result's type: a cart, a favorite-added Integer, a price-type
	 * change, recommendations or a product spec.
	 */
	@Override
	public void inflateContentViews(Object object) {
		if (object instanceof ShopCart) {
			shopCartBean = (ShopCart) object;
			if ((shopCartBean == null)) {
				return;
			}
			// goods_count must be numeric; it drives the button label and the checkout and delete
			// guards.
			currentSelectedCount = Integer.parseInt(shopCartBean.goods_count);
			// A missing bubble_count becomes "0" so the parse below succeeds; the value is stored
			// as the cart badge count.
			if (shopCartBean.bubble_count == null || "".equals(shopCartBean.bubble_count)) {
				shopCartBean.bubble_count = "0";
			}
			/** 设置购物车数量显示 */
			SharedPreferencesTools.getInstance(this).setShopcarnum(Integer.parseInt(shopCartBean.bubble_count));
			/** 设置button显示 */
			if (ConfigData.isEditing) {
				btnCheckBalance.setText("删除(" + currentSelectedCount + ")");
				ll_pricegroup.setVisibility(View.GONE);
			} else {
				btnCheckBalance.setText("结算(" + currentSelectedCount + ")");
				ll_pricegroup.setVisibility(View.VISIBLE);
			}
			validateShopCarNum();
			showListViewData();
			showGiftButton();
			// Gift spec parsing needs select_gifts to be non-null here, because its size is read
			// unconditionally.
			for (int i = 0; i < shopCartBean.select_gifts.size(); i++) {
				shopCartBean.select_gifts.get(i).AnalyzeSpec_values(shopCartBean.select_gifts.get(i).spec_values);
				for (int j = 0; j < shopCartBean.select_gifts.get(i).products.size(); j++) {
					shopCartBean.select_gifts.get(i).products.get(j).Analyze_Spec_value_ids();

				}
			}
			showTextData();

			if (filterNoZiti) {
				Toast.makeText(this, "已为您过滤非自提商品", Toast.LENGTH_SHORT).show();
			}
		} else if (object instanceof Integer) {
			Toast.makeText(this, "添加收藏成功！", Toast.LENGTH_LONG).show();
			requestDelShopCar(deleteuk);
		} else if (object instanceof ShopCarYxChangeBean) {
			requestShopCar();
		} else if (object instanceof AksUserRecomBean) {
			aksUserRecomBean = (AksUserRecomBean) object;
			if (allhotList.size() > 0) {
				allhotList.clear();
			}
			ArrayList<Hot> userrecomlist = new ArrayList<ShopCart.Hot>();
			if (aksUserRecomBean.userRecom != null) {
				int size = aksUserRecomBean.userRecom.size() <= 3 ? aksUserRecomBean.userRecom.size() : 3;
				for (int i = 0; i < size; i++) {
					Hot item = new Hot();
					item.id = aksUserRecomBean.userRecom.get(i).iid;
					item.name = aksUserRecomBean.userRecom.get(i).name;
					item.pic = aksUserRecomBean.userRecom.get(i).pic;
					item.amprice = aksUserRecomBean.userRecom.get(i).amprice;
					item.yprice = aksUserRecomBean.userRecom.get(i).yprice;
					item.yxprice = aksUserRecomBean.userRecom.get(i).yxprice;
					item.plus_flag = aksUserRecomBean.userRecom.get(i).plus_flag;
					userrecomlist.add(item);
				}
				for (int i = 0; i < userrecomlist.size(); i++) {
					allhotList.add(userrecomlist.get(i));
				}
			}
			// shopCartBean is already set here, because this request is only sent from
			// showListViewData.
			if (shopCartBean.hotlist != null) {
				if (shopCartBean.hotlist.size() > 3) {
					for (int i = 0; i < 3; i++) {
						allhotList.add(shopCartBean.hotlist.get(i));
					}
				} else {
					for (int i = 0; i < shopCartBean.hotlist.size(); i++) {
						allhotList.add(shopCartBean.hotlist.get(i));
					}
				}
			}
			// The grid sits inside the ScrollView, so its height is computed from its items;
			// without this it would show a single row.
			if (allhotList != null && allhotList.size() > 0) {
				tv_tuijianlabel.setVisibility(View.VISIBLE);
				iv_tuijianline.setVisibility(View.VISIBLE);
				ShopInfoGridView hotAdapter = new ShopInfoGridView(this, allhotList);
				gvRecommends.setAdapter(hotAdapter);

				// 计算出商品显示效果的高度，把GridView的高度设置上去
				GloableData.setGridViewHeight(gvRecommends);
			} else {
				tv_tuijianlabel.setVisibility(View.GONE);
				iv_tuijianline.setVisibility(View.GONE);
			}
		} else if (object instanceof Productinfo) {
			productinfo = (Productinfo) object;
			if (currentColors == null) {
				currentColors = new Productinfo.Spec_values[colorLabelCount];
			}
			if (currentProducts == null) {
				currentProducts = new Productinfo.Spec_values[colorLabelCount];
			}
			getColorList();
			if (productinfo.selectSkuList != null && productinfo.selectSkuList.size() > 0) {
				currentColors[0] = getSpec_Value(productinfo.selectSkuList.get(0).value);
				getSizeList(currentColors[0]);
				if (productinfo.selectSkuList.size() > 1) {
					currentSize = getSpec_Value(productinfo.selectSkuList.get(1).value);

					// The value whose product_id equals the edited product stands for it. For
					// example, if the colour value was stamped with product P1 and
					// currentproductid is P1, the colour is used; otherwise the size is tried.
					if (currentproductid.equals(currentColors[0].product_id)) {// 若当前颜色页的一个id
						// 等于currentproducts一个id
						currentProducts[0] = currentColors[0];
					} else if (currentproductid.equals(currentSize.product_id)) {
						currentProducts[0] = currentSize;
					}
				} else {
					currentProducts[0] = currentColors[0];
				}

			} else {
				getSizeList();
			}
			if (currentProducts[0] != null && currentColors[0] != null && currentSize != null)
			Log.e("choose", "a:currentProducts[0]:" + currentProducts[0].spec_alias + "|" + currentProducts[0].spec_value + "|" + currentProducts[0].product_id
					+ "currentColors[0]:" + currentColors[0].spec_alias + "|" + currentColors[0].spec_value + "|" + currentColors[0].product_id + "currentSize:"
					+ currentSize.spec_alias + "|" + currentSize.spec_value + "|" + currentSize.product_id);
			// Starts the picker's quantity at the row's quantity, and only when one was given.
			if (!"".equals(currentnumber) && !TextUtils.isEmpty(currentnumber)) {
				selectCount = Integer.parseInt(currentnumber);
			}
			popColorSizeAndNumPicker();

		}

	}

	/**
	 * selectCount is the picker quantity, kept between 1 and 9 by the buttons. colorLabelCount is
	 * the number of colour rows and the length of the two selection arrays.
	 */
	int selectCount = 1;
	int colorLabelCount = 1;
	String selectLabel = "";
	boolean selectall = false;

	/**
	 * Builds and shows the picker dialog from productinfo, colorValues and sizeValues. Inflating
	 * it anew each time gives it fresh views wired to the current lists.
	 */
	private void popColorSizeAndNumPicker() {
		View rootLayout = getLayoutInflater().inflate(R.layout.dialog_colorsizeandnum_layout, null);
		RelativeLayout rl_choicenumgroup = (RelativeLayout) rootLayout.findViewById(R.id.rl_choicenumgroup);
		// The quantity row is hidden, so only the colour and size choices are visible. Its buttons
		// still keep selectCount updated.
		rl_choicenumgroup.setVisibility(View.GONE);
		TextView tv_jian = (TextView) rootLayout.findViewById(R.id.tv_jian);
		TextView tv_jia = (TextView) rootLayout.findViewById(R.id.tv_jia);
		ImageView iv_close = (ImageView) rootLayout.findViewById(R.id.iv_cas_close);
		iv_cas_productimg = (ImageView) rootLayout.findViewById(R.id.iv_cas_productimg);
		TextView iv_cas_productname = (TextView) rootLayout.findViewById(R.id.iv_cas_productname);
		TextView tv_cas_price = (TextView) rootLayout.findViewById(R.id.tv_cas_price);
		TextView tv_cas_orgprice = (TextView) rootLayout.findViewById(R.id.tv_cas_orgprice);
		LinearLayout ll_cas_yxgroup = (LinearLayout) rootLayout.findViewById(R.id.ll_cas_yxgroup);
		TextView tv_cas_yxprice = (TextView) rootLayout.findViewById(R.id.tv_cas_yxprice);
		LinearLayout ll_cas_colorgroup = (LinearLayout) rootLayout.findViewById(R.id.ll_cas_colorgroup);
		LinearLayout ll_cas_sizegroup = (LinearLayout) rootLayout.findViewById(R.id.ll_cas_sizegroup);
		TextView tv_cas_sizetable = (TextView) rootLayout.findViewById(R.id.tv_cas_sizetable);
		MyGridView mgv_caz_size = (MyGridView) rootLayout.findViewById(R.id.mgv_caz_size);
		final TextView etCount = (TextView) rootLayout.findViewById(R.id.etCount);
		tv_stocknum = (TextView) rootLayout.findViewById(R.id.tv_stocknum);
		TextView tv_cas_sure = (TextView) rootLayout.findViewById(R.id.tv_cas_sure);

		LinearLayout ll_cas_xingzuogroup = (LinearLayout) rootLayout.findViewById(R.id.ll_cas_xingzuogroup);
		MyGridView mgv_xingzuo = (MyGridView) rootLayout.findViewById(R.id.mgv_xingzuo);

		LinearLayout ll_cas_ysgroup = (LinearLayout) rootLayout.findViewById(R.id.ll_cas_ysgroup);
		TextView tv_popysPrice = (TextView) rootLayout.findViewById(R.id.tv_popysPrice);

		LinearLayout ll_nomalprice = (LinearLayout) rootLayout.findViewById(R.id.ll_nomalprice);
		tv_cas_sizetable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下滑线
		tv_cas_sizetable.getPaint().setAntiAlias(true);// 抗锯齿

		iv_cas_productname.setText(productinfo.shopCartColorAndSize.pname);
		if (!TextUtils.isEmpty(productinfo.shopCartColorAndSize.pimg)) {
			imageLoader.displayImage(productinfo.shopCartColorAndSize.pimg, iv_cas_productimg, options);
		}

		if (productinfo.size_url == null || "".equals(productinfo.size_url)) {
			tv_cas_sizetable.setVisibility(View.GONE);
		} else {
			tv_cas_sizetable.setVisibility(View.VISIBLE);
		}

		ll_nomalprice.setVisibility(View.VISIBLE);
	
		tv_cas_sure.setText("确定");
		ll_cas_ysgroup.setVisibility(View.GONE);

		etCount.setText(selectCount + "");
		showPriceOnPicker(tv_cas_price, tv_cas_orgprice, ll_cas_yxgroup, tv_cas_yxprice);
		// Reads the count back from the view first and never goes below 1.
		tv_jian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCount = Tools.readCount(etCount, selectCount);
				if (selectCount <= 1) {
					return;
				}
				selectCount -= 1;
				etCount.setText(selectCount + "");
			}
		});
		// Stops at 9 with a toast, the same cap used by the cart's + button.
		tv_jia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCount = Tools.readCount(etCount, selectCount);
				if (selectCount >= 9) {
					Toast.makeText(ShopCarActivity.this, "最多购买9件", Toast.LENGTH_SHORT).show();
					return;
				}
				selectCount += 1;
				etCount.setText(selectCount + "");
			}
		});



		tv_cas_sizetable.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (productinfo == null) {
					return;
				}

				Intent intent = new Intent();
				intent.setClass(ShopCarActivity.this, ServerWebViewActivity.class);
				intent.putExtra("title", "尺码对照");
				intent.putExtra("url", productinfo.size_url);
				startActivity(intent);
			}
		});




		// Guarantees the arrays exist even if the picker is opened without going through the
		// Productinfo branch.
		if (currentProducts == null) {
			currentProducts = new Productinfo.Spec_values[colorLabelCount];
		}

		if (currentColors == null) {
			currentColors = new Productinfo.Spec_values[colorLabelCount];
		}

		if (colorValues != null && colorValues.size() > 0) {
			ll_cas_colorgroup.setVisibility(View.VISIBLE);
			// Adds one colour grid per row. The tag on each grid is the row index, which its
			// adapter and click handler use to index currentColors and currentProducts.
			for (int i = 0; i < colorLabelCount; i++) {
				LinearLayout colorSelect = (LinearLayout) getLayoutInflater().inflate(R.layout.color_select_item, null);
				LinearLayout ll_colornumlabel = (LinearLayout) colorSelect.findViewById(R.id.ll_colornumlabel);
				MyGridView mgv_caz_color = (MyGridView) colorSelect.findViewById(R.id.mgv_caz_color);
				mgv_caz_color.setTag(i);
				// The row number label only appears when there is more than one colour row.
				if (colorLabelCount == 1) {
					ll_colornumlabel.setVisibility(View.GONE);
				} else {
					ll_colornumlabel.setVisibility(View.VISIBLE);

					TextView tv_color_num = (TextView) colorSelect.findViewById(R.id.tv_color_num);
					int num = i + 1;
					tv_color_num.setText(num + "");
				}
				showColorGroup(mgv_caz_color, mgv_caz_size);
				ll_cas_colorgroup.addView(colorSelect);
			}
		} else {
			ll_cas_colorgroup.setVisibility(View.GONE);
		}

		// The size grid gets the colour group so that a size tap can refresh the colour rows.
		if (sizeValues != null && sizeValues.size() > 0) {
			ll_cas_sizegroup.setVisibility(View.VISIBLE);
			showSizeGroup(mgv_caz_size, ll_cas_colorgroup);
		} else {
			ll_cas_sizegroup.setVisibility(View.GONE);
		}


		final Dialog dialog = getNomalDialog(rootLayout);
		if (dialog != null) {
			dialog.show();
		}

		// Confirm needs a chosen value in every row, then builds the sku that matches style.
		tv_cas_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (currentProducts != null && currentProducts.length > 0) {
					for (int i = 0; i < currentProducts.length; i++) {
						if (currentProducts[i] == null) {
							Toast.makeText(ShopCarActivity.this, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
							return;
						}

					}
				}

				// The count is read back from the view, where it may have been typed; an empty or
				// unreadable one keeps the last count.
				selectCount = Tools.readCount(etCount, selectCount);
				// The label joins colour, size and count, for example "Red/M/2". It needs
				// currentSize to be non-null whenever colours exist.
				if (currentColors.length > 0) {
					selectLabel = currentColors[0].spec_alias + "/" + currentSize.spec_alias + "/" + selectCount;
				}

				// Single product: "editedId:chosenId:count:type", for example "P1:P2:2:t".
				if ("nomal".equals(style)) {
					String sku = currentproductid + ":" + currentProducts[0].product_id + ":" + selectCount + ":" + type;
					requestEditSkuShopCar(sku);
				} else if ("suit".equals(style) && clicksuititem != null && clicksuititem.suit != null) {
					String id = "";
					String totalcurrentid = "";
					for (int i = 0; i < clicksuititem.suit.size(); i++) {

						if (i == 0) {
							totalcurrentid = clicksuititem.suit.get(i).isSelected ? currentProducts[0].product_id : clicksuititem.suit.get(i).pid;
							id = clicksuititem.suit.get(i).pid;
						} else {
							if (clicksuititem.suit.get(i).isSelected) {
								totalcurrentid = totalcurrentid + "-" + currentProducts[0].product_id;
							} else {
								totalcurrentid = totalcurrentid + "-" + clicksuititem.suit.get(i).pid;
							}
							id = id + "-" + clicksuititem.suit.get(i).pid;
						}

					}
					String sku = id + ":" + totalcurrentid + ":" + 1 + ":" + type + ":" + clicksuititem.suitid;
					requestEditSkuShopCar(sku);
				}

				// The dialog closes after confirm even when neither style matched.
				dialog.cancel();
			}
		});
		iv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

	}

	/**
	 * If mkpirce is empty, only ampirce is shown, and only when it is present. If the two are
	 * equal, only ampirce is shown. If they differ, mkpirce is shown struck through next to
	 * ampirce. plus_flag "y" adds the plus_price line.
	 */
	private void showPriceOnPicker(TextView tv_cas_price, TextView tv_cas_orgprice, LinearLayout ll_cas_yxgroup, TextView tv_cas_yxprice) {
		if (TextUtils.isEmpty(productinfo.shopCartColorAndSize.mkpirce)) {
			if (!TextUtils.isEmpty(productinfo.shopCartColorAndSize.ampirce)) {
				tv_cas_price.setVisibility(View.VISIBLE);
				tv_cas_orgprice.setVisibility(View.GONE);
				tv_cas_price.setText(getResources().getString(R.string.yuan) + productinfo.shopCartColorAndSize.ampirce);
			}
		} else {
			if (productinfo.shopCartColorAndSize.mkpirce.equals(productinfo.shopCartColorAndSize.ampirce)) {
				tv_cas_price.setVisibility(View.VISIBLE);
				tv_cas_orgprice.setVisibility(View.GONE);
				tv_cas_price.setText(getResources().getString(R.string.yuan) + productinfo.shopCartColorAndSize.ampirce);

			} else {
				tv_cas_price.setVisibility(View.VISIBLE);
				tv_cas_orgprice.setVisibility(View.VISIBLE);

				String orgprice = getResources().getString(R.string.yuan) + productinfo.shopCartColorAndSize.mkpirce + " ";
				SpannableStringBuilder price = new SpannableStringBuilder(orgprice);
				StrikethroughSpan priceSpan = new StrikethroughSpan();
				// The span covers the whole string, including the trailing space added to separate
				// it from the current price.
				price.setSpan(priceSpan, 0, orgprice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				tv_cas_orgprice.setText("");
				tv_cas_orgprice.append(price);
				tv_cas_price.setText(getResources().getString(R.string.yuan) + productinfo.shopCartColorAndSize.ampirce);
			}
		}
		if ("y".equals(productinfo.plus_flag)) {
			ll_cas_yxgroup.setVisibility(View.VISIBLE);
			tv_cas_yxprice.setText("¥" + productinfo.plus_price);
		} else {
			ll_cas_yxgroup.setVisibility(View.GONE);
		}
	}

	/**
	 * The content page shows when any of the four active lists has items; expired lists alone are
	 * not enough, so a cart holding only expired items shows the empty page.
	 */
	private void showListViewData() {
		if (shopCartBean.car_productlist != null && shopCartBean.car_productlist.size() != 0 || shopCartBean.suitlist != null
				&& shopCartBean.suitlist.size() != 0 || shopCartBean.select_gifts != null && shopCartBean.select_gifts.size() != 0
				|| shopCartBean.packageList != null && shopCartBean.packageList.size() != 0) {
			// 显示显示页，隐藏缺省页
			if (ConfigData.isEditing) {
				btnEdit.setVisibility(View.GONE);
				btnFinish.setVisibility(View.VISIBLE);
			} else {
				btnEdit.setVisibility(View.VISIBLE);
				btnFinish.setVisibility(View.GONE);
			}
			svContent.setVisibility(View.VISIBLE);
			rlCartNull.setVisibility(View.GONE);
			rl_content.setVisibility(View.VISIBLE);
			
			// Each adapter is created on the first render and fed new data afterwards. All of them
			// get the handler, so their rows can post messages to managerMsg.
			if (shopCartBean.car_productlist != null) {
				if (GoodAdapter == null) {
					GoodAdapter = new ShopCartGoodAdapter(this, shopCartBean.car_productlist, handler, this, mCountListener);
					llgoods.setAdapter(GoodAdapter);
				} else {
					GoodAdapter.notifyData(shopCartBean.car_productlist);
				}

			}

			if (shopCartBean.suitlist != null) {
				if (suitadapter == null) {
					suitadapter = new ShopCartSuitListAdapter(this, shopCartBean.suitlist, handler);
					lvSuitList.setAdapter(suitadapter);
				} else {
					suitadapter.notifyData(shopCartBean.suitlist);
				}
			}

			if (shopCartBean.packageList != null) {
				if (packageadapter == null) {
					packageadapter = new ShopCartGiftpacakgeListAdapter(this, shopCartBean.packageList, handler);
					lvgiftpackages.setAdapter(packageadapter);
				} else {
					packageadapter.notifyData(shopCartBean.packageList);
				}
			}

			if (shopCartBean.expire_productlist != null) {
				if (expire_GoodAdapter == null) {
					expire_GoodAdapter = new ShopCartGoodAdapter(this, shopCartBean.expire_productlist, handler, this, mCountListener);
					expire_llgoods.setAdapter(expire_GoodAdapter);
				} else {
					expire_GoodAdapter.notifyData(shopCartBean.expire_productlist);
				}
			}

			if (shopCartBean.expire_suitlist != null) {
				if (expire_suitadapter == null) {
					expire_suitadapter = new ShopCartSuitListAdapter(this, shopCartBean.expire_suitlist, handler);
					expire_lvSuitList.setAdapter(expire_suitadapter);
				} else {
					expire_suitadapter.notifyData(shopCartBean.expire_suitlist);
				}
			}

			if (shopCartBean.expire_package != null) {
				if (expire_packageadapter == null) {
					expire_packageadapter = new ShopCartGiftpacakgeListAdapter(this, shopCartBean.expire_package, handler);
					expire_lvgiftpackages.setAdapter(expire_packageadapter);
				} else {
					expire_packageadapter.notifyData(shopCartBean.expire_package);
				}
			}




			if (shopCartBean.hotlist != null && shopCartBean.hotlist.size() > 0) {
				String hotids = "";
				for (int i = 0; i < shopCartBean.hotlist.size(); i++) {
					hotids = hotids + shopCartBean.hotlist.get(i).id + "|";
				}
				hotids.substring(0, hotids.length() - 1);

			}
			// Every render asks for recommendations in the background, and the grid is rebuilt
			// when they arrive.
			requestAks_userRecom();
			/* 判断是否全选，true显示全选按钮，false显示未全选按钮 */
			initSelectAll(shopCartBean.car_productlist, shopCartBean.suitlist, shopCartBean.packageList);
			/** 给按钮设置背景图片 */
			if (selectall) {
				rbtn_allSelect.setBackgroundResource(R.drawable.sp_gx_select);
			} else {
				rbtn_allSelect.setBackgroundResource(R.drawable.sp_all_normal);
			}

			// The clear button deletes every expired uk in one request.
			invalidateuks = getInvalidateUk(shopCartBean);
			if (invalidateuks != null && !"".equals(invalidateuks)) {
				tv_clear.setVisibility(View.VISIBLE);
				tv_clear.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						requestDelShopCar(invalidateuks);
					}
				});
			} else {
				tv_clear.setVisibility(View.GONE);
			}

		} else {

			// 显示缺省页，隐藏显示页
			btnEdit.setVisibility(View.INVISIBLE);
			btnFinish.setVisibility(View.GONE);
			svContent.setVisibility(View.GONE);
			rlCartNull.setVisibility(View.VISIBLE);
			rl_content.setVisibility(View.GONE);
			ConfigData.isEditing = false;
		}
	}

	private AksUserRecomBean aksUserRecomBean;

	/**
	 * isLoadInbackgroud marks the request as a background load, and source is sent as null.
	 */
	private void requestAks_userRecom() {
		DataRequestConfig config = new DataRequestConfig();
		config.isLoadInbackgroud = true;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("source", null);
		mRequestTask = new DataRequestTask(this, config);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AksUserRecomParser.class, params, HttpType.AKS_USERRECOM, 100);
	}

	/**
	 * selectall stays true unless some valid item is unselected; invalid items are ignored.
	 * All-empty lists give true, so the button then shows as all selected.
	 */
	private void initSelectAll(List<CarProduct> car_productlist, List<SuitList> suitlist, List<MyPackage> myPackages) {
		for (CarProduct carProduct : car_productlist) {
			if (!carProduct.selected) {
				if (carProduct.is_valid) {
					selectall = false;
					return;
				}
			}
		}
		for (SuitList suit : suitlist) {
			if (!suit.selected) {
				if (suit.is_valid) {
					selectall = false;
					return;
				}
			}
		}
		for (MyPackage pack : myPackages) {
			if (!pack.selected) {
				if (pack.is_valid) {
					selectall = false;
					return;
				}
			}
		}

		selectall = true;
	}

	/* 失效商品id */
	private String getInvalidateUk(ShopCart shopCart) {
		String destid = "";
		for (CarProduct product : shopCart.expire_productlist) {
			destid = destid + product.uk + "|";
		}
		for (SuitList suitlist : shopCart.expire_suitlist) {
			destid = destid + suitlist.uk + "|";
		}

		for (MyPackage pack : shopCart.expire_package) {
			destid = destid + pack.uk + "|";
		}
		if (destid.length() > 0) {
			destid = destid.substring(0, destid.length() - 1);
		}
		return destid;
	}

	/**
	 * Uks of selected items whose v6_special_flag is false, joined with "|". An empty result means
	 * every selected item has the flag set.
	 */
	private String getNoZiTiUkFromSelected(ShopCart shopCart) {
		String destid = "";
		for (CarProduct product : shopCart.car_productlist) {
			if (product.selected && !product.v6_special_flag) {
				destid = destid + product.uk + "|";
			}
		}
		for (SuitList suitlist : shopCart.suitlist) {
			if (suitlist.selected && !suitlist.v6_special_flag) {
				destid = destid + suitlist.uk + "|";
			}
		}

		for (MyPackage pack : shopCart.packageList) {
			if (pack.selected && !pack.v6_special_flag) {
				destid = destid + pack.uk + "|";
			}
		}
		if (destid.length() > 0) {
			destid = destid.substring(0, destid.length() - 1);
		}
		return destid;
	}

	/**
	 * tvWarn is hidden only when there are no gifts to choose.
	 */
	private void showGiftButton() {
		if (shopCartBean.select_gifts != null && shopCartBean.select_gifts.size() > 0) {
			ivPic.setVisibility(View.VISIBLE);
			llChoiceGift.setVisibility(View.VISIBLE);
		} else {
			ivPic.setVisibility(View.GONE);
			llChoiceGift.setVisibility(View.GONE);
			tvWarn.setVisibility(View.GONE);
		}
	}

	/** 设置文本数据 */
	private void showTextData() {
		if (shopCartBean != null) {
			allprice = shopCartBean.itemprice;
			if (allprice != null && !"".equals(allprice)) {
				tv_totalSelectMoney.setText(allprice + "元");
			}
			tvNotice.setText("温馨提示: " + shopCartBean.notice.title);
		}
	}

	private void initView() {
		tv_clear = (TextView) findViewById(R.id.tv_clear);
		llgoods = (NestListView) findViewById(R.id.llgoods);
		lvSuitList = (NestListView) findViewById(R.id.lvSuitList);
		lvgiftpackages = (NestListView) findViewById(R.id.lv_giftpackages);
		expire_llgoods = (NestListView) findViewById(R.id.expire_llgoods);
		expire_lvSuitList = (NestListView) findViewById(R.id.expire_lvSuitList);
		expire_lvgiftpackages = (NestListView) findViewById(R.id.expire_lv_giftpackages);

		gvRecommends = (GridView) findViewById(R.id.gvRecommends);
		tv_tuijianlabel = (TextView) findViewById(R.id.tv_tuijianlabel);
		iv_tuijianline = (ImageView) findViewById(R.id.iv_tuijianline);
		gvRecommends.setFocusable(false);
		tvNotice = (TextView) findViewById(R.id.tvNotice);
		tvWarn = (TextView) findViewById(R.id.tvWarn);
		llChoiceGift = (LinearLayout) findViewById(R.id.llChoiceGift);
		btnHome = (Button) findViewById(R.id.btnHome);
		btnCheckBalance = (Button) findViewById(R.id.btnCheckBalance);
		svContent = (ScrollView) findViewById(R.id.svContent);
		rlCartNull = (RelativeLayout) findViewById(R.id.rlCartNull);
		ivPic = (ImageView) findViewById(R.id.ivPic);
		rbtn_allSelect = (RadioButton) findViewById(R.id.rbtn_allSelect);
		rbtn_allSelect.setOnClickListener(mListener);
		tv_totalSelectMoney = (TextView) findViewById(R.id.tv_totalSelectMoney);
		ll_pricegroup = (LinearLayout) findViewById(R.id.ll_pricegroup);
		rl_content = (RelativeLayout) findViewById(R.id.rl_content);
	}

	/**
	 * Only the main goods list opens details on item click; suit, package and expired rows get no
	 * item listener here.
	 */
	public void setClickListener() {
		llChoiceGift.setOnClickListener(mListener);
		btnHome.setOnClickListener(mListener);
		btnCheckBalance.setOnClickListener(mListener);
		gvRecommends.setOnItemClickListener(hotItemListener);
		llgoods.setOnItemClickListener(goodItemClickListener);
	}

	/**
	 * position indexes car_productlist directly. Rows of type "gift" open nothing.
	 */
	AdapterView.OnItemClickListener goodItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			if (!shopCartBean.car_productlist.get(position).type.equals("gift")) {
				String productid = shopCartBean.car_productlist.get(position).goodsid;
				Intent intent = new Intent();
				intent.setClass(ShopCarActivity.this, ProductDetailShop2Activity.class);
				intent.putExtra("productid", productid);
				startActivity(intent);
			}

		}
	};

	/**
	 * Logs a TCAgent event with the item id and then opens its detail page.
	 */
	AdapterView.OnItemClickListener hotItemListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			if (allhotList == null) {
				return;
			}

			String recProductId = allhotList.get(position).id;
			Map<String, Object> ItemHMap = new HashMap<String, Object>();
			ItemHMap.put("Goods ID", recProductId);
			ItemHMap.put("Goods Name", "");
			TCAgent.onEvent(ShopCarActivity.this, "5008", "购物车推荐", ItemHMap);
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("商品id", recProductId);
			params.put("商品名称", allhotList.get(position).name);

			Intent intent = new Intent();
			intent.setClass(ShopCarActivity.this, ProductDetailShop2Activity.class);
			intent.putExtra("productid", recProductId);
			startActivity(intent);
		}
	};
	/**
	 * Rebuilt from scratch on each recommendation result: user recommendations first, hot items
	 * after.
	 */
	protected ArrayList<Hot> allhotList = new ArrayList<Hot>();;

	View.OnClickListener mListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String currentsku = "";
			Intent intent = new Intent();
			switch (v.getId()) {
			// Gift choice is blocked while editing.
			case R.id.llChoiceGift:
				if (ConfigData.isEditing) {
					Toast.makeText(ShopCarActivity.this, "请先编辑完成商品！", Toast.LENGTH_LONG).show();
					return;

				}
				intent.setClass(ShopCarActivity.this, ChoiceGiftActivity.class);
				startActivity(intent);
				break;
			// Stores "7" under CURRENTPAGE in SingletonRecord before going home. REORDER_TO_FRONT
			// brings an existing home activity forward instead of starting a new one.
			case R.id.btnHome:
				SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.setClass(ShopCarActivity.this, Home30Activity.class);
				startActivity(intent);
				break;
			// While editing, this button deletes. Otherwise it checks out, testing in order: a
			// selected count, login, the server warning, unchosen gifts and pickup eligibility.
			case R.id.btnCheckBalance:
				if (shopCartBean == null) {
					return;
				}
				if (ConfigData.isEditing) {
					if (currentSelectedCount <= 0) {
						Toast.makeText(ShopCarActivity.this, "请选择需要删除的商品", Toast.LENGTH_LONG).show();
						return;
					}
					deleteSelectProduct();
					return;
				}

				if (currentSelectedCount <= 0) {
					Toast.makeText(ShopCarActivity.this, "请选择需要结算的商品", Toast.LENGTH_LONG).show();
					return;
				}

				// 检查是否登录。是否是自提。是否选取礼品

				final String mUsersession = SharedPreferencesTools.getInstance(ShopCarActivity.this).getUsersession();
				// A blank session, even one made only of spaces, sends the user to login instead
				// of checkout.
				if (mUsersession == null || "".equals(mUsersession.trim())) {
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					intent.setClass(ShopCarActivity.this, LoginHomeActivity.class);
					startActivity(intent);
				} else {

					// A non-empty warning is shown and stops checkout; both dialog callbacks do
					// nothing.
					if (shopCartBean.warn != null && !shopCartBean.warn.equals("")) {
						alertDialog("", shopCartBean.warn, "", new DialogCallBack() {

							@Override
							public void positive() {
							}

							@Override
							public void negative() {
							}
						});
						return;
					}

					// Gifts are still waiting to be chosen. negative() continues to the pickup
					// check and checkout, and positive() does nothing.
					if (shopCartBean.select_gifts != null && shopCartBean.select_gifts.size() > 0) {
						alertDialog("", "您还没有将赠品添加到购物车哦，请在下方赠品区选择，否则视为自动放弃！", "返回添加", "去结算", new DialogCallBack() {

							@Override
							public void positive() {

							}

							@Override
							public void negative() {
								if (validateZiti())
									return;
								goDealCenter();
							}
						});
						return;
					}

					if (validateZiti()) {
						return;
					}
					goDealCenter();

				}

				break;

			// Selects all valid items when not all are selected, otherwise selects none. The cart
			// result sets selectall again.
			case R.id.rbtn_allSelect:
				if (!selectall) {
					requestChangeSelect("", "all");
				} else {
					requestChangeSelect("", "no");
				}

				break;
			// edit() flips the static flag. The map is cleared so edits from an earlier session
			// are not sent.
			case R.id.btnEdit:
				btnFinish.setVisibility(View.VISIBLE);
				btnEdit.setVisibility(View.GONE);
				edit();
				editMap.clear();
				break;

			// Sends all collected edits as "ID:Number:Type" entries joined with "|", for example
			// "P1:2:t|P2:3:t", and then leaves edit mode.
			case R.id.btnFinish:
				if (editMap.size() > 0) {
					for (Map.Entry<String, Sku> entry : editMap.entrySet()) {
						Sku sku = entry.getValue();
						currentsku = currentsku + sku.ID + ":" + sku.Number + ":" + sku.Type + "|";
					}
					requestEditShopCar(currentsku.substring(0, currentsku.length() - 1));
					setNoEdit();
				} else {
					setNoEdit();
				}
				break;
			case R.id.btn_back:
				finish();

				break;
			default:
				break;
			}
		}
	};

	/**
	 * ziti is true only when no selected item lacks v6_special_flag. For example, two selected
	 * items that both have the flag give true.
	 */
	private void goDealCenter() {
		Intent intent = new Intent();
		intent.setClass(this, DealCenterActivity.class);
		// 所选商品全部可自提时按自提结算
		if (TextUtils.isEmpty(getNoZiTiUkFromSelected(shopCartBean))) {
			intent.putExtra("ziti", true);
		} else {
			intent.putExtra("ziti", false);
		}
		startActivity(intent);
	}

	/**
	 * Returns true and shows a choice dialog when the cart is not store-pick, so the caller must
	 * stop. Express goes straight to checkout. Pickup sends the non-pickup selected uks as a part
	 * change and sets filterNoZiti so the next cart shows the toast.
	 */
	private boolean validateZiti() {
		if (!shopCartBean.is_store_pick) {
			final Dialog dialog = new Dialog(this, R.style.NobackDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View mbody = getLayoutInflater().inflate(R.layout.shopcar_godealcenter_dialog, null);
			View kuaidi = mbody.findViewById(R.id.ll_kuaidi);
			View ziti = mbody.findViewById(R.id.ll_ziti);
			View btn_close = mbody.findViewById(R.id.btn_close);
			btn_close.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			kuaidi.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					goDealCenter();
					dialog.cancel();
				}
			});
			ziti.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					filterNoZiti = true;
					requestChangeSelect(getNoZiTiUkFromSelected(shopCartBean), "part");

					dialog.cancel();
				}
			});
			dialog.setContentView(mbody);
			Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
			WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
			// Constant.density converts 60dp to pixels. For example, at density 3.0 on a 1080 px
			// wide screen the dialog is 900 px wide.
			p.width = (int) (d.getWidth() - 60 * Constant.density); // 宽度设置为屏幕宽减去60dp
			dialog.getWindow().setAttributes(p); // 设置生效
			dialog.show();
			return true;
		}
		return false;
	}

	/** 删除商品弹出框消息 */
	private void deleteSelectProduct() {
		if (shopCartBean == null) {
			return;
		}

		alertDialog("", "您确定要删除吗?", "", "", new DialogCallBack() {

			@Override
			public void positive() {

				requestDelShopCar(getSelectedUk(shopCartBean));
			}

			@Override
			public void negative() {
			}
		});
	}

	/**
	 * Joins the uks of selected products, suits and packages with "|"; nothing selected gives "".
	 */
	private String getSelectedUk(ShopCart shopCart) {
		String destid = "";
		for (CarProduct product : shopCart.car_productlist) {
			if (product.selected) {
				destid = destid + product.uk + "|";
			}
		}
		for (SuitList suitlist : shopCart.suitlist) {
			if (suitlist.selected) {
				destid = destid + suitlist.uk + "|";
			}
		}

		for (MyPackage pack : shopCart.packageList) {
			if (pack.selected) {
				destid = destid + pack.uk + "|";
			}
		}
		if (destid.length() > 0) {
			destid = destid.substring(0, destid.length() - 1);
		}
		return destid;
	}

	/**
	 * Flips the flag rather than setting it, so it must run only while editing. GoodAdapter must
	 * exist because it is called without a null check.
	 */
	private void setNoEdit() {
		ConfigData.isEditing = !ConfigData.isEditing;
		GoodAdapter.notifyDataSetChanged();
		ll_pricegroup.setVisibility(View.VISIBLE);
		/** 设置button显示 */

		btnCheckBalance.setText("结算(" + currentSelectedCount + ")");
		try {
			btnFinish.setVisibility(View.GONE);
			btnEdit.setVisibility(View.VISIBLE);
		} catch (Exception e) {
		}

	}

	/**
	 * Does nothing when all four active lists are empty, and they must be non-null. Otherwise it
	 * flips the flag and switches the button to delete.
	 */
	private void edit() {
		if (shopCartBean.car_productlist.size() == 0 && shopCartBean.suitlist.size() == 0 && shopCartBean.select_gifts.size() == 0 && shopCartBean.packageList.size() == 0) {
			return;
		}
		ConfigData.isEditing = !ConfigData.isEditing;
		if (GoodAdapter != null) {
			GoodAdapter.notifyDataSetChanged();
		}

		ll_pricegroup.setVisibility(View.GONE);
		/** 设置button显示 */

		btnCheckBalance.setText("删除(" + currentSelectedCount + ")");
	}

	/**
	 * deleteuk is stored before the request so the Integer result deletes the right entry.
	 */
	@Override
	public void send(String productid, String uk) {
		deleteuk = uk;
		addFavorite(productid);
	}

	/**
	 * The reply parses through AddFavoriteParser, and inflateContentViews treats it as the Integer
	 * branch.
	 */
	private void addFavorite(String productid) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("productid", productid);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, AddFavoriteParser.class, params, HttpType.FAVORITEADD);
	}

	/**
	 * Preselects index number - 1, using 0 when the number is empty or outside 1..9. For example,
	 * "3" gives index 2 and "12" gives 0.
	 */
	private void setProductCount(final View view, final CarProduct carProduct) {
		if (carProduct.number == null || "".equals(carProduct.number)) {
			contentposition = 0;
		} else {
			contentposition = Integer.parseInt(carProduct.number) - 1;
			if (contentposition < 0 || contentposition > 8) {
				contentposition = 0;
			}
		}
		View dialogView = getLayoutInflater().inflate(R.layout.aimer_dialog_layout, null);
		ListView selectList = (ListView) dialogView.findViewById(R.id.selectList);
		TextView tv_cancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
		TextView tv_finish = (TextView) dialogView.findViewById(R.id.tv_finish);
		final Dialog dialog = getDialog(dialogView, Arrays.asList(choise).size(), selectList);
		dialog.show();
		// One SelectAdapter is created the first time and reused by every later dialog.
		if (selectAdapter == null) {
			selectAdapter = new SelectAdapter(this, Arrays.asList(choise));
		}
		selectAdapter.setSelect(contentposition);
		selectList.setAdapter(selectAdapter);
		tv_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Writes the chosen quantity to the row and caps it by stock. For example, choosing 5 with
		// count "3" shows a toast and records "3". An empty count accepts the choice as it is.
		tv_finish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				contentType = contentposition;
				TextView tvCount = (TextView) view.findViewById(R.id.tvCount);
				tvCount.setText(choise[contentType]);
				Sku sku = new Sku();
				sku.ID = carProduct.productid;
				sku.Type = carProduct.type;
				if (carProduct.count == null || "".equals(carProduct.count)) {
					sku.Number = choise[contentType];
				} else {
					int stock = Integer.parseInt(carProduct.count);
					if (stock >= Integer.parseInt(choise[contentType])) {
						sku.Number = choise[contentType];
					} else {
						// 库存不足时按剩余库存数量提交
						Toast.makeText(ShopCarActivity.this, "库存仅剩" + stock + "件", Toast.LENGTH_SHORT).show();
						sku.Number = "" + stock;
						tvCount.setText("" + stock);
					}
				}
				editMap.put(carProduct.goodsid, sku);
				dialog.dismiss();
			}
		});
		selectList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				contentposition = position;
				selectAdapter.setSelect(contentposition);
				selectAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * The view tag is the row's index in car_productlist. Each change goes straight to the server
	 * as "productid:productid:n:type", with the same id twice.
	 */
	OnClickListener mCountListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Integer position = (Integer) v.getTag();
			CarProduct carProduct = shopCartBean.car_productlist.get(position);
			switch (v.getId()) {
			// For example, number "2" becomes 3 and sends "P:P:3:t". Going above 9, or above a
			// non-empty count, is refused with a toast.
			case R.id.tv_jia:
				if (!TextUtils.isEmpty(carProduct.number)) {
					int add = Integer.parseInt(carProduct.number) + 1;
					String skuid = carProduct.productid + ":" + carProduct.productid + ":" + add + ":" + carProduct.type;
					if (add > 9) {
						Toast.makeText(ShopCarActivity.this, "最多购买9件", Toast.LENGTH_SHORT).show();
						return;
					}
					if (!TextUtils.isEmpty(carProduct.count)) {
						if (add > Integer.parseInt(carProduct.count)) {
							Toast.makeText(ShopCarActivity.this, "剩余库存不足", Toast.LENGTH_SHORT).show();
						} else {
							requestEditSkuShopCar(skuid);
						}
					} else {
						requestEditSkuShopCar(skuid);
					}
				}
				break;
			// The quantity never goes below 1: a result of 0 only shows a toast.
			case R.id.tv_jian:
				if (!TextUtils.isEmpty(carProduct.number)) {
					int jian = Integer.parseInt(carProduct.number) - 1;
					String skuid = carProduct.productid + ":" + carProduct.productid + ":" + jian + ":" + carProduct.type;
					if (jian <= 0) {
						Toast.makeText(ShopCarActivity.this, "商品不能减少了", Toast.LENGTH_SHORT).show();
					} else {
						requestEditSkuShopCar(skuid);
					}

				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Created with the activity on the main thread, so the adapters' messages reach managerMsg on
	 * the UI thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			managerMsg(msg);
		};
	};

	/**
	 * Collects the distinct colours, taken from each product's first sku entry, in product order.
	 * It stamps the first matching product's id, sku and count on each value. For example,
	 * P1(red,S), P2(red,M), P3(blue,S) give [red→P1, blue→P3].
	 */
	private void getColorList() {
		specsList = productinfo.specsList;
		spec_valuesList = productinfo.spec_valuesList;
		if (colorValues == null) {
			colorValues = new ArrayList<Productinfo.Spec_values>();
		} else {
			colorValues.clear();
		}
		for (int j = 0; j < productinfo.products.size(); j++) {
			// 颜色id去重
			if (colorValues.size() != 0) {
				int colornumflag = 0;
				for (int k = 0; k < colorValues.size(); k++) {
					if (colorValues.get(k).id.equals(productinfo.products.get(j).skuList.get(0).value)) {
						colornumflag = 1;
						break;
					}
				}
				if (colornumflag == 0) {
					// The Spec_values object comes from the shared spec_valuesList, so stamping it
					// changes the entry that getSpec_Value returns later.
					Productinfo.Spec_values colorValueTemp = getSpec_Value(productinfo.products.get(j).skuList.get(0).value);
					if (colorValueTemp != null) {
						colorValueTemp.product_id = productinfo.products.get(j).id;
						colorValueTemp.product_sku = productinfo.products.get(j).sku;
						colorValueTemp.product_count = productinfo.products.get(j).count;
						colorValues.add(colorValueTemp);
					}

				}
			} else {
				Productinfo.Spec_values colorValueTemp = getSpec_Value(productinfo.products.get(j).skuList.get(0).value);
				if (colorValueTemp != null) {
					colorValueTemp.product_id = productinfo.products.get(j).id;
					colorValueTemp.product_sku = productinfo.products.get(j).sku;
					colorValueTemp.product_count = productinfo.products.get(j).count;
					colorValues.add(colorValueTemp);
				}
			}
		}

	}

	/**
	 * Lists the colours of products whose second sku entry equals sizeValue, with no
	 * deduplication. Each value is stamped with its matching product. For example, size S gives
	 * [red→P1, blue→P3].
	 */
	private void getColorList(Productinfo.Spec_values sizeValue) {

		if (colorValues == null) {
			colorValues = new ArrayList<Productinfo.Spec_values>();
		} else {
			colorValues.clear();
		}
		for (int j = 0; j < productinfo.products.size(); j++) {
			if (productinfo.products.get(j).skuList.size() > 1 && sizeValue.id.equals(productinfo.products.get(j).skuList.get(1).value)) {

				String colorvalueid = productinfo.products.get(j).skuList.get(0).value;
				for (int i = 0; i < spec_valuesList.size(); i++) {
					Productinfo.Spec_values spec_values = spec_valuesList.get(i);
					if (spec_values.id.equals(colorvalueid)) {
						spec_values.product_id = productinfo.products.get(j).id;
						spec_values.product_sku = productinfo.products.get(j).sku;
						spec_values.product_count = productinfo.products.get(j).count;
						colorValues.add(spec_values);
					}
				}
			}
		}
	}

	/**
	 * Linear search by id that returns the shared object, or null when no entry matches; id must
	 * be non-null.
	 */
	private Productinfo.Spec_values getSpec_Value(String id) {
		for (int i = 0; i < spec_valuesList.size(); i++) {
			if (id.equals(spec_valuesList.get(i).id)) {

				return spec_valuesList.get(i);
			}
		}
		return null;

	}

	/**
	 * Distinct sizes from each product's second sku entry. It returns as soon as it meets a
	 * product with fewer than two entries, so a product without a size ends the list at that
	 * point.
	 */
	private void getSizeList() {
		specsList = productinfo.specsList;
		spec_valuesList = productinfo.spec_valuesList;
		if (sizeValues == null) {
			sizeValues = new ArrayList<Productinfo.Spec_values>();
		} else {
			sizeValues.clear();
		}
		for (int j = 0; j < productinfo.products.size(); j++) {

			if (productinfo.products.get(j).skuList.size() > 1) {

			} else {
				return; // 无尺码规格 直接返回
			}

			// 尺码id去重
			if (sizeValues.size() != 0) {
				int sizenumflag = 0;
				for (int k = 0; k < sizeValues.size(); k++) {
					if (sizeValues.get(k).id.equals(productinfo.products.get(j).skuList.get(1).value)) {
						sizenumflag = 1; // 有重复值 跳过
						break;
					}
				}
				if (sizenumflag == 0) { // 无重复值 去查值
					Productinfo.Spec_values sizeValueTemp = getSpec_Value(productinfo.products.get(j).skuList.get(1).value);
					if (sizeValueTemp != null) {
						sizeValueTemp.product_id = productinfo.products.get(j).id;
						sizeValueTemp.product_sku = productinfo.products.get(j).sku;
					sizeValueTemp.product_count = productinfo.products.get(j).count;
						sizeValues.add(sizeValueTemp);
					}
				}
			} else {
				Productinfo.Spec_values sValueTemp = getSpec_Value(productinfo.products.get(j).skuList.get(1).value);
				if (sValueTemp != null) {
					sValueTemp.product_id = productinfo.products.get(j).id;
					sValueTemp.product_sku = productinfo.products.get(j).sku;
					sValueTemp.product_count = productinfo.products.get(j).count;
					sizeValues.add(sValueTemp);
				}
			}
		}
	}

	/**
	 * Sizes of products whose first sku entry is colorValue, stamped with each product. For
	 * example, red gives [S→P1, M→P2].
	 */
	private void getSizeList(Productinfo.Spec_values colorValue) {
		if (sizeValues == null) {
			sizeValues = new ArrayList<Productinfo.Spec_values>();
		} else {
			sizeValues.clear();
		}
		for (int j = 0; j < productinfo.products.size(); j++) {

			if (productinfo.products.get(j).skuList.size() > 1 && colorValue.id.equals(productinfo.products.get(j).skuList.get(0).value)) {

				String sizeValueid = productinfo.products.get(j).skuList.get(1).value;
				for (int i = 0; i < spec_valuesList.size(); i++) {
					Productinfo.Spec_values spec_values = spec_valuesList.get(i);
					if (spec_values.id.equals(sizeValueid)) {
						spec_values.product_id = productinfo.products.get(j).id;
						spec_values.product_sku = productinfo.products.get(j).sku;
						spec_values.product_count = productinfo.products.get(j).count;
						sizeValues.add(spec_values);
					}
				}
			}
		}
	}

	/**
	 * The grid's tag is its colour row index into currentColors and currentProducts. The row is
	 * highlighted by reference equality with currentColors[row]. Picking a colour rebuilds the
	 * size list for it. A currentSize among that colour's sizes then stands for the product;
	 * otherwise the colour value does.
	 */
	private void showColorGroup(MyGridView mgv_caz_color, final MyGridView mgv_caz_size) {

		mgv_caz_color.setAdapter(new QuickAdapter<Productinfo.Spec_values>(this, R.layout.product_color_itemview, colorValues) {
			@Override
			protected void convert(BaseAdapterHelper helper, Productinfo.Spec_values color) {
				// The parent grid's tag is the colour row. A highlighted colour also updates the
				// large image and the stock line for that row.
				Integer position = (Integer) helper.getParentView().getTag();
				if (color == currentColors[position]) {
					helper.setVisible(R.id.iv_colorlabel_select, true);
					imageLoader.displayImage(currentColors[position].rela_imgurl, iv_cas_productimg, options);
					if (currentProducts != null && currentProducts.length > position) {
						if (currentProducts[position] != null && tv_stocknum != null) {
							tv_stocknum.setText("库存" + currentProducts[position].product_count + "件");
						}
					}
				} else {
					helper.setVisible(R.id.iv_colorlabel_select, false);
				}
				ImageView iv_colorlabel = (ImageView) helper.getView(R.id.iv_colorlabel);
				imageLoader.displayImage(color.imgurl, iv_colorlabel, options1);

			}

		});
		mgv_caz_color.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The tapped grid's tag picks the row whose colour and product are updated.
				Integer pattagposition = (Integer) parent.getTag();
				currentColors[pattagposition] = colorValues.get(position);
				imageLoader.displayImage(currentColors[pattagposition].rela_imgurl, iv_cas_productimg, options);
				QuickAdapter colorAdapter = (QuickAdapter) parent.getAdapter();
				colorAdapter.notifyDataSetChanged();
				if (sizeValues != null && sizeValues.size() > 0) {
					getSizeList(currentColors[pattagposition]);
					if (currentSize != null && sizeValues.contains(currentSize)) {
						currentProducts[pattagposition] = currentSize;
						if (tv_stocknum != null) {
							tv_stocknum.setText("库存" + currentProducts[pattagposition].product_count + "件");
						}
					} else {
						currentProducts[pattagposition] = currentColors[pattagposition];
					}
					// The size grid is refilled with the sizes of the new colour so that only
					// existing combinations can be tapped.
					QuickAdapter sizeAdapter = (QuickAdapter) mgv_caz_size.getAdapter();
					sizeAdapter.replaceAll(sizeValues);
					sizeAdapter.notifyDataSetChanged();

				} else {
					currentProducts[pattagposition] = currentColors[pattagposition];
					if (tv_stocknum != null) {
						tv_stocknum.setText("库存" + currentProducts[pattagposition].product_count + "件");
					}

				}

				if (currentProducts[0] != null && currentColors[0] != null && currentSize != null)
				Log.e(
						"choose",
						"b:currentProducts[0]:" + currentProducts[0].spec_alias + "|" + currentProducts[0].spec_value + "|" + currentProducts[0].product_id
								+ "currentColors[0]:" + currentColors[0].spec_alias + "|" + currentColors[0].spec_value + "|" + currentColors[0].product_id
								+ "currentSize:" + currentSize.spec_alias + "|" + currentSize.spec_value + "|" + currentSize.product_id);
			}
		});
	}

	/**
	 * Sizes are highlighted by reference equality with currentSize. A tap updates currentSize and
	 * then the colour rows, which depend on whether any colours exist.
	 */
	private void showSizeGroup(MyGridView mgv_caz_size, final LinearLayout ll_cas_colorgroup) {

		mgv_caz_size.setAdapter(sizeAdapter = new QuickAdapter<Productinfo.Spec_values>(this, R.layout.product_size_itemview, sizeValues) {
			@Override
			protected void convert(BaseAdapterHelper helper, Productinfo.Spec_values size) {


				if (size == currentSize) {
					helper.setBackgroundRes(R.id.tv_sizelabel, R.drawable.size_select);
				} else {
					helper.setBackgroundColor(R.id.tv_sizelabel, Color.parseColor("#f9f9f9"));
				}
				helper.setText(R.id.tv_sizelabel, size.spec_value);
			}
		});
		mgv_caz_size.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (currentProducts == null) {
					return;
				}
				currentSize = sizeValues.get(position);
				sizeAdapter.notifyDataSetChanged();


				// With no colours, the size alone stands for the product and supplies the image.
				if (colorValues == null || colorValues.size() <= 0) {
					currentProducts[0] = currentSize;
					imageLoader.displayImage(currentProducts[0].rela_imgurl, iv_cas_productimg, options);

				} else {
					// Restricts the colour list to colours that exist in the tapped size.
					getColorList(currentSize);

					// With several colour rows, each row is reset to the first matching colour.
					// Grids are refreshed only when there is one child per row.
					if (currentProducts.length > 1) {
						for (int i = 0; i < currentProducts.length; i++) {
							if (colorValues != null && colorValues.size() > 0) {
								currentColors[i] = colorValues.get(0); // 初始化颜色规格
								currentProducts[i] = currentColors[i];
								if (tv_stocknum != null) {
									tv_stocknum.setText("库存" + currentProducts[i].product_count + "件");
								}
								if (ll_cas_colorgroup.getChildCount() == currentProducts.length) {
									LinearLayout colorlab_ll = (LinearLayout) ll_cas_colorgroup.getChildAt(i);
									MyGridView mgv_caz_color = (MyGridView) colorlab_ll.findViewById(R.id.mgv_caz_color);
									QuickAdapter colorAdapter = (QuickAdapter) mgv_caz_color.getAdapter();
									colorAdapter.replaceAll(colorValues);

									colorAdapter.notifyDataSetChanged();
								}
							}
						}
					} else {
						if (currentProducts.length < 1) {
							return;
						}
						// Single row: once a colour is chosen, the size stands for the product,
						// because its product_id was stamped for that colour and size.
						if (currentColors[0] != null) {
							currentProducts[0] = currentSize;
							if (tv_stocknum != null) {
								tv_stocknum.setText("库存" + currentProducts[0].product_count + "件");
							}
						}
						// 单个颜色组

						ViewGroup cas_scrollview = (ViewGroup) parent.getParent().getParent();

						LinearLayout colorgroup_ll = (LinearLayout) cas_scrollview.findViewById(R.id.ll_cas_colorgroup);

						if (colorgroup_ll.getChildCount() == currentProducts.length) {
							LinearLayout colorlab_ll = (LinearLayout) colorgroup_ll.getChildAt(0);

							MyGridView mgv_caz_color = (MyGridView) colorlab_ll.findViewById(R.id.mgv_caz_color);

							QuickAdapter colorAdapter = (QuickAdapter) mgv_caz_color.getAdapter();

							colorAdapter.replaceAll(colorValues);
							colorAdapter.notifyDataSetChanged();
						}
					}

				}




				if (currentProducts[0] != null && currentColors[0] != null && currentSize != null)
				Log.e(
						"choose",
						"c:currentProducts[0]:" + currentProducts[0].spec_alias + "|" + currentProducts[0].spec_value + "|" + currentProducts[0].product_id
								+ "currentColors[0]:" + currentColors[0].spec_alias + "|" + currentColors[0].spec_value + "|" + currentColors[0].product_id
								+ "currentSize:" + currentSize.spec_alias + "|" + currentSize.spec_value + "|" + currentSize.product_id);
			}
		});
	}







	/**
	 * Shared by every quantity dialog and created on first use in setProductCount.
	 */
	private SelectAdapter selectAdapter;

}
