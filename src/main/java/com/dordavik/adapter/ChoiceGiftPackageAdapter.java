/*
 * Adapts gift groups and their goods to an expandable list. Group headers show the group name,
 * plus the number of goods to pick when one is given. Child rows show name, price, a
 * struck-through market price and an image. The detail button hands the good straight to
 * callBack.leftButtonSuccess. The add button opens a colour and size popup, writes the choice onto
 * the Good object in groups, then calls callBack.rightButtonSuccess. The page therefore sees the
 * same mutated objects the adapter holds.
 */
package com.dordavik.adapter;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.GiftPackage20Bean;
import com.ixmenex.auto.tools.PopColorAndSizeUtils;
import com.ixmenex.auto.tools.Tools;
import com.dordavik.ChoiceGiftPackageActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 礼包2.0: 每个分组一组, 组下是可选的商品。商品行左边的按钮看商品详情, 右边的按钮先选颜色尺码,
 * 选好后把商品 (带上所选货品, 颜色, 尺码, 图片和分组id) 交给页面加入礼包。
 */
public class ChoiceGiftPackageAdapter extends BaseExpandableListAdapter {

	BaseActivity context;
	List<GiftPackage20Bean.Gift> groups;
	/**
	 * Supplied by the page; both buttons report back through it with the good, the group id and
	 * the group position.
	 */
	ChoiceGiftPackageActivity.ChooseGiftPackageSuccessCallBack callBack;
	ImageLoader imageLoader;
	DisplayImageOptions options;

	public ChoiceGiftPackageAdapter(BaseActivity context, List<GiftPackage20Bean.Gift> groups,
			ChoiceGiftPackageActivity.ChooseGiftPackageSuccessCallBack callBack) {
		this.context = context;
		this.groups = groups;
		this.callBack = callBack;
		imageLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list)
				.showImageOnFail(R.drawable.pic_default_product_list)
				.build();
	}

	@Override
	public int getGroupCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with null goods shows no children; getChild and getChildView assume the list is
		// present.
		List<GiftPackage20Bean.Good> goods = groups.get(groupPosition).goods;
		return goods == null ? 0 : goods.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).goods.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are not stable across data changes.
		return false;
	}

	/**
	 * 行本身不响应点击, 只有两个按钮响应
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView tv_group;
		if (convertView == null) {
			// The group layout's root view must be a TextView, because it is cast directly.
			tv_group = (TextView) context.getLayoutInflater().inflate(R.layout.choicegiftpackage_group_item, parent, false);
		} else {
			tv_group = (TextView) convertView;
		}
		GiftPackage20Bean.Gift gift = groups.get(groupPosition);
		String text = gift.name;
		// Example: name "配件" with need_select_count "2" shows "配件  (选2件)"; an empty count shows
		// the name alone.
		if (!TextUtils.isEmpty(gift.need_select_count)) {
			text += "  (选" + gift.need_select_count + "件)";
		}
		tv_group.setText(text);
		return tv_group;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = context.getLayoutInflater().inflate(R.layout.choicegiftpackage_child_item, parent, false);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_mktprice = (TextView) convertView.findViewById(R.id.tv_mktprice);
			// The strike-through flag is set once when the row is created; recycled rows keep it
			// through the holder.
			holder.tv_mktprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.btn_detail = (Button) convertView.findViewById(R.id.btn_detail);
			holder.btn_add = (Button) convertView.findViewById(R.id.btn_add);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final GiftPackage20Bean.Gift gift = groups.get(groupPosition);
		final GiftPackage20Bean.Good good = gift.goods.get(childPosition);
		holder.tv_name.setText(good.name);
		holder.tv_price.setText(context.getResources().getString(R.string.yuan) + good.price);
		// The prices are compared as strings, so "99" and "99.00" count as different and the
		// market price is shown.
		if (!TextUtils.isEmpty(good.mkt_price) && !good.mkt_price.equals(good.price)) {
			holder.tv_mktprice.setVisibility(View.VISIBLE);
			holder.tv_mktprice.setText(context.getResources().getString(R.string.yuan) + good.mkt_price);
		} else {
			holder.tv_mktprice.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(good.image_url)) {
			// The image is requested through Tools.dealImageUrl with fixed width and height
			// arguments.
			imageLoader.displayImage(Tools.dealImageUrl(good.image_url, 160, 200), holder.iv_img, options);
		} else {
			// Cancelling the pending load stops a recycled row from later receiving the previous
			// good's image.
			imageLoader.cancelDisplayTask(holder.iv_img);
			holder.iv_img.setImageResource(R.drawable.pic_default_product_list);
		}

		// Listeners are replaced on every bind so they capture this row's good and group, not
		// those of the row the view last showed.
		holder.btn_detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.leftButtonSuccess(good, gift.id, groupPosition);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		holder.btn_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseColorAndSize(good, gift.id, groupPosition);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}

	/**
	 * 弹出颜色尺码选择; 确定后把所选写到商品上再回调页面
	 */
	private void chooseColorAndSize(final GiftPackage20Bean.Good good, final String groupid,
			final int groupPosition) {
		// The popup loads the product's details by good.id; only the left-button callback acts on
		// the choice.
		new PopColorAndSizeUtils(context, 3, 1, "确定", "")
				.requestProductDetail(good.id, null, new PopColorAndSizeUtils.ChooseSuccessCallBack() {
					@Override
					public void leftButtonSuccess(String productId, String colorAlias, String sizeAlias,
							String colorPic, String thumbPic, int selectCount) {
						// The chosen product, colour, size and group id are stored on the good
						// itself before the page is notified.
						good.giftid = groupid;
						good.currentProduct = productId;
						good.currentColor = colorAlias;
						good.currentSize = sizeAlias;
						// An empty colour picture falls back to the good's own image.
						good.rela_imgurl = TextUtils.isEmpty(colorPic) ? good.image_url : colorPic;
						good.colorurl = thumbPic;
						callBack.rightButtonSuccess(good, groupid, groupPosition);
					}

					@Override
					public void rightButtonSuccess(String productId, String colorAlias, String sizeAlias,
							String colorPic, String thumbPic, int selectCount) {
					}
				});
	}

	static class ViewHolder {
		ImageView iv_img;
		TextView tv_name;
		TextView tv_price;
		TextView tv_mktprice;
		Button btn_detail;
		Button btn_add;
	}
}
