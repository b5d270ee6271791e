/*
 * Callback contract for a view that is given an app game's detail and its download status, plus a
 * bindLifecycle method returning a raw transformer.
 */
package com.kwai.sogame.subbus.game.bridge;

import com.kwai.sogame.subbus.game.data.AppGameDetail;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IApkGameDetailBridge {

    void onApkGameDetail(AppGameDetail appGameDetail);

    void onGetDownloadStatus(int downloadStatus, boolean needUpdateUiOnly);

    LifecycleTransformer bindLifecycle();
}
