/*
 * View contract for an achievement detail screen: it supplies an Rx lifecycle transformer and
 * receives a list of gift records and a value string.
 */
package com.kwai.sogame.combus.relation.profile.bridge;

import com.kwai.sogame.subbus.gift.data.UserGiftRecord;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IAchievementDetailBridge {
    LifecycleTransformer bindLifecycle();

    void setDataList(List<UserGiftRecord> dataList);

    void setValue(String value);
}
