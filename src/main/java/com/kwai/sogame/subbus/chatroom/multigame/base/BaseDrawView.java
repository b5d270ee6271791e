/*
 * View side of BasePresenter2: it receives ready-state, cancel-create, cleared-user and share-info
 * results on the main thread, and it supplies the lifecycle transformer that most of those
 * requests are composed with.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface BaseDrawView {

    void setReadyState(boolean ready);

    void onCancelCreateResult(boolean result);

    void onUserCleared(long userId);

    void showShareInfo(ThirdPartyShareInfo shareInfo);

    LifecycleTransformer provideLifecycle();

}
