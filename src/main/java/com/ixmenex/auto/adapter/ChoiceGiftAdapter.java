/*
 * Feeds an expandable list for choosing gifts from one GiftsBean. Groups are the entries of
 * select_gifts.gifts followed by those of select_gifts.listnogifts, so any position at or past
 * gifts.size() is shifted down by that size to index listnogifts. Each gift group lists its
 * goods_gifts plus one trailing row with an add-to-cart button and a hint. Each listnogifts group
 * has a single row holding a grid filled by a NogiftsAdapter. Taps on the radio button, the
 * color-and-size area and the add-to-cart button all go to the ShowListener, which receives the
 * tapped view tagged "group,child".
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.GiftsBean;
import com.ixmenex.auto.listener.ShowListener;
import com.ixmenex.auto.tools.GloableData;
import com.ixmenex.auto.tools.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 选择赠品适配器
 */
public class ChoiceGiftAdapter extends BaseExpandableListAdapter {
	LayoutInflater inflater;
	Context context;
	private GiftsBean giftsBean;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Overwritten by each getChildView call for a gift row, so it holds only the item bound most
	 * recently, not a chosen gift.
	 */
	private GiftsBean.Gift.GoodItem action;
	private ShowListener listener;
	/**
	 * Replaced by a new adapter every time a listnogifts row is bound; only the last one created
	 * stays referenced here.
	 */
	private NogiftsAdapter nogiftsAdapter;

	public ChoiceGiftAdapter(Context context, GiftsBean giftsBean, ShowListener listener) {
		this.context = context;
		this.giftsBean = giftsBean;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk and decoded as RGB_565, which uses half the
		// memory per pixel of ARGB_8888; a placeholder drawable shows while loading.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list_03).build();
	}

	/**
	 * Child rows are not selectable as a whole, so interaction comes only through the click
	 * listeners attached to views inside each row.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Holds the group row's views so a recycled convertView skips the findViewById lookups.
	 */
	public class ViewHolderGroup {
		TextView tvActivity;// 活动
		TextView tvTitle;// 标题
		ImageView ivArrow;// 箭头
	}

	/**
	 * One child layout serves both gift rows and listnogifts rows; getChildView switches between
	 * the ll_gifts and ll_nogifts sections through their visibility.
	 */
	public class ViewHolderItem {
		RelativeLayout rlOneItem;
		ImageView ivGiftPic;
		TextView tvGoodname;
		public LinearLayout ll_colorandsizegroup;
		public TextView tv_selectLabel;
		LinearLayout ll_nogifts;
		LinearLayout ll_gifts;
		GridView gvGifts;
		TextView tv_nogifts;
		Button btnAddToCart;
		RadioButton rb_pitchon;
		TextView tv_hint;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the position itself, boxed as an Integer, rather than a data object; getChild
		// does the same with the child position.
		return groupPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolderGroup holder;
		if (convertView == null) {
			holder = new ViewHolderGroup();
			convertView = inflater.inflate(R.layout.choice_gift_group_item, null);
			holder.tvActivity = (TextView) convertView.findViewById(R.id.tvActivity);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderGroup) convertView.getTag();
		}

