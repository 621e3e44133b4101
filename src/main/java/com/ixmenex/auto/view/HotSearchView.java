package com.ixmenex.auto.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.Search;

import java.util.ArrayList;

/**
 * 搜索页的活动推荐：横向一排，有图显示图，没图显示文字，点击打开对应链接
 */
public class HotSearchView extends HorizontalScrollView {

	private LinearLayout container;

	public HotSearchView(Context context) {
		super(context);
		init();
	}

	public HotSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HotSearchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void initView(ArrayList<Search.Custom_search> list) {
		container.removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		for (final Search.Custom_search item : list) {
			View itemView;
			if (!TextUtils.isEmpty(item.img_url)) {
				ImageView iv = new ImageView(getContext());
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setAdjustViewBounds(true);
				iv.setContentDescription(item.keyword_text);
				Glide.with(getContext()).load(item.img_url).into(iv);
				itemView = iv;
			} else {
				TextView tv = new TextView(getContext());
				tv.setText(item.keyword_text);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
				tv.setTextColor(Color.parseColor("#333333"));
				tv.setGravity(Gravity.CENTER);
				tv.setPadding((int) (18 * density), (int) (5 * density), (int) (18 * density), (int) (5 * density));
				itemView = tv;
			}
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(item.link_url)) {
						return;
					}
					Intent intent = new Intent(getContext(), WebViewActivity.class);
					intent.putExtra("url", item.link_url);
					intent.putExtra("title", item.keyword_text);
					getContext().startActivity(intent);
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (30 * density));
			lp.rightMargin = (int) (10 * density);
			container.addView(itemView, lp);
		}
	}
}
