/*
 * Callback contract for loading regions one level at a time. Each method hands its result to the
 * given receiver, which may be called after an asynchronous load rather than at once.
 */
package com.ixmenex.auto.addresstools;

import com.ixmenex.auto.addresstools.model.City;
import com.ixmenex.auto.addresstools.model.County;
import com.ixmenex.auto.addresstools.model.Province;

import java.util.List;

/**
 * 地区数据来源：BottomDialog 逐级要数据，取到后通过 AddressReceiver 送回
 */
public interface AddressProvider {

	void provideProvinces(AddressReceiver<Province> addressReceiver);

	void provideCitiesWith(String provinceId, AddressReceiver<City> addressReceiver);

	void provideCountiesWith(String cityId, AddressReceiver<County> addressReceiver);

	interface AddressReceiver<T> {
		void send(List<T> data);
	}
}
