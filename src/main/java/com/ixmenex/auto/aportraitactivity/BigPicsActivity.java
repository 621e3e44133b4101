/*
 * Pages through Productinfo.Product_banner items passed in the intent, using BigpicGallryAdapter,
 * with an indicator bitmap redrawn on every page change. process sets the title, reads the extras,
 * stops early on an empty list, picks the adapter mode from the "type" extra and restores the
 * saved pager lock state. onSaveInstanceState writes that state back under the same key.
 */
package com.ixmenex.auto.aportraitactivity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.adapter.BigpicGallryAdapter;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.tools.Tools;

import java.util.ArrayList;

import uk.co.senab.photoview.HackyViewPager;

/**
 * ClassName: BigPicsActivity
 * Function: 滑动查看大图
 */
@SuppressLint("ResourceAsColor")
public class BigPicsActivity extends BaseActivity
{
	/**
	 * 存放显示图片的组件的容器
	 */
	private RelativeLayout bigpics_body;
	private HackyViewPager bg_viewpager;
	private Button btn_login;
	private static final String ISLOCKED_ARG = "isLocked";

	private ImageView shownum;
	/**
	 * Starting index from the intent; it is not updated on page change, only the indicator follows
	 * the pager.
	 */
	private int selected;
	private int type;
	BigpicGallryAdapter bigpicGallryAdapter;
	private ArrayList<Productinfo.Product_banner> proList;

	@Override
	protected void initialize()
	{

		mHideInfoBar = true;
		mHideTitleBar = true;
		mHasTitle = true;
		mHasNavigateBar = true;
		footerstyle = 2;
		mShowBody = true;
		isShowLoadingPage = false;
	}

	@Override
	protected void process(Bundle savedInstanceState)
	{
		super.process(savedInstanceState);
		// The title is set before the extras are read, so it shows even when the list is empty.
		editHeader();
		selected = getIntent().getExtras().getInt("selected");
		type = getIntent().getExtras().getInt("type");
		proList = (ArrayList<Productinfo.Product_banner>)getIntent()
			.getSerializableExtra("extras");
		// An empty list returns here, so no adapter, indicator, page listener or lock restore is
		// set up.
		if (proList.size() == 0)
		{
			return;
		}
		// 加载商品大图
		if (type == 0)
		{
			bigpicGallryAdapter = new BigpicGallryAdapter(
				BigPicsActivity.this,
				proList,
				0);
		}
		else
		{
			bigpicGallryAdapter = new BigpicGallryAdapter(
				BigPicsActivity.this,
				proList,
				1);
		}
		bg_viewpager.setAdapter(bigpicGallryAdapter);
		bg_viewpager.setCurrentItem(selected);
		// At this point the list is known to be non-empty, since the earlier check returned
		// otherwise.
		if (proList != null && proList.size() > 0)
		{
			// 这里没销毁，只是放到一张应，看后面有没有内存过大。
			Bitmap showbm = Tools.drawPoint(
				proList.size(),
				selected,
				BigPicsActivity.this,
				R.drawable.banner_dot_white,
				R.drawable.banner_dot_red,
				10);
			shownum.setImageBitmap(showbm);
		}
		// 图片的选中状态位置的改变
		bg_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{

			}

			public void onPageSelected(int position)
			{
				if (proList != null && proList.size() > 0)
				{
					// A new bitmap is built for each page change and replaces the one in shownum;
					// the activity keeps no reference to it.
					Bitmap showbm = Tools.drawPoint(
						proList.size(),
						position,
						BigPicsActivity.this,
						R.drawable.banner_dot_white,
						R.drawable.banner_dot_red,
						10);
					shownum.setImageBitmap(showbm);
				}

			}

			public void onPageScrollStateChanged(int state)
			{

			}
		});
		// 恢复 ViewPager 的锁定状态
		if (savedInstanceState != null)
		{
			// false when nothing was saved.
			boolean isLocked = savedInstanceState
				.getBoolean(ISLOCKED_ARG, false);
			bg_viewpager.setLocked(isLocked);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		if (isViewPagerActive())
		{
			outState
				.putBoolean(ISLOCKED_ARG, bg_viewpager.isLocked());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void requestNetData()
	{

	}

	/**
	 * viewpager是否被激活
	 *
	 * @return
	 */
	private boolean isViewPagerActive()
	{
		// True whenever the field is set, since it is declared as HackyViewPager.
		return (bg_viewpager != null && bg_viewpager instanceof HackyViewPager);
	}
	/**
	 * 编辑标题。
	 *
	 * @Title: editHeader
	 */
	private void editHeader()
	{
		TextView tv_title = (TextView)findViewById(R.id.tv_title);

		tv_title.setText(R.string.shop_info);

	}

	@Override
	protected View createLinearBody()
	{
		// Must run before process, which uses the pager and indicator found here in bigpics_body.
		bigpics_body = (RelativeLayout)getLayoutInflater()
			.inflate(
				R.layout.bigpics_body,
				null);
		bg_viewpager = (HackyViewPager)bigpics_body
			.findViewById(R.id.bg_viewpager);
		shownum = (ImageView)bigpics_body.findViewById(R.id.shownum);
		return bigpics_body;
	}
}
