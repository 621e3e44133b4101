/*
 * Collects a feedback message. The user picks a category from a dialog and types content and a
 * phone number, and submit posts them to the feedback endpoint. Clicks on the category row, its
 * label and the submit button all go to onClick. requestFeed checks the fields in order and shows
 * one toast for the first that fails. A successful reply reaches inflateContentViews, which thanks
 * the user and closes the screen.
 */
package com.ixmenex.auto.aportraitactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.FeedBackParser;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.ValidateTool;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private EditText et_backcontent;
	private EditText et_numberre;
	private Button btn_tijiao;
	private TextView tv_content;
	private RelativeLayout sp_type;
	private LinearLayout feedback_body;

	@Override
	protected void initialize() {
		this.mHideInfoBar = true;
		this.mHideTitleBar = true;
		this.mHasTitle = true;
		this.mHasNavigateBar = false;
		this.footerstyle = 1;

		this.mShowBody = true;
		this.isShowLoadingPage = false;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		editHeader();
		initView();
		hiddenSoftInput();

	}

	private void editHeader() {
		// 修改标题栏中标题
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("意见反馈");
	}

	@Override
	protected View createScrollBody() {

		feedback_body = (LinearLayout) getLayoutInflater().inflate(
				R.layout.feedback_body, null);
		return feedback_body;
	}

	public void initView() {
		et_backcontent = (EditText) findViewById(R.id.et_backcontent);
		et_numberre = (EditText) findViewById(R.id.et_numberre);
		btn_tijiao = (Button) findViewById(R.id.btn_tijiao);
		tv_content = (TextView) findViewById(R.id.tv_content);
		sp_type = (RelativeLayout) findViewById(R.id.sp_type);
		btn_tijiao.setOnClickListener(this);
		sp_type.setOnClickListener(this);
		tv_content.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		// The row and its label both open the same category dialog, so a tap anywhere on it works.
		switch (v.getId()) {
		case R.id.sp_type:
		case R.id.tv_content:
			onClickCategory();
			break;
		case R.id.btn_tijiao:
			requestFeed(); // 请求联网提交
			break;
		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	// 选择信息的类别
	private int contentType = 0;
	/**
	 * contentType holds the index last picked and preselects that entry when the dialog reopens.
	 * It starts at 0, the first label, even before the user has chosen anything.
	 */
	private String[] choise = { "关于商品", "物流结算", "软件问题", "其他建议" };

	private void onClickCategory() {
		AlertDialog.Builder builder = new AlertDialog.Builder(FeedbackActivity.this);
		builder.setSingleChoiceItems(choise, contentType,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Picking index 1, for example, shows 物流结算 in black and closes the dialog.
						// The label text, not the index, is what requestFeed later sends as type.
						contentType = which;
						tv_content.setText(choise[contentType]);
						tv_content.setTextColor(Color.BLACK);
						dialog.cancel();
						SensorsDataAutoTrackHelper.trackDialog(dialog, which);
					}
				});
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	private void requestFeed() {
		// Checks run in this order: a category is chosen (non-empty and not the 必选 placeholder),
		// content is filled, contact is filled, then contact passes ValidateTool.decidenumber. The
		// first failure shows its own toast and nothing is sent. isEmpty returns true for filled
		// fields, so each test reads as "has text".
		if (isEmpty(tv_content)
				&& !tv_content.getText().toString().equals("必选")) {
			if (isEmpty(et_backcontent)) {
				if (isEmpty(et_numberre)) {
					boolean booleannumber = ValidateTool.decidenumber(et_numberre
							.getText().toString().trim());
					if (booleannumber) {
						HashMap<String, Object> ha = new HashMap<String, Object>();
						ha.put("content", et_backcontent.getText()
								.toString());
						// Contact is trimmed here and in the check above, while content is sent
						// exactly as typed.
						ha.put("contact", et_numberre.getText().toString().trim());
						ha.put("type", tv_content.getText().toString());
						mRequestTask = new DataRequestTask(this);
						mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, FeedBackParser.class, ha,
								HttpType.FEEDBACK);

					} else {
						Toast.makeText(FeedbackActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					Toast.makeText(FeedbackActivity.this, "请填写手机号", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(this, getString(R.string.feedcontent), Toast.LENGTH_SHORT)
						.show();
			}
		} else {
			Toast.makeText(this, getString(R.string.feedleix), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void inflateContentViews(Object resultData) {
		// Only an Integer result counts as success; a result of any other type is ignored and the
		// screen stays open.
		if (resultData instanceof Integer) {
			Toast.makeText(this, getString(R.string.seuss), Toast.LENGTH_SHORT).show();

			finish();
		}
	}

	@Override
	protected void requestNetData() {

	}

	/**
	 * Returns false when the text is the empty string and true otherwise, including text made only
	 * of spaces.
	 */
	public boolean isEmpty(TextView text) {
		if (text.getText().toString().equals("")
				|| text.getText().toString() == null) {
			return false;
		} else {
			return true;
		}

	}

	public void hiddenSoftInput() {
		// Hides the keyboard for whichever view holds focus when the screen opens and sets its
		// input type to TYPE_NULL. With no focused view nothing happens.
		EditText steps = ((EditText) getCurrentFocus());
		if (steps != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(steps.getWindowToken(), 10000);
			steps.setInputType(InputType.TYPE_NULL);
		}

	}

}
