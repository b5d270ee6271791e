/*
 * Contract each analytics backend implements so StatisticsManager can fan calls out to it; every
 * call carries a priority, where the manager's doc gives 0 as no requirement and 1 as must
 * succeed.
 */
package com.kwai.chat.components.statistics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 对应的统计SDK实现此接口
 * 
 */

public interface IStatistics {
    
    public void onEvent(String eventId, int priority);
    
    public void onEvent(String eventId, HashMap maps, int priority);
    
    public void onEventValue(String eventId, Map<String, String> maps, int value, int priority);
    
    public void onResume(Context context, int priority);
    
    public void onPause(Context context, int priority);
    
    public void onPageStart(String pageName, int priority);
    
    public void  onPageEnd(String pageName, int priority);
}
