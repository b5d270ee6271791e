/*
 * Listens for package install and replace broadcasts and reports an install for ads that are
 * waiting on that package. onReceive passes only PACKAGE_ADDED and PACKAGE_REPLACED to
 * handlePackageEvent. For an install, the package name is taken from the intent's data string and
 * used to look up pending ad data from ApkDownloadService. The ad is reported only when that data
 * names the same package. A replace is only logged.
 */
package com.valretix.adutil.apk;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valretix.adutil.download.ApkDownloadService;
import com.valretix.adutil.network.AdReporter;
import com.valretix.adutil.parser.AdData;
import com.valretix.common.utils.Logger;

public class ApkInstallReceiver extends BroadcastReceiver {

	private static final String TAG = "ValretixAds_ApkInstallReceiver";

	@SuppressLint("LongLogTag")
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			// Data string of the form "package:com.example.app"; it is passed on unparsed.
			String apkPkgName = intent.getDataString();
			if (TextUtils.isEmpty(action)) {
				Logger.warn(TAG, "intent failed");
				return;
			} else {
				if (action.equals("android.intent.action.PACKAGE_ADDED")) {
					handlePackageEvent(context, action, apkPkgName);
				} else if (action.equals("android.intent.action.PACKAGE_REPLACED")) {
					handlePackageEvent(context, action, apkPkgName);
				}
			}
		}
	}

	/**
	 * 处理包安装相关事件
	 * 
	 * @param context 上下文
	 * @param action intent.getAction()
	 * @param apkPkgName intent.getDataString()
	 */
	@SuppressLint("LongLogTag")
	private void handlePackageEvent(Context context, String action, String apkPkgName) {
		if (context == null || TextUtils.isEmpty(action)) {
			Logger.warn(TAG, "onMessageReceived params error!!!");
			return;
		}
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {// 安装
			Logger.debug(TAG, "ACTION_PACKAGE_ADDED");
			if (!TextUtils.isEmpty(apkPkgName) && apkPkgName.contains(":")) {
				// Splitting "package:com.example.app" on ":" gives "com.example.app" at index 1;
				// the contains check above keeps the index in range.
				String packageName = apkPkgName.split(":")[1];
				if (!TextUtils.isEmpty(packageName)) {
					AdData.AdInfo info = ApkDownloadService.getPendingAdInfo(packageName);
					// Reports only when pending ad data exists and its package name matches the
					// installed one, so installs of unrelated apps are not reported.
					if (info != null && packageName.equals(info.getBasicInfo().getPackageName())) {
						AdReporter.reportAd(info, "");
					}
					Logger.debug(TAG, "packageName-->" + packageName);
				}
			}

		} else if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {// 替换
			Logger.debug(TAG, "ACTION_PACKAGE_REPLACED");
		}
	}
}
