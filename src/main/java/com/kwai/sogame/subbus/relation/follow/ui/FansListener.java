/*
 * Callbacks from FansFragment when its fan list changes or a new total fan count arrives.
 */
package com.kwai.sogame.subbus.relation.follow.ui;

public interface FansListener {
    void onDataReset();

    void onFansCountChanged(int count);
}
