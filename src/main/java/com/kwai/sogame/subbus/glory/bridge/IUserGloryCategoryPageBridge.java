/*
 * Callback receiving UserGloryCategoryPageData, plus an untyped RxLifecycle transformer for the
 * fetch stream.
 */
package com.kwai.sogame.subbus.glory.bridge;

import com.kwai.sogame.subbus.glory.data.UserGloryCategoryPageData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IUserGloryCategoryPageBridge {
    void onFetchGloryCategoryData(UserGloryCategoryPageData data);

    LifecycleTransformer bindUntilEvent();
}
