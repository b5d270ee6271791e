/*
 * Reads the current Wi-Fi connection through the system WifiManager, which is looked up from the
 * global KwaiLink context on each call. Every method repeats the same lookup and ignores any
 * exception from getConnectionInfo. When no manager or connection info is available, each method
 * returns a fallback instead of throwing: null, -1 or "[-]".
 */
package com.kwai.chat.kwailink.os.network;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

public class WifiUtils {
	public static String getBssid() {
		WifiManager manager = (WifiManager) KwaiLinkGlobal.getContext().getSystemService(Context.WIFI_SERVICE);
		if (manager == null) {
			return null;
		}

		WifiInfo info = null;
		try {
			info = manager.getConnectionInfo();
		} catch (Exception e) {
		}

		if (info == null) {
			return null;
		}
		String bssid = info.getBSSID();
		// A BSSID equal to one of these placeholder strings counts as no access point. Only the
		// all-F value is compared ignoring case.
		if ("N/A".equals(bssid) || "00:00:00:00:00:00".equals(bssid) || "FF:FF:FF:FF:FF:FF".equalsIgnoreCase(bssid)) {
			return null;
		}
		return bssid;
	}

	public static int getSignalLevel() {
		Object info = getWifiInfoOrDefault("N/A");
		// On failure the helper returns the very object passed in, so a reference comparison is
		// enough to spot the fallback.
		if (info == "N/A") {
			return -1;
		} else {
			int rssi = ((WifiInfo) info).getRssi();
			// With 5 levels the RSSI is mapped to a bucket from 0 to 4.
			return WifiManager.calculateSignalLevel(rssi, 5);
		}
	}

	private static Object getWifiInfoOrDefault(Object defaultValue) {
		WifiManager manager = (WifiManager) KwaiLinkGlobal.getContext().getSystemService(Context.WIFI_SERVICE);
		if (manager == null) {
			return defaultValue;
		}

		WifiInfo info = null;
		try {
			info = manager.getConnectionInfo();
		} catch (Exception e) {
		}

		if (info == null) {
			return defaultValue;
		}

		return info;
	}

	public static String getConnectionSummary() {
		WifiManager manager = (WifiManager) KwaiLinkGlobal.getContext().getSystemService(Context.WIFI_SERVICE);
		if (manager == null) {
			return "[-]";
		}

		WifiInfo info = null;
		try {
			info = manager.getConnectionInfo();
		} catch (Exception e) {
		}

		if (info == null) {
			return "[-]";
		}
		String ssid = info.getSSID();
		String rssiLevel = String.valueOf(WifiManager.calculateSignalLevel(info.getRssi(), 5));
		String linkSpeed = String.valueOf(info.getLinkSpeed()) + " Mbps";
		String bssid = info.getBSSID();

		// The result has the form "[level, ssid, N Mbps, bssid]", for example "[3, home, 72 Mbps,
		// aa:bb:..]".
		return new StringBuffer().append('[').append(rssiLevel).append(", ").append(ssid).append(", ").append(linkSpeed).append(", ").append(bssid).append(']').toString();
	}
}
