/*
 * Shows a Baidu map of stores near the user and lists the same stores below it. setlocation starts
 * a location client, and its listener's first usable fix centres the map and calls
 * requestStoreInfo. A long press on the map, or the search button, sends the same request from
 * another point. When a Stores result reaches inflateContentViews, it replaces the shared store
 * list, puts a "全部" entry at the front of the brand list, redraws one marker per store and
 * refreshes the list adapter. Each marker's zIndex is its position in stores.store, and the marker
 * click handler uses that index to find the store for its info window and detail screen.
 * selectBrand, picked in the brand dialog, filters every later request.
 */
package com.dordavik;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButton;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Stores;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.StoreMapParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGallery;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dordavik.adapter.StoreMapAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreMap2Activity extends BaseActivity {
    private RelativeLayout storemap_body_header;
    private LinearLayout storemap_body;
    private RelativeLayout rl_mapgroup;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private RelativeLayout rl_selectbrand;
    private TextView tv_search;
    private TextView tv_selectbrand;
    private ListView lv_stores;
    private ImageView ivMainBg;
    private ImageView btnBrandDIBack;
    private MyGallery gyBrandDetailInfo;
    private TextView tvDistance;
    private ZoomButton zbtnMapJia;
    private ZoomButton zbtnMapJian;
    private String brandName;
    private View popuptextView;
    /**
     * Registered with the location client in setlocation, so fixes arrive on this inner class,
     * which reads and writes the activity's map and locData.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private LocationClient mLocClient;
    private MyLocationData locData;
    /**
     * Set after the first usable fix so that later fixes from the repeating client are ignored;
     * nothing here sets it back to false.
     */
    boolean isLocationClientStop = false;
    TextView popupText;
    /**
     * zIndex, and so store index, of the marker whose info window was last opened; used with
     * isshow to tell a repeat tap from a new one.
     */
    private int mCurItem;
    private Stores stores;
    private ArrayList<Stores.Store> storelist;
    private StoreMapAdapter storeMapAdapter;
    /**
     * True while the marker in mCurItem is treated as showing its info window; a second tap on it
     * clears this flag.
     */
    boolean isshow = false;
    private DisplayImageOptions options;
    private ArrayList<Stores.Brand> brandList;
    /**
     * Row highlighted in the brand dialog, as an index into brandList, where index 0 is the "全部"
     * entry added in inflateContentViews.
     */
    private int currentPosition;
    /**
     * Brand confirmed with the dialog's finish button; null until then, which makes every request
     * send an empty brand.
     */
    private Stores.Brand selectBrand;
    /**
     * Becomes true once a non-empty store result has been shown; only then does onResume search
     * again.
     */
    boolean isrefreash = false;

    @Override
    protected void initialize() {
        mHideInfoBar = true;
        mHideTitleBar = true;
        mHasTitle = true;
        mHasNavigateBar = false;
        footerstyle = 2; // 设置底部菜单样式
        mShowBody = true;
        isShowLoadingPage = false;
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before the map is torn down, so the listener gets no more fixes
        // for a map that is being destroyed.
        if (mLocClient != null)
            mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // Clearing the reference makes the long-press, search, marker-drawing and location
        // handlers return early if they still run after destruction.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
        // Re-runs the search only after a result has been shown and a fix is stored; a latitude of
        // exactly 0.0 is treated as no fix, so no request goes out.
        if (isrefreash && locData != null) {
            if (locData.latitude != 0.0) {
                if (selectBrand != null && selectBrand.alias != null && !"".equals(selectBrand.alias)) {
                    String latitudeString = locData.latitude + "";
                    String longitudeString = locData.longitude + "";// 获取所在位置经纬度
                    String brand = selectBrand.alias;
                    requestStoreInfo(latitudeString, longitudeString, brand);
                } else {
                    String latitudeString = locData.latitude + "";
                    String longitudeString = locData.longitude + "";// 获取所在位置经纬度
                    String brand = "";
                    requestStoreInfo(latitudeString, longitudeString, brand);
                }
            }

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    public void requestStoreInfo(String latitudeString, String longitudeString, String brand) {
        // "全部" is the label of the all-brands row, so it becomes an empty brand_name and the
        // request is not filtered by brand.
        if (("全部").equals(brand)) {
            brand = "";
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("lat", latitudeString);
        params.put("lng", longitudeString);
        // The search radius is always sent as the fixed string "10"; there is no way to change it
        // here.
        params.put("distance", "10");
        params.put("brand_name", brand);
        DataRequestConfig config = new DataRequestConfig();
        config.name = Constant.STOREINFO;
        // A new task replaces mRequestTask on every call, whether the search comes from a fix, a
        // long press, the search button or onResume.
        mRequestTask = new DataRequestTask(StoreMap2Activity.this, config);
        mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, StoreMapParser.class, params,
                HttpType.STORES);
    }

    @Override
    protected void process(Bundle savedInstanceState) {
        super.process(savedInstanceState);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("查找门店");
        // Listeners are attached before the location client starts at the end of this method, so
        // they are in place before the first fix can trigger a request.
        StoreMap2Activity.this.dolistener();
        mMapView.getLayoutParams().width = Constant.screenWidth;
        // Map height keeps a 375:325 ratio to the screen width using integer arithmetic, e.g. a
        // width of 1080 gives 1080 * 325 / 375 = 936.
        mMapView.getLayoutParams().height = Constant.screenWidth * 325 / 375;
        rl_mapgroup.getLayoutParams().width = Constant.screenWidth;
        rl_mapgroup.getLayoutParams().height = Constant.screenWidth * 325 / 375;
        // Starts with an empty list so the ListView has an adapter before any result arrives;
        // initdata later swaps in the loaded stores.
        storelist = new ArrayList<Stores.Store>();
        storeMapAdapter = new StoreMapAdapter(StoreMap2Activity.this, storelist);
        lv_stores.setAdapter(storeMapAdapter);
        // Sets a fixed starting zoom; later location fixes only move the centre and leave the zoom
        // as it is.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(12.0f);
        mBaiduMap.animateMapStatus(msu);
        mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {

            @Override
            public void onMapLongClick(LatLng point) {
                if (mMapView == null)
                    return;
                // Clearing removes the store markers and any earlier pin, so after a long press
                // the map shows only the new pin until the next result redraws the stores.
                mBaiduMap.clear();
                BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.dingwei_icon);
                LatLng pinPosition = new LatLng(point.latitude, point.longitude);
                // zIndex -1 keeps this pin outside the index space that the store markers use for
                // stores.store lookups.
                MarkerOptions oo = new MarkerOptions().position(pinPosition).icon(bdA).zIndex(-1).draggable(true);
                mBaiduMap.addOverlay(oo);
                // Searches around the pressed point rather than the device position; the alias
                // goes to requestStoreInfo, which turns "全部" into an empty brand.
                if (selectBrand != null && selectBrand.alias != null && !"".equals(selectBrand.alias)) {
                    String latitudeString = point.latitude + "";
                    String longitudeString = point.longitude + "";// 获取所在位置经纬度
                    String brand = selectBrand.alias;
                    requestStoreInfo(latitudeString, longitudeString, brand);
                } else {
                    String latitudeString = point.latitude + "";
                    String longitudeString = point.longitude + "";// 获取所在位置经纬度
                    String brand = "";
                    requestStoreInfo(latitudeString, longitudeString, brand);
                }

            }
        });
        setlocation();

    }

    /**
     * Wires up the brand picker and the search button; neither one makes a request while its
     * needed data (brandList or locData) is still null.
     */
    private void dolistener() {
        // 选择品牌名称
        rl_selectbrand.setOnClickListener(new View.OnClickListener() {
            private QuickAdapter<Stores.Brand> qa;

            @Override
            public void onClick(View v) {
                // Until the first store result has filled brandList there is nothing to pick, so
                // the tap is only tracked.
                if (brandList == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                LayoutInflater inflater = getLayoutInflater();
                View dailogview = inflater.inflate(R.layout.aimer_dialog_layout, null);
                final ListView selectList = (ListView) dailogview.findViewById(R.id.selectList);
                TextView tvCancle = (TextView) dailogview.findViewById(R.id.tv_cancle);
                TextView tvFinish = (TextView) dailogview.findViewById(R.id.tv_finish);

                selectList.setAdapter(qa = new QuickAdapter<Stores.Brand>(StoreMap2Activity.this,
                        R.layout.aimer_colordialog_selectitems, brandList) {

                    @Override
                    protected void convert(BaseAdapterHelper helper, Stores.Brand item) {
                        // The tick image follows currentPosition, so the last row tapped stays
                        // marked when the dialog opens again, even if that row was cancelled.
                        if (helper.getPosition() == currentPosition) {
                            helper.setBackgroundRes(R.id.iv_selectbtn, R.drawable.dialog_select_yes);
                        } else {
                            helper.setBackgroundRes(R.id.iv_selectbtn, R.drawable.dialog_select_no);
                        }

                        helper.setText(R.id.colorContent, item.alias);
                    }
                });
                // getDialog gets the row count and list, presumably to size the dialog to the
                // number of brands.
                final Dialog dialog = getDialog(dailogview, brandList.size(), selectList);
                dialog.show();
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Choosing a brand only updates selectBrand and the label; the next search
                        // (button, long press or onResume) uses it.
                        selectBrand = brandList.get(currentPosition);
                        tv_selectbrand.setText(selectBrand.alias);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only moves the highlight; selectBrand changes when the finish button is
                        // pressed, and cancel leaves it as it was.
                        currentPosition = position;
                        qa.notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 搜索
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches around the last device fix in locData, not around a long-pressed point,
                // so it needs at least one fix.
                if (mMapView == null || locData == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Clears old markers and pins at once; the new markers appear when the result is
                // drawn by initmapdata.
                mBaiduMap.clear();
                if (selectBrand != null && selectBrand.alias != null && !"".equals(selectBrand.alias)) {
                    String latitudeString = locData.latitude + "";
                    String longitudeString = locData.longitude + "";// 获取所在位置经纬度
                    String brand = selectBrand.alias;
                    requestStoreInfo(latitudeString, longitudeString, brand);
                } else {
                    String latitudeString = locData.latitude + "";
                    String longitudeString = locData.longitude + "";// 获取所在位置经纬度
                    String brand = "";
                    requestStoreInfo(latitudeString, longitudeString, brand);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    private void setlocation() {
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);

        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll coordinates match the Baidu map, so fixes can be placed on it without conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms; the listener still acts only on the first usable one
        // because of isLocationClientStop.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    protected View createLinearBody() {
        // Binds the views that process, dolistener and the other handlers use, so it must run
        // before them; mBaiduMap comes from the map view found here.
        storemap_body = (LinearLayout) getLayoutInflater().inflate(R.layout.storemap_body, null);
        rl_mapgroup = (RelativeLayout) storemap_body.findViewById(R.id.rl_mapgroup);
        rl_selectbrand = (RelativeLayout) storemap_body.findViewById(R.id.rl_selectbrand);
        tv_search = (TextView) storemap_body.findViewById(R.id.tv_search);
        tv_selectbrand = (TextView) storemap_body.findViewById(R.id.tv_selectbrand);
        lv_stores = (ListView) storemap_body.findViewById(R.id.lv_stores);
        mMapView = (MapView) storemap_body.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();

        return storemap_body;
    }

    @Override
    public void inflateContentViews(Object data) {
        // A result with no stores is ignored completely, so the previous markers, list, brand list
        // and the isrefreash flag all stay as they were.
        if (data instanceof Stores) {
            stores = (Stores) data;
            if (stores != null) {
                if (stores.store != null && stores.store.size() > 0) {
                    storelist = stores.store;
                    brandList = stores.brand;
                    Stores.Brand all = new Stores.Brand();
                    all.alias = "全部";
                    all.id = "0";
                    // The all-brands entry is put at index 0 of the new server list on each
                    // result, so dialog row 0 always means no brand filter.
                    brandList.add(0, all);
                    // Keeps the dialog highlight inside the new list, e.g. position 5 with only 3
                    // brands (plus "全部") goes back to 0.
                    if (currentPosition >= brandList.size())
                        currentPosition = 0;
                    initmapdata();
                    initdata();
                    isrefreash = true;
                }
            }
        }
    }

    /**
     * Shows storelist in the ListView, creating the adapter only if process has not already made
     * one.
     */
    private void initdata() {
        if (storeMapAdapter == null) {
            storeMapAdapter = new StoreMapAdapter(StoreMap2Activity.this, storelist);
            lv_stores.setAdapter(storeMapAdapter);
        } else {
            storeMapAdapter.setStorelist(storelist);
            storeMapAdapter.notifyDataSetChanged();
        }
    }

    private void initmapdata() {
        if (mMapView == null)
            return;
        mBaiduMap.clear();
        BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.shop_icon_location);
        // Loops over every index and skips null entries without renumbering, so zIndex i always
        // equals the store's index in stores.store.
        for (int i = 0; i < stores.store.size(); i++) {
            if (stores.store.get(i) != null) {
                // A null or non-numeric coordinate string makes Double.parseDouble throw here.
                LatLng point = new LatLng(Double.parseDouble(stores.store.get(i).store_gpslat),
                        Double.parseDouble(stores.store.get(i).store_gpslng));
                MarkerOptions options = new MarkerOptions().position(point).icon(bdA).zIndex(i).draggable(true);
                mBaiduMap.addOverlay(options);
            }
        }
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            private InfoWindow mInfoWindow;
            private InfoWindow.OnInfoWindowClickListener listener;

            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Negative zIndex is the long-press pin, which has no store entry, so the click is
                // passed on without opening a window.
                if (marker.getZIndex() < 0)
                    return false;
                // A second tap on the same marker only clears isshow and consumes the click, e.g.
                // tap marker 3 opens its window, tap 3 again does nothing else, and a third tap
                // opens it again.
                if (mCurItem == marker.getZIndex() && isshow == true) {
                    isshow = false;
                    return true;
                } else {
                    isshow = true;
                    mCurItem = marker.getZIndex();

                }
                popuptextView = getLayoutInflater().inflate(R.layout.popuptext, null);
                popupText = (TextView) popuptextView.findViewById(R.id.tvPopup);
                // The popup text stays empty if the store or its name is missing at that index.
                if (stores != null && stores.store != null && stores.store.get(marker.getZIndex()) != null
                        && stores.store.get(marker.getZIndex()).store_name != null) {
                    popupText.setText(stores.store.get(marker.getZIndex()).store_name);
                }
                listener = new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        // The store is looked up when the window is tapped, using the marker's
                        // zIndex, so it reads stores as they are at that moment.
                        Stores.Store store = stores.store.get(marker.getZIndex());
                        Intent in = new Intent(StoreMap2Activity.this, StoreMapDetail2Activity.class);
                        Bundle bd = new Bundle();
                        bd.putString("store_id", store.id);
                        bd.putString("store_name", store.store_name);
                        bd.putString("store_address", store.store_address);
                        bd.putString("brand", store.brand);
                        bd.putString("store_tel", store.store_tel);
                        bd.putString("file_path", store.file_path);
                        bd.putString("store_gpslat", store.store_gpslat);
                        bd.putString("store_gpslng", store.store_gpslng);
                        // The device position comes from locData, alongside the store's own
                        // coordinates, so the detail screen gets both points.
                        bd.putDouble("local_gpslat", locData.latitude);
                        bd.putDouble("local_gpslng", locData.longitude);
                        bd.putString("promotion_message", store.promotion_message);
                        bd.putString("business_hours", store.business_hours);
                        bd.putInt("is_favorite", store.is_favorite);
                        in.putExtras(bd);
                        startActivity(in);
                    }
                };
                LatLng ll = marker.getPosition();
                // The window is built from a freshly inflated view for each tap, anchored at the
                // marker's position with the given vertical offset.
                mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(popuptextView), ll, -47, listener);
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning false lets the map go on with its own marker-click handling after the
                // window is shown.
                return false;
            }
        });
    }


    @Override
    protected void requestNetData() {

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || isLocationClientStop)
                return;
            // Skips fixes that arrive after onDestroy has cleared mMapView.
            if (mMapView == null)
                return;
            // The direction is always set to 100 rather than taken from the fix; only accuracy and
            // coordinates come from the location.
            locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100)
                    .latitude(location.getLatitude()).longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            MapStatusUpdate update = MapStatusUpdateFactory
                    .newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            mBaiduMap.animateMapStatus(update);
            // Both coordinates equal to Double.MIN_VALUE count as no fix: the user is asked for
            // location permission and the activity closes on the positive button.
            if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE) {
                alertDialog("爱慕提示", "请开启爱慕商城的手机定位权限后再使用", "知道了", new DialogCallBack() {

                    @Override
                    public void positive() {
                        StoreMap2Activity.this.finish();
                    }

                    @Override
                    public void negative() {

                    }
                });
            } else {
                // The first usable fix searches around the device with the selected brand, or with
                // an empty brand if none is selected.
                if (selectBrand != null && selectBrand.alias != null && !"".equals(selectBrand.alias)) {
                    String latitudeString = location.getLatitude() + "";
                    String longitudeString = location.getLongitude() + "";// 获取所在位置经纬度
                    String brand = selectBrand.alias;
                    requestStoreInfo(latitudeString, longitudeString, brand);
                } else {
                    String latitudeString = location.getLatitude() + "";
                    String longitudeString = location.getLongitude() + "";// 获取所在位置经纬度
                    String brand = "";
                    requestStoreInfo(latitudeString, longitudeString, brand);
                }
                // Set only on a usable fix, so after the permission prompt later fixes are still
                // handled.
                isLocationClientStop = true;
            }
        }

        /**
         * Shows the POI coordinates as a short toast; a null location is ignored.
         */
        public void onReceivePoi(BDLocation poiLocation) {
            if (poiLocation == null) {
                return;
            }
            Toast.makeText(StoreMap2Activity.this, "onReceivePoi:"+poiLocation.getLatitude()+"=="+poiLocation.getLongitude(), Toast.LENGTH_SHORT).show();
        }

    }
}
