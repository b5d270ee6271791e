/*
 * View contract that receives a list of GreetingRecord tips.
 */
package com.kwai.sogame.subbus.chat.contract;

import com.kwai.sogame.subbus.chat.cache.GreetingRecord;

import java.util.List;

public interface ShortCutTipsView {

    void showTips(List<GreetingRecord> tips);
}
