/*
 * Reads barcodes and QR codes from the camera preview, or takes a code passed in as the "result"
 * extra, and looks up the matching product. process opens the camera, sets up the zbar scanner and
 * attaches a preview that feeds frames to previewCb and focus results to autoFocusCB. When a frame
 * yields symbols, scanning pauses. Links open in a web page, and other codes are posted as "bn" to
 * the SCAN request. inflateContentViews opens the product when the server returns a goodsId and
 * otherwise resumes scanning. The camera is released in onPause and reopened in onResume.
 */
package com.ixmenex.auto;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.Zbar.android.CameraPreview;
import com.dordavik.ProductDetailShop2Activity;
import com.ixmenex.auto.bean.ScanBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.ScanParser;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class ZbarActivity extends BaseActivity {

	private FrameLayout zbar_body;
	private ImageView btnCodeBack;

	private Camera mCamera;
	private CameraPreview mPreview;
	private Handler autoFocusHandler;
	private DisplayMetrics mDisplayMetrics;

	ImageScanner scanner;

	private boolean barcodeScanned = false;
	/**
	 * While true, the autofocus loop keeps re-arming itself; clearing it stops the loop after a
	 * scan or a release.
	 */
	private boolean previewing = true;

	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasNavigateBar = true;
		footerstyle = 1;

		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void requestNetData() {
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// A code the scanner screen (com.zbar.lib.CaptureActivity) decoded is taken as a QR code is:
		// a link opens in the web page, any other code is looked up.
		String code = getIntent().getStringExtra("result");
		if (code != null) {
			qrCode(code);
			return;
		}
		// Loads native iconv before the zbar scanner is created; a code handed in needs neither.
		System.loadLibrary("iconv");
		// Delays each new autofocus call; see autoFocusCB.
		autoFocusHandler = new Handler();
		mCamera = getCameraInstance();
		if (mCamera == null) {
			finish();
			return;
		}

		/* Instance barcode scanner */
		scanner = new ImageScanner();
		// Symbol type 0 applies the setting to all symbologies. A density of 3 scans every third
		// pixel row and column, which trades some accuracy for speed.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);

		mPreview = new CameraPreview(ZbarActivity.this, mCamera, previewCb, autoFocusCB);
		FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
		preview.addView(mPreview);
	}

	/**
	 * Camera.open opens the first back-facing camera and throws when it is busy or missing; this
	 * method then returns null, and both callers finish the screen.
	 */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e) {
		}
		return c;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A non-null scanner means the camera branch of process ran, and a null camera means
		// onPause released it. The preview is rebuilt because the old one was bound to the
		// released camera.
		if (scanner != null && mCamera == null) {
			mCamera = getCameraInstance();
			if (mCamera == null) {
				finish();
				return;
			}
			previewing = true;
			FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
			preview.removeView(mPreview);
			mPreview = new CameraPreview(ZbarActivity.this, mCamera, previewCb, autoFocusCB);
			preview.addView(mPreview);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releases the camera on every pause so that other apps can open it.
		releaseCamera();
	}

	/** 释放摄像头. */
	private void releaseCamera() {
		if (mCamera != null) {
			previewing = false;
			// Removes the frame callback before release so that no frame reaches the scanner after
			// the camera is gone.
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

	Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = parameters.getPreviewSize();

			// Y800 is 8-bit grayscale. The preview's default NV21 data starts with the luminance
			// plane, so a 640x480 frame gives zbar its first 307200 bytes.
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);

			int result = scanner.scanImage(barcode);

			// scanImage returns the number of symbols found, so any non-zero value means at least
			// one code was decoded.
			if (result != 0) {
				// Pausing callbacks and autofocus keeps further frames from starting more lookups
				// while this one runs.
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();

				SymbolSet syms = scanner.getResults();
				// Each symbol in the frame is handled, so one frame holding two codes starts two
				// actions.
				for (Symbol sym : syms) {
					if (sym.getType() == Symbol.QRCODE) {
						qrCode(sym.getData());
					} else {// 条形码
						requestData(sym.getData());
					}
					barcodeScanned = true;
				}
				// Restarts only the visible preview. Frames are scanned again only once
				// inflateContentViews reinstalls previewCb.
				mCamera.startPreview();

			}
		}
	};

	// Mimic continuous auto-focusing
	Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			// Schedules the next focus one second after each one completes, which keeps focusing
			// running in a loop.
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};

	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};

	@Override
	public void afterSuccessOrFail(ErrorInfo mErrorInfo) {
	}

	@Override
	protected View createLinearBody() {
		zbar_body = (FrameLayout) getLayoutInflater().inflate(R.layout.zbar_body, null);
		btnCodeBack = (ImageView) zbar_body.findViewById(R.id.btnCodeBack);
		btnCodeBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return zbar_body;
	}

	private void qrCode(String data) {
		// 如果是url
		if (data.startsWith("http")) {
			Intent i = new Intent(ZbarActivity.this, PublicWebActivity.class);
			i.putExtra("goodsUrl", data);
			startActivity(i);
		} else {
			requestData(data);
		}
	}

	private void requestData(String barcode) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The scanned text is sent as the "bn" parameter of the SCAN request.
		params.put("bn", barcode);
		mRequestTask = new DataRequestTask(ZbarActivity.this);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ScanParser.class, params, HttpType.SCAN);
	}

	@Override
	public void inflateContentViews(Object content) {
		if (content instanceof ScanBean) {
			ScanBean scanBean = (ScanBean) content;
			// A found goodsId logs event 5002, opens the product and closes the scanner.
			if (scanBean != null && scanBean.goodsId != null) {
				Map<String, Object> kv = new HashMap<String, Object>();
				kv.put("Goods ID", scanBean.goodsId);
				TCAgent.onEvent(ZbarActivity.this, "5002", "扫一扫", kv);
				Intent intent = new Intent(ZbarActivity.this, ProductDetailShop2Activity.class);
				intent.putExtra("productid", scanBean.goodsId);
				startActivity(intent);
				finish();
			} else if (mCamera != null && !previewing) {
				previewing = true;
				mCamera.setPreviewCallback(previewCb);
				mCamera.autoFocus(autoFocusCB);
			}
		}
	}

}
