/*
 * Logs each statistics event to Fabric Answers as a CustomEvent named by the event id, with each
 * map entry added as a string attribute. A null or empty map logs the event with no attributes.
 * Lifecycle and page hooks do nothing, and priority is not used.
 */
package com.kwai.chat.components.statistics;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Fabric统计
 */

public class FabricStatistics implements IStatistics {
    
    @Override
    public void onEvent(String eventId, int priority) {
        Answers.getInstance().logCustom(new CustomEvent(eventId));
    }
    
    @Override
    public void onEvent(String eventId, HashMap maps, int priority) {
        CustomEvent customEvent = new CustomEvent(eventId);
        if(maps != null && maps.size() > 0) {
            // The raw map's keys are cast to Set<String>, so a non-String key throws
            // ClassCastException while iterating.
            for(String key : (Set<String>) maps.keySet()) {
                // String.valueOf turns a null value into "null" and a number into its text, for
                // example 5 into "5".
                customEvent.putCustomAttribute(key, String.valueOf(maps.get(key)));
            }
        }
        Answers.getInstance().logCustom(customEvent);
    }
    
    @Override
    public void onEventValue(String eventId, Map<String, String> maps, int value, int priority) {
        // value is not attached to the event; only the map entries become attributes.
        CustomEvent customEvent = new CustomEvent(eventId);
        if(maps != null && maps.size() > 0) {
            Set<String> keySet = maps.keySet();
            for(String key : keySet) {
                customEvent.putCustomAttribute(key, String.valueOf(maps.get(key)));
            }
        }
        Answers.getInstance().logCustom(customEvent);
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
