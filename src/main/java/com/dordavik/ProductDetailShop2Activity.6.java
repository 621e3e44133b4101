package com.dordavik;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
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
import com.ixmenex.auto.tools.DataPointsUtils;
import com.ixmenex.auto.tools.HttpClientHelper;
import com.ixmenex.auto.tools.QiYuUtils;
import com.ixmenex.auto.tools.SharedPreferencesTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.view.MyGallery;
import com.group.view.GroupTeamView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import org.apache.cordova.CordovaInterface;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class ProductDetailShop2Activity extends BaseActivity implements CordovaInterface  {
	
	private String productid;

	
	Productinfo productinfo;
	private String currenturl;

	private TextView btnbuggroup;
	private ImageView iv_bdt_upload;
	private ImageView btn_deletepic;
	private LinearLayout ll_showBigPic;
	private int recLen = 0;

	private TextView tv_h;

	private TextView tv_m;

	private TextView tv_s;
	private View ll_allgroupteam;
	private LinearLayout ll_group_join;

	Timer timer;

	private TimerTask task;
	private void initgroupview(){
		rl_bottomgroup = (RelativeLayout) findViewById(R.id.rl_bottomgroup);
		btnbuggroup = (TextView) findViewById(R.id.btnbuggroup);
		btnbuggroup.setOnClickListener(mOnClickListener);

		ll_groupProduct = (LinearLayout) findViewById(R.id.ll_groupProduct);
		tv_groupName = (TextView) findViewById(R.id.tv_groupName);
		tvGourpPrice = (TextView) findViewById(R.id.tvGourpPrice);
		tv_group_orgPrice = (TextView) findViewById(R.id.tv_group_orgPrice);
		
		ll_group_join = (LinearLayout) findViewById(R.id.ll_group_join);
		view_groupteam = (FrameLayout) findViewById(R.id.view_groupteam);
		// Inflated with no parent and then added to the frame, so the frame supplies its layout
		// params.
		groupTeamView = (GroupTeamView) getLayoutInflater().inflate(R.layout.group_team_view, null);
		view_groupteam.addView(groupTeamView);
		txt_join_group =  findViewById(R.id.txt_join_group);
		
		ll_allgroupteam = findViewById(R.id.ll_allgroupteam);
		view_groupline =  findViewById(R.id.view_groupline);
		
		ll_groupkefu = (LinearLayout) findViewById(R.id.ll_groupkefu);
		ll_groupkefu.setOnClickListener(mOnClickListener);
	}



	private View txt_join_group;
	private GroupTeamView groupTeamView;
	private TextView tv_groupName;
	private TextView tvGourpPrice;
	private RelativeLayout rl_bottomgroup;
	private LinearLayout ll_groupProduct;
	private FrameLayout view_groupteam;
	private TextView tv_group_orgPrice;


	private View view_groupline;

	private LinearLayout ll_groupkefu;

	private DisplayImageOptions options;

	private ProductSimpleBean productSimpleBean;
	private RelativeLayout ll_img;
	private FrameLayout fl_video;
	private View fm_video_product;
	private WebView webview_product_video;
	private TextView tv_changetoimg;
	private TextView tv_changetovideo;
	private ImageView iv_play;
	//视频播放切换
	private void changeToVideo() {
		// Shows the video frame with its cover and play icon. The web view is paused and hidden,
		// so nothing plays until play is tapped.
		ll_img.setVisibility(View.GONE);
		fl_video.setVisibility(View.VISIBLE);
		fm_video_product.setVisibility(View.VISIBLE);
		webview_product_video.setVisibility(View.GONE);
		webview_product_video.onPause();
		iv_play.setVisibility(View.VISIBLE);
		tv_changetovideo.setTextColor(Color.parseColor("#ffffff"));
		tv_changetoimg.setTextColor(Color.parseColor("#666666"));
		tv_changetovideo.setBackgroundResource(R.drawable.video_laber_bg);
		tv_changetoimg.setBackgroundResource(R.drawable.img_laber_bg);
	}

	//图片切换
	private void changeToImg() {
		fl_video.setVisibility(View.GONE);
		ll_img.setVisibility(View.VISIBLE);
		// Pausing the web view stops any playing video when switching back to the images.
		webview_product_video.onPause();
		tv_changetovideo.setTextColor(Color.parseColor("#666666"));
		tv_changetoimg.setTextColor(Color.parseColor("#ffffff"));
		tv_changetoimg.setBackgroundResource(R.drawable.video_laber_bg);
		tv_changetovideo.setBackgroundResource(R.drawable.img_laber_bg);
	}

	/**
	 * 加入购物车请求
	 */
	public void requestAddKillCar(String mid,String productId,int number) {
		AksTools aksTools= new AksTools(this);
		aksTools.requestUserRecord("ap-18120515-324482", productid);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mid", mid);
		params.put("product_id", productId);
		params.put("number", ""+number);
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(
				4,
				2,
				AddKillParser.class,
				params,
				HttpType.MIAOSHA,
				100
		);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SharedPreferencesTools prefTools = SharedPreferencesTools.getInstance(this);
		String usersession = prefTools.getUsersession();
		if(requestCode == 10001){
			if ((usersession != null) && (!("".equals(usersession.trim())))){
				mIsActive = true;
				requestProductDetail(productid);
			}
		}else  if(requestCode == 10002){
			if ((usersession != null) && (!("".equals(usersession.trim())))){
				mIsActive = true;

			}else{
				return;
			}

			// Annual and real presale products are not added to the cart automatically after
			// login.
			if(productinfo.annual != null && "1".equals(productinfo.annual.enabled)){
				return;
			}else if(productinfo.presale != null && productinfo.presale.pc_presale_real){
				return;
			}

			// After login, 10002 adds to the cart and 10004 below buys now. The detail is then
			// reloaded to show the logged-in state.
			addCart(false,false);
			mIsActive = true;
			requestProductDetail(productid);

		}else  if(requestCode == 10004){
			if ((usersession != null) && (!("".equals(usersession.trim())))){
				mIsActive = true;
			}else{
				return;
			}

			if(productinfo.annual != null && "1".equals(productinfo.annual.enabled)){
				return;
			}else if(productinfo.presale != null && productinfo.presale.pc_presale_real){
				return;
			}else{
				addCart(false,true);
				mIsActive = true;
				requestProductDetail(productid);
			}


		}else  if(requestCode == 10003){
			//通知我
			if(productinfo == null) {
				return;
			}
			// The reminder dialog opens only when no SMS is set yet and tip_flag allows it. Its
			// result comes back under 333.
			if(!productinfo.miaosha.send_sms_flag){
				if(productinfo.miaosha.tip_flag){
					Intent _intent = new Intent(this, RemindDialogActivity.class);
					_intent.putExtra("mid", productinfo.miaosha.mid);
					_intent.putExtra("goods_id", productid);
					startActivityForResult(_intent,333);
				}else{
					Toast.makeText(this, "只能在开团前15分钟设置",0).show();
				}
			}
			// Unlike 10002 and 10004, the detail is refreshed here even when the reminder branch
			// above did nothing.
			if ((usersession != null) && (!("".equals(usersession.trim())))){
				mIsActive = true;
				requestProductDetail(productid);
			}
		}else if(requestCode == 333) {
			if(resultCode == 444) {
				mIsActive = true;
				requestProductDetail(productid);
			}
		}else if(requestCode == 444) {
			if(resultCode == 555) {
				if (data!=null){
					
			
				// Uploads the file path that the picker returned under "file".
				String path = data.getStringExtra("file");
				uploadimg(path);
				}
			}
		}else if (requestCode == 1004){
			mIsActive = true;
			requestProductDetail(productid);
		}else if(requestCode == 12345) {
			// Customer service opens only after the user info is set successfully. Both failure
			// callbacks show the same toast.
			if(resultCode == 999) {
				if(productinfo == null)
					return;
				final QiYuUtils qiYuUtils = new QiYuUtils(this);
				qiYuUtils.setUnicornUserInfo(new QiYuUtils.LoadUserinfoListener() {
					@Override
					public void onSuccess(Void result) {
						qiYuUtils.openServiceFromProductDetail(productinfo,productSimpleBean);
					}

					@Override
					public void onFailed(int errCode) {
						Toast.makeText(ProductDetailShop2Activity.this, "乎起客服失败", 0).show();
					}

					@Override
					public void onException(Throwable exception) {
						Toast.makeText(ProductDetailShop2Activity.this, "乎起客服失败", 0).show();
					}
				});
			}
		}
	}

	/**
	 * 上传图片
	 */
	public void uploadimg(final String path) {
		showLoadingDialog(getString(R.string.loading_prompt));
		Runnable runnable = new Runnable() {
			@Override
			public void run() {

				try {
					Uri uri = Uri.parse("file:///"
							+new File(getExternalFilesDir(null),"aimer_pic.jpg").getAbsolutePath());
					InputStream input = getContentResolver().openInputStream(uri);
					Bitmap bitmap = BitmapFactory.decodeStream(input);
					int size = getBitmapSize(bitmap);
					// Integer kilobytes of the decoded bitmap. Anything under 1024 KB stops the
					// upload with a toast.
					int currentImgSize = (size / 1024);
					if (currentImgSize < 1024) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(ProductDetailShop2Activity.this,"上传图片不能小于1兆",0).show();
								dismissLoadingDialog();
							}
						});
						return;
					}

					String url = "https://mobile.shop.example/mobile/uploadImg";

					MultipartEntity multipartEntity = new MultipartEntity();
					File file = new File(path);
					multipartEntity.addPart("Filedata", new FileBody(file));
					HttpPost httpPost = new HttpPost(url);
					Map<String, String> params = new HashMap<String, String>();

					params =  HttpHeader.getHeaders(params,ProductDetailShop2Activity.this);
					Set<String> set = params.keySet();
					Iterator<String> it = set.iterator();
					while(it.hasNext()){
						String key = it.next();
						// Headers with a null value are left out rather than sent empty.
						if(params.get(key) != null)
							httpPost.setHeader(key, params.get(key));
					}

					httpPost.setEntity(multipartEntity);
					HttpResponse response = HttpClientHelper.getHttpClient().execute(httpPost);
					StatusLine sl = response.getStatusLine();
					HttpEntity httpEntity = response.getEntity();
					InputStream inputStream = httpEntity.getContent();
					String resultStr = inputStream2String(inputStream);
					int reponseCode = sl.getStatusCode();
					Log.e("path===>","========="+resultStr);
					if(reponseCode == HttpStatus.SC_OK){
						CXJsonNode attributesNode = new CXJsonNode(
								new JSONObject(resultStr));

						// A "response" of "error" counts as failure even when the status is 200.
						if("error".equals(attributesNode.GetString("response"))){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(ProductDetailShop2Activity.this,"选择图片失败！", 1).show();
									dismissLoadingDialog();
								}
							});
						}else{
							if(attributesNode.has("uploadImg")){
								currenturl = attributesNode.GetString("uploadImg");
								// On success, the delete button shows and the upload image stops
								// taking clicks until it is cleared.
								if(!TextUtils.isEmpty(currenturl)){
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											dismissLoadingDialog();
											imageLoader.displayImage(currenturl,iv_bdt_upload,options);
											btn_deletepic.setVisibility(View.VISIBLE);
											iv_bdt_upload.setClickable(false);
											ll_showBigPic.setVisibility(View.VISIBLE);
										}
									});
								}else{
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											dismissLoadingDialog();
										}
									});
								}
							}else{
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dismissLoadingDialog();
										Toast.makeText(ProductDetailShop2Activity.this,"选择图片失败！", 1).show();
									}
								});

							}
						}
					}else{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissLoadingDialog();
								Toast.makeText(ProductDetailShop2Activity.this,"选择图片失败！", 1).show();
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		};
		new Thread(runnable).start();

	}

	/**
	 * Reads one byte at a time until -1 and decodes the bytes with the platform default charset.
	 */
	public String inputStream2String(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int i = -1;
		while((i = is.read()) != -1){
			baos.write(i);
		}
		return baos.toString();
	}

	



	@Override
	public void afterSuccessOrFail(ErrorInfo aimerError) {
		// Clears the pending-favorite flag after each request, whether it succeeded or failed.
		isrequestFav = false;
	}

	private void moveToBefore() {
		int index = gallery.getSelectedItemPosition();
		// Stops at the first item and does not wrap around.
		if (index > 0) {

			gallery.setSelection(index - 1);
		}
	}

	private void moveToNext() {
		int index = gallery.getSelectedItemPosition();
		// Stops at the last item and does not wrap around.
		if (index < (gallery.getCount() - 1)) {
			gallery.setSelection(index + 1);
		}
	}

	MyGallery gallery;
	private boolean isrequestFav = false;

	private void addFavorite(String productId) {

		AksTools aksTools= new AksTools(this);
		aksTools.requestUserRecord("ap-18120515-684302", productId);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("productid", productId);
		params.put("type", "good");
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(
				4,
				2,
				AddFavoriteParser.class,
				params,
				HttpType.FAVORITEADD
		);
	}

	private void delFavorite(String productId) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("productid", productId);
		params.put("type", "good");
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(
				4,
				2,
				DeleteFavoriteParser.class,
				params,
				HttpType.FAVORITEDEL
		);
	}
	int selectCount = 1;
	String currentProductid = "";
	String colorSpec_alias = "";
	String sizeSpec_alias = "";
	/**
	 * Order of checks: stock, then presale, then a running flash sale, then buy now, then plain
	 * add to cart. While a flash sale is started and miaosha is false, nothing is sent.
	 */
	private void addCart(boolean miaosha,boolean buynow) {
		// A SKU must be picked first. The empty string set at declaration means none is picked
		// yet.
		if(TextUtils.isEmpty(currentProductid)){

			Toast.makeText(this, "请先选择颜色或尺码",0).show();

			return;
		}

		// Payload for click tracking only. If building it throws, the error is printed and the
		// cart request below still goes out.
		JSONObject dataobj = new JSONObject();
		try {
			dataobj.put("goods_sn",productid);
			dataobj.put("goods_sku",currentProductid);
			dataobj.put("goods_name",productinfo.productname);

			if(productinfo.selectSkuList!=null&&productinfo.selectSkuList.size()>0){
				// The first entry of selectSkuList, when present, replaces the SKU put just above.
				dataobj.put("goods_sku",productinfo.selectSkuList.get(0));
			}

			dataobj.put("goods_color",colorSpec_alias);
			dataobj.put("goods_size",sizeSpec_alias);

			dataobj.put("goods_price",productinfo.price1.value);
			dataobj.put("goods_number",selectCount);
			dataobj.put("brand_name",productinfo.brand_name);
			dataobj.put("cate_type",productinfo.cate_type);
			// Payment is unit price times count, e.g. "99.5" and 2 give 199.0. Buy now sends it as
			// total_payment, a cart add as goods_payment.
			if(buynow) {
				dataobj.put("total_payment",Double.parseDouble(productinfo.price.value)*selectCount);
			}else {
				dataobj.put("goods_payment",Double.parseDouble(productinfo.price.value)*selectCount);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (selectCount > product_count){
			Toast.makeText(ProductDetailShop2Activity.this,
					R.string.sold_out, 1).show();
		} else if(productinfo.presale!= null && productinfo.presale.pc_presale_real){
			// With time left on the presale the deposit is requested. Once it has run out, the
			// detail is reloaded instead.
			if(productinfo.presale.remain_time > 0){
				requestPayPrePrice(currentProductid,productinfo.presale.promotion_id,selectCount);
			}else{
				requestProductDetail(productid);
			}

		}else if(productinfo != null && "started".equals(productinfo.ms_status)) {
			if(miaosha) {
				DataPointsUtils.sendClickData("GdAddToShopingCart",dataobj);
				requestAddKillCar(productinfo.miaosha.mid,currentProductid,selectCount);
			}
		}else if (buynow){
			DataPointsUtils.sendClickData("GdBuyNow",dataobj);
			requestAddCar(currentProductid, selectCount,"y");
		}
		else {
			DataPointsUtils.sendClickData("GdAddToShopingCart",dataobj);
			requestAddCar(currentProductid, selectCount,"n");
		}


	}

	/**
	 * MAX_VALUE means no stock limit, so the sold-out check passes until a real count is set.
	 */
	int product_count = Integer.MAX_VALUE;

	/**
	 * 加入购物车请求
	 */
	private void requestAddCar(String productId, int num,String flag) {

		AksTools aksTools= new AksTools(this);
		aksTools.requestUserRecord("ap-18120515-231600", productId);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("product_id", productId);
		params.put("num", ""+num);
		params.put("cart_type", "normal");
		params.put("item_type", "goods");

		// "y" marks buy now and "n" a plain cart add, matching the calls in addCart.
		params.put("checkout_flag", flag);

		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(
				4,
				2,
				AddShopCarParser.class,
				params,
				HttpType.CAR_ADD,
				100
		);
	}





	/**
	 * Shows recLen, the seconds left, as HH:MM:SS and counts down one second per call. The views
	 * are changed inside runOnUiThread. Example: 3725 shows 01:02:05. Hours are padded to two
	 * digits only, so 100 hours or more shows three digits.
	 */
	private void dotimer() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int hour = 0,minute = 0,second = 0;//时、分、秒
				// Under one hour the hour stays 0 and only minutes and seconds are split out.
				if(recLen < 3600)
				{
					minute = recLen / 60;
					if(recLen % 60 != 0){
						second = recLen %60;
					}
				}
				else
				{
					hour = recLen / 3600;
					int txt = recLen % 3600;
					if(txt != 0){
						if(txt >= 60){
							minute = txt/60;
							second = txt%60;
							if(second == 0){
								second = 0;
							}
						}else{
							second = txt;
						}


					}
				}
				String hres = String.valueOf(hour);
				String mres = String.valueOf(minute);
				String slen = String.valueOf(second);
				if (hres.length()<2){
					hres = "0"+hres;
				}
				if (mres.length() < 2) {
					mres = "0"+mres;
				}
				if (slen.length() < 2) {
					slen = "0"+slen;
				}
				tv_h.setText(hres);

				tv_m.setText(mres);

				tv_s.setText(slen);
				recLen--;

				// The count drops after it is shown, so a call with recLen 1 shows 00:00:01 and
				// then reloads the product; 00:00:00 is never shown. Cancelling both the timer and
				// the task stops further ticks from counting below zero.
				if (recLen <= 0) {

					requestProductDetail(productid);
					if(timer!=null){
						timer.cancel();
					}
					if(task!=null){
						task.cancel();
					}
				}
			}
		});
	}


}
