/*
 * Adapts the tracker interface to static MobclickAgent calls: the constructor stores the
 * application, a debug flag and a config object, init passes the flag and config on, and each
 * interface method forwards its arguments, with the short overloads filling flags with 0.
 */
package com.kwai.chat.components.statistics;

import android.app.Application;
import android.content.Context;

import com.kwai.chat.components.mylogger.Asserts;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengTracker implements StatisticsTracker {
	private Application application;
	private boolean enabled=false;
	private  MobclickAgent.a umengConfig;
	public UmengTracker(Application application,boolean isDebug,MobclickAgent.a umengConfig) {
		// The application must be non-null because all three trackEvent methods pass it to
		// MobclickAgent instead of any caller context.
		Asserts.requireTrue(application != null, "WTF! app is null!");
		this.application = application;
		// enabled takes the isDebug argument, and init hands it to MobclickAgent.d.
		this.enabled=isDebug;
		this.umengConfig=umengConfig;
	}

	/**
	 * Returns this so construction and setup chain, e.g. new UmengTracker(app, false,
	 * config).init().
	 */
	public UmengTracker init(){
		MobclickAgent.d(enabled);
		MobclickAgent.a(umengConfig);
		return this;
	}

	@Override
	public void trackEvent2(String eventName, int flags) {
		MobclickAgent.c(application, eventName);
	}

	@Override
	public void trackEvent4(String eventName, HashMap attrs, int flags) {
		MobclickAgent.a(application, eventName, attrs);
	}

	@Override
	public void trackEvent3(String eventName, Map<String, String> map, int numPairs, int flags) {
		// numPairs, unlike flags, is forwarded to MobclickAgent along with the map.
		MobclickAgent.a(application, eventName, map, numPairs);
	}

	@Override
	public void onResume(Context context, int flags) {
		MobclickAgent.b(context);
	}

	@Override
	public void onPause(Context context, int flags) {
		MobclickAgent.a(context);
	}

	@Override
	public void onPageStart(String pageTag, int flags) {
		MobclickAgent.a(pageTag);
	}

	@Override
	public void onPageEnd(String pageTag, int flags) {
		MobclickAgent.b(pageTag);
	}



	/**
	 * These overloads pass 0 for flags, which none of the forwarding methods above read.
	 */
	public  void trackEvent(String eventName) {
		trackEvent2(eventName, 0);
	}

	public  void trackEvent(String eventName, HashMap attrs) {
		trackEvent4(eventName, attrs, 0);
	}



	public  void trackEvent(String eventName, Map<String, String> map, int numPairs) {
		trackEvent3(eventName, map, numPairs, 0);
	}



	public  void onResume(Context pageClass) {
		onResume(pageClass, 0);
	}



	public  void onPause(Context pageClass) {
		onPause(pageClass, 0);
	}


	public  void onPageStart(String pageTag) {
		onPageStart(pageTag, 0);
	}


	public  void onPageEnd(String pageTag) {
		onPageEnd(pageTag, 0);
	}

}
