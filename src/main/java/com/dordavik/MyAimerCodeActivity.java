/*
 * Shows the user's bound number as text and as a Code 128 barcode, with a close button that
 * finishes the activity. The number comes from the "bind_number" extra in initialize; process
 * writes it to the label and draws the barcode with CreateOneDCode. Nothing is fetched from the
 * network.
 */
package com.dordavik;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.Constant;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * @Description 我的aimer码
 */
public class MyAimerCodeActivity extends BaseActivity {

	private RelativeLayout myaimercode_body;// 内容
	private ImageView iv_1dshow;
	private ImageView iv_close;
	private TextView tv_num;// 条形码号
	private String bind_number;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
		// 获取数据
		bind_number = getIntent().getStringExtra("bind_number");
	}

	/**
	 * Encodes the text into a bit matrix sized 250 by 100 density-independent units, e.g. 500x200
	 * pixels at density 2, then copies it pixel by pixel. Unset cells keep the int array's default
	 * 0, which is fully transparent in ARGB_8888, so only the bars are opaque black.
	 */
	public Bitmap CreateOneDCode(String content) throws WriterException {
		BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128,
				(int) (250 * Constant.density), (int) (100 * Constant.density));
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// One int per pixel in row-major order, so cell (x, y) is at index y * width + x, matching
		// the stride passed to setPixels.
		int[] pixels = new int[width * height];
		
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = Color.BLACK;
				}
			}
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// If encoding throws, the number text is already set but the barcode view stays empty; the
		// trace is printed and the screen still opens.
		try {
			tv_num.setText(bind_number);
			iv_1dshow.setImageBitmap(CreateOneDCode(bind_number));
		} catch (WriterException e) {
			e.printStackTrace();
		}
		
		
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
	}

	@Override
	protected void requestNetData() {
	}

	@Override
	protected View createLinearBody() {
		LayoutInflater layoutInflater = getLayoutInflater();
		myaimercode_body = (RelativeLayout) layoutInflater.inflate(R.layout.myaimercode_body, null);
		iv_1dshow=(ImageView) myaimercode_body.findViewById(R.id.iv_1dshow);
		iv_close=(ImageView) myaimercode_body.findViewById(R.id.iv_close);
		tv_num=(TextView) myaimercode_body.findViewById(R.id.tv_num);
		return myaimercode_body;
	}

	@Override
	public void inflateContentViews(Object responseObj) {

	}

}
