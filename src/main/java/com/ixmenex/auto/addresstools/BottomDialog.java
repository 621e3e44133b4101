/*
 * Runs a three-step region picker inside one ListView. level says which list the shared
 * ArrayAdapter shows. Selecting a row stores the province or city, clears the lower levels and
 * asks the provider for the next list. A reply from the provider is dropped if the user has picked
 * another province or city in the meantime, and it reaches the list only if that level is still on
 * screen. The tabs above show the names of levels already chosen and let the user step back to
 * them.
 */
package com.ixmenex.auto.addresstools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixmenex.auto.addresstools.model.City;
import com.ixmenex.auto.addresstools.model.County;
import com.ixmenex.auto.addresstools.model.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的地址选择框：顶部三个标签依次是省、市、区县，下面列出当前一级的地区。
 * 选中一级后向 AddressProvider 要下一级的数据；点已选的标签可回到那一级重选。
 * 三级都选好后回调 OnAddressSelectedListener。
 */
public class BottomDialog extends Dialog {

	private static final int LEVEL_PROVINCE = 0;
	private static final int LEVEL_CITY = 1;
	private static final int LEVEL_COUNTY = 2;

	private final AddressProvider addressProvider;
	private OnAddressSelectedListener listener;

	private final TextView[] tabs = new TextView[3];
	private final ListView listView;
	private final ArrayAdapter<String> adapter;

	private List<Province> provinces = new ArrayList<Province>();
	private List<City> cities = new ArrayList<City>();
	private List<County> counties = new ArrayList<County>();

	private Province province;
	private City city;

	private int level = LEVEL_PROVINCE;

	public BottomDialog(Context context, AddressProvider addressProvider) {
		super(context);
		this.addressProvider = addressProvider;
		// This must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		LinearLayout tabBar = new LinearLayout(context);
		tabBar.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < tabs.length; i++) {
			// The loop index is copied into a final local so each click listener keeps its own
			// level.
			final int tabLevel = i;
			TextView tab = new TextView(context);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			tab.setPadding((int) (12 * density), (int) (12 * density), (int) (12 * density), (int) (12 * density));
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLevel(tabLevel);
				}
			});
			tabs[i] = tab;
			tabBar.addView(tab);
		}
		root.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		listView = new ListView(context);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onItemSelected(position);
			}
		});
		// The list height is fixed at 300dp, so the dialog does not resize as lists of different
		// lengths load.
		root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (300 * density)));
		setContentView(root);

		Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}

		// Shows the empty province level and its tab before any data arrives; the receiver below
		// may answer at once or later.
		showLevel(LEVEL_PROVINCE);
		addressProvider.provideProvinces(new AddressProvider.AddressReceiver<Province>() {
			@Override
			public void send(List<Province> data) {
				provinces = data;
				showLevel(LEVEL_PROVINCE);
			}
		});
	}

	public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
		this.listener = listener;
	}

	private void onItemSelected(int position) {
		if (level == LEVEL_PROVINCE) {
			province = provinces.get(position);
			// Picking a province resets the city and both lower lists, so choices from an earlier
			// province cannot reach the listener.
			city = null;
			cities = new ArrayList<City>();
			counties = new ArrayList<County>();
			showLevel(LEVEL_CITY);
			// Captured so that a late reply for an earlier province can be recognized by identity
			// and ignored.
			final Province requested = province;
			addressProvider.provideCitiesWith(province.id, new AddressProvider.AddressReceiver<City>() {
				@Override
				public void send(List<City> data) {
					if (province != requested) {
						return;
					}
					cities = data;
					// If the user has gone back to the province tab, the cities are stored but not
					// shown.
					if (level == LEVEL_CITY) {
						showLevel(LEVEL_CITY);
					}
				}
			});
		} else if (level == LEVEL_CITY) {
			// Only the county list is reset; the cities stay, so another city can be picked
			// without reloading.
			city = cities.get(position);
			counties = new ArrayList<County>();
			showLevel(LEVEL_COUNTY);
			final City requested = city;
			addressProvider.provideCountiesWith(city.id, new AddressProvider.AddressReceiver<County>() {
				@Override
				public void send(List<County> data) {
					if (city != requested) {
						return;
					}
					counties = data;
					if (level == LEVEL_COUNTY) {
						showLevel(LEVEL_COUNTY);
					}
				}
			});
		} else {
			// Choosing a county leaves the dialog open and the level unchanged; only the listener
			// is told.
			County county = counties.get(position);
			if (listener != null) {
				listener.onAddressSelected(province, city, county);
			}
		}
	}

	/** 显示某一级的列表并刷新标签：已选的显示名称，当前一级显示“请选择” */
	private void showLevel(int newLevel) {
		// Refuses to open a level whose parent has not been chosen, such as the city level before
		// any province, and leaves level unchanged.
		if (newLevel == LEVEL_CITY && province == null || newLevel == LEVEL_COUNTY && city == null) {
			return;
		}
		level = newLevel;
		List<String> names = new ArrayList<String>();
		if (level == LEVEL_PROVINCE) {
			for (Province p : provinces) {
				names.add(p.cn_name);
			}
		} else if (level == LEVEL_CITY) {
			for (City c : cities) {
				names.add(c.cn_name);
			}
		} else {
			for (County c : counties) {
				names.add(c.cn_name);
			}
		}
		adapter.clear();
		adapter.addAll(names);
		adapter.notifyDataSetChanged();

		// The third entry is always null: a chosen county never shows in a tab, because selecting
		// it does not move to a higher level.
		String[] chosen = {province == null ? null : province.cn_name, city == null ? null : city.cn_name, null};
		for (int i = 0; i < tabs.length; i++) {
			// For example, at city level, tab 0 shows the province name, tab 1 shows "请选择" in the
			// highlight color, and tab 2 is hidden.
			if (i < level) {
				tabs[i].setText(chosen[i]);
				tabs[i].setTextColor(Color.parseColor("#333333"));
				tabs[i].setVisibility(View.VISIBLE);
			} else if (i == level) {
				tabs[i].setText("请选择");
				tabs[i].setTextColor(Color.parseColor("#e4007f"));
				tabs[i].setVisibility(View.VISIBLE);
			} else {
				tabs[i].setVisibility(View.GONE);
			}
		}
	}
}
