/*
 * Binds a list of MyOrderInfo records to list rows. Each row is inflated from one layout that
 * holds two alternative sections, and only one section is shown, chosen for the whole adapter by
 * the type string given to the constructor. getView reuses rows through a ViewHoder kept in the
 * view tag, then passes the row to showGuanwang or showZhuangui. Those methods reset the reused
 * views and fill text, images and button visibility from the order at that position. showGuanwang
 * calls showStyle1 and showStyle2 to colour the deposit and final-payment parts of presale orders.
 * Each button it shows gets its row position as tag and the one shared click listener.
 */
package com.ixmenex.auto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixmenex.auto.R;
import com.ixmenex.auto.bean.MyOrderInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Stored by reference as passed in, so later edits the caller makes to this list change what
	 * getCount and the show methods read; every position indexes straight into it.
	 */
	private List<MyOrderInfo> listMyOrderInfos;
	/**
	 * Universal Image Loader's process-wide singleton; the library expects it to be configured
	 * with init before the first displayImage call.
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * One listener shared by every clickable button in every row; the clicked button's tag holds
	 * the row position, which is how the listener finds the order.
	 */
	private View.OnClickListener mOnClickListener;
	Context context;
	/**
	 * Only ever holds false in this class; nothing here reads it.
	 */
	private  boolean isGuanwang = false;//是否是官网订单
	/**
	 * Only the exact string "online" selects the showGuanwang section; any other value, null
	 * included, selects showZhuangui, because the comparison is "online".equals(type).
	 */
	private String type ="online";
	
	public OrderListAdapter(Context context,
			List<MyOrderInfo> listMyOrderInfos,
			View.OnClickListener mOnClickListener,String type) {
		this.type=type;
		this.context=context;
		this.listMyOrderInfos = listMyOrderInfos;
		this.mOnClickListener = mOnClickListener;
		inflater = LayoutInflater.from(context);
		// 使用ImageLoader
		imageLoader = ImageLoader.getInstance();
		// Built once and shared by every image load: memory and disc caching, power-of-two
		// downsampling, and RGB_565, which uses two bytes per pixel instead of the four of
		// ARGB_8888. The placeholder drawable is shown while a load is pending.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.pic_default_product_list_03)
				.build();
	}

	@Override
	public int getCount() {
		// Reads the list size on each call, so rows added to the list appear after the adapter is
		// told the data changed.
		return listMyOrderInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the MyOrderInfo; callers that need
		// the order must index the list themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Standard ViewHolder recycling: the findViewById lookups run only when a new row is inflated.
	 * A recycled row keeps every value set for its previous position, which is why the show
	 * methods reset text and visibility before filling them.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder viewHolder = null;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.orderlist_item, null);
			viewHolder = new ViewHoder();
			//公共的
			viewHolder.tv_addressee = (TextView) convertView
					.findViewById(R.id.tv_addressee);//收件人
			viewHolder.tv_orderdate = (TextView) convertView
					.findViewById(R.id.tv_orderdate);//日期
			viewHolder.tv_orderstatus = (TextView) convertView
					.findViewById(R.id.tv_orderstatus);//状态
			viewHolder.tv_ordermoney = (TextView) convertView
					.findViewById(R.id.tv_ordermoney);//总计
			viewHolder.tv_ordercount = (TextView) convertView
					.findViewById(R.id.tv_ordercount);//商品数
			viewHolder.tv_orderpay = (TextView) convertView
					.findViewById(R.id.tv_orderpay);//支付方式
			
			viewHolder.btn_left = (Button) convertView
					.findViewById(R.id.btn_left);//左边的按钮
			viewHolder.btn_right = (Button) convertView
					.findViewById(R.id.btn_right);//右边的按钮(物流)
			
			//线上订单
			viewHolder.iv_pic = (ImageView) convertView
					.findViewById(R.id.iv_pic);
			viewHolder.ll_presale = (LinearLayout) convertView
					.findViewById(R.id.ll_presale);
			viewHolder.tv_dinglabel = (TextView) convertView
					.findViewById(R.id.tv_dinglabel);
			viewHolder.tv_dingjin = (TextView) convertView
					.findViewById(R.id.tv_dingjin);
			viewHolder.tv_dingstatus = (TextView) convertView
					.findViewById(R.id.tv_dingstatus);
			viewHolder.tv_dingjindikou = (TextView) convertView
					.findViewById(R.id.tv_dingjindikou);
			viewHolder.tv_weikuan = (TextView) convertView
					.findViewById(R.id.tv_weikuan);
			viewHolder.tv_weistatus = (TextView) convertView
					.findViewById(R.id.tv_weistatus);
			viewHolder.tv_weilabel = (TextView) convertView
					.findViewById(R.id.tv_weilabel);
			viewHolder.tv_weitimelabel = (TextView) convertView
					.findViewById(R.id.tv_weitimelabel);
			viewHolder.tv_pay_time = (TextView) convertView
					.findViewById(R.id.tv_pay_time);
			//取消订单 和 删除订单
			viewHolder.btn_cancle = (Button) convertView
					.findViewById(R.id.btn_cancle);
			viewHolder.btn_delete = (Button) convertView
					.findViewById(R.id.btn_delete);
			//线上
			viewHolder.ll_guanwang = (LinearLayout) convertView.findViewById(R.id.ll_guanwang);
			viewHolder.btn_group = (Button) convertView.findViewById(R.id.btn_group);
			viewHolder.btn_groupdetail = (Button) convertView.findViewById(R.id.btn_groupdetail);
			// Captures the button's label from the layout at inflation time, so showGuanwang can
			// restore it after another branch has replaced the text on this reused button.
			viewHolder.groupText = viewHolder.btn_group.getText();
			//线下
			viewHolder.ll_zhuangui = (LinearLayout) convertView.findViewById(R.id.ll_zhuangui);
			viewHolder.iv_pic_zhuangui = (ImageView) convertView.findViewById(R.id.iv_pic_zhuangui);
			viewHolder.tv_ordermoney_zhuangui = (TextView) convertView.findViewById(R.id.tv_ordermoney_zhuangui);
			viewHolder.tv_ordercount_zhuangui = (TextView) convertView.findViewById(R.id.tv_ordercount_zhuangui);
			viewHolder.tv_orderdate_zhuangui = (TextView) convertView.findViewById(R.id.tv_orderdate_zhuangui);
			viewHolder.btn_wuliu_zhuangui  = (Button) convertView.findViewById(R.id.btn_wuliu_zhuangui);
			//年费
			viewHolder.tv_annuallabel = (TextView) convertView.findViewById(R.id.tv_annuallabel);
			// Later calls get the holder back from the tag instead of searching the view tree
			// again.
			convertView.setTag(viewHolder);
		}
		else {
			viewHolder = (ViewHoder) convertView.getTag();
		}
		// Both sections live in the same inflated row, so one is set GONE and the other VISIBLE on
		// every bind; a recycled row therefore never shows both.
		if("online".equals(type)) {
			//线上订单显示
			viewHolder.ll_guanwang.setVisibility(View.VISIBLE);//线上
			viewHolder.ll_zhuangui.setVisibility(View.GONE);//线下
			showGuanwang(position, viewHolder);
		} else {
			//线下订单显示
			viewHolder.ll_guanwang.setVisibility(View.GONE);//线上
			viewHolder.ll_zhuangui.setVisibility(View.VISIBLE);//线下
			showZhuangui(position, viewHolder);
		}
		return convertView;
	}
	//线下订单运行的代码
	private void showZhuangui(int position,ViewHoder viewHoder) {
		//先置空所有的显示框
		viewHoder.tv_ordermoney_zhuangui.setText("");
		// These three fields are blanked first because each is filled only when its value is
		// non-empty. Otherwise a recycled row would still show the previous order's price, count
		// or date.
		viewHoder.tv_ordercount_zhuangui.setText("");
		viewHoder.tv_orderdate_zhuangui.setText("");
		
		// A non-empty pic URL starts an asynchronous load into the image view; a null or empty one
		// takes the else branch.
		if (listMyOrderInfos.get(position).pic != null
				&& !listMyOrderInfos.get(position).pic.equals("")) {
			imageLoader.displayImage(listMyOrderInfos.get(position).pic,
					viewHoder.iv_pic_zhuangui, options);
		} else {
			// Cancelling any pending load for this reused ImageView stops an earlier row's image
			// from arriving after the placeholder is set and overwriting it.
			imageLoader.cancelDisplayTask(viewHoder.iv_pic_zhuangui);
			viewHoder.iv_pic_zhuangui.setImageResource(R.drawable.pic_default_product_list_03);
		}
		if (listMyOrderInfos.get(position).price != null
				&& !listMyOrderInfos.get(position).price.equals("")) {
			// The currency prefix comes from the string resource R.string.yuan, unlike the online
			// section, which prepends a literal "￥".
			viewHoder.tv_ordermoney_zhuangui
					.setText(context.getResources().getString(R.string.yuan) + listMyOrderInfos.get(position).price);//总计
		}
		if (listMyOrderInfos.get(position).goodscount != null
				&& !listMyOrderInfos.get(position).goodscount.equals("")) {
			viewHoder.tv_ordercount_zhuangui
					.setText(listMyOrderInfos.get(position).goodscount);//商品数
		}
		if (listMyOrderInfos.get(position).time != null
				&& !listMyOrderInfos.get(position).time.equals("")) {
			viewHoder.tv_orderdate_zhuangui
					.setText(listMyOrderInfos.get(position).time);
		}
		//物流按钮显示
		if (listMyOrderInfos.get(position).expressid != null
				&& !listMyOrderInfos.get(position).expressid.equals("")) {
			// The logistics button shows only when expressid is non-empty. Its tag is reset on
			// every bind, so a recycled button always reports the current position.
			viewHoder.btn_wuliu_zhuangui.setVisibility(View.VISIBLE);
			viewHoder.btn_wuliu_zhuangui.setTag(position);
			viewHoder.btn_wuliu_zhuangui
					.setOnClickListener(mOnClickListener);
		} else {
			viewHoder.btn_wuliu_zhuangui
					.setVisibility(View.GONE);
		}

	}
	//线上订单运行的代码
	private void showGuanwang(int position,ViewHoder viewHoder) {
		//先判断是否为预售，如果预售显示定金尾款和时间，预售订单不显示取消按钮
				if (listMyOrderInfos.get(position).presale_info != null  
						&& listMyOrderInfos.get(position).web_presale!=null
						&& "y".equals(listMyOrderInfos.get(position).web_presale)) {
					// The presale layout is used only when presale_info is non-null and
					// web_presale equals exactly "y". For example, web_presale "Y" or a null
					// presale_info takes the else branch and hides this block. The deposit and
					// final-payment amounts are appended to the currency prefix as they stand, so
					// a null amount shows as the text "null".
					viewHoder.ll_presale.setVisibility(View.VISIBLE);
					viewHoder.tv_dingjin.setText(context.getResources().getString(R.string.yuan)
							+ listMyOrderInfos.get(position).presale_info.first_payment);
					viewHoder.tv_dingstatus.setText(listMyOrderInfos.get(position).presale_info.co_presale_first);
					viewHoder.tv_dingjindikou.setText("定金已抵折扣:"+context.getResources().getString(R.string.yuan)
						 +listMyOrderInfos.get(position).presale_info.deduction);
					
					viewHoder.tv_weikuan.setText(context.getResources().getString(R.string.yuan)
							+ listMyOrderInfos.get(position).presale_info.final_payment);
					viewHoder.tv_weistatus.setText(listMyOrderInfos.get(position).presale_info.co_presale_second);
					//显示列表中的支付时间
					viewHoder.tv_pay_time.setText(listMyOrderInfos.get(position).presale_info.show_time_string);
					// The deposit and final parts are coloured separately from their own status
					// strings, so for example a deposit "已完成" and a final "等待付款" get different
					// colours.
					showStyle1(viewHoder, listMyOrderInfos.get(position).presale_info.co_presale_first);
					showStyle2(viewHoder, listMyOrderInfos.get(position).presale_info.co_presale_second);
					// Presale orders never show the cancel button, whatever iscancle says.
					viewHoder.btn_cancle.setVisibility(View.GONE);
				} else {
					viewHoder.ll_presale.setVisibility(View.GONE);
					//如果是可以取消订单，则显示取消按钮
					if(listMyOrderInfos.get(position).iscancle){
						viewHoder.btn_cancle.setVisibility(View.VISIBLE);
						viewHoder.btn_cancle.setTag(position);
						viewHoder.btn_cancle.setOnClickListener(mOnClickListener);
					}
					else{
						viewHoder.btn_cancle.setVisibility(View.GONE);
					}
				}
				// is_annual "y" wins over is_custom. If both are "y", the label shows annual_name.
				// If only is_custom is "y", it shows the fixed text "定制". If neither is "y", the
				// label is hidden.
				if(listMyOrderInfos.get(position).is_annual==null ||!"y".equals(listMyOrderInfos.get(position).is_annual)){
					if(listMyOrderInfos.get(position).is_custom==null ||!"y".equals(listMyOrderInfos.get(position).is_custom)){
						viewHoder.tv_annuallabel.setVisibility(View.GONE);
					}else{
						viewHoder.tv_annuallabel.setVisibility(View.VISIBLE);
						//如果是定制显示定制标志
						viewHoder.tv_annuallabel.setText("定制");//定制
					}
				}else{
					viewHoder.tv_annuallabel.setVisibility(View.VISIBLE);
					//如果是年费显示年费标志
					viewHoder.tv_annuallabel.setText(listMyOrderInfos.get(position).annual_name);//年费
				}
				// The six shared text fields are blanked before the optional fills below, each of
				// which runs only for a non-empty value, so a recycled row shows no stale data
				// when a field is missing.
				viewHoder.tv_orderstatus.setText("");//状态
				viewHoder.tv_orderdate.setText("");//日期
				viewHoder.tv_ordermoney.setText("");//总计
				viewHoder.tv_addressee.setText("");//收件人
				viewHoder.tv_orderpay.setText("");//支付方式
				viewHoder.tv_ordercount.setText("");//商品数
				// order_delete controls the delete button for every online order, presale or not.
				if(listMyOrderInfos.get(position).order_delete){
					//如果是可以删除订单，则显示删除按钮
					viewHoder.btn_delete.setVisibility(View.VISIBLE);
					viewHoder.btn_delete.setTag(position);
					viewHoder.btn_delete.setOnClickListener(mOnClickListener);
				}else{
					viewHoder.btn_delete.setVisibility(View.GONE);
				}
				//商品图片                   
				if (listMyOrderInfos.get(position).pic != null
						&& !listMyOrderInfos.get(position).pic
								.equals("")) {
					// The online section uses the same image rules as the offline one: load a
					// non-empty URL, or otherwise cancel the pending task and show the
					// placeholder.
					imageLoader.displayImage(listMyOrderInfos.get(position).pic,
							viewHoder.iv_pic, options);
				} else {
					imageLoader.cancelDisplayTask(viewHoder.iv_pic);
					viewHoder.iv_pic.setImageResource(R.drawable.pic_default_product_list_03);
				}
				//订单状态
				if("y".equals(listMyOrderInfos.get(position).tuan_flag)) {
					//如果是团购
					viewHoder.tv_orderstatus.setTextColor(context.getResources().getColor(R.color.pink));
					// For group orders, the status text comes from tuan_co_status_cn rather than
					// status; it is always set, even when null.
					viewHoder.tv_orderstatus.setText(listMyOrderInfos.get(position).tuan_co_status_cn);
					if("ing".equals(listMyOrderInfos.get(position).tuan_co_status)) {
						//如果是拼团中,显示团购按钮
						viewHoder.btn_group.setVisibility(View.VISIBLE);
						// Restores the label captured at inflation, because the fallback branch
						// below writes a different text onto this same reused button.
						viewHoder.btn_group.setText(viewHoder.groupText);
						viewHoder.btn_groupdetail.setVisibility(View.GONE);
						viewHoder.tv_orderstatus.setTextColor(context.getResources().getColor(R.color.pink));
					}else if("success".equals(listMyOrderInfos.get(position).tuan_co_status)) {
						//如果是拼团成功,显示拼团详情
						viewHoder.btn_group.setVisibility(View.GONE);
						// A successful group shows only the detail button, keeping the pink status
						// colour.
						viewHoder.btn_groupdetail.setVisibility(View.VISIBLE);
						viewHoder.tv_orderstatus.setTextColor(context.getResources().getColor(R.color.pink));
					}else {
						//是其他情况,只显示团购详情,灰色
						viewHoder.btn_group.setVisibility(View.GONE);
						viewHoder.btn_groupdetail.setVisibility(View.VISIBLE);
						// This writes onto btn_group, which this branch hides; the "ing" branch
						// resets the text before showing it again.
						viewHoder.btn_group.setText("团购详情");
						viewHoder.tv_orderstatus.setTextColor(context.getResources().getColor(R.color.middlegray));
					}
					// Both group buttons get the position tag and listener even when hidden, so
					// whichever is visible reports the right row.
					viewHoder.btn_group.setTag(position);
					viewHoder.btn_group.setOnClickListener(mOnClickListener);
					viewHoder.btn_groupdetail.setTag(position);
					viewHoder.btn_groupdetail.setOnClickListener(mOnClickListener);
					
				}else{
					// Non-group orders hide both group buttons, which a recycled row might have
					// left visible.
					viewHoder.btn_group.setVisibility(View.GONE);
					viewHoder.btn_groupdetail.setVisibility(View.GONE);
					// When status is null or empty, the status view keeps the blank text set above
					// and whatever colour it last had.
					if (listMyOrderInfos.get(position).status != null
							&& !listMyOrderInfos.get(position).status.equals("")) {
						// Only the two status strings "已关闭" and "已取消" are drawn grey; any other
						// non-empty status is pink.
						if("已关闭".equals(listMyOrderInfos.get(position).status)||
								"已取消".equals(listMyOrderInfos.get(position).status)){
							viewHoder.tv_orderstatus.setTextColor(context.getResources().getColor(R.color.middlegray));
						}
						else{
							viewHoder.tv_orderstatus.setTextColor(context.getResources().getColor(R.color.pink));
						}
						viewHoder.tv_orderstatus.setText(listMyOrderInfos.get(position).status);
					}
				}
				//订单时间
				if (listMyOrderInfos.get(position).time != null
						&& !listMyOrderInfos.get(position).time.equals("")) {
					// The time string is shown as received, with no date formatting here.
					viewHoder.tv_orderdate.setText(listMyOrderInfos.get(position).time);
				}
				//订单个数
				if (listMyOrderInfos.get(position).goodscount != null
						&& !listMyOrderInfos.get(position).goodscount
								.equals("")) {
					viewHoder.tv_ordercount
							.setText(listMyOrderInfos.get(position).goodscount);
				}
				//订单价格
				if (listMyOrderInfos.get(position).price != null
						&& !listMyOrderInfos.get(position).price.equals("")) {
					// Price is shown as the literal "￥" followed by the raw string, for example
					// price "99.00" gives "￥99.00".
					viewHoder.tv_ordermoney.setText("￥"
							+ listMyOrderInfos.get(position).price);
				}
				//收件人
				if (listMyOrderInfos.get(position).name != null
						&& !listMyOrderInfos.get(position).name.equals("")) {
					// name and pay_status are shown verbatim when non-empty, and otherwise stay
					// blank from the reset above.
					viewHoder.tv_addressee.setText(listMyOrderInfos.get(position).name);
				}
				//订单支付
				if (listMyOrderInfos.get(position).pay_status != null
						&& !listMyOrderInfos.get(position).pay_status.equals("")) {
					viewHoder.tv_orderpay
							.setText(listMyOrderInfos.get(position).pay_status);
				}
				//如果是等待付款
				if ("等待付款"
						.equals(listMyOrderInfos.get(position).status)) {
					//判断是否有预售订单，如果有预售订单则按预售处理
					if (listMyOrderInfos.get(position).presale_info != null  
							&& listMyOrderInfos.get(position).web_presale!=null
							&& "y".equals(listMyOrderInfos.get(position).web_presale)) {
						//判断预售情况
						if("等待付款".equals(listMyOrderInfos.get(position).presale_info.co_presale_first)||
								"等待付款".equals(listMyOrderInfos.get(position).presale_info.co_presale_second)){
							//如果定金或尾款是等待付款,显示去付款
						viewHoder.btn_left.setVisibility(View.VISIBLE);
						// A presale order awaiting payment shows the pay button only while the
						// deposit or the final payment is itself "等待付款". Example: deposit "已完成"
						// and final "未开始" hides the button.
						viewHoder.btn_left.setText("立即支付");//线上显示立即付款
						viewHoder.btn_left.setTag(position);
						viewHoder.btn_left
								.setOnClickListener(mOnClickListener);
						}
						else{
							//如果定金和尾款都不是等待付款,隐藏此按钮
							viewHoder.btn_left.setVisibility(View.GONE);
						}
					}else{
						//不是预售订单,显示立即支付
						viewHoder.btn_left.setVisibility(View.VISIBLE);
						// A non-presale order with status "等待付款" always gets the pay button.
						viewHoder.btn_left.setText("立即支付");//线上显示立即付款
						viewHoder.btn_left.setTag(position);
						viewHoder.btn_left
								.setOnClickListener(mOnClickListener);
					}
				}
				//如果是已发货
				else if ("已发货"
						.equals(listMyOrderInfos.get(position).status)) {
					// Shipped orders reuse the same left button, now labelled for confirming
					// receipt.
					viewHoder.btn_left.setVisibility(View.VISIBLE);
					viewHoder.btn_left.setText("确认收货");//线上确认收货
					viewHoder.btn_left.setTag(position);
					viewHoder.btn_left
							.setOnClickListener(mOnClickListener);
				}
				//如果是已收货或交易完成
				else if ("已收货"
						.equals(listMyOrderInfos.get(position).status)
						|| "交易完成"
								.equals(listMyOrderInfos.get(position).status)) {
					// Either "已收货" or "交易完成" turns the left button into the review action.
					viewHoder.btn_left.setVisibility(View.VISIBLE);
					viewHoder.btn_left.setText("评价");//线上评价
					viewHoder.btn_left.setTag(position);
					viewHoder.btn_left
							.setOnClickListener(mOnClickListener);
				} else {
					// Any other status, null included, hides the left button. The three visible
					// actions share one button and one listener, and differ only in the text set
					// here and in the order's status.
					viewHoder.btn_left.setVisibility(View.GONE);
				}
				//右边的按钮
				if (listMyOrderInfos.get(position).expressid != null
						&& !listMyOrderInfos.get(position).expressid.equals("")) {
					// The right-hand button follows the same non-empty expressid rule as the
					// offline logistics button.
					viewHoder.btn_right.setVisibility(View.VISIBLE);
					viewHoder.btn_right.setTag(position);
					viewHoder.btn_right
							.setOnClickListener(mOnClickListener);
				} else {
					viewHoder.btn_right.setVisibility(View.GONE);
				}

	}
	/** @param viewHoder  
	 *@Title: showStyle1  
	 *@Description:  按定金状态设置定金部分的颜色
	 */
	private void showStyle1(ViewHoder viewHoder, String orderStatus){
		
		// A null status returns before any colour is set, so the four deposit views keep the
		// colours from the row's last bind. "等待付款" uses the pink colour resource. "已完成", "未开始",
		// "已取消" and "已结束" use fixed hex colours. Any other string gets the same colour as "未开始".
		if(orderStatus==null){
			return;
		}
		// The four deposit views always change together, so label, amount, status and deduction
		// never show mixed colours.
		if("等待付款".equals(orderStatus)){
			//待付款
			viewHoder.tv_dinglabel.setTextColor(context.getResources().getColor(R.color.pink));//定金
			viewHoder.tv_dingjin.setTextColor(context.getResources().getColor(R.color.pink));//定金金额
			viewHoder.tv_dingstatus.setTextColor(context.getResources().getColor(R.color.pink));//定金状态
			viewHoder.tv_dingjindikou.setTextColor(context.getResources().getColor(R.color.pink));//定金抵扣
		}
		else if("已完成".equals(orderStatus)){
			//已完成 #ff9000
			viewHoder.tv_dinglabel.setTextColor(Color.parseColor("#ff9000"));//定金
			viewHoder.tv_dingjin.setTextColor(Color.parseColor("#ff9000"));//定金金额
			viewHoder.tv_dingstatus.setTextColor(Color.parseColor("#ff9000"));//定金状态
			viewHoder.tv_dingjindikou.setTextColor(Color.parseColor("#ff9000"));//定金抵扣
		}
		else if("未开始".equals(orderStatus)){
			//未开始 #333333
			viewHoder.tv_dinglabel.setTextColor(Color.parseColor("#333333"));//定金
			viewHoder.tv_dingjin.setTextColor(Color.parseColor("#333333"));//定金金额
			viewHoder.tv_dingstatus.setTextColor(Color.parseColor("#333333"));//定金状态
			viewHoder.tv_dingjindikou.setTextColor(Color.parseColor("#333333"));//定金抵扣
		}
		else if("已取消".equals(orderStatus)){
			//已取消 #999999
			viewHoder.tv_dinglabel.setTextColor(Color.parseColor("#999999"));//定金
			viewHoder.tv_dingjin.setTextColor(Color.parseColor("#999999"));//定金金额
			viewHoder.tv_dingstatus.setTextColor(Color.parseColor("#999999"));//定金状态
			// "已取消" and "已结束" share the same grey.
			viewHoder.tv_dingjindikou.setTextColor(Color.parseColor("#999999"));//定金抵扣
		}
		else if("已结束".equals(orderStatus)){
			//已结束 #999999
			viewHoder.tv_dinglabel.setTextColor(Color.parseColor("#999999"));//定金
			viewHoder.tv_dingjin.setTextColor(Color.parseColor("#999999"));//定金金额
			viewHoder.tv_dingstatus.setTextColor(Color.parseColor("#999999"));//定金状态
			viewHoder.tv_dingjindikou.setTextColor(Color.parseColor("#999999"));//定金抵扣
		}
		else{
			//其他情况
			viewHoder.tv_dinglabel.setTextColor(Color.parseColor("#333333"));//定金
			viewHoder.tv_dingjin.setTextColor(Color.parseColor("#333333"));//定金金额
			viewHoder.tv_dingstatus.setTextColor(Color.parseColor("#333333"));//定金状态
			viewHoder.tv_dingjindikou.setTextColor(Color.parseColor("#333333"));//定金抵扣
		}
	}
	/** @param viewHoder  
	 *@Title: showStyle2  
	 *@Description:  和showStyle1 参数不同,按尾款状态设置尾款部分的颜色
	 */
	private void showStyle2(ViewHoder viewHoder, String orderStatus){
		
		// Follows the same status-to-colour mapping as showStyle1, but for five final-payment
		// views. These include the payment time label and value, which the presale branch fills
		// from show_time_string. A null status likewise leaves the previous colours in place.
		if(orderStatus==null){
			return;
		}
		if("等待付款".equals(orderStatus)){
			//待付款
			viewHoder.tv_weilabel.setTextColor(context.getResources().getColor(R.color.pink));//尾款
			viewHoder.tv_weikuan.setTextColor(context.getResources().getColor(R.color.pink));//尾款金额
			viewHoder.tv_weistatus.setTextColor(context.getResources().getColor(R.color.pink));//尾款状态
			
			// The payment-time views follow the final-payment status, not the deposit status.
			viewHoder.tv_weitimelabel.setTextColor(context.getResources().getColor(R.color.pink));//尾款付款时间
			viewHoder.tv_pay_time.setTextColor(context.getResources().getColor(R.color.pink));//尾款付款时间
		}
		else if("已完成".equals(orderStatus)){
			//已完成 #ff9000
			viewHoder.tv_weilabel.setTextColor(Color.parseColor("#ff9000"));//尾款
			viewHoder.tv_weikuan.setTextColor(Color.parseColor("#ff9000"));//尾款金额
			viewHoder.tv_weistatus.setTextColor(Color.parseColor("#ff9000"));//尾款状态
			
			viewHoder.tv_weitimelabel.setTextColor(Color.parseColor("#ff9000"));//尾款付款时间
			viewHoder.tv_pay_time.setTextColor(Color.parseColor("#ff9000"));//尾款付款时间
		}
		else if("未开始".equals(orderStatus)){
			//未开始 #333333
			viewHoder.tv_weilabel.setTextColor(Color.parseColor("#333333"));//尾款
			viewHoder.tv_weikuan.setTextColor(Color.parseColor("#333333"));//尾款金额
			viewHoder.tv_weistatus.setTextColor(Color.parseColor("#333333"));//尾款状态
			
			viewHoder.tv_weitimelabel.setTextColor(Color.parseColor("#333333"));//尾款付款时间
			viewHoder.tv_pay_time.setTextColor(Color.parseColor("#333333"));//尾款付款时间
		}
		else if("已取消".equals(orderStatus)){
			//已取消 #999999
			viewHoder.tv_weilabel.setTextColor(Color.parseColor("#999999"));//尾款
			viewHoder.tv_weikuan.setTextColor(Color.parseColor("#999999"));//尾款金额
			viewHoder.tv_weistatus.setTextColor(Color.parseColor("#999999"));//尾款状态
			
			viewHoder.tv_weitimelabel.setTextColor(Color.parseColor("#999999"));//尾款付款时间
			viewHoder.tv_pay_time.setTextColor(Color.parseColor("#999999"));//尾款付款时间
		}
		else if("已结束".equals(orderStatus)){
			//已结束 #999999
			viewHoder.tv_weilabel.setTextColor(Color.parseColor("#999999"));//尾款
			viewHoder.tv_weikuan.setTextColor(Color.parseColor("#999999"));//尾款金额
			viewHoder.tv_weistatus.setTextColor(Color.parseColor("#999999"));//尾款状态
			
			viewHoder.tv_weitimelabel.setTextColor(Color.parseColor("#999999"));//尾款付款时间
			viewHoder.tv_pay_time.setTextColor(Color.parseColor("#999999"));//尾款付款时间
		}
		else{
			//其他情况
			viewHoder.tv_weilabel.setTextColor(Color.parseColor("#333333"));//尾款
			viewHoder.tv_weikuan.setTextColor(Color.parseColor("#333333"));//尾款金额
			viewHoder.tv_weistatus.setTextColor(Color.parseColor("#333333"));//尾款状态
			
			viewHoder.tv_weitimelabel.setTextColor(Color.parseColor("#333333"));//尾款付款时间
			viewHoder.tv_pay_time.setTextColor(Color.parseColor("#333333"));//尾款付款时间
		}
	}
	/**
	 * Holds direct references to every view one row needs in either section. It is created once
	 * per inflated row and stored in the row's tag, so a reused row skips the lookups.
	 */
	class ViewHoder {
		// <editor-fold defaultstate="collapsed"> 自定义ListView的Item显示
		
		//公共
		TextView tv_addressee;
		TextView tv_orderdate;
		TextView tv_orderstatus;
		TextView tv_ordermoney;
		TextView tv_ordercount;
		public TextView tv_orderpay;
		
		public Button btn_left,btn_right;
		
		//线上订单部分
		
		public ImageView iv_pic;
		public LinearLayout ll_presale;
		public TextView tv_dinglabel;
		public TextView tv_dingjin;
		public TextView tv_dingstatus;
		public TextView tv_dingjindikou;
		public TextView tv_weikuan;
		public TextView tv_weistatus;
		public TextView tv_weilabel;
		public TextView tv_weitimelabel;
		public TextView tv_pay_time;
		
		//取消和删除订单
		
		public Button btn_cancle;
		public Button btn_delete;
		
		//年费和定制
		public TextView tv_annuallabel;
		
		//线上
		public LinearLayout ll_guanwang;
		//团购
		public Button btn_group;
		public Button btn_groupdetail;
		/**
		 * The original button label read when the row was inflated; it stays fixed for the life of
		 * the holder, even though the button's own text changes.
		 */
		public CharSequence groupText;
		
		//线下
		public LinearLayout ll_zhuangui;
		public ImageView iv_pic_zhuangui;
		public TextView tv_ordermoney_zhuangui;
		public TextView tv_ordercount_zhuangui;
		public TextView tv_orderdate_zhuangui;
		public Button btn_wuliu_zhuangui;
		
		
		// </editor-fold>
	}

}
