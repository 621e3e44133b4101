/*
 * Two static lookups that return an empty string in place of null or an exception.
 */
package com.ixmenex.auto.tools;

import android.content.Context;
import android.provider.Settings;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 设备信息：设备标识和本机 IP
 */
public class GetPhoneState {

	/** 设备标识（ANDROID_ID），取不到时为空串 */
	public static String getDeviceInfo(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** 本机第一个非回环的 IPv4 地址，没有时为空串 */
	public static String getLocalIPAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces can return null when the device has no network interfaces.
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// A 4-byte raw address is IPv4, so IPv6 addresses are skipped; the first match
					// ends the search.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any error, such as a SocketException, is printed and the method returns the empty
			// string.
			e.printStackTrace();
		}
		return "";
	}
}
