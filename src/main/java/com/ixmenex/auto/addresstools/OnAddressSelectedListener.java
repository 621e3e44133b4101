/*
 * Single-method callback that hands the chosen province, city and county over together in one
 * call.
 */
package com.ixmenex.auto.addresstools;

import com.ixmenex.auto.addresstools.model.City;
import com.ixmenex.auto.addresstools.model.County;
import com.ixmenex.auto.addresstools.model.Province;

/**
 * 省、市、区县都选好后回调
 */
public interface OnAddressSelectedListener {
	void onAddressSelected(Province province, City city, County county);
}
