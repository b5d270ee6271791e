/*
 * Run on the io scheduler by ensureLinkConnected: when the link is still not connected and the
 * network is available it calls pauseLink, then completes whether or not it did.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;

class KwaiLinkConnectTask implements io.reactivex.ObservableOnSubscribe<Void> {
  final ConversationPresenter presenter;

  KwaiLinkConnectTask(ConversationPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void subscribe(io.reactivex.ObservableEmitter<Void> emitter) throws Exception {
    if (!KwaiLinkClientManager.getInstance().isConnected()
        && NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
      KwaiLinkClientManager.getInstance().pauseLink();
    }
    emitter.onComplete();
  }
}
