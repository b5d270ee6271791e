/*
 * Fetches the gift list for a target and scene when subscribed, emits it once and completes. A
 * null list becomes an IllegalStateException error. After disposal nothing is emitted, though the
 * fetch itself still runs.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.gift.GiftManager;
import com.kwai.sogame.subbus.gift.data.GiftInfo;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GiftListSource implements ObservableOnSubscribe<List<GiftInfo>> {

  final ChatGiftPresenter repository;
  final long targetId;
  final String scene;

  GiftListSource(ChatGiftPresenter repository, long targetId, String scene) {
    this.repository = repository;
    this.targetId = targetId;
    this.scene = scene;
  }

  @Override
  public void subscribe(ObservableEmitter<List<GiftInfo>> emitter) throws Exception {

    List<GiftInfo> rt = GiftManager.getInstance().getRoomGifts(targetId, scene);

    if (!emitter.isDisposed()) {
      if (rt != null) {
        emitter.onNext(rt);
        emitter.onComplete();
      } else {
        emitter.onError(new IllegalStateException("require new Gift List Error"));
      }
    }
  }
}
