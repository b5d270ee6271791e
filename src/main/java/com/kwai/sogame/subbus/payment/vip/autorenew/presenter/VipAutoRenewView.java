/*
 * Callbacks from VipAutoRenewPresenter to the screen for the list, cancel and pre-agreement flows.
 * Each flow has separate success and failure methods, and all of them are invoked on the main
 * thread.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.presenter;

import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;
import com.kwai.sogame.subbus.payment.vip.data.AutoRenewPreAgreement;

import java.util.List;

/**
 * Description :  MVP - view 获取自动续费列表的事件回调
 */
public interface VipAutoRenewView {

    void queryAgreementStatusDelayed();

    void onListLoaded(List<VipAutoRenewData> data);

    void onListFailed(int error, String message);

    /**
     * Called for a thrown or null-result cancel request. onCancelFailed covers server-side
     * failures instead.
     */
    void onCancelError();

    void onCancelSuccess(String agreementId);

    void onCancelFailed(int error, String message);

    void onPreAgreeSuccess(AutoRenewPreAgreement data);

    /**
     * Also receives -1 with a null message when the request itself errored.
     */
    void onPreAgreeFailed(int error, String message);
}
