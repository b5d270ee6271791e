/*
 * Screen contract the presenter drives: header and picture display, a load error, and a lifecycle
 * transformer that ties the feed-list request to the view's lifetime.
 */
package app.core;

import com.kwai.sogame.subbus.kssync.data.KsHeaderInfo;
import com.kwai.sogame.subbus.kssync.data.PicInfo;

import java.util.List;

public interface KsSyncView {
    void showFeedHeader(KsHeaderInfo headerInfo);
    void showPics(List<PicInfo> picInfos);
    void getLifecycleProvider2();

    <T> com.trello.rxlifecycle2.LifecycleTransformer<T> bindLifecycle();

    void showLoadError();
}
