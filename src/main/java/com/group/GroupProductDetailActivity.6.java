package com.group;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.ProductSimpleBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.http.HttpHeader;
import com.ixmenex.auto.parse.AddFavoriteParser;
import com.ixmenex.auto.parse.AddKillParser;
import com.ixmenex.auto.parse.AddShopCarParser;
import com.ixmenex.auto.parse.DeleteFavoriteParser;
import com.ixmenex.auto.tools.AksTools;
import com.ixmenex.auto.tools.CXJsonNode;
import com.ixmenex.auto.tools.HttpClientHelper;
import com.ixmenex.auto.tools.QiYuUtils;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.MyGallery;
import com.dordavik.RemindDialogActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tendcloud.tenddata.TCAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.apache.cordova.CordovaInterface;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

//拼团产品详情页面

@SuppressWarnings("deprecation")
public class GroupProductDetailActivity extends BaseActivity implements
        CordovaInterface {


    private String productid;


    // 视频
    private WebView webview_product_video;
    private RelativeLayout ll_img;
    private ImageView iv_play;
    private FrameLayout fl_video;

    // 视频布局
    private View fm_video_product;

    /**
     * Image URL returned by the last successful upload.
     */
    private String currenturl;
    private ImageView iv_bdt_upload;

    private TextView tv_changetoimg;

    private TextView tv_changetovideo;


    // 选择的颜色尺码
    Productinfo.Spec_values[] currentProducts;

    private ImageView btn_deletepic;

    Productinfo productinfo;
    private ProductSimpleBean productSimpleBean;
    private DisplayImageOptions options;
    private LinearLayout ll_showBigPic;




    private TimerTask task;
    private TextView tv_h;
    private TextView tv_m;
    private TextView tv_s;
    Timer timer;
    /**
     * Seconds left on the countdown shown in tv_h, tv_m and tv_s.
     */
    private int recLen = 0;

    /**
     * Joins the product_sku of each spec in order, for example "A1" and "B2" give "A1,B2". A null
     * array, an empty array or any null entry gives "". A null entry also discards the part
     * already built.
     */
    private String getGoodsSku(Productinfo.Spec_values[] specValues) {
        if (specValues == null) {
            return "";
        }
        String sku = "";
        for (int i = 0; i < specValues.length; i++) {
            if (specValues[i] == null) {
                return "";
            }
            if (i == 0) {
                sku = specValues[i].product_sku;
            } else {
                sku = sku + "," + specValues[i].product_sku;
            }
        }
        return sku;

    }

    MyGallery gallery;
    /**
     * Quantity sent with cart, buy-now and seckill requests; starts at 1.
     */
    int selectCount = 1;


    /**
     * Resets every colour button to the prompt text and nulls each slot of currentProducts in
     * place. The array keeps its length, so addCart then sees currentProducts[0] as null. Nothing
     * is reset when the container has no children.
     */
    private void initColor(LinearLayout colorContainer) {
        if (colorContainer.getChildCount() > 0) {
            for (int g = 0; g < colorContainer.getChildCount(); g++) {
                LinearLayout layout = (LinearLayout) colorContainer
                        .getChildAt(g);
                Button btn = (Button) layout
                        .findViewById(R.id.btnChoiceAnnualColor);
                btn.setText("请选择");
            }
            for (int h = 0; h < currentProducts.length; h++) {
                currentProducts[h] = null;
            }
        }
    }


    // 视频产品切换
    private void changeToVideo() {
        ll_img.setVisibility(View.GONE);
        fl_video.setVisibility(View.VISIBLE);
        fm_video_product.setVisibility(View.VISIBLE);
        // The web view is hidden and paused, and only the play icon shows, so video starts again
        // only through that icon.
        webview_product_video.setVisibility(View.GONE);
        webview_product_video.onPause();
        iv_play.setVisibility(View.VISIBLE);
        tv_changetovideo.setTextColor(Color.parseColor("#ffffff"));
        tv_changetoimg.setTextColor(Color.parseColor("#666666"));
        tv_changetovideo.setBackgroundResource(R.drawable.video_laber_bg);
        tv_changetoimg.setBackgroundResource(R.drawable.img_laber_bg);
    }

    // 图片切换
    private void changeToImg() {
        fl_video.setVisibility(View.GONE);
        ll_img.setVisibility(View.VISIBLE);
        // Pausing keeps the hidden video from playing on behind the image pager.
        webview_product_video.onPause();
        tv_changetovideo.setTextColor(Color.parseColor("#666666"));
        tv_changetoimg.setTextColor(Color.parseColor("#ffffff"));

        tv_changetoimg.setBackgroundResource(R.drawable.video_laber_bg);
        tv_changetovideo.setBackgroundResource(R.drawable.img_laber_bg);
    }


    public void requestAddKillCar(String mid, String product_id, int number) {
        AksTools mmAksTools = new AksTools(this);
        // The user record uses the page's productid, while the request sends the product_id
        // argument.
        mmAksTools.requestUserRecord("ap-18120515-324482", productid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("mid", mid);
        params.put("product_id", product_id);
        params.put("number", number + "");
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, 2,
                AddKillParser.class, params, HttpType.MIAOSHA, 100);
    }

    /**
     * The request code picks the follow-up. 10001 is a plain refresh after login. 10002 retries
     * add-to-cart and 10004 retries buy-now. Any code not matched, including a matched code with a
     * different result code, falls to the final refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String usersession = SharedPreferencesTools.getInstance(this).getUsersession();

        if (requestCode == 10001) {
            if (usersession != null && !"".equals(usersession.trim())) {
                mIsActive = true;
                requestProductDetail(productid);
            }
        } else if (requestCode == 10002) {
            if (usersession != null && !"".equals(usersession.trim())) {
                mIsActive = true;

                // Annual and real presale products return here without re-adding or refreshing.
                if (productinfo.annual != null
                        && "1".equals(productinfo.annual.enabled)) {
                    return;
                }
                if (productinfo.presale != null && productinfo.presale.pc_presale_real) {
                    return;
                }

                addCart(false, false);
                if (usersession != null && !"".equals(usersession.trim())) {
                    mIsActive = true;
                    requestProductDetail(productid);
                }
            }
        } else if (requestCode == 10004) {
            if (usersession != null && !"".equals(usersession.trim())) {
                mIsActive = true;

                if (productinfo.annual != null
                        && "1".equals(productinfo.annual.enabled)) {
                    return;
                }

                if (productinfo.presale != null && productinfo.presale.pc_presale_real) {
                    return;
                }

                addCart(false, true);
                if (usersession != null && !"".equals(usersession.trim())) {
                    mIsActive = true;
                    requestProductDetail(productid);
                }
            }
        } else if (requestCode == 10003) {// 秒杀
            // productinfo.miaosha is read without a null check, so this branch relies on a seckill
            // block in the loaded detail.
            if (productinfo == null) {
                return;
            }
            // When send_sms_flag is set, only the refresh below runs.
            if (productinfo.miaosha.send_sms_flag) {

            } else {
                if (productinfo.miaosha.tip_flag) {
                    Intent intent = new Intent(this, RemindDialogActivity.class);
                    intent.putExtra("mid", productinfo.miaosha.mid);
                    intent.putExtra("goods_id", productid);
                    startActivityForResult(intent, 333);
                } else {
                    Toast.makeText(this, "只能在开团前15分钟设置", 0).show();
                }
            }
            if (usersession != null && !"".equals(usersession.trim())) {
                mIsActive = true;
                requestProductDetail(productid);
            }
        } else if (requestCode == 333 && resultCode == 444) {// 提醒界面成功
            mIsActive = true;
            requestProductDetail(productid);
        } else if (requestCode == 444 && resultCode == 555) {// 选择图片之后
            if (data != null) {
                uploadimg(data.getStringExtra("file"));

            }
        } else if (requestCode == 1004) {
            mIsActive = true;
            requestProductDetail(productid);
        } else if (requestCode == 12345 && resultCode == 999) { // 客服返回
            if (productinfo == null) {
                return;
            }
            final QiYuUtils myQiYuUtils = new QiYuUtils(this);
            myQiYuUtils.setUnicornUserInfo(new QiYuUtils.LoadUserinfoListener() {
                @Override
                public void onSuccess(Void result) {
                    myQiYuUtils.openServiceFromProductDetail(productinfo, productSimpleBean);
                }

                @Override
                public void onFailed(int code) {
                    Toast.makeText(GroupProductDetailActivity.this, "乎起客服失败", 0).show();
                }

                @Override
                public void onException(Throwable e) {
                    Toast.makeText(GroupProductDetailActivity.this, "乎起客服失败", 0).show();
                }
            });
        } else {
            // 还是更新页面吧
            mIsActive = true;
            requestProductDetail(productid);
        }

    }


    /**
     * The decode, size check and upload run on a new background thread. Every toast and
     * dismissLoadingDialog call is posted back with runOnUiThread.
     */
    public void uploadimg(final String filePath) {
        showLoadingDialog(getString(R.string.loading_prompt));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 先判断上传图片的大小
                    Uri uri = Uri.parse("file:///"
                            + Environment.getExternalStorageDirectory()
                            .getPath() + "/aimer/aimer_pic.jpg");
                    Bitmap bitmapphoto = BitmapFactory
                            .decodeStream(getContentResolver().openInputStream(
                                    uri));
                    int size = getBitmapSize(bitmapphoto);
                    // Integer division of the size returned by getBitmapSize, so any size under
                    // 1048576 is rejected and the upload stops. For example, 900000 / 1024 = 878
                    // is rejected, while 2000000 / 1024 = 1953 goes on.
                    if (size / 1024 < 1024) {
                        // 上传的图片不能小于1M;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(GroupProductDetailActivity.this,
                                        "上传图片不能小于1兆", 0).show();
                                dismissLoadingDialog();
                            }
                        });
                        return;
                    }
                    MultipartEntity entity = new MultipartEntity();
                    File file = new File(filePath);
                    FileBody fileBin = new FileBody(file);
                    entity.addPart("Filedata", fileBin);
                    String url = "https://www.shop.example/mobile/uploadImg";
                    HttpPost httpPost = new HttpPost(url);

                    Map<String, String> headers = new HashMap<String, String>();
                    headers = HttpHeader.getHeaders(headers, GroupProductDetailActivity.this);
                    Iterator<String> iterator = headers.keySet().iterator();

                    String key = null;
                    String value = null;
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        value = headers.get(key);

                        // Only non-null header values are set on the request.
                        if (value != null) {
                            httpPost.setHeader(key, value);
                        }
                    }
                    httpPost.setEntity(entity);
                    HttpResponse response;
                    HttpClient httpClient = HttpClientHelper.getHttpClient();
                    response = httpClient.execute(httpPost);
                    StatusLine sl = response.getStatusLine();
                    HttpEntity hEntity = response.getEntity();
                    InputStream in = hEntity.getContent();
                    // The body is read before the status is checked, so it is logged for every
                    // status.
                    String path = inputStream2String(in);
                    int statusCode = sl.getStatusCode();
                    Log.e("path===>", "=========" + path);
                    if (statusCode == 200) {
                        JSONObject jsonobj = new JSONObject(path);
                        final CXJsonNode node = new CXJsonNode(jsonobj);
                        // A "response" of "error" fails the upload. Otherwise a non-empty
                        // "uploadImg" is required. An empty value only closes the dialog, with no
                        // toast.
                        if ("error".equals(node.GetString("response"))) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    Toast.makeText(GroupProductDetailActivity.this,
                                            "选择图片失败！", 1).show();
                                    dismissLoadingDialog();
                                }
                            });
                        } else {
                            if (node.has("uploadImg")) {
                                // Written on the worker thread and read by the UI runnable that
                                // follows.
                                currenturl = node.GetString("uploadImg");// 上传后的路径
                                if (!TextUtils.isEmpty(currenturl)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            imageLoader.displayImage(currenturl,
                                                    iv_bdt_upload, options);
                                            btn_deletepic
                                                    .setVisibility(View.VISIBLE);
                                            // 上传成功之后不能再点击
                                            iv_bdt_upload
                                                    .setClickable(false);
                                            ll_showBigPic
                                                    .setVisibility(View.VISIBLE);
                                        }
                                    });
                                } else {
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                        }
                                    });

                                }

                            } else {
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        dismissLoadingDialog();
                                        Toast.makeText(GroupProductDetailActivity.this, "选择图片失败！",
                                                1).show();
                                    }
                                });
                            }
                        }
                    } else {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                Toast.makeText(GroupProductDetailActivity.this, "选择图片失败！",
                                        1).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();


                }
            }
        }).start();

    }

    /**
     * Reads one byte at a time and decodes with the platform default charset. The stream is not
     * closed here.
     */
    public String inputStream2String(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n;
        while ((n = in.read()) != -1) {
            out.write(n);
        }
        return out.toString();
    }



    /**
     * 请求完成之后
     */
    @Override
    public void afterSuccessOrFail(ErrorInfo errorInfo) {
        // Cleared after every request of any kind, success or failure.
        isrequestFav = false;
    }

    /**
     * 移动到上一个
     */
    private void moveToBefore() {
        // Stops at the first item; there is no wrap-around.
        int currenPosition = gallery.getSelectedItemPosition();
        if (currenPosition > 0) {
            gallery.setSelection(currenPosition - 1);
        }
    }

    /**
     * 移动到下一个
     */
    private void moveToNext() {
        int currenPosition = gallery.getSelectedItemPosition();
        // Stops at the last item. For an empty gallery the bound is -1, so nothing moves.
        if (currenPosition < gallery.getCount() - 1) {
            gallery.setSelection(currenPosition + 1);
        }
    }

    private boolean isrequestFav = false;

    /**
     * 添加到收藏
     */
    private void addFavorite(String productid) {
        AksTools mmAksTools = new AksTools(this);
        mmAksTools.requestUserRecord("ap-18120515-684302", productid);
        Map<String, String> params = new HashMap<String, String>();

        params.put("productid", productid);
        params.put("type", "good");

        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, 2,
                AddFavoriteParser.class, params, HttpType.FAVORITEADD);
    }

    /**
     * 取消收藏
     */
    private void delFavorite(String productid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("productid", productid);
        params.put("type", "good");
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, 2,
                DeleteFavoriteParser.class, params, HttpType.FAVORITEDEL);
    }

    /**
     * Only currentProducts[0] is checked and used as the chosen spec. A missing or empty selection
     * shows the prompt, and a quantity above product_count shows sold out. An empty product_id
     * returns with no message.
     */
    private void addCart(boolean isMiaoSha, boolean isBuyNow) {
        // 选中的颜色
        if (currentProducts == null || currentProducts.length < 1) {
            Toast.makeText(this, "请先选择颜色或尺码", 0).show();
            return;
        }


        if (currentProducts[0] == null) {
            Toast.makeText(this, "请先选择颜色或尺码", 0).show();
            return;
        }

        Productinfo.Spec_values selectProduct = currentProducts[0];
        if (selectCount > selectProduct.product_count) {
            Toast.makeText(this, R.string.sold_out, 1).show();
            return;
        }
        if ("".equals(selectProduct.product_id)) {
            return;
        }
        // A real presale pays the deposit only while remain_time is above 0. Otherwise the detail
        // is reloaded and nothing is added.
        if (productinfo.presale != null && productinfo.presale.pc_presale_real) { // 预售
            if (productinfo.presale.remain_time > 0) {
                requestPayPrePrice(selectProduct.product_id, productinfo.presale.promotion_id, selectCount);
            } else {
                requestProductDetail(productid);
            }
        } else {
            // For a running seckill only the seckill path can add. When isMiaoSha is false,
            // nothing happens here.
            if (productinfo != null && "started".equals(productinfo.ms_status)) {
                if (isMiaoSha) {
                    requestAddKillCar(productinfo.miaosha.mid,
                            selectProduct.product_id, selectCount);
                }

            }
            else {
                if (isBuyNow) {
                    // Buy-now uses "product:id:count", for example "product:123:2". The cart add
                    // uses "id:count:product", as in "123:2:product".
                    requestCarbuynow("product:" + selectProduct.product_id + ":" + selectCount);
                } else {

                    requestAddCar(selectProduct.product_id, selectCount);
                }

            }
        }
    }

    private void requestAddCar(String product_id, int number) {

        Map<String, Object> GoogleParams = new HashMap<String, Object>();
        GoogleParams.put("Select Type", "product");
        GoogleParams.put("Goods ID", product_id);
        GoogleParams.put("SKU", product_id + ":" + number + ":product");
        TCAgent.onEvent(this,"1007","加入购物车",GoogleParams);

        AksTools mmAksTools = new AksTools(this);
        mmAksTools.requestUserRecord("ap-18120515-231600", product_id);

        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("加入类型", "单品");
        properties.put("商品id", product_id);
        if (productinfo != null) {
            properties.put("商品名称", productinfo.productname);

        }
        properties.put("商品数量", number);

        Map<String, String> params = new HashMap<String, String>();
        String value = product_id + ":" + number + ":product";
        params.put("sku", value);
        mRequestTask = new DataRequestTask(this);
        mRequestTask.execute(4, 2,
                AddShopCarParser.class, params, HttpType.CAR_ADD, 100);
    }

    /**
     * 刷新倒计时，结束后重新请求详情
     */
    private void dotimer() {
        // Runs on the UI thread because it updates text views. recLen is in seconds and is split
        // into zero-padded h:m:s, so 3725 shows 01:02:05 and 59 shows 00:00:59. Hours are padded
        // but never cut, so 360000 shows 100. The value is shown before recLen is decremented;
        // once it reaches 0 or below, the detail is requested again and the timer and task are
        // cancelled. A start of 1 therefore shows 00:00:01 and then refreshes.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int remainder = recLen % 3600;
                int h = 0, m = 0, s = 0;
                if (recLen >= 3600) {
                    h = recLen / 3600;
                    if (remainder != 0) { // 有分秒
                        if (remainder >= 60) {
                            m = remainder / 60;
                            s = remainder % 60;
                            if (s == 0) {
                                s = 0;
                            }
                        } else {
                            s = remainder;
                        }
                    }
                } else {

                    m = recLen / 60;
                    if (recLen % 60 != 0) {
                        s = recLen % 60;
                    } else {
                        s = 0;
                    }
                }
                String recLenhstr = String.valueOf(h);
                if (recLenhstr.length() < 2) {
                    recLenhstr = "0" + recLenhstr;
                }

                String recLenmstr = String.valueOf(m);
                if (recLenmstr.length() < 2) {
                    recLenmstr = "0" + recLenmstr;
                }
                String recLensstr = String.valueOf(s);
                if (recLensstr.length() < 2) {
                    recLensstr = "0" + recLensstr;
                }
                tv_h.setText(recLenhstr);
                tv_m.setText(recLenmstr);
                tv_s.setText(recLensstr);
                recLen--;
                if (recLen <= 0) {
                    requestProductDetail(productid);
                    if (timer != null) {
                        timer.cancel();
                    }

                    if (task != null) {
                        task.cancel();

                    }
                }
            }
        });

    }

}
