/*
 * Shows the group-buy cart as a pull-to-refresh list and sends each user change to the server.
 * `requestGroupCartData` fetches the whole cart, stores it in `groupCartBean` and redraws the
 * totals, buttons and rows from it. Every change (delete, quantity, select or unselect one item or
 * all) posts its own request and, on a `ShopCartRefresh` reply, fetches the full cart again
 * instead of patching local state. The click listeners read `groupCartBean` and do nothing until a
 * fetch has filled it. Returning from the checkout screen also triggers a fetch, and the lifecycle
 * overrides forward events to the analytics helper.
 */
package com.group.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixmenex.auto.BaseActivity;
import com.ixmenex.auto.R;
import com.ixmenex.auto.constants.HttpType;
import com.ixmenex.auto.home.Home40Activity;
import com.ixmenex.auto.http.DataRequestConfig;
import com.ixmenex.auto.http.AbstractNetworkWrapper;
import com.ixmenex.auto.http.DataRequestTask;
import com.ixmenex.auto.http.ErrorInfo;
import com.ixmenex.auto.shopcar.bean.ShopCartNew;
import com.ixmenex.auto.shopcar.bean.ShopCartNewBean;
import com.ixmenex.auto.shopcar.bean.ShopCartRefresh;
import com.ixmenex.auto.shopcar.parse.ShopCarNewParser;
import com.ixmenex.auto.shopcar.parse.ShopCarRefreshParser;
import com.ixmenex.auto.tools.SingletonRecord;
import com.ixmenex.auto.tools.Toast;
import com.ixmenex.auto.tools.adapter.BaseAdapterHelper;
import com.ixmenex.auto.tools.adapter.QuickAdapter;
import com.alibaba.fastjson.JSONObject;
import com.group.GroupDealCenterActivity;
import com.group.GroupHomePageAvtivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupCartFragment extends Fragment {

	/**
	 * Every request callback calls onRefreshComplete on this list, so the pull-down spinner stops
	 * after any request, not only after a pull.
	 */
	private PullToRefreshListView lv;

	/**
	 * Null until the first fetch returns items. After that the same instance is kept and its data
	 * swapped with replaceAll, so it outlives a recreated view.
	 */
	protected QuickAdapter<ShopCartNew.ItemsBean> goodsinfoAdapter;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The last cart the server returned. It is null before the first fetch and also after a reply
	 * whose data is null, and every listener checks it before reading counts or ids.
	 */
	private ShopCartNew groupCartBean;

    private TextView tv_totalSelectMoney;
	private RadioButton rbtn_allSelect;
	private Button btnGoGroupBalance;
	private DataRequestTask mRequestTask;
	/**
	 * Scratch slot reused by convert for the row being bound. It holds that row's first sub-item,
	 * which is the only one shown.
	 */
	ShopCartNew.ItemsBean.SubItemsBean subItemsBean = null;
	private RelativeLayout rl_content;
	private RelativeLayout rlCartNull;
	private Button btnHome;
	/**
	 * Taken from the activity intent and possibly null. If so, the first cart reply fills it from
	 * the server's groupbuy_id, and it is later sent with quantity changes and to the checkout
	 * screen.
	 */
	private String groupbuy_id;
	private String team_id;
	/**
	 * The value "join" picks one checkout button label; any other value, including null, picks the
	 * other.
	 */
	private String page_from;
	public String type;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reads extras from the hosting activity's intent rather than fragment arguments, so the
		// fragment depends on which activity launched it.
		groupbuy_id = getActivity().getIntent().getStringExtra("groupbuy_id");
		team_id = getActivity().getIntent().getStringExtra("team_id");
		page_from = getActivity().getIntent().getStringExtra("page_from");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.groupcartfragment_body, container, false);
		btnHome = (Button) rootView.findViewById(R.id.btnHome);
		rl_content = (RelativeLayout) rootView.findViewById(R.id.rl_content);
		rlCartNull = (RelativeLayout) rootView.findViewById(R.id.rlCartNull);
		lv = (PullToRefreshListView) rootView.findViewById(R.id.lvList);
		rbtn_allSelect = (RadioButton) rootView.findViewById(R.id.rbtn_allSelect);
		btnGoGroupBalance = (Button) rootView.findViewById(R.id.btnGoGroupBalance);
		tv_totalSelectMoney = (TextView) rootView.findViewById(R.id.tv_totalSelectMoney);

		// Only pull-down is enabled, which matches the empty pull-up callback below.
		lv.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		// When the view is recreated, the new list gets the adapter kept in the field so rows show
		// before the new fetch returns.
		if (goodsinfoAdapter != null) {
			lv.setAdapter(goodsinfoAdapter);
		}

		if ("join".equals(page_from)) {
			btnGoGroupBalance.setText("立即参团");
		} else {
			btnGoGroupBalance.setText("立即开团");
		}

		// The cart is fetched each time the view is built, then listeners are attached.
		requestGroupCartData();
		dolistener();

		return rootView;
	}

	/**
	 * 刷新列表
	 */

	public void refreshData() {
		if (goodsinfoAdapter != null) {
			goodsinfoAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 设置事件监听
	 */
	private void dolistener() {
		// A pull-down reloads the whole cart, and afterSuccessOrFail in that request ends the
		// spinner.
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				requestGroupCartData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a row only reports to analytics; the row's own buttons carry the
				// actions.
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

		rbtn_allSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before the cart has loaded, the tap is only tracked.
				if (groupCartBean == null) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// All selected means unselect all, otherwise select all: 3 of 3 selected
				// unselects, 2 of 3 selects all. An empty cart (0 of 0) counts as all selected.
				if (groupCartBean.selected_count == groupCartBean.total_count) {
					requestUnSelectShopcartAll();
				} else {
					requestSelectShopcartAll();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		btnGoGroupBalance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checkout needs a loaded cart with at least one selected item.
				if (groupCartBean == null || groupCartBean.selected_count == 0) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				Intent intent = new Intent();
				intent.setClass(getActivity(), GroupDealCenterActivity.class);
				intent.putExtra("groupbuy_id", groupbuy_id);
				intent.putExtra("page_from", page_from);
				// Request code 11 is what onActivityResult checks to reload the cart after
				// checkout.
				startActivityForResult(intent, 11);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		btnHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the server named a valid group-buy, opens its home page; otherwise a dialog
				// offers a way back to the main screen.
				if (groupCartBean != null && !TextUtils.isEmpty(groupCartBean.valid_groupbuy_id)) {
					Intent intent = new Intent(getActivity(), GroupHomePageAvtivity.class);
					intent.putExtra("groupbuy_id", groupCartBean.valid_groupbuy_id);
					getActivity().startActivity(intent);
				} else {
					((BaseActivity)getActivity()).alertDialog("爱慕提醒", "暂无拼团活动", "返回首页", "取消",new BaseActivity.DialogCallBack() {

						@Override
						public void positive() {
							// The positive choice stores "7" under CURRENTPAGE in the shared
							// record map, then brings Home40Activity forward. REORDER_TO_FRONT
							// reuses an instance already in the task instead of stacking a new
							// one.
							SingletonRecord.getInstance().getRecordMap().put("CURRENTPAGE", "7");
							Intent intent = new Intent();
							intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
							intent.setClass(getActivity(), Home40Activity.class);
							startActivity(intent);
						}

						@Override
						public void negative() {

						}
					});
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}

	/*
	 * 请求拼团购物车数据
	 */
	public void requestGroupCartData() {

		// tuan_id may be null on the first load when the intent had no id; cart_type "tuan"
		// selects the group cart.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tuan_id", groupbuy_id);
		params.put("cart_type", "tuan");

		DataRequestConfig requestConfig = new DataRequestConfig();
		requestConfig.from = 2;
		requestConfig.isLoadInbackgroud = false;
		requestConfig.handlerCB = new DataRequestConfig.MyHandlerCallBack() {

			@Override
			public void inflateContentViews(final Object object) {
				// Only a ShopCartNewBean reply updates state; any other object is ignored.
				if (object instanceof ShopCartNewBean) {

					ShopCartNewBean groupCartBeanResult = (ShopCartNewBean) object;
					groupCartBean = groupCartBeanResult.data;
					// A reply without data leaves the views as they were, but groupCartBean is now
					// null, so the buttons stop acting until a later fetch succeeds.
					if (groupCartBean == null) {
						return;
					}
					// The server's id is adopted only when the intent gave none, so an id passed
					// in is never overwritten.
					if(groupbuy_id==null){
						groupbuy_id = groupCartBean.groupbuy_id;
					}
					// Shows the server's selected_price after the currency symbol resource,
					// without formatting it.
					tv_totalSelectMoney.setText(getResources().getString(R.string.yuan) + groupCartBean.selected_price);
					// The select-all box shows checked when selected_count equals total_count,
					// matching the rule its click handler uses.
					if (groupCartBean.selected_count == groupCartBean.total_count) {
						rbtn_allSelect.setBackgroundResource(R.drawable.sp_gx_select);
					} else {
						rbtn_allSelect.setBackgroundResource(R.drawable.sp_all_normal);
					}
					// A non-empty item list shows the content layout; a null or empty list shows
					// the empty-cart layout instead.
					if (groupCartBean.items != null && groupCartBean.items.size() > 0) {
						if (groupCartBean.selected_count == 0) {
							btnGoGroupBalance.setBackgroundResource(R.drawable.nav_btn_grey);
						} else {
							btnGoGroupBalance.setBackgroundResource(R.drawable.btn_shop_a_normal);
						}
						rl_content.setVisibility(View.VISIBLE);
						rlCartNull.setVisibility(View.GONE);
						if (groupCartBean.items != null) {
							// First fetch with items: build the adapter over the server list and
							// attach it to this list.
							if (goodsinfoAdapter == null) {
								goodsinfoAdapter = new QuickAdapter<ShopCartNew.ItemsBean>(getActivity(),
										R.layout.item_groupgoods_acount, groupCartBean.items) {

									@Override
									protected void convert(BaseAdapterHelper helper, final ShopCartNew.ItemsBean goodsinfo) {


										// Reset first so a row with no sub-items cannot show the
										// previous row's sub-item; such a row returns before any
										// view is bound.
										subItemsBean = null;
										if (goodsinfo.items != null && goodsinfo.items.size() > 0) {
											subItemsBean = goodsinfo.items.get(0);
										}

										if (subItemsBean == null) {
											return;
										}

										ImageView imageView = (ImageView) helper.getView(R.id.ivCartPic);
										imageLoader.displayImage(subItemsBean.image_url, imageView);
										helper.setText(R.id.tvGoodname, subItemsBean.goods_name);
										// The spec text comes from getColorAndSizeLabelText, built
										// from the sub-item's spec_text_desc list.
										helper.setText(R.id.tv_ColorAndSize, getColorAndSizeLabelText(subItemsBean));
										helper.setText(R.id.etCount, "" + subItemsBean.num);
										helper.setText(R.id.tvPrice, getResources().getString(R.string.yuan) + subItemsBean.price);
										// The checkbox background follows the row-level selected
										// flag, not the sub-item.
										if (goodsinfo.selected) {
											helper.getView(R.id.rbtn_Select).setBackgroundResource(R.drawable.sp_gx_select);
										} else {
											helper.getView(R.id.rbtn_Select).setBackgroundResource(R.drawable.sp_all_normal);
										}

										// 删除
										helper.setOnClickListener(R.id.iv_deleteProduct, new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												// Delete sends one id as a JSON array string, e.g.
												// id a1 becomes ["a1"], and the cart reloads on
												// reply.
												ArrayList<String> idsList = new ArrayList<>();
												idsList.add(goodsinfo.id);
												String jsonString = JSONObject.toJSONString(idsList);
												requestDeleteProductData(jsonString);
												SensorsDataAutoTrackHelper.trackViewOnClick(v);
											}
										});

										// 减
										helper.setTag(R.id.tv_jian, goodsinfo);
										helper.setOnClickListener(R.id.tv_jian, new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												ShopCartNew.ItemsBean goodsinfos = (ShopCartNew.ItemsBean) v.getTag();
												// Quantity is taken from the first sub-item. With
												// num 1, decrementing gives 0, so a toast shows and
												// no request is sent; with num 3 it requests 2.
												int num = goodsinfos.items.get(0).num;
												num--;
												if (num <= 0) {
													Toast.makeText(getActivity(), "商品不能减少了", Toast.LENGTH_SHORT).show();
												} else {
													requestChangeProductNumData(goodsinfos.id, num);
												}
												SensorsDataAutoTrackHelper.trackViewOnClick(v);
											}
										});
										// 加
										helper.setTag(R.id.tv_jia, goodsinfo);
										helper.setOnClickListener(R.id.tv_jia, new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												ShopCartNew.ItemsBean goodsinfos = (ShopCartNew.ItemsBean) v.getTag();
												int num = goodsinfos.items.get(0).num;
												// No upper limit is checked here; with num 4 the
												// request asks for 5 and the server's reply decides.
												num++;
												requestChangeProductNumData(goodsinfos.id, num);
												SensorsDataAutoTrackHelper.trackViewOnClick(v);
											}
										});
										// 选择框
										helper.setTag(R.id.rbtn_Select, goodsinfo);
										helper.setOnClickListener(R.id.rbtn_Select, new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												ShopCartNew.ItemsBean goodsinfos = (ShopCartNew.ItemsBean) v.getTag();
												// The current selected flag decides the request:
												// selected rows are unselected, others selected.
												if (goodsinfos.selected) {
													requestUnSelectItem(goodsinfos.id);
												} else {
													requestSelectItem(goodsinfos.id);
												}
												SensorsDataAutoTrackHelper.trackViewOnClick(v);
											}
										});
									}
								};
								lv.setAdapter(goodsinfoAdapter);

							} else {
								// Later fetches swap the rows into the existing adapter and
								// redraw.
								goodsinfoAdapter.replaceAll(groupCartBean.items);
								goodsinfoAdapter.notifyDataSetChanged();
							}
						}

					} else {
						rlCartNull.setVisibility(View.VISIBLE);
						rl_content.setVisibility(View.GONE);


					}
				}

			}

			@Override
			public void afterSuccessOrFail() {
				// Runs on success and on failure, so the pull spinner never stays up.
				lv.onRefreshComplete();
			}

			@Override
			public void errorhandler(ErrorInfo errorCode) {

			}
		};

		// Each request replaces the task stored in mRequestTask.
		mRequestTask = new DataRequestTask(this.getActivity(), requestConfig);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarNewParser.class, params, HttpType.CAR, 100);

	}

	/**
	 * 颜色尺码标签的文案组装
	 */
	private String getColorAndSizeLabelText(ShopCartNew.ItemsBean.SubItemsBean subBean) {
		// Joins every spec as "name:value " with a trailing space. For (Color, Red) and (Size, M)
		// the result is "Color:Red Size:M "; an empty list gives "".
		String str = "";
		for (ShopCartNew.SpecTextDescBean descBeen : subBean.spec_text_desc
				) {
			str += descBeen.spec_name + ":" + descBeen.spec_value + " ";
		}
		return str;
	}

	/**
	 * 删除商品
	 */
	private void requestDeleteProductData(String ids) {
		// ids is the JSON array string built by the row's delete button.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cart_item_ids", ids);
		params.put("cart_type", "tuan");// 传递购物车的类型

		DataRequestConfig requestConfig = new DataRequestConfig();
		requestConfig.from = 2;
		requestConfig.isLoadInbackgroud = false;
		requestConfig.handlerCB = new DataRequestConfig.MyHandlerCallBack() {

			@Override
			public void inflateContentViews(final Object object) {
				// On a ShopCartRefresh reply the whole cart is fetched again, so totals and counts
				// come from the server.
				if (object instanceof ShopCartRefresh) {
					requestGroupCartData();
				}
			}

			@Override
			public void afterSuccessOrFail() {
				lv.onRefreshComplete();
			}

			@Override
			public void errorhandler(ErrorInfo errorCode) {

			}
		};

		mRequestTask = new DataRequestTask(this.getActivity(), requestConfig);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarRefreshParser.class, params, HttpType.SHOPCART_DELETE, 100);
	}

	/**
	 * 改变商品数量
	 */
	private void requestChangeProductNumData(String id, int num) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Unlike the other item requests, this one also sends the group-buy id, and it sends num
		// as a string, e.g. 2 as "2".
		params.put("group_buy_id", groupbuy_id);
		params.put("cart_item_id", id);
		params.put("num", num + "");
		params.put("cart_type", "tuan");// 传递购物车的类型

		DataRequestConfig requestConfig = new DataRequestConfig();
		requestConfig.from = 2;
		requestConfig.isLoadInbackgroud = false;
		requestConfig.handlerCB = new DataRequestConfig.MyHandlerCallBack() {

			@Override
			public void inflateContentViews(final Object object) {
				if (object instanceof ShopCartRefresh) {
					requestGroupCartData();
				}
			}

			@Override
			public void afterSuccessOrFail() {
				lv.onRefreshComplete();
			}

			@Override
			public void errorhandler(ErrorInfo errorCode) {

			}
		};

		mRequestTask = new DataRequestTask(this.getActivity(), requestConfig);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarRefreshParser.class, params, HttpType.SHOPCAER_CHSNGENUM, 100);
	}

	/**
	 * 点击商品选择框--选中
	 */
	private void requestSelectItem(String id) {
		// Marks one cart item selected by its id; the reloaded cart then updates the checkboxes
		// and total price.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cart_type", "tuan");// 传递购物车的类型
		params.put("cart_item_id", id);

		DataRequestConfig requestConfig = new DataRequestConfig();
		requestConfig.from = 2;
		requestConfig.isLoadInbackgroud = false;
		requestConfig.handlerCB = new DataRequestConfig.MyHandlerCallBack() {

			@Override
			public void inflateContentViews(final Object object) {
				if (object instanceof ShopCartRefresh) {
					requestGroupCartData();
				}
			}

			@Override
			public void afterSuccessOrFail() {
				lv.onRefreshComplete();
			}

			@Override
			public void errorhandler(ErrorInfo errorCode) {

			}
		};

		mRequestTask = new DataRequestTask(getActivity(), requestConfig);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarRefreshParser.class, params, HttpType.SHOPCART_SELECT, 100);
	}

	/**
	 * 点击商品选择框--未选中
	 */
	private void requestUnSelectItem(String id) {
		// Same flow as requestSelectItem but clears the item's selection.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cart_type", "tuan");// 传递购物车的类型
		params.put("cart_item_id", id);

		DataRequestConfig requestConfig = new DataRequestConfig();
		requestConfig.from = 2;
		requestConfig.isLoadInbackgroud = false;
		requestConfig.handlerCB = new DataRequestConfig.MyHandlerCallBack() {

			@Override
			public void inflateContentViews(final Object object) {
				if (object instanceof ShopCartRefresh) {
					requestGroupCartData();
				}
			}

			@Override
			public void afterSuccessOrFail() {
				lv.onRefreshComplete();
			}

			@Override
			public void errorhandler(ErrorInfo errorCode) {

			}
		};

		mRequestTask = new DataRequestTask(getActivity(), requestConfig);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarRefreshParser.class, params, HttpType.SHOPCART_UNSELECT, 100);
	}

	/**
	 * 选中购物车所有商品
	 */
	private void requestSelectShopcartAll() {
		// Only the cart type is sent, so the server selects every item in the group cart.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cart_type", "tuan");// 传递购物车的类型

		DataRequestConfig requestConfig = new DataRequestConfig();
		requestConfig.from = 2;
		requestConfig.isLoadInbackgroud = false;
		requestConfig.handlerCB = new DataRequestConfig.MyHandlerCallBack() {

			@Override
			public void inflateContentViews(final Object object) {
				if (object instanceof ShopCartRefresh) {
					requestGroupCartData();
				}
			}

			@Override
			public void afterSuccessOrFail() {
				lv.onRefreshComplete();
			}

			@Override
			public void errorhandler(ErrorInfo errorCode) {

			}
		};

		mRequestTask = new DataRequestTask(this.getActivity(), requestConfig);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarRefreshParser.class, params, HttpType.SHOPCART_SELECTALL, 100);
	}

	/**
	 * 取消选中购物车所有商品
	 */
	private void requestUnSelectShopcartAll() {
		// Clears the selection for every item in the group cart, after which the checkout button
		// turns grey on reload.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cart_type", "tuan");// 传递购物车的类型

		DataRequestConfig requestConfig = new DataRequestConfig();
		requestConfig.from = 2;
		requestConfig.isLoadInbackgroud = false;
		requestConfig.handlerCB = new DataRequestConfig.MyHandlerCallBack() {

			@Override
			public void inflateContentViews(final Object object) {
				if (object instanceof ShopCartRefresh) {
					requestGroupCartData();
				}
			}

			@Override
			public void afterSuccessOrFail() {
				lv.onRefreshComplete();
			}

			@Override
			public void errorhandler(ErrorInfo errorCode) {

			}
		};

		mRequestTask = new DataRequestTask(this.getActivity(), requestConfig);
		mRequestTask.execute(4, AbstractNetworkWrapper.HTTP_TYPE_POST, ShopCarRefreshParser.class, params, HttpType.SHOPCART_UNSELECTALL, 100);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 从结算页返回后刷新
		if (requestCode == 11) {
			requestGroupCartData();
		}

	}

	/**
	 * This and the following lifecycle overrides keep the framework behaviour and then report the
	 * same event to FragmentTrackHelper for analytics.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
