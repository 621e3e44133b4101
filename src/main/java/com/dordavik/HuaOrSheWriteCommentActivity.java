/*
 * Lets the user write a comment on the item named by zj_id and zj_type, mark it anonymous, and
 * attach up to three uploaded images. picUrls feeds the image grid: uploaded pictures first, then
 * a trailing placeholder (ispic false) that opens the photo picker. urls holds the same uploaded
 * URLs at the same indexes. A picked file comes back through onActivityResult and is uploaded on a
 * background thread. The result is applied to both lists on the UI thread. Deleting in the preview
 * screen removes the entry from both lists. Submitting joins urls with commas and posts the
 * comment. On success the item is recorded in ZanAndPingManager, result 222 is set and the screen
 * closes.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.BigCommentPicsActivity;
import com.ixmenex.auto.bean.PicUrlBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.HttpHeader;
import com.ixmenex.auto.parse.WriteCommentParser;
import com.ixmenex.auto.tools.CXJsonNode;
import com.ixmenex.auto.tools.HttpClientHelper;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ZanAndPingManager;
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
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONObject;

/**
 * 写评论页面
 * 
 */
public class HuaOrSheWriteCommentActivity extends BaseActivity implements View.OnClickListener {

	// 中间布局
	private View huaorshewritecomment_body;
	private String zj_id;// 评论ID
	private String zj_type;// 类型
	/**
	 * Sent as the anonymous parameter and switched between "y" and "n" by the hos_select checkbox.
	 */
	private String anonymous = "n";// 是否匿名，y表示匿名

	EditText etContent;
	protected String content;
	// 布局控件
	private TextView tv_fabiao;
	private MyGridView gv_tu;

	private QuickAdapter<PicUrlBean> quickAdapter;
	/**
	 * Uploaded image URLs in the same order as the picture entries in picUrls, so index i in one
	 * list is index i in the other.
	 */
	private ArrayList<String> urls = new ArrayList<String>();
	private ArrayList<PicUrlBean> picUrls = new ArrayList<PicUrlBean>();
	private RelativeLayout ll_xuantu;
	private CheckBox hos_select;
	private DisplayImageOptions options;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = false;
		footerstyle = 1;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void requestNetData() {

	}

	@Override
	protected void process(Bundle savedInstanceData) {
		super.process(savedInstanceData);
		editHeader();
		// initView uses hos_select, which createLinearBody has already looked up.
		initView();
		Bundle extras = getIntent().getExtras();
		zj_id = extras.getString("zj_id");
		zj_type = extras.getString("zj_type");
		// For type "4" the grid is hidden, so no image can be added and picurl is sent as an empty
		// string.
		if ("4".equals(zj_type)) {
			gv_tu.setVisibility(View.GONE);
		} else {
			gv_tu.setVisibility(View.VISIBLE);
		}

		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list)
				.build();

