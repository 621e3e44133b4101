/*
 * Lets the user change their nickname. The current name arrives as the "name" extra and fills the
 * edit box. The title bar's button becomes a confirm button that posts the trimmed text as
 * "nickname" through a DataRequestTask. When an UpdateInfoBean reaches inflateContentViews, the
 * page shows a toast, returns result code 222 with the new name and closes. et_name is assigned in
 * createLinearBody, and process uses it only after super.process, so the body has to exist by
 * then.
 */
package com.dordavik;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.UpdateInfoBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.UpdateinfoParser;
import com.ixmenex.auto.tools.Toast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 修改昵称: 带入当前昵称 "name", 点确定发给服务器, 成功后以结果码 222 和 "name" 返回。
 */
public class AccountEditNameActivity extends BaseActivity {

	private LinearLayout accounteditname_body;
	private EditText et_name;
	/**
	 * Starts as the incoming name and is overwritten with the submitted text just before the
	 * request, so the result sent back carries what was sent, not anything read from the reply.
	 */
	private String name;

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
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		name = getIntent().getStringExtra("name");
		if (name != null) {
			et_name.setText(name);
			// Puts the cursor after the last character so the user can keep typing or delete from
			// the end.
			et_name.setSelection(et_name.getText().length());
		}
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("修改昵称");
		// Reuses the title bar's button as the confirm button by changing its text and making it
		// visible.
		TextView btn_forgetpass = (TextView) findViewById(R.id.btn_forgetpass);
		btn_forgetpass.setText("确定");
		btn_forgetpass.setVisibility(View.VISIBLE);
		btn_forgetpass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming first means text made only of spaces counts as empty: it gets the
				// "请输入昵称" toast and no request is sent.
				String newName = et_name.getText().toString().trim();
				if (TextUtils.isEmpty(newName)) {
					Toast.makeText(AccountEditNameActivity.this, "请输入昵称", Toast.LENGTH_SHORT).show();
				} else {
					requestEditName(newName);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	private void requestEditName(String newName) {
		// Saved before the request so inflateContentViews can return it once the reply arrives.
		name = newName;
		HashMap<String, String> args = new HashMap<String, String>();
		args.put("nickname", newName);
		mRequestTask = new DataRequestTask(AccountEditNameActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST,
				UpdateinfoParser.class, args, HttpType.UPDATEINFO, 100);
	}

	@Override
	public void inflateContentViews(Object data) {
		if (data instanceof UpdateInfoBean) {
			UpdateInfoBean updateInfoBean = (UpdateInfoBean) data;
			// A non-empty res is shown as the message, otherwise a fixed success text is shown; in
			// both cases the page still returns 222 and finishes.
			if (!TextUtils.isEmpty(updateInfoBean.res)) {
				Toast.makeText(this, updateInfoBean.res, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
			}
			Intent intent = new Intent();
			intent.putExtra("name", name);
			// The caller must match result code 222 and read the "name" extra to pick up the
			// change.
			setResult(222, intent);
			finish();
		}
	}

	@Override
	protected View createLinearBody() {
		accounteditname_body = (LinearLayout) getLayoutInflater().inflate(R.layout.accounteditname_body, null);
		et_name = (EditText) accounteditname_body.findViewById(R.id.et_name);
		return accounteditname_body;
	}
}
