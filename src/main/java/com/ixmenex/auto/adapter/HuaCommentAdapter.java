/*
 * Binds a list of comments into rows that show author, time, text, a like count and icon, an
 * avatar, up to three picture thumbnails and a nested list of replies. Row views are reused
 * through a ViewHolder stored in the view's tag. Images load asynchronously through the shared
 * Universal Image Loader instance, using placeholder and caching options built once in the
 * constructor. Tapping the row or a reply calls ReplyListener.reply, and tapping the like group
 * calls ReplyListener.like. Tapping a thumbnail opens BigCommentPicsActivity with the comment's
 * picture list and the tapped index.
 */
package com.ixmenex.auto.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.BigCommentPicsActivity;
import com.ixmenex.auto.bean.HuaOrSheCommentBean;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.NestListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HuaCommentAdapter extends BaseAdapter {
	Activity context;
	/**
	 * Holds whichever ViewHolder getView bound last; every call reassigns it before use, so it
	 * carries nothing from one row to the next.
	 */
	ViewHolder holder;
	LayoutInflater inflater;
	List<HuaOrSheCommentBean.HuaOrSheComment> rates;
	private ImageLoader imageLoader;
	/**
	 * Receives reply and like taps and is called without a null check, so it must be non-null
	 * whenever rows can be tapped.
	 */
	private final ReplyListener replyListener;

	private DisplayImageOptions options;// DisplayImageOptions是用于设置图片显示的类

	/**
	 * The Context must be an Activity, since it is cast to one for launching the picture viewer;
	 * any other Context makes this constructor throw ClassCastException. The list is kept by
	 * reference, so later changes to it appear after notifyDataSetChanged. RGB_565 decodes bitmaps
	 * at two bytes per pixel with no alpha, half the memory of ARGB_8888.
	 */
	public HuaCommentAdapter(Context context, List<HuaOrSheCommentBean.HuaOrSheComment> product, ReplyListener replyListener) {
		this.context = (Activity) context;
		this.rates = product;
		this.replyListener = replyListener;
		// The process-wide loader must already be initialised before displayImage runs below.
		imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		// 使用DisplayImageOptions.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				// 设置图片下载期间显示的图片
				.showImageOnLoading(R.drawable.pic_default_product_list)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be set before data arrives.
		if (this.rates == null)
			return 0;
		return this.rates.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position rather than the comment.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflating, looking up children and sizing thumbnails happen only for a fresh row view; a
		// recycled one already carries its holder and sizes.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.huacomment_item, null);

			holder.tvUser = (TextView) convertView.findViewById(R.id.tvUser);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
			holder.lv_reply = (NestListView) convertView.findViewById(R.id.lv_reply);
			holder.iv_likelabel = (ImageView) convertView.findViewById(R.id.iv_likelabel);
			holder.ll_likegroup = (LinearLayout) convertView.findViewById(R.id.ll_likegroup);
			holder.tv_likenum = (TextView) convertView.findViewById(R.id.tv_likenum);

			holder.ll_allpic = (LinearLayout) convertView.findViewById(R.id.ll_allpic);
			holder.iv_user = (ImageView) convertView.findViewById(R.id.iv_user);
			holder.iv_pic1 = (ImageView) convertView.findViewById(R.id.iv_pic1);
			holder.iv_pic2 = (ImageView) convertView.findViewById(R.id.iv_pic2);
			holder.iv_pic3 = (ImageView) convertView.findViewById(R.id.iv_pic3);

			// Each thumbnail is a square a quarter of the screen width less 52 dp. The difference
			// is cast to int before the integer division, so the remainder drops: with screenWidth
			// 1080 and density 2.75, 1080 − 143 = 937 and 937 / 4 = 234 pixels. The cast requires
			// each image's parent to be a LinearLayout.
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.iv_pic1.getLayoutParams();
			lp.width = (int) (Constant.screenWidth - 52 * Constant.density) / 4;
			lp.height = (int) (Constant.screenWidth - 52 * Constant.density) / 4;

			LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) holder.iv_pic2.getLayoutParams();
			lp2.width = (int) (Constant.screenWidth - 52 * Constant.density) / 4;
			lp2.height = (int) (Constant.screenWidth - 52 * Constant.density) / 4;

			LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) holder.iv_pic3.getLayoutParams();
			lp3.width = (int) (Constant.screenWidth - 52 * Constant.density) / 4;
			lp3.height = (int) (Constant.screenWidth - 52 * Constant.density) / 4;

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the row and like listeners below can capture this row's comment.
		final HuaOrSheCommentBean.HuaOrSheComment rate = rates.get(position);

		// 清空图片
		holder.iv_pic1.setImageResource(R.drawable.pic_default_product_list);
		// Resetting to the placeholder keeps a recycled row from showing the previous comment's
		// pictures until the new loads finish.
		holder.iv_pic2.setImageResource(R.drawable.pic_default_product_list);
		holder.iv_pic3.setImageResource(R.drawable.pic_default_product_list);

		holder.tvUser.setText(rate.nickname);
		holder.tvTime.setText(rate.created);
		holder.tvDesc.setText(rate.content);
		holder.tv_likenum.setText(rate.likecount + "");
		// Both branches set the icon, since a reused row would otherwise keep the last comment's
		// like state.
		if (rate.islike) {
			holder.iv_likelabel.setImageResource(R.drawable.like_select);
		} else {
			holder.iv_likelabel.setImageResource(R.drawable.like_normal);
		}

		if (rate.userface != null)
			imageLoader.displayImage(rate.userface, holder.iv_user, options);
		else {
			// With no avatar URL, any load still pending on this recycled ImageView is cancelled
			// first; otherwise it could finish later and replace the placeholder with the previous
			// row's avatar.
			imageLoader.cancelDisplayTask(holder.iv_user);
			holder.iv_user.setImageResource(R.drawable.pic_default_product_list);
		}

		// A tap anywhere on the row starts a reply to the comment's author. The listener is
		// replaced on every bind so it always holds the current row's comment.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				replyListener.reply(rate.nickname, rate.commentid);

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		holder.ll_likegroup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the comment id is passed; this adapter changes neither islike nor
				// likecount, so the row reflects a new like only when it is bound again with
				// updated data.
				replyListener.like(rate.commentid);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		if (rate.pic_url != null) {
			// One to three URLs show that many thumbnails in order and hide the rest. An empty
			// list or more than three hides the whole strip, so a comment with four pictures shows
			// none.
			if (rate.pic_url.size() == 1) {
				holder.ll_allpic.setVisibility(View.VISIBLE);
				holder.iv_pic1.setVisibility(View.VISIBLE);
				imageLoader.displayImage(rate.pic_url.get(0), holder.iv_pic1, options);
				holder.iv_pic2.setVisibility(View.GONE);
				holder.iv_pic3.setVisibility(View.GONE);
			} else if (rate.pic_url.size() == 2) {
				holder.ll_allpic.setVisibility(View.VISIBLE);
				holder.iv_pic1.setVisibility(View.VISIBLE);
				holder.iv_pic2.setVisibility(View.VISIBLE);
				imageLoader.displayImage(rate.pic_url.get(0), holder.iv_pic1, options);
				imageLoader.displayImage(rate.pic_url.get(1), holder.iv_pic2, options);
				holder.iv_pic3.setVisibility(View.GONE);
			} else if (rate.pic_url.size() == 3) {
				holder.ll_allpic.setVisibility(View.VISIBLE);
				holder.iv_pic1.setVisibility(View.VISIBLE);
				holder.iv_pic2.setVisibility(View.VISIBLE);
				holder.iv_pic3.setVisibility(View.VISIBLE);
				imageLoader.displayImage(rate.pic_url.get(0), holder.iv_pic1, options);
				imageLoader.displayImage(rate.pic_url.get(1), holder.iv_pic2, options);
				imageLoader.displayImage(rate.pic_url.get(2), holder.iv_pic3, options);
			} else {// 无图或多于3张
				holder.ll_allpic.setVisibility(View.GONE);
				holder.iv_pic1.setVisibility(View.GONE);
				holder.iv_pic2.setVisibility(View.GONE);
				holder.iv_pic3.setVisibility(View.GONE);
			}

			// The position stored in each thumbnail's tag is read back on tap to fetch the
			// comment, and the whole URL list goes to the viewer. "selected" is fixed per
			// thumbnail, 0 here, telling the viewer which picture to open first.
			holder.iv_pic1.setTag(position);
			holder.iv_pic1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int data = (int) v.getTag();
					HuaOrSheCommentBean.HuaOrSheComment comment = rates.get(data);

					Intent intent = new Intent(context, BigCommentPicsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("selected", 0);
					bundle.putSerializable("urls", comment.pic_url);
					intent.putExtras(bundle);
					context.startActivity(intent);

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// Same as the first thumbnail, with the viewer opening at index 1.
			holder.iv_pic2.setTag(position);
			holder.iv_pic2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int data = (int) v.getTag();
					HuaOrSheCommentBean.HuaOrSheComment comment = rates.get(data);

					Intent intent = new Intent(context, BigCommentPicsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("selected", 1);
					bundle.putSerializable("urls", comment.pic_url);
					intent.putExtras(bundle);
					context.startActivity(intent);

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// Same again, opening at index 2.
			holder.iv_pic3.setTag(position);
			holder.iv_pic3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int data = (int) v.getTag();
					HuaOrSheCommentBean.HuaOrSheComment comment = rates.get(data);

					Intent intent = new Intent(context, BigCommentPicsActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("selected", 2);
					bundle.putSerializable("urls", comment.pic_url);
					intent.putExtras(bundle);
					context.startActivity(intent);

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		} else {
			holder.ll_allpic.setVisibility(View.GONE);
		}

		// Replies go into the nested NestListView with a fresh QuickAdapter built on every bind
		// over this comment's own reply list.
		if (rate.reply != null && rate.reply.size() > 0) {
			holder.lv_reply.setVisibility(View.VISIBLE);

			QuickAdapter<HuaOrSheCommentBean.Reply> adapter = new QuickAdapter<HuaOrSheCommentBean.Reply>(context, R.layout.huacomment_reply_itemview, rate.reply) {
				@Override
				protected void convert(BaseAdapterHelper helper, HuaOrSheCommentBean.Reply item) {

					TextView tv_reply = (TextView) helper.getView(R.id.tv_reply);
					// Each reply line is built as HTML: the replier's name, a fixed reply label,
					// the addressee prefixed with @ in one font color and the content in another.
					// Html.fromHtml turns the font tags into colored spans.
					tv_reply.setText(Html.fromHtml(item.nickname + " 回复：<font color=\"#C80F3C\">@" + item.replyname + "</font>：" + "<font color=\"#666666\">"
							+ item.content + "</font>"));
				}
			};
			holder.lv_reply.setAdapter(adapter);

			// p is the reply's position in the nested list, so tapping a reply starts a reply to
			// that reply's author and id rather than the comment's.
			holder.lv_reply.setOnItemClickListener((listView, itemView, p, id) -> {
				replyListener.reply(rate.reply.get(p).nickname, rate.reply.get(p).commentid);

				SensorsDataAutoTrackHelper.trackListView((AdapterView<?>) listView, itemView, p);
			});
		} else {
			holder.lv_reply.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches a row's child views, found once at inflation, so rebinding skips findViewById.
	 */
	public class ViewHolder {
		TextView tvUser;
		TextView tvTime;
		TextView tvDesc;
		public NestListView lv_reply;
		public ImageView iv_likelabel;// 点赞标签
		public LinearLayout ll_likegroup;// 点赞布局
		public TextView tv_likenum;

		public LinearLayout ll_allpic;
		public ImageView iv_user;
		public ImageView iv_pic1;
		public ImageView iv_pic2;
		public ImageView iv_pic3;

	}

	/**
	 * 评论回复与点赞回调
	 */
	public interface ReplyListener {
		/**
		 * Receives the author name and id to address a reply: the comment's own after a row tap,
		 * or a reply's after a tap on that reply.
		 */
		public void reply(String nickname, String commentid);

		/**
		 * Receives the comment id when its like group is tapped.
		 */
		public void like(String commentid);
	}
}
