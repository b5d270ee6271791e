/*
 * View contract for the game presenter: user id, share info, loading state, the end of a load with
 * a reset flag, and a lifecycle transformer for binding requests.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface MultiGamePresenterView {
    void setUserId(long userId);

    void onShareInfo(ThirdPartyShareInfo info);

    void setLoading(boolean loading);

    LifecycleTransformer getLifecycleProvider();

    void onLoadFinished(boolean reset);
}
