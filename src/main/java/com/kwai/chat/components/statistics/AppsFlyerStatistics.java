/*
 * Forwards statistics calls to the AppsFlyer SDK singleton. The constructor sets the app id from
 * channel and the Android id data from softDid, sets the customer user id only for a positive uid,
 * then starts tracking with KEY_DEV and GlobalData's application, so an instance should exist
 * before events are tracked. Event methods send the id, plus any map copied into a Map<String,
 * Object>, through trackEvent. Lifecycle and page hooks do nothing, and no method uses priority.
 */
package com.kwai.chat.components.statistics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.kwai.chat.components.clogic.data.GlobalData;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer统计
 * 
 */
public class AppsFlyerStatistics implements IStatistics {
    private static final String KEY_DEV = "YOUR_APPSFLYER_DEV_KEY";
    
    public static void setUserId(long uid) {
        // Unlike the constructor, this does no range check: setUserId(0) sends "0", while a uid of
        // 0 in the constructor sets no id.
        AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(uid));
    }
    
    public AppsFlyerStatistics(String channel, String softDid, long uid) {
        AppsFlyerLib.getInstance().setAppId(channel);
        AppsFlyerLib.getInstance().setAndroidIdData(softDid);
        if(uid > 0) AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(uid));
        AppsFlyerLib.getInstance().startTracking(GlobalData.getApplication(), KEY_DEV);
    }
    
    @Override
    public void onEvent(String eventId, int priority) {
        // A plain event goes out with a null values map.
        AppsFlyerLib.getInstance().trackEvent(GlobalData.app(), eventId, null);
    }
    
    @Override
    public void onEvent(String eventId, HashMap maps, int priority) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // putAll throws NullPointerException when maps is null, so callers must pass a map, even
        // an empty one.
        eventValue.putAll(maps);
        AppsFlyerLib.getInstance().trackEvent(GlobalData.app(), eventId, eventValue);
    }
    
    @Override
    public void onEventValue(String eventId, Map<String, String> maps, int value, int priority) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // Only the map goes out; value is not included in the tracked event.
        eventValue.putAll(maps);
        AppsFlyerLib.getInstance().trackEvent(GlobalData.app(), eventId, eventValue);
    }
    
    @Override
    public void onResume(Context context, int priority) {
    }
    
    @Override
    public void onPause(Context context, int priority) {
    }
    
    @Override
    public void onPageStart(String pageName, int priority) {
    }
    
    @Override
    public void onPageEnd(String pageName, int priority) {
    }
    
}
