/*
 * Loads payment providers from the server on the subscribing thread. When the app with package
 * com.tencent.mm is not installed, it drops the provider of type 1 before emitting the list. A
 * null or unsuccessful result ends the stream with a bare Throwable.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.trade.TradeApi;
import com.kwai.sogame.subbus.payment.data.RechargeProvider;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Iterator;
import java.util.List;

class ProviderListSource implements ObservableOnSubscribe<List<RechargeProvider>> {
  final PayAssistPresenter presenter;

  ProviderListSource(PayAssistPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void subscribe(ObservableEmitter<List<RechargeProvider>> emitter) throws Exception {
    PbResult<RechargeProvider> result = TradeApi.getRechargeProviders();
    if (!emitter.isDisposed()) {
      if (result != null && result.isSuccess()) {
        // 判断是否安装微信
        boolean isWxInstall = AppUtils.isAppInstalled("com.tencent.mm", AppContext.getContext());
        List<RechargeProvider> rechargeProviderList = result.getDataList();

        // Only the first type-1 entry is removed before the loop stops; for example, types [1, 2,
        // 1] become [2, 1].
        if (!isWxInstall) {
          // Removing through the iterator avoids ConcurrentModificationException and edits the
          // list returned by getDataList in place.
          Iterator<RechargeProvider> iterator = rechargeProviderList.iterator();
          while (iterator.hasNext()) {
            if (iterator.next().getProviderType() == 1) {
              iterator.remove();
              break;
            }
          }
        }

        emitter.onNext(rechargeProviderList);
        emitter.onComplete();
      } else {
        emitter.onError(new Throwable());
      }
    }
  }
}
