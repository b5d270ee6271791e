/*
 * Gives empty bodies for every VipAutoRenewView callback, so a subclass overrides only the ones it
 * needs. The class is abstract, so it can only be used through such a subclass.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.listener.adapter;

import com.kwai.sogame.subbus.payment.vip.autorenew.presenter.VipAutoRenewView;
import com.kwai.sogame.subbus.payment.vip.data.AutoRenewPreAgreement;

public abstract class AutoRenewListenerAdapter implements VipAutoRenewView {
    @Override
    public void onPreAgreeSuccess(AutoRenewPreAgreement data) {
    }

    @Override
    public void onPreAgreeFailed(int errorCode, String errorMsg) {
    }

    @Override
    public void onCancelSuccess(String agreementId) {
    }

    @Override
    public void onCancelFailed(int errorCode, String errorMsg) {
    }

    @Override
    public void queryAgreementStatusDelayed() {
    }

    @Override
    public void onCancelError() {
    }
}
