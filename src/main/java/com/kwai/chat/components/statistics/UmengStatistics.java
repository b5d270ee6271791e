/*
 * Forwards each statistics call to the static MobclickAgent methods. Event calls use the stored
 * Application as their context, while resume and pause calls use the Context the caller passes.
 * Each interface method takes a type argument and ignores it. The overloads without that argument
 * pass 0 and otherwise behave the same. init must run before any event is recorded, because it
 * sets activity duration tracking and then starts the agent with the stored config.
 */
package com.kwai.chat.components.statistics;

import android.app.Application;
import android.content.Context;

import com.kwai.chat.components.mylogger.MyAssert;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengStatistics implements IStatistics {

	private Application mApp;
	private boolean mAutoTrackActivity = false;
	private MobclickAgent.UMAnalyticsConfig mConfig;

	public UmengStatistics(Application app, boolean autoTrackActivity, MobclickAgent.UMAnalyticsConfig config) {
		// A null app fails the assert at construction, so it cannot surface later as a failure
		// inside the event calls that use mApp.
		MyAssert.forceAssert(app != null, "WTF! app is null!");
		mApp = app;
		mAutoTrackActivity = autoTrackActivity;
		mConfig = config;
	}

	/**
	 * 初始化函数，必需要初始化
	 */
	public UmengStatistics init(){
		// Duration tracking is set before startWithConfigure, so the agent starts with the chosen
		// mode already in place.
		MobclickAgent.openActivityDurationTrack(mAutoTrackActivity);
		MobclickAgent.startWithConfigure(mConfig);
		return this;
	}

	@Override
	public void onEvent(String eventId, int type) {
		// The type argument is dropped here and in every override below, so callers cannot tell
		// type 0 from type 1 at this layer.
		MobclickAgent.onEvent(mApp, eventId);
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(String eventId, HashMap params, int type) {
		MobclickAgent.onEvent(mApp, eventId, params);
	}

	@Override
	public void onEventValue(String eventId, Map<String, String> params, int value, int type) {
		MobclickAgent.onEventValue(mApp, eventId, params, value);
	}

	@Override
	public void onResume(Context context, int type) {
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause(Context context, int type) {
		MobclickAgent.onPause(context);
	}

	@Override
	public void onPageStart(String pageName, int type) {
		MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPageEnd(String pageName, int type) {
		MobclickAgent.onPageEnd(pageName);
	}

	/**
	 * Convenience overloads with no type argument; each passes 0 to the matching override.
	 */
	public void onEvent(String eventId) {
		onEvent(eventId, 0);
	}

	@SuppressWarnings("rawtypes")
	public void onEvent(String eventId, HashMap params) {
		onEvent(eventId, params, 0);
	}

	public void onEventValue(String eventId, Map<String, String> params, int value) {
		onEventValue(eventId, params, value, 0);
	}

	public void onResume(Context context) {
		onResume(context, 0);
	}

	public void onPause(Context context) {
		onPause(context, 0);
	}

	public void onPageStart(String pageName) {
		onPageStart(pageName, 0);
	}

	public void onPageEnd(String pageName) {
		onPageEnd(pageName, 0);
	}
}
