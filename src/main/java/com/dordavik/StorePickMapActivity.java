/*
 * Lets the user choose a self-pickup store from a map, a store list and cascading province, city
 * and county pickers. Province, city and county lists arrive through inflateContentViews from
 * region requests. Each confirmed choice resets the lower levels and calls updateStore, which
 * joins the chosen names into a keyword for the store request. The store reply fills the list
 * adapter and puts one marker per store on the map; tapping a store row leaves only that store's
 * marker. Every store request reads back the goods and product ids, which process copies from the
 * launching intent into static fields of WriteCommentActivity.
 */
package com.dordavik;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButton;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.StoreSelectAdapter;
import com.ixmenex.auto.aportraitactivity.WriteCommentActivity;
import com.ixmenex.auto.bean.AreaBean;
import com.ixmenex.auto.bean.CityPickListBean;
import com.ixmenex.auto.bean.CountyPickListBean;
import com.ixmenex.auto.bean.PickStoreInfoBean;
import com.ixmenex.auto.bean.PickStoreInfoListBean;
import com.ixmenex.auto.bean.ProvincePickListBean;
import com.ixmenex.auto.bean.Stores;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.CityPickParser;
import com.ixmenex.auto.parse.CountyPickParser;
import com.ixmenex.auto.parse.PickStoreInfoParser;
import com.ixmenex.auto.parse.ProvincePickParser;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGallery;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StorePickMapActivity extends BaseActivity {
    private RelativeLayout storemap_body_header;
    private LinearLayout storepickmap_body;
    private ImageView ivMainBg;
    private ArrayList<Stores.Brand> brandList;
    private ArrayList<Stores.Store> storelist;
    private ImageView btnBrandDIBack;
    private Stores.Brand selectBrand;
    private DisplayImageOptions options;
    private int mCurItem;
    private int currentPosition;
    private MyGallery gyBrandDetailInfo;
    private RelativeLayout rl_selectprovince, rl_selectcity, rl_selectcountry;
    private TextView tv_selectprovince, tv_selectcity, tv_selectcountry;
    private ZoomButton zbtnMapJia, zbtnMapJian;
    private TextView tvDistance;
    private ListView lv_storepick;
    TextView popupText;
    private View popuptextView;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private MyLocationData locData;
    private LocationClient mLocClient;
    boolean isLocationClientStop = false;// 定位服务是否停止
    boolean isshow = false;
    boolean isrefreash = false;

    public ArrayList<AreaBean> cityList = new ArrayList<>();// 市级城市列表
    public ArrayList<AreaBean> countyList = new ArrayList<>();// 区县城市列表
    public ArrayList<PickStoreInfoBean> pickStoreInfoBeanList = new ArrayList<>();// 门店列表
    private QuickAdapter<PickStoreInfoBean> quickAdapter;
    private String brandName;
    private ProvincePickListBean provincePickListBean;
    private AreaBean province;
    private AreaBean city;
    private AreaBean county;
    private StoreSelectAdapter storeProvinceSelectAdapter;
    private StoreSelectAdapter storeCitySelectAdapter;
    private StoreSelectAdapter storeCountySelectAdapter;
    private String keywords;


    /**
     * Sets the BaseActivity layout flags before the page is built; the base class reads them, this
     * class does not.
     */
    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 2;
        mShowBody = true;
        isShowLoadingPage = false;
    }

    /**
     * Stops location updates only if a client was created, then turns off the location layer and
     * destroys the map view. Nulling mMapView makes initmapdata and initOneMapdata return early
     * for any store reply handled after this point.
     */
    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        super.onDestroy();
    }

    /**
     * Keeps the map view in step with the activity lifecycle by forwarding the pause before the
     * base class handles it.
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Resumes the map view together with the activity.
     */
    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void requestNetData() {
    }

    /**
     * Asks for the top-level regions with id "all". ProvincePickParser parses the reply, which
     * comes back to inflateContentViews as a ProvincePickListBean.
     */
    private void getProvinceList() {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("id", "all");// all
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ProvincePickParser
                .class, maps, HttpType.GETREGIONS, 100);
    }

    /**
     * Requests the child regions of the given province id on the same region endpoint;
     * CityPickParser turns the reply into a CityPickListBean. Each call replaces mRequestTask, so
     * the field holds only the latest request.
     */
    private void getCityList(String id) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("id", id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, CityPickParser.class, maps, HttpType.GETREGIONS, 100);
    }


    /**
     * Same region request for the given city id, parsed by CountyPickParser into a
     * CountyPickListBean.
     */
    private void getCountyList(String id) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("id", id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, CountyPickParser.class, maps, HttpType.GETREGIONS, 100);
    }

    /**
     * Asks for pickup stores matching the region keyword, with zt fixed at 1 and the goods and
     * product ids that process stored in WriteCommentActivity's static fields. An empty keyword is
     * sent while no province is chosen. The reply reaches inflateContentViews as a
     * PickStoreInfoListBean.
     */
    private void requestStoreInfo(String keyword) {
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("keyword", keyword);
        maps.put("zt", "1");
        maps.put("goods_id", WriteCommentActivity.goods_id);
        maps.put("product_id", WriteCommentActivity.product_id);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, PickStoreInfoParser.class, maps, HttpType.GETDATAFROMSTORES, 100);
    }

    /**
     * Relies on createLinearBody having already set lv_storepick and the header views. Stores the
     * intent ids before any store request can run, binds the list adapter, starts the province
     * request and then wires the click listeners.
     */
    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("自提门店");
        Intent intent = getIntent();
        // Kept in static fields because requestStoreInfo reads them from there; a missing extra
        // leaves null.
        WriteCommentActivity.goods_id = intent.getStringExtra("goods_id");
        WriteCommentActivity.product_id = intent.getStringExtra("product_id");
        quickAdapter = new QuickAdapter<PickStoreInfoBean>(this, R.layout.storepickmap_item, pickStoreInfoBeanList) {
            @Override
            protected void convert(BaseAdapterHelper helper, PickStoreInfoBean item) {
                // A row tapped in the store list is drawn with the selected icon once, and then
                // its flag is cleared. The highlight therefore lasts only until that row is bound
                // again; every other row shows the normal icon.
                if (item.isselect) {
                    helper.setImageResource(R.id.iv_select, R.drawable.shop_select);
                    item.isselect = false;
                } else {
                    helper.setImageResource(R.id.iv_select, R.drawable.shop_normal);
                }
                helper.setText(R.id.tv_storename, item.store_name);
                // For example, a count of 3 is shown as "库存 3 件".
                helper.setText(R.id.tv_stocknum, "库存 " + item.count + " 件");
                helper.setText(R.id.tv_storeadd, item.store_address);
                helper.setText(R.id.tv_storephone, item.store_tel);
                helper.setText(R.id.tv_storetime, item.business_hours);
            }
        };
        lv_storepick.setAdapter(quickAdapter);
        getProvinceList();
        dolistener();
    }

    /**
     * Finds the region picker views and the map in the body layout, sizes the map to the full
     * screen width at a 320:210 ratio, and zooms it to level 12.
     */
    private void initheader(View v) {
        rl_selectprovince = (RelativeLayout) v.findViewById(R.id.rl_selectprovince);
        tv_selectprovince = (TextView) v.findViewById(R.id.tv_selectprovince);
        rl_selectcity = (RelativeLayout) v.findViewById(R.id.rl_selectcity);
        tv_selectcity = (TextView) v.findViewById(R.id.tv_selectcity);
        rl_selectcountry = (RelativeLayout) v.findViewById(R.id.rl_selectcountry);
        tv_selectcountry = (TextView) v.findViewById(R.id.tv_selectcountry);
        mMapView = (MapView) v.findViewById(R.id.bmapView);
        mMapView.getLayoutParams().width = Constant.screenWidth;
        // Integer arithmetic: a 1080-pixel width gives 1080 * 210 / 320 = 708 pixels of height.
        mMapView.getLayoutParams().height = Constant.screenWidth * 210 / 320;
        mBaiduMap = mMapView.getMap();
        // 定义地图状态
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12.0f);
        mBaiduMap.animateMapStatus(msu);
    }

    /**
     * Wires the three picker rows and the store list. Each picker opens a dialog that shares
     * tranPosition: tapping a row only moves tranPosition and the highlight. OK copies
     * tranPosition into that level's saved position, resets the lower levels and reloads the
     * stores.
     */
    private void dolistener() {
        rl_selectprovince.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The province picker does nothing until the province reply has arrived.
                if (provincePickListBean != null && provincePickListBean.data != null) {
                    // 创建确认取消的对话框
                    View selectView = getLayoutInflater().inflate(R.layout.aimer_dialog_layout, null);
                    final ListView selectList = (ListView) selectView.findViewById(R.id.selectList);
                    final TextView tvCancle = (TextView) selectView.findViewById(R.id.tv_cancle);
                    final TextView tvOK = (TextView) selectView.findViewById(R.id.tv_finish);
                    // One adapter per level is kept across dialogs and pointed at the current list
                    // each time.
                    if (storeProvinceSelectAdapter == null) {
                        storeProvinceSelectAdapter = new StoreSelectAdapter(StorePickMapActivity.this, provincePickListBean.data);
                    } else {
                        storeProvinceSelectAdapter.setData(provincePickListBean.data);
                        storeProvinceSelectAdapter.notifyDataSetChanged();
                    }
                    // Highlights the last confirmed province, but tranPosition is reset to 0 just
                    // below, so pressing OK without tapping a row confirms index 0.
                    storeProvinceSelectAdapter.setSelect(provinceListPosition);
                    selectList.setAdapter(storeProvinceSelectAdapter);
                    final Dialog mdialog = getDialog(selectView, provincePickListBean.data.size(), selectList);
                    tranPosition = 0;
                    // 显示dialog
                    mdialog.show();
                    tvCancle.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mdialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    tvOK.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both child lists are cleared before the city request, so the city
                            // and county pickers stay closed (they return early on empty lists)
                            // until the new cities arrive. City and county become null, so
                            // updateStore searches by province name alone.
                            provinceListPosition = tranPosition;
                            tranPosition = 0;
                            tv_selectprovince.setText(provincePickListBean.data.get(provinceListPosition).cn_name);
                            tv_selectcity.setText("全部");
                            tv_selectcountry.setText("");
                            cityList.clear();
                            countyList.clear();
                            getCityList(provincePickListBean.data.get(provinceListPosition).id);
                            province = provincePickListBean.data.get(provinceListPosition);
                            city = null;
                            county = null;
                            // Empties the store list at once; the store reply refills it.
                            quickAdapter.clear();
                            updateStore();
                            mdialog.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    selectList.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            tranPosition = position;
                            storeProvinceSelectAdapter.setSelect(tranPosition);
                            storeProvinceSelectAdapter.notifyDataSetChanged();
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        }
                    });
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_selectcity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cities not loaded yet, or cleared by a province change, so the picker does not
                // open.
                if (cityList.size() <= 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 创建确认取消的对话框
                View selectView = getLayoutInflater().inflate(R.layout.aimer_dialog_layout, null);
                final ListView selectList = (ListView) selectView.findViewById(R.id.selectList);
                final TextView tvCancle = (TextView) selectView.findViewById(R.id.tv_cancle);
                final TextView tvOK = (TextView) selectView.findViewById(R.id.tv_finish);
                if (storeCitySelectAdapter == null) {
                    storeCitySelectAdapter = new StoreSelectAdapter(StorePickMapActivity.this, cityList);
                } else {
                    storeCitySelectAdapter.setData(cityList);
                    storeCitySelectAdapter.notifyDataSetChanged();
                }
                storeCitySelectAdapter.setSelect(cityListPosition);
                selectList.setAdapter(storeCitySelectAdapter);
                // getDialog receives the item count and the list; because of the reset below,
                // index 0, the 全部 entry, is the default choice.
                final Dialog mdialog = getDialog(selectView, cityList.size(), selectList);
                tranPosition = 0;
                // 显示dialog
                mdialog.show();
                tvCancle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mdialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvOK.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index 0 is the synthetic 全部 entry that inflateContentViews adds.
                        cityListPosition = tranPosition;
                        tranPosition = 0;
                        tv_selectcity.setText(cityList.get(cityListPosition).cn_name);
                        tv_selectcountry.setText("全部");
                        // The synthetic entry is recognised by its name, so its placeholder id is
                        // never requested. Choosing it clears the counties, which keeps the county
                        // picker closed.
                        if (!"全部".equals(cityList.get(cityListPosition).cn_name)) {
                            getCountyList(cityList.get(cityListPosition).id);
                        } else {
                            countyList.clear();
                        }
                        city = cityList.get(cityListPosition);
                        county = null;
                        quickAdapter.clear();
                        updateStore();
                        mdialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                selectList.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        tranPosition = position;
                        storeCitySelectAdapter.setSelect(tranPosition);
                        storeCitySelectAdapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_selectcountry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No counties are loaded, or the city choice was 全部, so the picker does not open.
                if (countyList.size() <= 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // 创建确认取消的对话框
                View countyView = getLayoutInflater().inflate(R.layout.aimer_dialog_layout, null);
                // This local ListView shadows the countyList field, so the code below reaches the
                // area list through StorePickMapActivity.this.
                final ListView countyList = (ListView) countyView.findViewById(R.id.selectList);
                final TextView tvCountyCancle = (TextView) countyView.findViewById(R.id.tv_cancle);
                final TextView tvCountyOK = (TextView) countyView.findViewById(R.id.tv_finish);
                if (storeCountySelectAdapter == null) {
                    storeCountySelectAdapter = new StoreSelectAdapter(StorePickMapActivity.this, StorePickMapActivity.this.countyList);
                } else {
                    storeCountySelectAdapter.setData(StorePickMapActivity.this.countyList);
                    storeCountySelectAdapter.notifyDataSetChanged();
                }
                storeCountySelectAdapter.setSelect(countyListPosition);
                countyList.setAdapter(storeCountySelectAdapter);
                final Dialog countyDialog = getDialog(countyView, StorePickMapActivity.this.countyList.size(), countyList);
                tranPosition = 0;
                // 显示dialog
                countyDialog.show();
                tvCountyCancle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countyDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvCountyOK.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirms the county and reloads stores with the full province, city and
                        // county keyword; the province and city choices stay as they are.
                        countyListPosition = tranPosition;
                        tranPosition = 0;
                        tv_selectcountry.setText(StorePickMapActivity.this.countyList.get(countyListPosition).cn_name);
                        county = StorePickMapActivity.this.countyList.get(countyListPosition);
                        quickAdapter.clear();
                        updateStore();
                        countyDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                countyList.setOnItemClickListener(new OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        tranPosition = position;
                        storeCountySelectAdapter.setSelect(tranPosition);
                        storeCountySelectAdapter.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Marks the tapped store and redraws the list to show its highlight. All markers are then
        // replaced by that store's marker alone, with the map centred on it.
        lv_storepick.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (quickAdapter.getItem(position) == null) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                quickAdapter.getItem(position).isselect = true;
                quickAdapter.notifyDataSetChanged();
                initOneMapdata(quickAdapter.getItem(position).store_gpslat, quickAdapter.getItem(position).store_gpslng);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    int tranPosition;// 对话框中点选的Position
    int provinceListPosition;// 省级选中的Position
    int cityListPosition;// 市级选中的Position
    int countyListPosition;// 区县选中的Position

    /**
     * Inflates the body, finds the store list and sets up the header and map. process uses these
     * views, so this method must run before it.
     */
    @Override
    protected View createLinearBody() {
        storepickmap_body = (LinearLayout) getLayoutInflater().inflate(
                R.layout.storepickmap_body, null);
        lv_storepick = (ListView) storepickmap_body.findViewById(R.id.lv_storepick);
        initheader(storepickmap_body);
        return storepickmap_body;
    }

    /**
     * Receives every parsed reply and branches on its type. Region replies refill the matching
     * list; a store reply replaces the list contents and redraws the markers.
     */
    @Override
    public void inflateContentViews(Object object) {
        if (object instanceof ProvincePickListBean) {
            provincePickListBean = (ProvincePickListBean) object;
            // The first province is chosen automatically, which matches provinceListPosition's
            // default of 0, so the page opens with that province's cities requested and its stores
            // loaded. An empty or missing list leaves everything unset, and no store request is
            // made.
            if (provincePickListBean.data != null && provincePickListBean.data.size() > 0) {
                province = provincePickListBean.data.get(0);
                getCityList(province.id);
                tv_selectprovince.setText(province.cn_name);
                tv_selectcity.setText("全部");
                city = null;
                county = null;
                updateStore();
            }
        } else if (object instanceof CityPickListBean) {
            CityPickListBean cityPickListBean;
            if (object != null && (cityPickListBean = (CityPickListBean) object).data != null) {
                // Replaces the cities and puts a synthetic 全部 entry at index 0 ahead of the
                // server's list, so server city n sits at position n + 1.
                if (cityList.size() > 0) {
                    cityList.clear();
                }
                AreaBean areaBean = new AreaBean();
                areaBean.id = "-1";
                areaBean.cn_name = "全部";
                areaBean.parent_id = "-11";
                cityList.add(areaBean);
                cityList.addAll(cityPickListBean.data);
                return;
            }
        } else if (object instanceof CountyPickListBean) {
            CountyPickListBean countyPickListBean;
            // Same as for cities: the server's county n ends up at position n + 1 behind the 全部
            // entry.
            if (object != null && (countyPickListBean = (CountyPickListBean) object).data != null) {
                if (StorePickMapActivity.this.countyList.size() > 0) {
                    StorePickMapActivity.this.countyList.clear();
                }
                AreaBean areaBean = new AreaBean();
                areaBean.id = "-1";
                areaBean.cn_name = "全部";
                areaBean.parent_id = "-11";
                StorePickMapActivity.this.countyList.add(areaBean);
                StorePickMapActivity.this.countyList.addAll(countyPickListBean.data);
                return;
            }
        } else if (object instanceof PickStoreInfoListBean) {
            PickStoreInfoListBean pickStoreInfoListBean = (PickStoreInfoListBean) object;
            if (pickStoreInfoListBean != null && pickStoreInfoListBean.data != null) {
                // Replaces the current stores with the reply. An empty data list leaves the list
                // empty, and initmapdata then only clears the map.
                if (quickAdapter.getCount() > 0) {
                    quickAdapter.clear();
                }
                quickAdapter.addAll(pickStoreInfoListBean.data);
                initmapdata();
            }
        }
    }

    /**
     * Builds the search keyword from the deepest chosen level and sends the store request; a null
     * level, or a level set to its 全部 entry, counts as not chosen. For the four province names
     * listed below, the province name is left out of city and county keywords. Example: province
     * P, city C, county D gives "PCD". With city 全部 it gives "P". Under 北京 with city C and county
     * D it gives "CD".
     */
    private void updateStore() {
        if (province == null) {
            // No province yet, so an empty keyword is sent.
            keywords = "";
        } else if (city == null || "全部".equals(city.cn_name)) {
            keywords = province.cn_name;
        } else if (county == null || "全部".equals(county.cn_name)) {
            if ("北京".equals(province.cn_name) || "天津".equals(province.cn_name) || "上海".equals(province.cn_name) || "重庆".equals(province.cn_name)) {
                keywords = city.cn_name;
            } else {
                keywords = province.cn_name + city.cn_name;
            }
        } else if ("北京".equals(province.cn_name) || "天津".equals(province.cn_name) || "上海".equals(province.cn_name) || "重庆".equals(province.cn_name)) {
            keywords = city.cn_name + county.cn_name;
        } else {
            keywords = province.cn_name + city.cn_name + county.cn_name;
        }
        requestStoreInfo(keywords);
    }

    /**
     * Redraws the map from the adapter: clears all overlays, centres on the first store and adds
     * one marker per store. The zIndex rises with the position, so later stores are drawn above
     * earlier ones. Coordinates go through Double.parseDouble, which throws on null or non-numeric
     * text.
     */
    private void initmapdata() {
        // onDestroy nulls the map view, so a reply handled after that is ignored here.
        if (mMapView == null) {
            return;
        }
        mBaiduMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.shop_icon_location);
        for (int i = 0; i < quickAdapter.getCount(); i++) {
            if (quickAdapter.getItem(i) == null) {
                continue;
            }
            // Only index 0 moves the camera; if that item is null, the camera stays where it was.
            if (i == 0) {
                locationBylatAndLng(quickAdapter.getItem(i).store_gpslat, quickAdapter.getItem(i).store_gpslng);
            }
            // 建立MarkerOption，用于在地图上添加Marker
            LatLng ll = new LatLng(Double.parseDouble(quickAdapter.getItem(i).store_gpslat), Double.parseDouble(quickAdapter.getItem(i).store_gpslng));
            OverlayOptions option = new MarkerOptions().position(ll).icon(bitmap).zIndex(i).draggable(true);
            // 在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        }
    }

    /**
     * Clears all markers and shows only the given store, centred on the map, with a fixed zIndex
     * of 9.
     */
    private void initOneMapdata(String lat, String lon) {
        if (mMapView == null) {
            return;
        }
        mBaiduMap.clear();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.shop_icon_location);
        locationBylatAndLng(lat, lon);
        // 建立MarkerOption，用于在地图上添加Marker
        LatLng ll = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
        OverlayOptions option = new MarkerOptions().position(ll).icon(bitmap).zIndex(9).draggable(true);
        // 在地图上添加Marker，并显示
        mBaiduMap.addOverlay(option);
    }

    /**
     * Animates the map centre to the given coordinates and keeps the current zoom level; both
     * strings must parse as doubles.
     */
    private void locationBylatAndLng(String lat, String lon) {
        // 定义Maker坐标点
        LatLng ll = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
        // 地图更新UI
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(ll);
        mBaiduMap.animateMapStatus(msu);
    }

}
