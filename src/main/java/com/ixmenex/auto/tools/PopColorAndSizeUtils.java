/*
 * Fetches a product's details over the network and, once they arrive, shows a dialog pinned to the
 * bottom of the screen. In it the user picks a colour, a size and a quantity, and the choice is
 * handed back through ChooseSuccessCallBack. requestProductDetail stores the label view and the
 * callback, then starts the request. Its success handler saves the parsed Productinfo into a field
 * and builds the dialog from it, so the dialog code relies on that field being set first. The
 * constructor's style and bottomButtonNum decide which rows and buttons appear. The quantity lives
 * in selectCount, which the code keeps within 1 to 9.
 */
package com.ixmenex.auto.tools;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.aportraitactivity.WebViewActivity;
import com.ixmenex.auto.bean.Productinfo;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.parse.ProductDetailParser;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.ixmenex.auto.view.MyGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PopColorAndSizeUtils {
	ArrayList<Productinfo.Spec_values> colorValues;
	List<Productinfo.Spec_values> sizeValues;
	private ImageView iv_cas_productimg;
	private TextView tv_stocknum, tv_selectLabel;
	private Productinfo productinfo;
	/**
	 * Quantity shared by the plus, minus and confirm handlers. It starts at 1 and keeps its value
	 * between dialogs opened by the same instance.
	 */
	int selectCount = 1;
	List<Productinfo.Specs> specsList;
	List<Productinfo.Spec_values> spec_valuesList;
	BaseActivity mContext;
	QuickAdapter sizeAdapter;
	private QuickAdapter<String> xzkAdapter;
	String xzkSelected = "";
	private ChooseSuccessCallBack chooseSuccessCallBack;
	String selectLabel = "";
	/**
	 * A value of 1 shows the single tvSure button; any other value shows the two-button row with
	 * lefttext and righttext.
	 */
	int bottomButtonNum = 1;
	/**
	 * Styles 1 to 4 hide the quantity row. With style 1, tvSure and tvAddcar skip all selection
	 * checks and report empty values.
	 */
	int style = 0;
	private final String lefttext;
	private final String righttext;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private int annualCount = 3;    
	/**
	 * Receivers get the arguments in this order: chosen product id, colour alias, size alias,
	 * colour's related image, colour thumbnail, then quantity. Style 1 sends empty strings and 0
	 * instead.
	 */
	public interface ChooseSuccessCallBack {
		/**
		 * 加入购物车等非购买页面的按钮
		 */

		public void leftButtonSuccess(String spec_value_id,
				String spec_value_alias, String value_id,
				String value_alias, String product_im, int selectCount);

		public void rightButtonSuccess(String spec_value_id,
				String spec_value_alias, String value_id, String value_alias,
				String product_im, int selectCount);
	}

	public QuickAdapter getSizeAdapter() {
		return sizeAdapter;
	}

	/**
	 * Only stores its arguments; nothing is fetched or shown until requestProductDetail is called.
	 */
	public PopColorAndSizeUtils(BaseActivity context, int style,
			int bottomButtonNum, String lefttext, String righttext) {
		mContext = context;
		this.lefttext = lefttext;
		this.style = style;
		this.righttext = righttext;
		this.bottomButtonNum = bottomButtonNum;
	}

	/**
	 * 获取商品详情
	 * 
	 * @param workid
	 */
	public void requestProductDetail(String workid, TextView tv_selectLabel,
			ChooseSuccessCallBack chooseSuccessCallBack) {
		this.tv_selectLabel = tv_selectLabel;
		this.chooseSuccessCallBack = chooseSuccessCallBack;
		// The handler's afterSuccessOrFail and errorhandler bodies are empty, so only a successful
		// result leads to a dialog here.
		DataRequestConfig config = new DataRequestConfig();
		config.from = 1;
		config.handlerCB = new DataRequestConfig.MyHandlerCallBack() {

			@Override
			public void afterSuccessOrFail() {

			}

			@Override
			public void errorhandler(ErrorInfo errorInfo) {

			}

			@Override
			public void inflateContentViews(Object result) {
				// Any result that is not a Productinfo is ignored, and no dialog opens.
				if (result instanceof Productinfo) {
					// The field must be assigned before popColorSizeAndNumPicker runs, because
					// that method and showPriceOnPicker read productinfo directly.
					productinfo = (Productinfo) result;
					ArrayList<Productinfo.Spec_values> colorValues = ColorAndSizeUtil
							.getAllColorList(productinfo);
					popColorSizeAndNumPicker(colorValues);
				}

			}
		};

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("productid", workid);
		// The request posts a single productid parameter and parses the reply with
		// ProductDetailParser.
		new DataRequestTask(mContext, config).execute(4,
				AbstractNetworkWrapper.HTTP_TYPE_POST, ProductDetailParser.class, params,
				HttpType.PRODUCT);
	}

	/**
	 * Builds the whole picker from productinfo and the colour list: header, price, quantity row,
	 * colour and size grids, and buttons. The confirm listeners are attached after the dialog is
	 * shown.
	 */
	private void popColorSizeAndNumPicker(
			ArrayList<Productinfo.Spec_values> colorValues) {
		View view = mContext.getLayoutInflater().inflate(
				R.layout.dialog_colorsizeandnum_layout, null);
        //选该购买数量的group
		RelativeLayout rlChoiceNumGroup=(RelativeLayout) view.findViewById(R.id.rl_choicenumgroup);
		// Buying-quantity row hidden for styles 1 to 4. The count still starts at selectCount and
		// is still passed to the callback.
		if (style == 1||style == 2||style == 3||style == 4) {
			    rlChoiceNumGroup.setVisibility(View.GONE);
	    }
		final TextView tvJian = (TextView) view.findViewById(R.id.tv_jian);
		final TextView tvJia = (TextView) view.findViewById(R.id.tv_jia);
		final ImageView ivCasClose = (ImageView) view.findViewById(R.id.iv_cas_close);
		// 商品示意图
		iv_cas_productimg = (ImageView) view.findViewById(R.id.iv_cas_productimg);
		// 商品名称
		TextView ivCasProductname = (TextView) view.findViewById(R.id.iv_cas_productname);
		// 售价
		TextView tvCasPrice = (TextView) view.findViewById(R.id.tv_cas_price);
		// 原价
		TextView tvCasOrgprice = (TextView) view.findViewById(R.id.tv_cas_orgprice);
		// 优享总:无优享特价隐藏
		LinearLayout llCasYxgroup = (LinearLayout) view.findViewById(R.id.ll_cas_yxgroup);
		// 更多优惠
		TextView tvCasYxprice = (TextView) view.findViewById(R.id.tv_cas_yxprice);
		
		// 颜色大组
		LinearLayout llCasColorgroup = (LinearLayout) view.findViewById(R.id.ll_cas_colorgroup);
		// 尺码大组
		LinearLayout llCasSizegroup = (LinearLayout) view.findViewById(R.id.ll_cas_sizegroup);
		// 获取尺码参照
		TextView tvCasSizetable = (TextView) view.findViewById(R.id.tv_cas_sizetable);
		MyGridView mgvCazSize = (MyGridView) view.findViewById(R.id.mgv_caz_size);

		// 输入购买的数量
		EditText etCount =(EditText) view.findViewById(R.id.etCount);
		tv_stocknum=(TextView) view.findViewById(R.id.tv_stocknum);
		
		final TextView tvSure = (TextView) view.findViewById(R.id.tv_cas_sure);
		final TextView tvAddcar=(TextView) view.findViewById(R.id.tv_cas_addcar);
		final TextView tvBuy=(TextView) view.findViewById(R.id.tv_cas_buy);
		final RelativeLayout rlTwoButton = (RelativeLayout) view.findViewById(R.id.rl_twobutton);
		// 性作的group
		LinearLayout llCasXingzuogroup = (LinearLayout) view.findViewById(R.id.ll_cas_xingzuogroup);
		// 性作item
		MyGridView mgvXingzuo = (MyGridView) view.findViewById(R.id.mgv_xingzuo);
		// 颜色尺码x年
		LinearLayout llCasYsgroup = (LinearLayout) view.findViewById(R.id.ll_cas_ysgroup);
		//x年xxxx
		TextView tvPopYsPrice=(TextView) view.findViewById(R.id.tv_popysPrice);
		//价格
		LinearLayout llNomalPrice=(LinearLayout) view.findViewById(R.id.ll_nomalprice);
		
		// 设置下划线
		tvCasSizetable.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// Anti-aliasing is set on the same Paint as the underline flag, so that the underlined
		// link renders smoothly.
		tvCasSizetable.getPaint().setAntiAlias(true);
		
		ivCasProductname.setText(productinfo.productname);
		// The first banner picture becomes the header image. If the list is null, empty or starts
		// with null, the image view keeps its layout default.
		if(productinfo.product_bannerList != null && productinfo.product_bannerList.size() != 0 && productinfo.product_bannerList.get(0) != null){			
			imageLoader.displayImage(
					productinfo.product_bannerList.get(0).pic, iv_cas_productimg);
		}
	   
		// The size-table link appears only when size_url is non-null and non-empty; the click
		// handler below opens that URL.
		if (productinfo.size_url != null && !"".equals(productinfo.size_url)) {
			tvCasSizetable.setVisibility(View.VISIBLE);
		} else {
			tvCasSizetable.setVisibility(View.GONE);
		}
		
	    	llNomalPrice.setVisibility(View.VISIBLE);
	    	// Exactly one button layout is visible: either tvSure alone, or the addcar/buy pair.
	    	if(bottomButtonNum==1){
	    		tvSure.setBackgroundResource(R.drawable.shape_fill_dc003d);
	    		tvSure.setText(lefttext);
	    		rlTwoButton.setVisibility(View.GONE);
	    		tvSure.setVisibility(View.VISIBLE);
		    	}else{
		    		rlTwoButton.setVisibility(View.VISIBLE);
		    		tvAddcar.setText(lefttext);
		    		tvBuy.setText(righttext);
		    		tvSure.setVisibility(View.GONE);
		    	}

		llCasYsgroup.setVisibility(View.GONE);
		// The field shows the count kept from any earlier opening of this instance.
		etCount.setText(selectCount + "");
		//价格展示
		showPriceOnPicker(tvCasPrice, tvCasOrgprice, llCasYxgroup,
				tvCasYxprice);
		
		// 数量减
		tvJian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-reads the field first so a typed number is honoured. From 1, the press leaves
				// the count unchanged; from 5, it becomes 4.
				selectCount = readCount(etCount);
				if (selectCount <= 1) {
					SensorsDataAutoTrackHelper
							.trackViewOnClick(v);
					return;
				}
				selectCount--;
				etCount.setText(selectCount+"");
				SensorsDataAutoTrackHelper
						.trackViewOnClick(v);
			}
		});
		// 数量加
		tvJia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCount = readCount(etCount);
				// From 9, a toast is shown and the count stays at 9; from 8, it becomes 9. This
				// upper bound matches the clamp in readCount.
				if (selectCount >= 9) {
					Toast.makeText(mContext, "最多购买9件", Toast.LENGTH_SHORT).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				selectCount++;
				etCount.setText(selectCount+"");
				SensorsDataAutoTrackHelper
				.trackViewOnClick(v);
			}
		});
		
		// 查看尺码参照
		tvCasSizetable.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Guards against a click with no product loaded; otherwise it opens
				// WebViewActivity with the "title" and "url" extras.
				if (productinfo == null) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				Intent intent = new Intent();
				intent.setClass(mContext, WebViewActivity.class);
				intent.putExtra("title", "尺码参照");
				intent.putExtra("url", productinfo.size_url);
				mContext.startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// With a null or empty colour list, neither grid is filled, and the size rows are not
		// touched.
		if (colorValues != null && colorValues.size() > 0) {

			// 展示颜色分类
			ColorAndSizeUtil.showColorLayout(mContext, llCasColorgroup,
					llCasSizegroup, iv_cas_productimg, tv_stocknum,colorValues,false);
			boolean hasSelected=false;
			for (Productinfo.Spec_values color : colorValues) {
				// Every colour flagged "1" that has sizes has its sizes shown. If several are
				// flagged, each call runs in list order.
				if (color.secendSpec_values != null && color.secendSpec_values.size() > 0 && "1".equals(color.selected)) {
					ColorAndSizeUtil.showSizeLayout(mContext, llCasSizegroup,
							tv_stocknum, color.secendSpec_values);
					hasSelected=true;
				}
			}
			// With no flagged colour, the first colour's sizes are shown, if it has any.
			if (!hasSelected) {
				if(colorValues.get(0).secendSpec_values != null && colorValues.get(0).secendSpec_values.size() >0){
					ColorAndSizeUtil.showSizeLayout(mContext, llCasSizegroup,
							tv_stocknum, colorValues.get(0).secendSpec_values);
				}
			}
		}

		// A null result means the activity is finishing or inactive. In that case the method
		// returns, nothing is shown, and no button listeners are attached.
		final Dialog dialog = getNomalDialog(view);
		if (dialog == null) {
			return;
		}
		dialog.show();
		tvSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // Style 1 reports immediately with empty ids and a count of 0, without checking
				 // any selection.
				 if (style == 1) {
					chooseSuccessCallBack.leftButtonSuccess("", "", "", "", "",
							0);
				}else{
					String productId ="";
					String colorAlias = "";
					String sizeAlias = "";
					String colorPic = "";
					String thumbPic = "";
					boolean hasColor=false;//判断用户是否选择颜色。
					boolean hasSize=false;//判断用户是否选择尺码。
					// A flagged colour that has sizes needs a flagged size, whose product_id is
					// used; the last flagged size wins. A flagged colour with no sizes uses its
					// own product_id. For example, colour A flagged with size M flagged gives M's
					// product_id and alias, plus A's alias and images.
					for (Productinfo.Spec_values color : colorValues) {
						if ("1".equals(color.selected)) {
							colorAlias = color.spec_alias;
							colorPic = color.rela_imgurl;
							thumbPic = color.imgurl;
							if (color.secendSpec_values != null
									&& color.secendSpec_values.size() > 0) {
								for (Productinfo.Spec_values size : color.secendSpec_values) {
									if ("1".equals(size.selected)) {
										productId = size.product_id;
										sizeAlias = size.spec_alias;
										hasSize=true;
									}
								}
								//尺码中有选中颜色
								hasColor=true;
							}else{

								// The colour itself stands for the product here, so the size check
								// counts as passed.
								productId = color.product_id;
								colorAlias = color.spec_alias;
								colorPic = color.rela_imgurl;
								thumbPic = color.imgurl;
								hasColor=true;
							    hasSize=true;
							}
						}
					}
				// The three checks share one toast: no flagged colour, a flagged colour without a
				// flagged size, or an empty product id.
				if (!hasColor) {
						 Toast.makeText(mContext, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
						 SensorsDataAutoTrackHelper.trackViewOnClick(v);
						 return;
					}
					if (!hasSize) {
						Toast.makeText(mContext, "请先选择颜色或尺码",Toast.LENGTH_SHORT).show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					if (TextUtils.isEmpty(productId)) {
						Toast.makeText(mContext, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					// The text field's content, kept within 1 to 9, replaces the +/- count, so the
					// caller receives what the field shows at confirm time.
					selectCount=readCount(etCount);
					chooseSuccessCallBack.leftButtonSuccess(productId,
							colorAlias, sizeAlias, colorPic, thumbPic,selectCount);	
				}
				// The dialog closes only after a report; each failed check returns earlier and
				// leaves it open.
				dialog.cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		//加入购物车
		tvAddcar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same selection and validation as tvSure, also reported through
				// leftButtonSuccess; only the button differs.
				if (style == 1) {
					chooseSuccessCallBack.leftButtonSuccess("", "", "", "", "",
							0);
				}else{
					String productId ="";
					String colorAlias = "";
					String sizeAlias = "";
					String colorPic = "";
					String thumbPic = "";
					boolean hasColor=false;//判断用户是否选择颜色。
					boolean hasSize=false;//判断用户是否选择尺码。
					// The scan rules match tvSure's: the last flagged size wins, and a colour with
					// no sizes supplies its own product_id.
					for (Productinfo.Spec_values color : colorValues) {
						if ("1".equals(color.selected)) {
							colorAlias = color.spec_alias;
							colorPic = color.rela_imgurl;
							thumbPic = color.imgurl;
							if (color.secendSpec_values != null
									&& color.secendSpec_values.size() > 0) {
								for (Productinfo.Spec_values size : color.secendSpec_values) {
									if ("1".equals(size.selected)) {
										productId = size.product_id;
										sizeAlias = size.spec_alias;
										hasSize=true;
									}
								}
								//尺码中有选中颜色
								hasColor=true;
							}else{

								productId = color.product_id;
								colorAlias = color.spec_alias;
								colorPic = color.rela_imgurl;
								thumbPic = color.imgurl;
								hasColor=true;
							    hasSize=true;
							}
						}
					}
				if (!hasColor) {
						 Toast.makeText(mContext, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
						 SensorsDataAutoTrackHelper.trackViewOnClick(v);
						 return;
					}
					if (!hasSize) {
						Toast.makeText(mContext, "请先选择颜色或尺码",Toast.LENGTH_SHORT).show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					if (TextUtils.isEmpty(productId)) {
						Toast.makeText(mContext, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					// The field is clamped to 1 to 9 before it is reported, as in tvSure.
					selectCount=readCount(etCount);
					chooseSuccessCallBack.leftButtonSuccess(productId,
							colorAlias, sizeAlias, colorPic, thumbPic,selectCount);		
					
					
				}
				dialog.cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				
			}
		});
		tvBuy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Reports through rightButtonSuccess for every style, including style 1, and
					// always runs the selection checks.
					String productId ="";
					String colorAlias = "";
					String sizeAlias = "";
					String colorPic = "";
					String thumbPic = "";
					boolean hasColor=false;//判断用户是否选择颜色。
					boolean hasSize=false;//判断用户是否选择尺码。
					for (Productinfo.Spec_values color : colorValues) {
						if ("1".equals(color.selected)) {
							colorAlias = color.spec_alias;
							colorPic = color.rela_imgurl;
							thumbPic = color.imgurl;
							if (color.secendSpec_values != null
									&& color.secendSpec_values.size() > 0) {
								for (Productinfo.Spec_values size : color.secendSpec_values) {
									if ("1".equals(size.selected)) {
										productId = size.product_id;
										sizeAlias = size.spec_alias;
										hasSize=true;
									}
								}
								//尺码中有选中颜色
								hasColor=true;
							}else{

								productId = color.product_id;
								colorAlias = color.spec_alias;
								colorPic = color.rela_imgurl;
								thumbPic = color.imgurl;
								hasColor=true;
							    hasSize=true;
							}
						}
					}
					if (!hasColor) {
						 Toast.makeText(mContext, "请先选择颜色或尺码", Toast.LENGTH_SHORT).show();
						 SensorsDataAutoTrackHelper.trackViewOnClick(v);
						 return;
					}
					if (!hasSize) {
						Toast.makeText(mContext, "请先选择颜色或尺码",Toast.LENGTH_SHORT).show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					if (TextUtils.isEmpty(productId)) {
						Toast.makeText(mContext, "请先选择颜色或尺码", Toast.LENGTH_SHORT)
								.show();
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
						return;
					}
					selectCount=readCount(etCount);
					chooseSuccessCallBack.rightButtonSuccess(productId,
							colorAlias, sizeAlias, colorPic, thumbPic,selectCount);
			
				// Reached only after a successful report, because every check failure returns
				// before this point.
				dialog.cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		ivCasClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				
			}
		});
	}

	/**
	 * Clamps whatever Tools.readCount returns to 1..9, passing selectCount as its second argument.
	 * A result of 15 becomes 9, and 0 becomes 1.
	 */
	private int readCount(EditText etCount) {
		return Math.max(1, Math.min(9, Tools.readCount(etCount, selectCount)));
	}

	/**
	 * 展示价格
	 * @param oneBean
	 * @param tvContent
	 * @param llPrice
	 * @param tvPrice
	 */
	private void showPriceOnPicker( TextView oneBean, TextView tvContent,	LinearLayout llPrice, TextView tvPrice) {	
		// The first branch runs when price1 has a non-empty name. Failing that, the second runs
		// when price has one. If neither does, both price views keep their layout state.
		if (productinfo.price1!=null && productinfo.price1.name!=null && !"".equals(productinfo.price1.name)) {
			// Equal values show just the current price. Different values also show price1's value,
			// struck through, in tvContent.
			if (productinfo.price1.value.equals(productinfo.price.value)) {
				oneBean.setVisibility(View.VISIBLE);
				tvContent.setVisibility(View.GONE);
				// A flash-sale price replaces price.value when ms_status is non-empty, miaosha
				// exists and its price is not "".
				String price =(productinfo.ms_status!=null && !"".equals(productinfo.ms_status) && productinfo.miaosha!=null && !"".equals(productinfo.miaosha.price))?productinfo.miaosha.price:productinfo.price.value;
				oneBean.setText(mContext.getResources().getString(R.string.yuan) + price);
			}else{
				oneBean.setVisibility(View.VISIBLE);
				tvContent.setVisibility(View.VISIBLE);
				String itemLable = mContext.getResources().getString(
						R.string.yuan)
						+ productinfo.price1.value + " ";
				SpannableStringBuilder ss = new SpannableStringBuilder(
						itemLable);
				// The span covers the whole label, including the trailing space.
				ss.setSpan(new StrikethroughSpan(), 0, itemLable.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvContent.setText("");
				tvContent.append(ss);
				String price =(productinfo.ms_status!=null && !"".equals(productinfo.ms_status) && productinfo.miaosha!=null && !"".equals(productinfo.miaosha.price))?productinfo.miaosha.price:productinfo.price.value;
			
				oneBean.setText(mContext.getResources().getString(R.string.yuan) + price);
			}
		}else if(productinfo.price != null && productinfo.price.name!=null && !"".equals(productinfo.price.name)){
			oneBean.setVisibility(View.VISIBLE);
			tvContent.setVisibility(View.GONE);
			String price =(productinfo.ms_status!=null && !"".equals(productinfo.ms_status) && productinfo.miaosha!=null && !"".equals(productinfo.miaosha.price))?productinfo.miaosha.price:productinfo.price.value;
			oneBean.setText(mContext.getResources().getString(R.string.yuan) + price);
		}
		// The plus price row is shown only when plus_flag is exactly "y"; it is prefixed with "¥"
		// instead of the yuan string resource.
		if ("y".equals(productinfo.plus_flag)) {
			llPrice.setVisibility(View.VISIBLE);
			tvPrice.setText("¥" + productinfo.plus_price);
		} else {
			llPrice.setVisibility(View.GONE);
		}
	}
	/**
	 * 普通的dialog 显示在底部
	 * 
	 * @param resource
	 * @return
	 */
	public Dialog getNomalDialog(View resource) {
		// Returns null without building a dialog while the activity is finishing or not marked
		// active; callers must check for null.
		if (mContext.isFinishing()) {
			return null;
		}
		if (!mContext.mIsActive) {
			return null;
		}

		// The dialog has no title bar, is as wide as the default display, and sits at the bottom
		// of the window.
		final Dialog dialog = new Dialog(mContext, R.style.NobackDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(resource);
		Display display = mContext.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		dialog.getWindow().setGravity(Gravity.BOTTOM);

		return dialog;
	}
}
