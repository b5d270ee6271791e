/*
 * Callbacks that receive the fetched GloryTabData list and supply an RxLifecycle transformer for
 * the fetch stream.
 */
package com.kwai.sogame.subbus.glory.bridge;

import com.kwai.sogame.subbus.glory.data.GloryTabData;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IGloryHallBridge {
    void onFetchGloryData(List<GloryTabData> tabDatas);

    LifecycleTransformer<List<GloryTabData>> bindUntilEvent();
}
