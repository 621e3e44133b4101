/*
 * Shows a horizontal list of nearby stores on the home page, or a placeholder image when none can
 * be listed. initView must be called after construction: it stores the section config, binds the
 * child views and starts a location client. The first usable fix triggers one store request and
 * then stops the client. The reply either fills the list through a QuickAdapter or falls back to
 * the placeholder, as do a missing location, sentinel coordinates and request errors. latitude and
 * longitude are shared with the item click handler, which passes them to the store detail screen.
 */
package com.ixmenex.auto.home.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Stores;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.StoreMapParser;
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dordavik.StoreMap2Activity;
import com.dordavik.StoreMapDetail2Activity;
import com.dordavik.pageutil.HorizontalListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import permission.PermissionActivity;

public class AddressListView extends LinearLayout {

    private HorizontalListView hlv_addresslist;
    private ImageView iv_noaddresslist;
    /**
     * Coordinates of the last fix, copied into the detail screen's extras. Both stay 0 until a fix
     * arrives.
     */
    double latitude;
    double longitude;
    View inflate;
    /**
     * Section config from the parser. Only its src is read, by shownoaddress, so initView must set
     * it before any fallback runs.
     */
    Home40Bean.HomeData.HomeDataItem.AddressList addressList;
    /**
     * Set once a fix has been handled. Callbacks still delivered by the repeating client then
     * return early instead of sending a second request.
     */
    boolean isLocationClientStop = false;
    public Context context;

    public AddressListView(Context context) {
        super(context);
        this.context = context;

        // All three constructors inflate the same layout into this view. The child views are
        // looked up only later, in initView.
        inflate = inflate(getContext(), R.layout.home40_addresslist_view, this);

    }

