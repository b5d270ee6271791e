/*
 * Fetches the recharge providers with a blocking TradeApi call; when one particular app package is
 * not installed, it drops the first provider of type 1 before emitting the list.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.payment.trade.TradeApi;
import com.kwai.sogame.subbus.payment.data.RechargeProvider;

import java.util.Iterator;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProviderListSubscriber implements ObservableOnSubscribe<List<RechargeProvider>> {
    final VipAssistPresenter presenter;

    ProviderListSubscriber(VipAssistPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<List<RechargeProvider>> emitter) throws Exception {

        PbResult<RechargeProvider> pbResult = TradeApi.getRechargeProviders();
        if (emitter.isDisposed()) {
            return;
        }
        // A null or unsuccessful result ends in a message-less error, which
        // ProviderListErrorConsumer handles.
        if (pbResult != null && pbResult.isSuccess()) {

            //去掉未安装的三方支付
            boolean wechatAvalable = AppUtils.isInstalled("com.tencent.mm", AppContext.getContext());

            List<RechargeProvider> providerList = pbResult.getDataList();

            // Removal goes through the iterator so the list can be changed while it is being
            // walked; the break stops after the first match, so a second type 1 entry would stay.
            // Example: types [1, 2] with the package missing become [2], and with the package
            // installed the list is unchanged.
            if (!wechatAvalable) {
                Iterator<RechargeProvider> iterator = providerList.iterator();
                while (iterator.hasNext()) {
                    RechargeProvider rechargeProvider = iterator.next();
                    if (rechargeProvider.getProviderType() == 1) {
                        iterator.remove();
                        break;
                    }
                }
            }
            emitter.onNext(providerList);
            emitter.onComplete();
        } else {
            emitter.onError(new Throwable());
        }
    }
}