		doprocess();

	}

	/**
	 * 处理方法
	 */
	private void doprocess() {
		if (picUrls.size() > 0) {
			picUrls.clear();
		}
		// Starts the grid with just the placeholder cell, which opens the photo picker.
		PicUrlBean p = new PicUrlBean();
		p.ispic = false;
		picUrls.add(p);
		quickAdapter = new QuickAdapter<PicUrlBean>(this, R.layout.shaitui_item_view1,
				picUrls) {
			@Override
			protected void convert(BaseAdapterHelper helper, PicUrlBean item) {
				if (item.ispic) {
					helper.setVisible(R.id.ll_xuantu, false);
					helper.setVisible(R.id.iv_pic1, true);
					imageLoader.displayImage(item.url,
							(ImageView) helper.getView(R.id.iv_pic1), options);
				} else {
					helper.setVisible(R.id.ll_xuantu, true);
					helper.setVisible(R.id.iv_pic1, false);
				}
			}
		};
		gv_tu.setAdapter(quickAdapter);

		gv_tu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Because pictures come before the placeholder, position here is also that
				// picture's index in urls, which the preview gets as "selected".
				if (picUrls.get(position).ispic) {
					Intent intent = new Intent();
					intent.setClass(HuaOrSheWriteCommentActivity.this,
							BigCommentPicsActivity.class);
					intent.putExtra("selected", position);
					intent.putExtra("urls", urls);
					/** 是否编辑状态 */
					intent.putExtra("isedit", true);
					/** 编辑状态 */
					intent.putExtra("type", "write");
					startActivityForResult(intent, 2222);

				} else {
					if (urls.size() == 3) {
						Toast.makeText(HuaOrSheWriteCommentActivity.this,
								"最多只能上传3张图片", Toast.LENGTH_SHORT).show();
						// Tracks the click before the early return, so that each click is still
						// counted once.
						SensorsDataAutoTrackHelper.trackListView(parent, view, position);
						return;
					}
					// 上传图片
					Intent intent = new Intent(HuaOrSheWriteCommentActivity.this,
							PhotoDialogActivity.class);
					intent.putExtra("phototype", 2);
					startActivityForResult(intent, 444);
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

	}

	/**
	 * 编辑头部
	 */
	private void editHeader() {
		TextView txtHeaderTitle = (TextView) findViewById(R.id.tv_title);
		Button btnForgetPass = (Button) findViewById(R.id.btn_forgetpass);
		txtHeaderTitle.setText("我的评论");
	}

	/**
	 * 绘制中心
	 * 
	 * @return
	 */
	@Override
	protected View createLinearBody() {
		huaorshewritecomment_body = getLayoutInflater().inflate(
				R.layout.huaorshewritecomment_body, null);

		etContent = (EditText) huaorshewritecomment_body
				.findViewById(R.id.etContent);
		tv_fabiao = (TextView) huaorshewritecomment_body
				.findViewById(R.id.tv_fabiao);

		ll_xuantu = (RelativeLayout) huaorshewritecomment_body
				.findViewById(R.id.ll_xuantu);
		gv_tu = (MyGridView) huaorshewritecomment_body
				.findViewById(R.id.gv_tu);

		hos_select = (CheckBox) huaorshewritecomment_body
				.findViewById(R.id.hos_select);

		tv_fabiao.setOnClickListener(this);
		return huaorshewritecomment_body;
	}

	public void initView() {
		hos_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					anonymous = "y";
				} else {
					anonymous = "n";
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 444/555 brings a picked file path from PhotoDialogActivity, and 2222/4444 brings a
		// deletion from the preview screen.
		if (requestCode == 444 && resultCode == 555) {
			if (data != null) {
				String filePath = data.getStringExtra("file");
				uploadimg(filePath);
			}

		} else if (requestCode == 2222 && resultCode == 4444) {
			if (data != null) {
				int delposition = data.getIntExtra("delposition", 0);
				// Removing the same index from both lists keeps them lined up.
				urls.remove(delposition);
				picUrls.remove(delposition);
				// With three pictures the placeholder is gone, so after a deletion the last entry
				// is a picture and the placeholder goes back. Example: [a,b,c] minus b gives
				// [a,c], then [a,c,placeholder].
				if (picUrls.get(picUrls.size() - 1).ispic) {
					PicUrlBean p = new PicUrlBean();
					p.ispic = false;
					picUrls.add(p);
				}
				if (quickAdapter != null) {
					quickAdapter.replaceAll(picUrls);
					quickAdapter.notifyDataSetChanged();
				}

			}

		}
	}

	/**
	 * Does the network work off the main thread, and puts every change to urls, picUrls and the
	 * adapter back on the UI thread with runOnUiThread.
	 */
	public void uploadimg(final String filePath) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					MultipartEntity mpEntity = new MultipartEntity();// 文件传输
					File file = new File(filePath);
					ContentBody cbFile = new FileBody(file);
					mpEntity.addPart("Filedata", cbFile);
					HttpPost httppost = null;
					String url = HttpType.SERVER_URL + "mobile/uploadImg";
					httppost = new HttpPost(url);
					Map<String, String> headers = HttpHeader.getHeaders(new HashMap<String, String>(), HuaOrSheWriteCommentActivity.this);
					for (String key : headers.keySet()) {
						// Headers whose value is null are skipped rather than set.
						if (headers.get(key) != null) {
							httppost.setHeader(key, headers.get(key));
						}
					}
					httppost.setEntity(mpEntity);
					HttpResponse response = HttpClientHelper.getHttpClient()
							.execute(httppost);

					StatusLine statusLine = response.getStatusLine();
					InputStream is = response.getEntity().getContent();

					// The body is read before the status is checked, so it can be logged even when
					// the upload fails.
					String buffer = inputStream2String(is);
					int statusCode = statusLine.getStatusCode();
					Log.e("path===>", "=========" + buffer);

					// A non-200 status, an "error" response, or a reply without uploadImg each
					// shows a failure toast. An exception is printed and also shows a failure
					// toast.
					if (statusCode == 200) {
						JSONObject jsonObject = new JSONObject(buffer);
						CXJsonNode node = new CXJsonNode(jsonObject);

						if ("error".equals(node.GetString("response"))) {
							CXJsonNode errornode = node.GetSubNode("error");
							final String errormessage = errornode.GetString("text");
							// An error response without text falls back to the generic failure
							// message.
							if (errormessage != null
									&& (!"".equals(errormessage))) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(HuaOrSheWriteCommentActivity.this, errormessage, Toast.LENGTH_LONG).show();
									}
								});
							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(HuaOrSheWriteCommentActivity.this, "图片上传失败！", Toast.LENGTH_LONG).show();
									}
								});
							}

						} else {
							if (node.has("uploadImg")) {
								// 上传的路径
								final String uploadUrl = node.GetString("uploadImg");
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
								// Several uploads can be running at once, so the limit is checked
								// again at the moment each result is applied.
								if (urls.size() >= 3) {
									Toast.makeText(HuaOrSheWriteCommentActivity.this,
											"最多只能上传3张图片", Toast.LENGTH_SHORT).show();
									return;
								}
								urls.add(uploadUrl);
								PicUrlBean p = new PicUrlBean();
								p.ispic = true;
								p.url = uploadUrl;
								// Inserts before the trailing placeholder. Example: [a,
								// placeholder] has size 2, inserting at 1 gives [a, b,
								// placeholder].
								if (picUrls.size() > 0) {
									picUrls.add(picUrls.size() - 1, p);
								}
								// With three pictures plus the placeholder the size is 4, so the
								// placeholder is dropped and no fourth image can be picked.
								// Example: [a,b,placeholder] + c gives [a,b,c].
								if (picUrls.size() >= 4) {
									picUrls.remove(picUrls.size() - 1);
								}

										if (quickAdapter != null) {
											quickAdapter.replaceAll(picUrls);
											quickAdapter.notifyDataSetChanged();
										}

									}
								});

							} else {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(HuaOrSheWriteCommentActivity.this, "图片上传失败！", Toast.LENGTH_LONG).show();
									}
								});
							}
						}

					} else {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(HuaOrSheWriteCommentActivity.this, "图片上传失败！", Toast.LENGTH_LONG).show();
							}
						});
					}

				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(HuaOrSheWriteCommentActivity.this, "图片上传失败！", Toast.LENGTH_LONG).show();
						}
					});
				}
			}

		}).start();
	}

	public String inputStream2String(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Copies one byte at a time until end of stream. toString then decodes with the platform
		// default charset.
		for (int i = -1; (i = in.read()) != -1;) {
			out.write(i);
		}
		return out.toString();
	}

	public void onClick(View v) {
		if (v.getId() == R.id.tv_fabiao) {
			// Content made only of whitespace counts as empty and is rejected before any request
			// is sent.
			if ("".equals(etContent.getText().toString().trim())) {
				Toast.makeText(this, "请填写评论内容", Toast.LENGTH_SHORT).show();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			submitEvaluation();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 点击评论提交按钮后的提交评论方法
	 */
	private void submitEvaluation() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("zj_id", zj_id);
		param.put("zj_type", zj_type);
		param.put("anonymous", anonymous);
		// Sends the uploaded URLs in grid order as a single comma-separated string.
		param.put("picurl", channgePics(urls));
		param.put("content", etContent.getText().toString().trim());
		mRequestTask = new DataRequestTask(this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, WriteCommentParser.class, param,
				HttpType.ADDZJCOMMENT, 100);
	}

	private String channgePics(ArrayList<String> urls) {
		// Adds a comma after each URL and then cuts the last one off. Example: [a,b] gives "a,b,"
		// and then "a,b". An empty list stays "".
		String pics = "";
		if (urls.size() > 0) {
			for (int i = 0; i < urls.size(); i++) {
				pics += urls.get(i) + ",";
			}
		}
		if ((!"".equals(pics))
				&& ",".equals(pics.substring(pics.length() - 1, pics.length())))
			pics = pics.substring(0, pics.length() - 1);
		return pics;
	}

	/**
	 * 加载主页面
	 */
	@Override
	public void inflateContentViews(Object result) {
		// Reports success without looking at result.
		Toast.makeText(HuaOrSheWriteCommentActivity.this, "提交评论成功", Toast.LENGTH_SHORT).show();
		
		// Records zj_id in ZanAndPingManager with the value 1.
		ZanAndPingManager.getInstance(this).savePing(zj_id, 1);
			
		// Gives the calling screen result code 222 before this one closes.
		setResult(222);
		finish();
	}
}