		// The arrow points down while the group is collapsed and up while it is expanded.
		if (!isExpanded)
			holder.ivArrow.setBackgroundResource(R.drawable.arrow_down);
		else
			holder.ivArrow.setBackgroundResource(R.drawable.arrow_up);
		// Both texts are reset to dark grey first because a recycled view may still be red from
		// the group it showed before.
		holder.tvActivity.setTextColor(context.getResources().getColor(R.color.darkgrey));
		holder.tvTitle.setTextColor(context.getResources().getColor(R.color.darkgrey));
		// Gift groups are always red, with their texts read from the action's action_name and
		// promotion_name objects.
		if (groupPosition < giftsBean.select_gifts.gifts.size()) {
			holder.tvTitle.setTextColor(context.getResources().getColor(R.color.red));
			holder.tvActivity.setTextColor(context.getResources().getColor(R.color.red));
			holder.tvActivity.setText(giftsBean.select_gifts.gifts.get(groupPosition).action.action_name.action_name);
			holder.tvTitle.setText(giftsBean.select_gifts.gifts.get(groupPosition).action.promotion_name.promotion_name);
		} else {
			// A listnogifts group turns red only when its select string is non-empty. For example,
			// with 2 gifts and 3 listnogifts entries, group 3 reads listnogifts index 1.
			if (!(giftsBean.select_gifts.listnogifts.get(groupPosition - giftsBean.select_gifts.gifts.size()).select.equals(""))) {
				holder.tvTitle.setTextColor(context.getResources().getColor(R.color.red));
				holder.tvActivity.setTextColor(context.getResources().getColor(R.color.red));
			}
			holder.tvActivity.setText(giftsBean.select_gifts.listnogifts.get(groupPosition - giftsBean.select_gifts.gifts.size()).actionname);
			holder.tvTitle.setText(giftsBean.select_gifts.listnogifts.get(groupPosition - giftsBean.select_gifts.gifts.size()).promotion_name);

		}
		return convertView;
	}

	@Override
	public int getGroupCount() {
		// For example, 2 gift entries and 3 listnogifts entries give 5 groups, with the gift
		// groups at positions 0 and 1.
		return giftsBean.select_gifts.gifts.size() + giftsBean.select_gifts.listnogifts.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (groupPosition < giftsBean.select_gifts.gifts.size()) {
			// The extra child is the trailing add-to-cart row. With 3 goods_gifts, children 0 to 2
			// are gift rows and child 3 is the button row.
			return giftsBean.select_gifts.gifts.get(groupPosition).action.goods_gifts.size() + 1;
		} else
			return 1;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return childPosition;
	}

	/**
	 * A single listener shared by every child row. Each of the three ids forwards the view to the
	 * ShowListener, and every click, matched or not, is then passed to
	 * SensorsDataAutoTrackHelper.trackViewOnClick.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_colorandsizegroup:
				ChoiceGiftAdapter.this.listener.show(v);
				break;
			case R.id.btnAddToCart:
				ChoiceGiftAdapter.this.listener.show(v);
				break;
			case R.id.rb_pitchon:
				ChoiceGiftAdapter.this.listener.show(v);
				break;
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderItem holder;
		if (convertView == null) {
			holder = new ViewHolderItem();
			convertView = inflater.inflate(R.layout.choice_gift_child_item, null);
			holder.rlOneItem = (RelativeLayout) convertView.findViewById(R.id.rlOneItem);
			holder.ivGiftPic = (ImageView) convertView.findViewById(R.id.ivGiftPic);
			holder.tvGoodname = (TextView) convertView.findViewById(R.id.tvGoodname);
			holder.ll_colorandsizegroup = (LinearLayout) convertView.findViewById(R.id.ll_colorandsizegroup);
			holder.tv_selectLabel = (TextView) convertView.findViewById(R.id.tv_selectLabel);
			holder.ll_nogifts = (LinearLayout) convertView.findViewById(R.id.ll_nogifts);
			holder.gvGifts = (GridView) convertView.findViewById(R.id.gvGifts);
			holder.tv_nogifts = (TextView) convertView.findViewById(R.id.tv_nogifts);
			holder.ll_gifts = (LinearLayout) convertView.findViewById(R.id.ll_gifts);
			holder.btnAddToCart = (Button) convertView.findViewById(R.id.btnAddToCart);
			holder.rb_pitchon = (RadioButton) convertView.findViewById(R.id.rb_pitchon);
			holder.tv_hint = (TextView) convertView.findViewById(R.id.tv_hint);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderItem) convertView.getTag();
		}
		// Every branch sets the visibility of each section it uses, so a recycled row does not
		// keep the layout of the row it showed before.
		if (groupPosition < giftsBean.select_gifts.gifts.size()) {
			holder.ll_gifts.setVisibility(View.VISIBLE);
			holder.ll_nogifts.setVisibility(View.GONE);
			if (childPosition < giftsBean.select_gifts.gifts.get(groupPosition).action.goods_gifts.size()) {

				action = giftsBean.select_gifts.gifts.get(groupPosition).action.goods_gifts.get(childPosition);

				holder.tvGoodname.setText(action.productname);
				imageLoader.displayImage(Tools.dealImageUrl(action.imageurl, 109, 140), holder.ivGiftPic, options);
				if (action.choiseflag) {
					holder.rb_pitchon.setChecked(true);
				} else {
					holder.rb_pitchon.setChecked(false);
				}
				// The tag "group,child", for example "0,2", is the only row identity carried by
				// the view handed to the listener, since one onClickListener serves all rows.
				holder.rb_pitchon.setTag(groupPosition + "," + childPosition);
				holder.rb_pitchon.setOnClickListener(onClickListener);
				
				// The color-and-size area gets the same "group,child" tag, so a tap there reports
				// the same row as the radio button.
				holder.ll_colorandsizegroup.setTag(groupPosition +","+ childPosition);
				holder.ll_colorandsizegroup.setOnClickListener(onClickListener);
				holder.rlOneItem.setVisibility(View.VISIBLE);
				holder.btnAddToCart.setVisibility(View.GONE);
				holder.tv_hint.setVisibility(View.GONE);
			} else {
				holder.rlOneItem.setVisibility(View.GONE);
				holder.btnAddToCart.setVisibility(View.VISIBLE);
				holder.tv_hint.setVisibility(View.VISIBLE);
				holder.btnAddToCart.setTag(groupPosition + "," + childPosition);
				holder.btnAddToCart.setOnClickListener(onClickListener);

			}
		} else {
			// An empty select string binds the grid with mode "0" and the giftbuman text. Any
			// other value uses mode "1" and the giftyishi text. Both branches show ll_nogifts and
			// hide ll_gifts.
			if (giftsBean.select_gifts.listnogifts.get(groupPosition - giftsBean.select_gifts.gifts.size()).select.equals("")) {
				holder.ll_gifts.setVisibility(View.GONE);
				holder.ll_nogifts.setVisibility(View.VISIBLE);
				holder.tv_nogifts.setText(R.string.giftbuman);
				nogiftsAdapter = new NogiftsAdapter(giftsBean.select_gifts.listnogifts.get(groupPosition - giftsBean.select_gifts.gifts.size()).listNogoods,
						context, "0");
				holder.gvGifts.setAdapter(nogiftsAdapter);
				// Runs after setAdapter, so it acts on the grid with its new adapter already
				// attached.
				GloableData.setGridViewHeight(holder.gvGifts);
			} else {
				holder.ll_nogifts.setVisibility(View.VISIBLE);
				holder.ll_gifts.setVisibility(View.GONE);
				holder.tv_nogifts.setText(R.string.giftyishi);
				nogiftsAdapter = new NogiftsAdapter(giftsBean.select_gifts.listnogifts.get(groupPosition - giftsBean.select_gifts.gifts.size()).listNogoods,
						context, "1");
				holder.gvGifts.setAdapter(nogiftsAdapter);
				GloableData.setGridViewHeight(holder.gvGifts);

			}
		}
		return convertView;

	}
}
