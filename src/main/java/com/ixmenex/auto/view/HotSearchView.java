/*
 * Shows a horizontal row of search suggestions. initView rebuilds the container from the list,
 * showing each entry as an image loaded by Glide when it has an image URL and as text otherwise.
 * Tapping an entry that has a link passes that link as search options to TypeArguTools.jump40.
 */
package com.ixmenex.auto.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.Search;
import com.ixmenex.auto.home.bean.Home40Bean;
import com.ixmenex.auto.tools.TypeArguTools;

import java.util.ArrayList;

/**
 * 搜索页的活动推荐：横向一排，有图显示图，没图显示文字，点击打开它的商品列表
 */
public class HotSearchView extends HorizontalScrollView {

	private LinearLayout container;

	public HotSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// The layout is attached to this view, and its inner LinearLayout holds the entries.
		container = (LinearLayout) inflate(getContext(), R.layout.hotsearch_view, this).findViewById(R.id.ll_hotsearch);
	}

	public void initView(ArrayList<Search.Custom_search> list) {
		// Clears earlier entries, so a second call replaces them rather than appending.
		container.removeAllViews();
		for (final Search.Custom_search item : list) {
			// Inflated against the container to get its layout params, then added explicitly at
			// the end of the loop.
			View itemView = LayoutInflater.from(getContext()).inflate(R.layout.hotsearch_item, container, false);
			if (!TextUtils.isEmpty(item.img_url)) {
				ImageView iv = (ImageView) itemView.findViewById(R.id.iv_hotsearch);
				iv.setVisibility(View.VISIBLE);
				// The image has no text, so the keyword is given as its content description.
				iv.setContentDescription(item.keyword_text);
				Glide.with(getContext()).load(item.img_url).into(iv);
			} else {
				TextView tv = (TextView) itemView.findViewById(R.id.tv_hotsearch);
				tv.setVisibility(View.VISIBLE);
				tv.setText(item.keyword_text);
			}
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Entries without a link do nothing on tap.
					if (TextUtils.isEmpty(item.link_url)) {
						return;
					}
					// 链接是商品列表的搜索条件 (如 "t,3"), 和首页的搜索条件一样打开列表
					Home40Bean.HomeData.Jump jump = new Home40Bean.HomeData.Jump();
					jump.options = item.link_url;
					TypeArguTools.getInstance(getContext()).jump40("searchParams", jump, item.keyword_text);
				}
			});
			container.addView(itemView);
		}
	}
}
