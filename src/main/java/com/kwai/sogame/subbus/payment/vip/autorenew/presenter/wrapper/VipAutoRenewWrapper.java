/*
 * Gives an empty body to every callback of the auto-renew bridge: pre-agree success and failure,
 * cancel, cancel failure and cancel error. A subclass then overrides only the callbacks it cares
 * about, and the rest do nothing.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.presenter.wrapper;

import com.kwai.sogame.subbus.payment.vip.autorenew.presenter.IVipAutoRenewBridge;
import com.kwai.sogame.subbus.payment.vip.data.VipPreAgreeData;

public abstract class VipAutoRenewWrapper implements IVipAutoRenewBridge {

    @Override
    public void preAgreeVipAutoRenewSuccess(VipPreAgreeData vipPreAgreeData) {

    }

    @Override
    public void preAgreeVipAutoRenewFailure(int code, String message) {

    }

    @Override
    public void cancelVipAutoRenew(String agreementId) {

    }

    @Override
    public void cancelVipAutoRenewFailure(int code, String message) {

    }

    @Override
    public void cancelVipAutoRenewError() {

    }

}