    public AddressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        inflate = inflate(getContext(), R.layout.home40_addresslist_view, this);

    }

    public AddressListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        inflate = inflate(getContext(), R.layout.home40_addresslist_view, this);

    }


    public void initView(Home40Bean.HomeData.HomeDataItem.AddressList addresslist) {
        addressList = addresslist;
        Log.e("addresslistview", "init");
        // Views are bound here rather than in the constructors, so shownoaddress and showStores
        // must not run before initView.
        hlv_addresslist = (HorizontalListView) inflate.findViewById(R.id.hlv_addresslist);
        iv_noaddresslist = (ImageView) inflate.findViewById(R.id.iv_noaddresslist);
        getlocation();

    }

    private void shownoaddress() {
        iv_noaddresslist.setVisibility(View.VISIBLE);
        hlv_addresslist.setVisibility(View.GONE);
        // The image is loaded as a bitmap so its real size is known before its layout size is set.
        Glide
                .with(context)
                .load(addressList.src)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        int screenWidth = Constant.screenWidth;
                        int scaleW = screenWidth;
                        // Keeps the image's aspect ratio at full screen width. For example, a
                        // 750×300 image on a 1080-pixel-wide screen becomes 1080×432; integer
                        // division drops any fraction.
                        int scaleH = scaleW * height / width;
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaleW, scaleH);
                        iv_noaddresslist.setLayoutParams(layoutParams);
                        iv_noaddresslist.setImageBitmap(resource);
                    }
                });
        // Calling this again on a later fallback replaces the previous listener.
        iv_noaddresslist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store map opens only when the view sits in a BaseActivity and that activity
                // calls back superPermission. The checkAgin callback does nothing.
                if (context instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) context;
                    baseActivity.checkPermission(new PermissionActivity.CheckPermListener() {
                        @Override
                        public void superPermission() {
                            Intent intent = new Intent();
                            intent.setClass(context, StoreMap2Activity.class);
                            context.startActivity(intent);
                        }

                        @Override
                        public void checkAgin() {

                        }
                    }, R.string.perm_location, 114, Manifest.permission.ACCESS_FINE_LOCATION);
                }
                // The click is tracked for analytics whether or not the map was opened.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Starts a location client that reports every 1000 ms and leaves it to the listener to stop
     * it. The flag is reset first so that a fresh initView can request stores again.
     */
    private void getlocation() {
        isLocationClientStop = false;
        final LocationClient locationClient = new LocationClient(context.getApplicationContext());

        BDAbstractLocationListener listener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                Log.e("addresslistview", "onReceiveLocation");
                // A null location shows the placeholder but leaves the client running. A later
                // callback can still bring a fix and replace the placeholder with the store list.
                if (bdLocation == null) {
                    shownoaddress();
                    Log.e("addresslistview", "bdLocation == null");
                    return;
                }
                if (isLocationClientStop) {
                    return;
                }
                // Both coordinates equal to Double.MIN_VALUE, the value logged as 4.9E-324, are
                // treated as no fix. As with null, the client keeps running.
                if (bdLocation.getLatitude() == Double.MIN_VALUE && bdLocation.getLongitude() == Double.MIN_VALUE) {
                    shownoaddress();
                    Log.e("addresslistview", "bdLocation.getLatitude()==4.9E-324");
                    return;
                }
                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();
                Log.e("addresslistview", latitude + "===have===" + longitude);
                // 向服务器请求数据
                requestStoreInfo("" + latitude, "" + longitude, "");
                // The flag is set before the client is stopped, so any callback already in flight
                // returns at the check above.
                isLocationClientStop = true;
                locationClient.unRegisterLocationListener(this);
                locationClient.stop();
            }
        };
        locationClient.registerLocationListener(listener);

        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true);
        // Coordinates are requested in the bd09ll system and sent to the server unchanged.
        locationClientOption.setCoorType("bd09ll");
        // A non-zero scan span makes the client report repeatedly, which is why the listener has
        // to unregister and stop it itself.
        locationClientOption.setScanSpan(1000);
        locationClient.setLocOption(locationClientOption);
        locationClient.start();
    }


    /**
     * 获取门店信息的任务
     */
    public void requestStoreInfo(String latitude, String longitude, String storeName) {
        // The coordinates are passed as strings and sent as lat and lng. distance is fixed at "5",
        // and brand_name is set to storeName, which getlocation passes as an empty string.
        DataRequestConfig dataRequestConfig = new DataRequestConfig();
        dataRequestConfig.from = 1;
        dataRequestConfig.handlerCB = new DataRequestConfig.MyHandlerCallBack() {
            @Override
            public void inflateContentViews(Object contentObj) {
                // Only a Stores result is handled; any other object leaves the view as it is. A
                // null or empty store list falls back to the placeholder.
                if (contentObj instanceof Stores) {
                    Stores stores = (Stores) contentObj;
                    if (stores == null || stores.store == null || stores.store.size() <= 0) {
                        shownoaddress();
                        Log.e("addresslistview", "stores==null");
                    } else {
                        showStores(stores.store);
                    }
                }
            }

            @Override
            public void afterSuccessOrFail() {
            }

            @Override
            public void errorhandler(ErrorInfo errorInfo) {
                // A request error shows the same placeholder as an empty result.
                shownoaddress();
                Log.e("addresslistview", "errorhandler");
            }
        };
        HashMap<String, String> queryParams = new HashMap<>();
        queryParams.put("lat", latitude);
        queryParams.put("lng", longitude);
        queryParams.put("distance", "5");
        queryParams.put("brand_name", storeName);
        // The request is handed to DataRequestTask as a POST with StoreMapParser as the parser.
        // The callbacks above receive its outcome.
        new DataRequestTask(context, dataRequestConfig).execute(
                4, AbstractNetworkWrapper.HTTP_TYPE_POST,
                StoreMapParser.class, queryParams, HttpType.STORES);
    }

    /**
     * Called only with a non-empty list, which the get(0) log line relies on.
     */
    private void showStores(final ArrayList<Stores.Store> storeList) {
        Log.e("addresslistview", "showStores:" + storeList.get(0).store_name);
        iv_noaddresslist.setVisibility(View.GONE);
        hlv_addresslist.setVisibility(View.VISIBLE);
        // Each card is the screen width minus 50 dp, and its image height is that width times
        // 250/335. With a 1080-pixel screen and density 3, (1080 − 150) × 250 / 335 = 694, so the
        // list height becomes 144 × 3 + 694 = 1126 pixels.
        int addressitemW = (int) (Constant.screenWidth - 50 * Constant.density) * 250 / 335;
        hlv_addresslist.getLayoutParams().height = (int) (144 * Constant.density + addressitemW);
        QuickAdapter<Stores.Store> storeQuickAdapter = new QuickAdapter<Stores.Store>(context, R.layout.home40_addresslist_item, storeList) {
            @Override
            protected void convert(BaseAdapterHelper helper, final Stores.Store item) {
                Log.e("addresslistview", "convert:" + item.store_name);
                LinearLayout ll_addressitemgroup = helper.getView(R.id.ll_addressitemgroup);
                ImageView iv_storepic = helper.getView(R.id.iv_storepic);
                // Card and image widths use the same formula as the list height above, so the two
                // calculations must change together.
                iv_storepic.getLayoutParams().width = (int) (Constant.screenWidth - 50 * Constant.density);
                iv_storepic.getLayoutParams().height = (iv_storepic.getLayoutParams().width * 250 / 335);
                ll_addressitemgroup.getLayoutParams().width = (int) (Constant.screenWidth - 50 * Constant.density);
                Glide.with(context).load(getImgurl(item)).into(iv_storepic);
                helper.setText(R.id.tv_storename, item.store_name);
                // distance is parsed as a double and shown with one decimal in kilometres. For
                // example, "2.34" becomes "2.3公里".
                double juli = Double.parseDouble(item.distance);
                helper.setText(R.id.tv_juli, new DecimalFormat("0.0").format(juli) + "公里");
                helper.setText(R.id.tv_address, item.store_address);
                helper.setText(R.id.tv_time, "营业时间：" + item.business_hours);
                helper.setOnClickListener(R.id.ll_daohang, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If the map app with this package is installed, a geo: URI is opened with
                        // the store coordinates and the store name as the query. The URI is built
                        // only when all three values are non-null; otherwise the tap does nothing.
                        if (isAppInstalled("com.baidu.BaiduMap")) {
                            Uri uri = null;
                            if (item.store_gpslat != null && item.store_gpslng != null && item.store_name != null) {
                                uri = Uri.parse("geo:" + item.store_gpslat
                                        + "," + item.store_gpslng
                                        + "?q=" + item.store_name);
                            }
                            if (uri != null) {
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, uri);
                                context.startActivity(mapIntent);
                            }
                        } else {
                            // Without that app, the map web page is opened through ACTION_VIEW. It
                            // receives the coordinates, and the store name serves as both title
                            // and content.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://api.map.baidu.com/marker?location=" + item.store_gpslat
                                    + "," + item.store_gpslng
                                    + "&title=" + item.store_name + "&content=" + item.store_name + "&output=html"));
                            context.startActivity(intent);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        hlv_addresslist.setAdapter(storeQuickAdapter);
        // Tapping a card logs a click event with the store id. It then opens the detail screen
        // with the store's fields plus the user's latitude and longitude from the last fix.
        hlv_addresslist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                DataPointsUtils.sendCommonClick("附近门店列表", storeList.get(position).id, "");
                Intent intent = new Intent(context, StoreMapDetail2Activity.class); // 跳转的页面
                Bundle bundle = new Bundle();
                bundle.putString("store_id", storeList.get(position).id);
                bundle.putString("store_name",
                        storeList.get(position).store_name);
                bundle.putString("store_address",
                        storeList.get(position).store_address);
                bundle.putString("brand", storeList.get(position).brand);
                bundle.putString("store_tel", storeList.get(position).store_tel);
                bundle.putString("file_path", storeList.get(position).file_path);
                bundle.putString("store_gpslat",
                        storeList.get(position).store_gpslat);
                bundle.putString("store_gpslng",
                        storeList.get(position).store_gpslng);
                bundle.putDouble("local_gpslat", latitude);
                bundle.putDouble("local_gpslng", longitude);
                bundle.putString("promotion_message",
                        storeList.get(position).promotion_message);
                bundle.putString("business_hours",
                        storeList.get(position).business_hours);
                bundle.putInt("is_favorite", storeList.get(position).is_favorite);
                intent.putExtras(bundle);
                context.startActivity(intent);

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Three fixed store ids get their own images. Any other store gets the image for the first of
     * AM, OL, ZH, IM, NS or AK found anywhere in store_code, checked in that order, and a default
     * image when none is found. For example, a code containing both OL and AM gets the AM image
     * because AM is checked first.
     */
    public String getImgurl(Stores.Store item) {
        if ("14266".equals(item.id) || "15589".equals(item.id) || "1116835".equals(item.id)) {
            if ("14266".equals(item.id)) {
                return "https://img.shop.example/medias/2021/0319/49051.jpeg";
            } else if ("15589".equals(item.id)) {
                return "https://img.shop.example/medias/2021/0319/49052.jpeg";
            } else if ("1116835".equals(item.id)) {
                return "https://img.shop.example/medias/2021/0319/49053.jpeg";
            } else {
                return "";
            }
        } else {
            if (item.store_code.indexOf("AM") > -1) {
                return "https://img.shop.example/medias/2021/0308/48859.jpeg";
            } else if (item.store_code.indexOf("OL") > -1) {
                return "https://img.shop.example/medias/2021/0308/48862.jpeg";
            } else if (item.store_code.indexOf("ZH") > -1) {
                return "https://newimg.shop.example/materials/2022/02/10/22021000607237.jpeg";
            } else if (item.store_code.indexOf("IM") > -1) {
                return "https://img.shop.example/medias/2021/0308/48858.jpeg";
            } else if (item.store_code.indexOf("NS") > -1) {
                return "https://img.shop.example/medias/2021/0308/48861.jpeg";
            } else if (item.store_code.indexOf("AK") > -1) {
                return "https://img.shop.example/medias/2021/0308/48860.jpeg";
            } else {
                return "https://img.shop.example/medias/2021/0224/48579.jpeg";
            }
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is turned into false.
     */
    private boolean isAppInstalled(String strPkgName) {
        PackageManager pm = context.getPackageManager();
        boolean isInstall;
        try {
            pm.getPackageInfo(strPkgName, PackageManager.GET_ACTIVITIES);
            isInstall = true;

        } catch (PackageManager.NameNotFoundException e) {

            isInstall = false;
        }

        return isInstall;

    }

}
