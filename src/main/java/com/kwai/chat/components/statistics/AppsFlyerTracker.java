/*
 * Forwards events to the AppsFlyer SDK singleton, which the constructor configures with app id,
 * Android id and an optional customer user id before starting tracking; attribute maps are copied
 * into a new Map<String, Object> for the SDK call, and the lifecycle and page callbacks do
 * nothing.
 */
package com.kwai.chat.components.statistics;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import com.kwai.chat.components.clogic.base.AppContext;

public class AppsFlyerTracker implements StatisticsTracker {
    private static final String devKey= "YOUR_APPSFLYER_DEV_KEY";
    /**
     * Sets or replaces the customer user id on the shared SDK instance at any time after
     * construction, sent as its decimal string, e.g. 42 becomes "42".
     */
    public static void setUserId(long userId){
        AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(userId));
    }
    public AppsFlyerTracker(String appId,String andriodId,long userId) {
        AppsFlyerLib.getInstance().setAppId(appId);
        AppsFlyerLib.getInstance().setAndroidIdData(andriodId);
        // Zero or negative ids count as no user, leaving the customer user id unset until
        // setUserId is called.
        if(userId>0){
            AppsFlyerLib.getInstance().setCustomerUserId(String.valueOf(userId));
        }
        AppsFlyerLib.getInstance().startTracking(AppContext.getApplication(), devKey);
    }

    @Override
    public void trackEvent2(String event, int flags) {
        AppsFlyerLib.getInstance().trackEvent(AppContext.getContext(),event, null);
    }

    @Override
    public void trackEvent4(String event, HashMap attrs, int flags) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // putAll needs a non-null map, so callers must pass attrs even with no attributes; unlike
        // AnswersTracker there is no null check here.
        eventValue.putAll(attrs);
        AppsFlyerLib.getInstance().trackEvent(AppContext.getContext(), event, eventValue);
    }

    @Override
    public void trackEvent3(String event, Map<String, String> map, int numPairs, int flags) {
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.putAll(map);
        AppsFlyerLib.getInstance().trackEvent(AppContext.getContext(), event, eventValue);
    }

    @Override
    public void onResume(Context context, int flags) {

    }

    @Override
    public void onPause(Context context, int flags) {

    }

    @Override
    public void onPageStart(String pageTag, int flags) {

    }

    @Override
    public void onPageEnd(String pageTag, int flags) {

    }
}
