/*
 * Callbacks reporting loaded filter configs, download progress and download failure to a host,
 * which also supplies an RxLifecycle transformer.
 */
package com.kwai.sogame.combus.videoprocess.bridge;

import com.kwai.sogame.combus.videoprocess.data.FilterConfigData;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IFilterBridge {

    void loadFilterComplete(List<FilterConfigData> list);
    LifecycleTransformer bindLifecycle();
    void onDownloading();
    void onDownloadFilterFail();
}
