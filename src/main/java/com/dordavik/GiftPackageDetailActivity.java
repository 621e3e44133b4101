/*
 * Shows a color and size picker for one gift-package good passed in the launching Intent, and
 * hands the chosen good back to the caller. initialize reads the good and a group id from the
 * Intent, process builds the image display options, and createLinearBody inflates the layout and
 * wires it through showPopColorSizePicker. The good object is shared state: clicks on the color
 * and size grids write its currentColor, currentSize and currentProduct, and the add button checks
 * those fields before returning the good with result code 222. Because the body wiring reads both
 * option fields, they must already exist when createLinearBody runs.
 */
package com.dordavik;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.GiftPackageBean;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.tools.ColorOrSizeTools;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.Tools;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class GiftPackageDetailActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout giftpackage_body;
	private ImageView iv_cas_productimg;
	/**
	 * Good being configured, read from the Serializable "good" extra; the grid handlers mutate it
	 * in place and the same object is put back into the result Intent.
	 */
	private GiftPackageBean.Good good;
	private DisplayImageOptions options;
	private DisplayImageOptions options1;
	/**
	 * Copied into good.giftid on confirm; if it is null or empty, confirm shows an error toast and
	 * closes without setting a result.
	 */
	private String groupid;
	@Override
	protected void initialize() {
		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = false;
		mHasNavigateBar = false;
		footerstyle = 2;
		mShowBody = true;
		this.isShowLoadingPage = false;
		good = (GiftPackageBean.Good) getIntent().getSerializableExtra("good");
		groupid = getIntent().getStringExtra("groupid");
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		super.process(savedInstanceState);
		// Options for the main product image; RGB_565 stores two bytes per pixel instead of four
		// for ARGB_8888, and a placeholder shows while loading.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list_03).build();// 默认图片
		// Options for the color swatches, which also fall back to the placeholder when loading
		// fails.
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list)
				.showImageOnFail(R.drawable.pic_default_product_list)
				.build();// 默认图片
	}

	@Override
	protected void requestNetData() {

	}

	@Override
	public void inflateContentViews(Object object) {

	}

	@Override
	protected View createLinearBody() {
		giftpackage_body = (RelativeLayout) getLayoutInflater().inflate(R.layout.giftpackage_body, null);
		showPopColorSizePicker(giftpackage_body);
		return giftpackage_body;
	}

	private void showPopColorSizePicker(View popColorSizePicker) {
		ImageView iv_cas_close = (ImageView) popColorSizePicker.findViewById(R.id.iv_cas_close);
		iv_cas_productimg = (ImageView) popColorSizePicker.findViewById(R.id.iv_cas_productimg);

		final TextView tv_cas_productname = (TextView) popColorSizePicker.findViewById(R.id.tv_cas_productname);
		final LinearLayout ll_cas_colorgroup = (LinearLayout) popColorSizePicker.findViewById(R.id.ll_cas_colorgroup);
		final LinearLayout ll_cas_sizegroup = (LinearLayout) popColorSizePicker.findViewById(R.id.ll_cas_sizegroup);
		final MyGridView mgv_caz_size = (MyGridView) popColorSizePicker.findViewById(R.id.mgv_caz_size);

		TextView btn_buy = (TextView) popColorSizePicker.findViewById(R.id.tv_gp_buy);

		TextView tv_cas_sizetable = (TextView) popColorSizePicker
				.findViewById(R.id.tv_cas_sizetable);

		TextView tv_gp_addpackage = (TextView) popColorSizePicker.findViewById(R.id.tv_gp_addpackage);

		tv_cas_productname.setText(good.name);// 商品名称
		imageLoader.displayImage(Tools.dealImageUrl(good.image_url, 98, 126), iv_cas_productimg, options);
		
		// Empty Spec_values placeholders keep these fields non-null, so the confirm checks below
		// rely on product_id rather than on null alone.
		if (good.currentProduct == null) {
			good.currentProduct = new Productinfo.Spec_values();
		}

		if (good.currentColor == null) {
			good.currentColor = new Productinfo.Spec_values();
		}

		if (good.colorValues != null && good.colorValues.size() > 0) {
			ll_cas_colorgroup.setVisibility(View.VISIBLE);
			// The bound of 1 builds exactly one color row; the size click handler refreshes the
			// color adapter only when the color group has exactly one child.
			for (int i = 0; i < 1; i++) {
				LinearLayout colorView = (LinearLayout) getLayoutInflater().inflate(
						R.layout.color_select_item, null);
				LinearLayout ll_colornumlabel = (LinearLayout) colorView.findViewById(R.id.ll_colornumlabel);
				MyGridView mgv_caz_color = (MyGridView) colorView.findViewById(R.id.mgv_caz_color);
				mgv_caz_color.setTag(Integer.valueOf(i));
				ll_colornumlabel.setVisibility(View.GONE);
				// The color click handler reads mgv_caz_size's adapter, which showSizeGroup sets
				// only when sizes exist; the handler touches it under that same non-empty-sizes
				// condition.
				showColorGroup(good, mgv_caz_color, mgv_caz_size, iv_cas_productimg);
				ll_cas_colorgroup.addView(colorView);
			}
		} else {
			ll_cas_colorgroup.setVisibility(View.GONE);
		}
		if (good.sizeValues != null && good.sizeValues.size() > 0) {
			ll_cas_sizegroup.setVisibility(View.VISIBLE);
			showSizeGroup(good, mgv_caz_size, ll_cas_colorgroup);
		} else {
			ll_cas_sizegroup.setVisibility(View.GONE);
		}
		// Confirm requires a selected color with a product_id when colors exist, and the same for
		// sizes. For example, with colors offered and currentColor still the placeholder whose
		// product_id is null, the toast appears and nothing is returned.
		tv_gp_addpackage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (good.currentProduct == null) {
					Toast.makeText(GiftPackageDetailActivity.this, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
					return;
				}
				if ((good.colorValues != null && good.colorValues.size() > 0)
						&& (good.currentColor == null || good.currentColor.product_id == null)) {
					Toast.makeText(GiftPackageDetailActivity.this, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
					return;
				}
				if ((good.sizeValues != null && good.sizeValues.size() > 0)
						&& (good.currentSize == null || good.currentSize.product_id == null)) {
					Toast.makeText(GiftPackageDetailActivity.this, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
					return;
				}
				if(groupid != null && !"".equals(groupid)){
					good.giftid = groupid;
					// Reusing the launching Intent means the caller gets back its original extras
					// plus the updated good.
					Intent intent = getIntent();
					intent.putExtra("good", good);
					setResult(222, intent);
					finish();
				}else{
					Toast.makeText(GiftPackageDetailActivity.this, "数据错误", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});

		// Buy opens the full product page for good.id and closes this panel instead of returning a
		// result.
		btn_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(GiftPackageDetailActivity.this, ProductDetailShop2Activity.class);
				intent.putExtra("productid", good.id);
				startActivity(intent);
				finish();
			}
		});

		iv_cas_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});


	}

	/**
	 * Swatches are highlighted by identity (==), so currentColor must be the very object taken
	 * from colorValues for its check mark to show. A click stores that color and, when sizes
	 * exist, calls ColorOrSizeTools.getSizeList for it and reloads the size grid from
	 * good.sizeValues. currentProduct becomes the color only once a size has been picked, or
	 * directly when there are no sizes.
	 */
	private void showColorGroup(final GiftPackageBean.Good good, final MyGridView mgv_caz_color,
			final MyGridView mgv_caz_size, ImageView iv_cas_productlogo) {
		mgv_caz_color.setAdapter(new QuickAdapter<Productinfo.Spec_values>(this,
				R.layout.product_color_itemview, good.colorValues) {
			@Override
			protected void convert(BaseAdapterHelper helper, Productinfo.Spec_values item) {
				if (item == good.currentColor) {
					helper.setVisible(R.id.iv_colorlabel_select, true);
				} else {
					helper.setVisible(R.id.iv_colorlabel_select, false);
				}
				ImageView iv_colorlabel = (ImageView) helper.getView(R.id.iv_colorlabel);
				imageLoader.displayImage(item.imgurl, iv_colorlabel, options1);
			}
		});
		mgv_caz_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				good.currentColor = good.colorValues.get(position);
				@SuppressWarnings("unchecked")
				QuickAdapter<String> adapter = (QuickAdapter<String>) parent.getAdapter();
				adapter.notifyDataSetChanged();

				if (good.sizeValues != null && good.sizeValues.size() > 0) {
					if (good.currentSize != null) {
						good.currentProduct = good.currentColor;
					}
					ColorOrSizeTools.getSizeList(good, good.currentColor);
					@SuppressWarnings("unchecked")
					QuickAdapter<Productinfo.Spec_values> sizeAdapter = (QuickAdapter<Productinfo.Spec_values>) mgv_caz_size.getAdapter();
					sizeAdapter.replaceAll(good.sizeValues);
					sizeAdapter.notifyDataSetChanged();
				} else {
					good.currentProduct = good.currentColor;
				}

			}
		});
	}

	/**
	 * Size cells are matched to currentSize by identity; the selected cell gets the size_select
	 * drawable and the others a flat #f9f9f9 background.
	 */
	private void showSizeGroup(final GiftPackageBean.Good good, final MyGridView mgv_caz_size,
			final LinearLayout ll_cas_colorgroup) {
		mgv_caz_size.setAdapter(new QuickAdapter<Productinfo.Spec_values>(this,
                R.layout.product_size_itemview, good.sizeValues) {
            @Override
            protected void convert(BaseAdapterHelper helper, Productinfo.Spec_values item) {
                if (item == good.currentSize) {
                    helper.setBackgroundRes(R.id.tv_sizelabel, R.drawable.size_select);
                } else {
                    helper.setBackgroundColor(R.id.tv_sizelabel, Color.parseColor("#f9f9f9"));
                }
                helper.setText(R.id.tv_sizelabel, item.spec_value);
            }
        });
		mgv_caz_size.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Ignores size clicks while no current product is set.
				if (good.currentProduct == null) {
					return;
				}
				good.currentSize = good.sizeValues.get(position);

				@SuppressWarnings("unchecked")
				QuickAdapter<Productinfo.Spec_values> adapter = (QuickAdapter<Productinfo.Spec_values>) parent.getAdapter();
				adapter.notifyDataSetChanged();

				if (good.colorValues != null && good.colorValues.size() > 0) {
					// Calls ColorOrSizeTools.getColorList for the chosen size, then, when a color
					// is already set, makes the size the current product.
					ColorOrSizeTools.getColorList(good, good.currentSize);
					if (good.currentColor != null) {
						good.currentProduct = good.currentSize;
					}
					// Finds the color group by climbing two levels from the size grid, so the
					// layout must keep ll_cas_colorgroup inside that grandparent.
					ViewGroup contentView = (ViewGroup) parent.getParent().getParent();

					LinearLayout ll_cas_colorgroup = (LinearLayout) contentView
							.findViewById(R.id.ll_cas_colorgroup);
					if (ll_cas_colorgroup.getChildCount() == 1) {
						LinearLayout colorIncludeView = (LinearLayout) ll_cas_colorgroup
								.getChildAt(0);
						MyGridView colorGridView = (MyGridView) colorIncludeView
								.findViewById(R.id.mgv_caz_color);
						@SuppressWarnings("unchecked")
						QuickAdapter<Productinfo.Spec_values> colorAdapter = (QuickAdapter<Productinfo.Spec_values>) colorGridView
								.getAdapter();
						// Reloads the single color row from good.colorValues so the swatches
						// follow the chosen size.
						colorAdapter.replaceAll(good.colorValues);
						colorAdapter.notifyDataSetChanged();
					}

				} else {
					// With no colors offered, the size alone defines the product.
					good.currentProduct = good.currentSize;
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Closes the screen for the btn_close view; any other view id is ignored.
		switch (v.getId()) {
		case R.id.btn_close:
			finish();
			break;
		default:
			break;
		}

	}

}
