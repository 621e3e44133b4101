/*
 * Lets the user write a picture post with a title, some text and between three and six uploaded
 * images, then submit it. The grid is backed by picUrls, whose last entry is an add-image
 * placeholder (ispic false); uploaded images are inserted before that placeholder. urls holds only
 * the uploaded image addresses in the same order, so index i of urls matches index i of picUrls.
 * Tapping the placeholder opens a photo picker, whose file is uploaded on a background thread and
 * added on the UI thread. Tapping an image opens a viewer that can report a deletion, and
 * submitEvaluation sends the joined addresses with the title and text.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.BigCommentPicsActivity;
import com.ixmenex.auto.bean.PicUrlBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.HttpHeader;
import com.ixmenex.auto.parse.WriteCommentParser;
import com.ixmenex.auto.tools.CXJsonNode;
import com.ixmenex.auto.tools.HttpClientHelper;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.seldetia.camera.util.dialog.PhotoDialogActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

public class ShaiTuWriteCommentActivity extends BaseActivity
		implements View.OnClickListener
		{
	private View shaituwritecomment_body;
	private EditText ettitle;
	EditText etContent;
	private MyGridView gv_tu;
	private FrameLayout.LayoutParams layoutParams;
	/**
	 * Recreated by doprocess over the same picUrls list that uploads and deletions edit. Callers
	 * also pass picUrls to replaceAll before notifying it.
	 */
	private QuickAdapter<PicUrlBean> quickAdapter;
	/**
	 * Grid rows: uploaded images first, with the add-image placeholder kept last.
	 */
	private ArrayList<PicUrlBean> picUrls = new ArrayList<PicUrlBean>();
	private DisplayImageOptions options;
	private TextView tv_fabiao;
	/**
	 * Server addresses of uploaded images, aligned index-for-index with the image entries of
	 * picUrls. Its size drives both the six-image cap and the three-image minimum.
	 */
	private ArrayList<String> urls=new ArrayList<String>();


	@Override
	protected void initialize() {
		mHideTitleBar = true;
		mHideInfoBar = true;
		footerstyle = 1;
		mHasTitle = true;
		mHasNavigateBar = false;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		initView();
		getIntent().getExtras();
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.pic_default_product_list).build();// 设置图片下载期间显示的图片;
		// Cell size is 90 density-scaled pixels wide with a 480:360 shape. At density 2.0 this is
		// 180 wide and 180*360/480 = 135 high.
		int widths = (int) (90 * Constant.density);
		int heights = widths * 360 / 480;
		layoutParams = new FrameLayout.LayoutParams(widths, heights);
		doprocess();
	

	}

	/**
	 * Resets the grid to a single placeholder entry and binds a fresh adapter, so the screen
	 * always starts with only the add button.
	 */
	private void doprocess() {
		PicUrlBean imgurl = new PicUrlBean();
		imgurl.ispic = false;
		if (picUrls.size() > 0) {
			picUrls.clear();
		}
		picUrls.add(imgurl);
		quickAdapter = new QuickAdapter<PicUrlBean>(this, R.layout.shaitui_item_view1, picUrls) {

			@Override
			protected void convert(BaseAdapterHelper helper, PicUrlBean item) {
				// The placeholder view and the image view get the same fixed size, so every cell
				// lines up whichever one is visible.
				helper.getView(R.id.ll_xuantu).setLayoutParams(layoutParams);
				helper.getView(R.id.iv_pic1).setLayoutParams(layoutParams);
				// Image entries hide the placeholder and load item.url; the placeholder entry
				// shows the add view instead.
				if (item.ispic) {
					helper.setVisible(R.id.ll_xuantu, false);
					helper.setVisible(R.id.iv_pic1, true);
					imageLoader.displayImage(item.url, (ImageView) helper.getView(R.id.iv_pic1), options);

				} else {
					helper.setVisible(R.id.ll_xuantu, true);
					helper.setVisible(R.id.iv_pic1, false);
				}
			}
		};

		gv_tu.setAdapter(quickAdapter);
		gv_tu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Because the placeholder is last, an image's grid position equals its index in
				// urls, so "selected" points at the same image in the viewer.
				if (picUrls.get(position).ispic) {
					Intent intent = new Intent();
					intent.setClass(ShaiTuWriteCommentActivity.this, BigCommentPicsActivity.class);
					intent.putExtra("selected", position);
					intent.putExtra("urls",urls);
					intent.putExtra("isedit", true);
					intent.putExtra("type", "shai");
					// Request code 2222 is matched in onActivityResult, where result 4444 carries
					// the position to delete.
					startActivityForResult(intent, 2222);
				} else {
					// The cap counts uploaded images only; with six present, the placeholder stays
					// visible but refuses new picks.
					if (urls.size()>=6) {
						Toast.makeText(ShaiTuWriteCommentActivity.this, "最多只能上传6张图片", Toast.LENGTH_SHORT).show();
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
						return;
					}
					Intent intent = new Intent(ShaiTuWriteCommentActivity.this, PhotoDialogActivity.class);
					intent.putExtra("phototype", 3);
					startActivityForResult(intent, 444);
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

	}

	private void editHeader() {
		TextView tv_head = (TextView) findViewById(R.id.tv_title);
		Button btn_share = (Button) findViewById(R.id.btn_forgetpass);
		btn_share.setText("");
		btn_share.setVisibility(View.GONE);
		btn_share.setOnClickListener(this);
		tv_head.setText("我的晒单");

	}

	@Override
	protected View createLinearBody() {
		shaituwritecomment_body = getLayoutInflater().inflate(R.layout.shaituwritecomment_body, null);
		etContent = (EditText) shaituwritecomment_body.findViewById(R.id.etContent);
		ettitle = (EditText) shaituwritecomment_body.findViewById(R.id.ettitle);
		tv_fabiao = (TextView) shaituwritecomment_body.findViewById(R.id.tv_fabiao);
		gv_tu = (MyGridView) shaituwritecomment_body.findViewById(R.id.gv_tu);
		gv_tu.setNumColumns(3);
		tv_fabiao.setOnClickListener(this);
		return shaituwritecomment_body;
	}

	@Override
	protected void requestNetData() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a photo result that carries data starts an upload; any other pair of request and
		// result codes is ignored.
		if (requestCode == 444 && resultCode == PhotoDialogActivity.RESULT_PHOTO) {
			if (data != null) {
				uploadimg(data.getStringExtra("file"));
			}
		} else if (requestCode == 2222 && resultCode ==4444){
			if (data!=null) {
				// delposition defaults to 0 when the extra is absent. Removing the same index from
				// both lists keeps them aligned: urls [a,b] and picUrls [a,b,+] with delposition 1
				// become [a] and [a,+].
				int delposition=data.getIntExtra("delposition", 0);
				urls.remove(delposition);
				picUrls.remove(delposition);
				if (quickAdapter != null) {
					quickAdapter.replaceAll(picUrls);
					quickAdapter.notifyDataSetChanged();
				}
			}
			
		}
	}

	/**
	 * The upload runs off the UI thread, and each step that touches views or the shared lists is
	 * posted back with runOnUiThread. The file is sent as the multipart part "Filedata" to
	 * SERVER_URL plus "mobile/uploadImg".
	 */
	public void uploadimg(final String filePath) {
		new Thread(new Runnable() {

			public void run() {

				try {

					MultipartEntity reqEntity = new MultipartEntity();

					File file = new File(filePath);

					FileBody fbody = new FileBody(file);

					reqEntity.addPart("Filedata", fbody);
					String url = HttpType.SERVER_URL + "mobile/uploadImg";

					HttpPost post = new HttpPost(url);

					// Headers come from HttpHeader.getHeaders called with an empty parameter map;
					// entries with null values are skipped.
					Map<String, String> param = new HashMap<String, String>();
					Map<String, String> header = HttpHeader.getHeaders(param, ShaiTuWriteCommentActivity.this);
					for (String key : header.keySet()) {
						if (header.get(key) != null) {
							post.setHeader(key, header.get(key));
						}
					}

					post.setEntity(reqEntity);

					HttpResponse response = HttpClientHelper.getHttpClient().execute(post);

					StatusLine status = response.getStatusLine();
					InputStream inStream = response.getEntity().getContent();

					String res = inputStream2String(inStream);
					int statuscode = status.getStatusCode();
					Log.e("path===>", "=========" + res);
					// A 200 status alone is not success. The JSON must not have response equal to
					// "error" and must contain uploadImg, and every other path shows the same
					// failure toast.
					if (statuscode == 200) {
						CXJsonNode node = new CXJsonNode(new JSONObject(res));
						if ("error".equals(node.GetString("response"))) {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Toast.makeText(ShaiTuWriteCommentActivity.this, "图片上传失败！", Toast.LENGTH_LONG).show();
								}
							});
						} else {
							if (node.has("uploadImg")) {
								url=node.GetString("uploadImg");
								final String imgUrl = url;
								
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										urls.add(imgUrl);
										 PicUrlBean imgurl=new PicUrlBean();
										 imgurl.ispic=true;
										 imgurl.url= imgUrl;
										if (picUrls.size()>0) {
											// Inserts just before the last entry, which keeps the
											// placeholder at the end; for example, [a,+] becomes
											// [a,b,+].
											picUrls.add(picUrls.size()-1, imgurl);
										}
										if (quickAdapter != null) {
											quickAdapter.replaceAll(picUrls);
											quickAdapter.notifyDataSetChanged();
										}
									}
								});
							}else {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										Toast.makeText(ShaiTuWriteCommentActivity.this, "图片上传失败！", Toast.LENGTH_LONG).show();
									}
								});
							}
						}
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								Toast.makeText(ShaiTuWriteCommentActivity.this, "图片上传失败！", Toast.LENGTH_LONG).show();
							}
						});
					}
				} catch (Exception e) {
					// Any exception, such as a network or JSON failure, is only printed; the user
					// sees no toast on this path.
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Reads the stream one byte at a time until read returns -1, then decodes the collected bytes
	 * with the platform default charset through ByteArrayOutputStream.toString().
	 */
	public String inputStream2String(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int i = -1;
		while ((i = in.read()) != -1) {
			out.write(i);
		}
		return out.toString();
	}

	public void initView() {
	}

	@Override
	public void onClick(View v) {
		// The header button, which editHeader hides, and tv_fabiao both submit; the click is
		// tracked for every view, including unmatched ones.
		switch (v.getId()) {
		case R.id.btn_forgetpass:
			submitEvaluation();
			break;
		case R.id.tv_fabiao:
			submitEvaluation();
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	protected String content;
	

	/**
	 * Checks the title, then the text, then that at least three images are uploaded, stopping at
	 * the first failure with its own toast. Title and text are sent trimmed.
	 */
	private void submitEvaluation() { 
		if(TextUtils.isEmpty(ettitle.getText().toString().trim())){
        	Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
        	return;
        }
        if(TextUtils.isEmpty(etContent.getText().toString().trim())){
        	Toast.makeText(this, "请填写感悟", Toast.LENGTH_SHORT).show();
        	return;
        }
        if (urls.size()<3) {
        	Toast.makeText(this, "最少上传3张图片", Toast.LENGTH_SHORT).show();
        	return;
		}
		
		HashMap<String, String> param = new HashMap<String, String>();
		
		param.put("subject", ettitle.getText().toString().trim());
		param.put("picurl", channgePics(urls));
		param.put("content",etContent.getText().toString().trim());
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, WriteCommentParser.class, param,
				HttpType.ADDZJCOMMENT, 100);
	}

	/**
	 * Appends each address followed by a comma, so ["a","b"] becomes "a,b," with a trailing comma;
	 * an empty list gives an empty string.
	 */
	private String channgePics(ArrayList<String> urlList) {
		String urlsString="";
		if (urlList.size()>0) {
			for (int i = 0; i < urlList.size(); i++) {
				urlsString+=urlList.get(i)+",";
			}
		}
		return urlsString;
	}
	@Override
	public void inflateContentViews(Object obj) {
		Toast.makeText(this, "提交晒图成功", Toast.LENGTH_SHORT).show();
		finish();
	}
}
