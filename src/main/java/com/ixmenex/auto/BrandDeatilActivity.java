/*
 * Shows a swipeable brand-detail pager opened from the brand wall. The intent supplies the brand
 * list and the starting index. process reads both and wires a page listener, while requestNetData
 * fetches the detail list whose parsed bean arrives in inflateContentViews. That callback installs
 * the adapter and jumps to the starting page. Each page change redraws the dot indicator and swaps
 * the shared background image, which lives in the base layout three levels above this body.
 */
package com.ixmenex.auto;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.ixmenex.auto.adapter.BrandDetailAdapter;
import com.ixmenex.auto.bean.BrandDetailBean;
import com.ixmenex.auto.bean.BrandPageBean;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.parse.BrandDeatilParser;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

/**
 * 品牌详情
 * 
 */
public class BrandDeatilActivity extends BaseActivity {

	/**
	 * Background image owned by the surrounding base layout; it is looked up in process, not
	 * inflated here.
	 */
	ImageView ivMainBg;
	private RelativeLayout branddetail_body;

	private ImageView btnBrandDetailBack;
	private ImageView shownumImageView;
	private ViewPager brandDetailViewPager;

	/**
	 * Null until the network result arrives, which is why the page listener checks it before
	 * touching the background.
	 */
	private BrandDetailBean brandDetailBean;
	private BrandDetailAdapter brandDetailAdapter;
	private BrandPageBean brandPageBean;
	/**
	 * Starting page index from the intent, used for the first dot drawing and again for
	 * setCurrentItem once the adapter exists.
	 */
	private int myposition;

	private DisplayImageOptions options;;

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

		mRequestTask = new DataRequestTask(this);
		// Posts with no parameters; BrandDeatilParser turns the response into the bean that
		// inflateContentViews receives.
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, BrandDeatilParser.class, new HashMap<String, String>(), HttpType.BRANDDETAIL);
	}

	@Override
	protected void process(Bundle savedInstanceState) {

		super.process(savedInstanceState);

		// Shared options for background loads: memory and disk caching, and RGB_565 bitmaps at two
		// bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)

				.build();

		// Both extras must be present, since the brand list is dereferenced just below for its
		// size.
		brandPageBean = (BrandPageBean) getIntent().getExtras().getSerializable("brands");
		myposition = getIntent().getExtras().getInt("myposition");
		// Climbs three parents from the body to reach the base layout holding ivMainBg, so
		// branddetail_body must already be built by createLinearBody and attached.
		ivMainBg = (ImageView) ((ViewGroup) branddetail_body.getParent().getParent().getParent()).findViewById(R.id.ivMainBg);

		// The dot count is the brand wall size and the highlighted dot is the starting index,
		// drawn with the two dot drawables.
		Bitmap adjusttempbit = Tools.drawPoint(brandPageBean.brands_wall.size(), myposition, this, R.drawable.dot_00,
				R.drawable.dot_01, 10);
		shownumImageView.setImageBitmap(adjusttempbit);

		brandDetailViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Redraws the indicator with the newly selected position so the highlight follows
				// every swipe.
				Bitmap adjusttempbit = Tools.drawPoint(brandPageBean.brands_wall.size(), position, BrandDeatilActivity.this, R.drawable.dot_00,
						R.drawable.dot_01, 10);
				shownumImageView.setImageBitmap(adjusttempbit);

				// A swipe can happen before the detail list loads, so the background changes only
				// once the list holds entries; the pager position indexes it directly.
				if (brandDetailBean != null && brandDetailBean.branddetailList != null && brandDetailBean.branddetailList.size() > 0) {
					imageLoader.displayImage(
							Tools.dealImageUrl(brandDetailBean.branddetailList.get(position).background_img, 480,
									320), ivMainBg, options);
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Override
	protected View createLinearBody() {
		branddetail_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.branddetail_body, null);

		btnBrandDetailBack = (ImageView) branddetail_body.findViewById(R.id.btnBrandDetailBack);
		btnBrandDetailBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				BrandDeatilActivity.this.finish();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		shownumImageView = (ImageView) branddetail_body.findViewById(R.id.shownumiv);
		brandDetailViewPager = (ViewPager) branddetail_body.findViewById(R.id.gyBrandInfo);

		return branddetail_body;
	}

	@Override
	public void inflateContentViews(Object object) {
		if (object instanceof BrandDetailBean) {

			brandDetailBean = (BrandDetailBean) object;

			// The adapter gets both the fetched detail list and the brand wall from the intent.
			brandDetailAdapter = new BrandDetailAdapter(this, brandDetailBean.branddetailList, brandPageBean);

			brandDetailViewPager.setAdapter(brandDetailAdapter);
			brandDetailViewPager.setCurrentItem(myposition);
			// ViewPager calls onPageSelected only when the item changes, and a new adapter starts
			// at 0. A starting index of 0 therefore fires no callback, so the first page's
			// background is loaded here instead.
			if (myposition == 0 && brandDetailBean.branddetailList != null && brandDetailBean.branddetailList.size() > 0) {
				imageLoader.displayImage(
						Tools.dealImageUrl(brandDetailBean.branddetailList.get(0).background_img, 480,
								320), ivMainBg, options);
			}

		}
	}
}
