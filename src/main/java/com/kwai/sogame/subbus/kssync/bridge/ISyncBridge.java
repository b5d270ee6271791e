/*
 * Callbacks a sync screen implements to receive header info, the picture list, data-change and
 * network-error notices; bindLifecycle returns an RxLifecycle transformer tied to the implementer.
 */
package com.kwai.sogame.subbus.kssync.bridge;

import com.kwai.sogame.subbus.kssync.data.KsSyncHeaderInfo;
import com.kwai.sogame.subbus.kssync.data.PicInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface ISyncBridge {

    void onGetHeaderInfo(KsSyncHeaderInfo headerInfo);

    void onDataChange();

    void onGetPicList(List<PicInfo> picList);

    void onNetError();

    <T> LifecycleTransformer<T> bindLifecycle();
}
