/*
 * Binds a list of V6Card objects to card rows and turns row clicks into actions: using a card,
 * exchanging points, opening an info page, or picking a points amount. getView inflates or
 * recycles a row and tags every clickable child with its position. The shared onClickListener
 * reads that tag to find the card. showSelectView opens a dialog over myselectList, writes the
 * chosen amount into the row's EditText and label, and the exchange button later passes that
 * EditText text to the ChageListener. The context must be an Activity, and a BaseActivity for the
 * dialog, because both are cast without checks.
 */
package com.ixmenex.auto.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.ServerWebViewActivity;
import com.ixmenex.auto.aportraitactivity.UseCardDialog;
import com.ixmenex.auto.bean.V6Card;
import com.ixmenex.auto.constants.Constant;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.listener.ChageListener;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ZunkaAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<V6Card> listCheckout_carts;
	private ChageListener listener;
	/**
	 * Reset to an empty string on every getView call and read nowhere else here.
	 */
	private String mark = "";
	/**
	 * Index of the highlighted option in the selection dialog. It is shared by all rows, so a
	 * dialog opened from any row starts with the last choice made anywhere (option 0 at first).
	 */
	private int currentPosition;

	public QuickAdapter<String> qa;
    /**
     * Reused by the non-"1" branch of the use button, while the other branches declare local
     * intents.
     */
    Intent intent;
	String jifen = "";
	/**
	 * Option labels for the selection dialog. The first five map to fixed point amounts in the
	 * finish handler, and the sixth switches the row to manual entry.
	 */
	ArrayList<String> myselectList = new ArrayList<String>();
	/**
	 * True after the dialog's finish handler picks the manual option. It decides whether the label
	 * or the EditText is shown.
	 */
	private boolean isEdit = false;
    String useCardNotice;
    String from;
	/**
	 * A from value of "1" sends the use button to UseCardDialog, and any other value sends it to
	 * Home40Activity. useCardNotice is passed only to UseCardDialog.
	 */
	public ZunkaAdapter(Context context, List<V6Card> checkout_carts, ChageListener listener,String from,String useCardNotice) {
		this.useCardNotice=useCardNotice;
		this.from = from;
		this.context = context;
		this.listCheckout_carts = checkout_carts;
		this.listener = listener;
		this.inflater = LayoutInflater.from(context);
		if (myselectList.size() > 0) {
			myselectList.clear();
		}
		myselectList.add("2000积分兑换¥200");
		myselectList.add("3000积分兑换¥300");
		myselectList.add("5000积分兑换¥500");
		myselectList.add("8000积分兑换¥800");
		myselectList.add("10000积分兑换¥1000");
		myselectList.add("手动输入");
	}

	
	/**
	 * Only replaces the reference, so callers must call notifyDataSetChanged themselves for the
	 * list to redraw.
	 */
	public void setData(List<V6Card> checkout_carts) {
		listCheckout_carts = checkout_carts;
	}

	public List<V6Card> getlist() {
		return listCheckout_carts;
	}
	@Override
	public int getCount() {

		return listCheckout_carts.size();
	}


	@Override
	public Object getItem(int position) {

		return position;
	}


	@Override
	public long getItemId(int position) {

		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ZunkaLbitem lbitem = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zunkailbtem, null);
			lbitem = new ZunkaLbitem();

			lbitem.rl_zunka = (LinearLayout) convertView
					.findViewById(R.id.ll_zunka);
			lbitem.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
			lbitem.tv_jine = (TextView) convertView.findViewById(R.id.tv_jine);
			lbitem.tv_mark = (TextView) convertView.findViewById(R.id.tv_mark);
			lbitem.et_mark = (EditText) convertView.findViewById(R.id.et_mark);
			lbitem.tv_marklabel = (TextView) convertView.findViewById(R.id.tv_marklabel);
			// Stores the layout's initial label and EditText text and visibility, so a recycled
			// row can be put back to that state later.
			lbitem.markLabelText = lbitem.tv_marklabel.getText().toString();
			lbitem.etMarkText = lbitem.et_mark.getText().toString();
			lbitem.markLabelVisibility = lbitem.tv_marklabel.getVisibility();
			lbitem.etMarkVisibility = lbitem.et_mark.getVisibility();
			lbitem.btn_make = (LinearLayout) convertView.findViewById(R.id.btn_make);

			lbitem.btn_duihuan = (Button) convertView
					.findViewById(R.id.btn_duihuan);
			lbitem.tv_status= (TextView) convertView
					.findViewById(R.id.tv_status);
			lbitem.iv_xuanzhe = (ImageView) convertView
					.findViewById(R.id.iv_xuanzhe);
			convertView.setTag(lbitem);
		} else {
			lbitem = (ZunkaLbitem) convertView.getTag();
			// btn_duihuan still carries the position this row last showed. If it differs, the row
			// now shows another card, and a points choice made for the old card is cleared back to
			// the inflated defaults.
			if (!Integer.valueOf(position).equals(lbitem.btn_duihuan.getTag())) {
				lbitem.et_mark.setText(lbitem.etMarkText);
				lbitem.tv_marklabel.setText(lbitem.markLabelText);
				lbitem.tv_marklabel.setVisibility(lbitem.markLabelVisibility);
				lbitem.et_mark.setVisibility(lbitem.etMarkVisibility);
			}
		}
		mark="";
		// Null fields clear the text, so a recycled row does not keep the text of the card it showed before.
		if (listCheckout_carts.get(position).card_id!=null) {
			lbitem.tv_id.setText("NO. " + listCheckout_carts.get(position).card_id);
		} else {
			lbitem.tv_id.setText("");
		}

		if(listCheckout_carts.get(position).balance!=null) {
			lbitem.tv_jine.setText(listCheckout_carts.get(position).balance);
		} else {
			lbitem.tv_jine.setText("");
		}

		if(listCheckout_carts.get(position).canUseScore!=null) {
			lbitem.tv_mark.setText("可用积分" + listCheckout_carts.get(position).canUseScore);
		} else {
			lbitem.tv_mark.setText("");
		}
		// The card keeps a 684:266 aspect ratio at near full screen width. For example, a width of
		// 1060 gives 1060*266/684 = 412 after integer division.
		lbitem.rl_zunka.getLayoutParams().width=(int)(Constant.screenWidth-Constant.density*20);
		lbitem.rl_zunka.getLayoutParams().height=lbitem.rl_zunka.getLayoutParams().width*266/684;
		// Card types other than the four codes listed, including null, fall back to the same
		// background as "20".
		if ("57".equals(listCheckout_carts.get(position).card_type)) {
			lbitem.rl_zunka.setBackgroundResource(R.drawable.hy_bj_card);
		} else if ("54".equals(listCheckout_carts.get(position).card_type)) {
			lbitem.rl_zunka.setBackgroundResource(R.drawable.hy_jk_card);
		} else if ("20".equals(listCheckout_carts.get(position).card_type)) {
			lbitem.rl_zunka.setBackgroundResource(R.drawable.hy_zxk_card);
		} else if ("51".equals(listCheckout_carts.get(position).card_type)) {
			lbitem.rl_zunka.setBackgroundResource(R.drawable.hy_fsk_card);
		}else {//其他卡种或卡种id为null
			lbitem.rl_zunka.setBackgroundResource(R.drawable.hy_zxk_card);
		}

		lbitem.tv_status.setText(listCheckout_carts.get(position).card_status);


		// Every clickable child gets the row position as its tag, because onClick has no other way
		// to know which card was clicked.
		lbitem.btn_duihuan.setTag(position);
		lbitem.btn_make.setTag(position);
		lbitem.rl_zunka.setTag(position);

		lbitem.iv_xuanzhe.setTag(position);
        lbitem.tv_marklabel.setTag(position);
		lbitem.tv_marklabel.setOnClickListener(onClickListener);
		lbitem.rl_zunka.setOnClickListener(onClickListener);
		lbitem.btn_duihuan.setOnClickListener(onClickListener);
		lbitem.btn_make.setOnClickListener(onClickListener);
		lbitem.iv_xuanzhe.setOnClickListener(onClickListener);


		// Exchange is enabled only when canUseScore parses to at least 2000, the smallest option
		// amount. A null value disables it, and text Double.parseDouble cannot read throws
		// NumberFormatException here.
		if (listCheckout_carts.get(position).canUseScore == null
				|| Double.parseDouble(listCheckout_carts.get(position).canUseScore) < 2000) {
			lbitem.btn_duihuan
					.setBackgroundResource(R.drawable.lp_btn_reset_normal);
			lbitem.btn_duihuan.setEnabled(false);
		} else {
			lbitem.btn_duihuan
					.setBackgroundResource(R.drawable.btn_bandcoupon_selector);
			lbitem.btn_duihuan.setEnabled(true);

		}

		return convertView;
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View clickedView) {
			// Each view wired to this listener has an Integer position tag set in getView, so the
			// cast holds for every case below.
			int itemPosition = (Integer) clickedView.getTag();
			switch (clickedView.getId()) {
				case R.id.btn_make://使用
					if (("1").equals(from)) {
						// The dialog activity is started for a result with request code 444, so
						// the hosting Activity receives the outcome in onActivityResult.
						Intent intent = new Intent(context, UseCardDialog.class);
						Bundle bundle = new Bundle();
						bundle.putString("card_id", listCheckout_carts.get(itemPosition).card_id);
						bundle.putString("cartNotice", useCardNotice);
						intent.putExtras(bundle);
						((Activity) context).startActivityForResult(intent, 444);
					} else {
						intent = new Intent(context, Home40Activity.class);
						// The page index 7 is written both to the shared record map and as an
						// intent extra. REORDER_TO_FRONT brings an existing Home40Activity forward
						// instead of creating a new one.
						SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.putExtra("currentpage",7);
						((Activity) context).startActivity(intent);
					}
					Log.e("name===>","使用");
					break;
				case R.id.btn_duihuan: //兑换
					// The EditText is looked up through the button's parent, so et_mark must sit
					// in the same ViewGroup as btn_duihuan. After a preset is picked, the hidden
					// EditText still holds its amount, so this text is the chosen points in both
					// modes.
					EditText editText =(EditText)((ViewGroup) clickedView.getParent()).findViewById(R.id.et_mark);
					listener.send("尊享卡", editText.getText().toString(), itemPosition);
					Log.e("name===>","兑换");
					break;
				case R.id.ll_zunka:	   //尊享卡 item 说明
					Intent intent= new Intent();
					intent.setClass(context, ServerWebViewActivity.class);
					intent.putExtra("title", "我为什么要入会？");
					intent.putExtra("url", "https://m.shop.example/#/aboutUs/detail/hyquanyi/%E4%BC%9A%E5%91%98%E6%9D%83%E7%9B%8A");
					((Activity) context).startActivity(intent);

					break;
				case R.id.tv_marklabel:
					// Tapping the label and tapping iv_xuanzhe open the same selector for the
					// row's EditText and label pair.
					editText =(EditText)((ViewGroup) clickedView.getParent()).findViewById(R.id.et_mark);
					showSelectView(editText, (TextView) clickedView);
					break;
				case R.id.iv_xuanzhe://选择 积分
					editText =(EditText)((ViewGroup) clickedView.getParent()).findViewById(R.id.et_mark);
					TextView textView =(TextView) ((ViewGroup) clickedView.getParent()).findViewById(R.id.tv_marklabel) ;
					showSelectView(editText, textView);
					break;
			}
			// Runs after every case, so each click on a wired view is reported to the analytics
			// SDK.
			SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
		}
	};

	private void showSelectView(final EditText editText, final TextView textlabel) {
		View contentView;
		contentView = inflater.inflate(R.layout.aimer_dialog_layout, null);
		ListView selectList = (ListView) contentView.findViewById(R.id.selectList);
		TextView cancel = (TextView) contentView.findViewById(R.id.tv_cancle);
		TextView finish = (TextView) contentView.findViewById(R.id.tv_finish);

		// A new adapter is built on each open. convert marks only the row at currentPosition as
		// selected.
		qa = new QuickAdapter<String>(context, R.layout.aimer_colordialog_selectitems, myselectList) {
			@Override
			protected void convert(BaseAdapterHelper helper, String item) {
				if (helper.getPosition() == currentPosition) {
					helper.setBackgroundRes(R.id.iv_selectbtn, R.drawable.dialog_select_yes);
				} else {
					helper.setBackgroundRes(R.id.iv_selectbtn, R.drawable.dialog_select_no);
				}
				helper.setText(R.id.colorContent, item);
			}
		};
		selectList.setAdapter(qa);
		// getDialog is given the option count and the list, and the dialog is shown before the
		// buttons below are wired.
		final Dialog dialog = ((BaseActivity) context).getDialog(contentView, myselectList.size(), selectList);
		dialog.show();

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel dismisses without touching jifen, isEdit or the row's views, though
				// currentPosition keeps any row tapped in the dialog.
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Works from the highlighted index, not a tap event, so pressing finish without
				// tapping applies whatever currentPosition already held. For example, index 2
				// gives "5000", sets it in both views, and shows the label.
				String jifenStr = myselectList.get(currentPosition);

				if ("2000积分兑换¥200".equals(jifenStr)) {
					jifen = "2000";
					isEdit=false;
				} else if("3000积分兑换¥300".equals(jifenStr)){
					jifen = "3000";
					isEdit=false;
				}
				else if ("5000积分兑换¥500".equals(jifenStr)){
					jifen = "5000";
					isEdit=false;
				}else if ("8000积分兑换¥800".equals(jifenStr)){
					jifen = "8000";
					isEdit=false;
				}else if ("10000积分兑换¥1000".equals(jifenStr)){
					jifen = "10000";
					isEdit=false;
				}else {
					// The sixth option clears the amount and shows the EditText, so the user types
					// the points to exchange.
					jifen = "";
					isEdit=true;
				}
				editText.setText(jifen);
				textlabel.setText(jifen);
				if (isEdit) {
					textlabel.setVisibility(View.GONE);
					editText.setVisibility(View.VISIBLE);
				} else {
					textlabel.setVisibility(View.VISIBLE);
					editText.setVisibility(View.GONE);
				}
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		selectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// A tap only moves the highlight. The amount is applied to the row when finish is
				// pressed.
				currentPosition = position;
				qa.notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
			}
		});
	}

	/**
	 * View holder kept in the row's tag. The four captured default fields let getView restore a
	 * recycled row's points input to its state right after inflation.
	 */
	class ZunkaLbitem {
		LinearLayout rl_zunka;
		TextView tv_id, tv_jine, tv_mark;
		EditText et_mark;
		TextView tv_marklabel;
		String markLabelText, etMarkText;
		int markLabelVisibility, etMarkVisibility;
		public TextView tv_status;
		LinearLayout btn_make;
		Button btn_duihuan;
		public ImageView iv_xuanzhe;
	}



}
