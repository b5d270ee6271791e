/*
 * Callbacks the presenter uses to render the header, pictures, errors and selection changes, plus
 * a lifecycle transformer bound to the load request.
 */
package com.kwai.sogame.subbus.kssync.view;

import com.kwai.sogame.subbus.kssync.data.HeaderInfo;
import com.kwai.sogame.subbus.kssync.data.PicInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface SyncView {

    void onSelectChanged();

    <T> LifecycleTransformer<T> bindLifecycle();

    void showError();

    void showHeader(HeaderInfo headerInfo);

    void showPics(List<PicInfo> picInfoList);
}
