/*
 * Callbacks through which a presenter reports auto-renew outcomes to its view: the contract list,
 * cancellation and pre-agreement. Each failure carries a code and a message. The interface holds
 * no logic, so implementers decide how to show each result and when to run the delayed status
 * query.
 */
package com.kwai.sogame.subbus.payment.vip.autorenew.presenter;

import com.kwai.sogame.subbus.payment.vip.autorenew.data.VipAutoRenewData;
import com.kwai.sogame.subbus.payment.vip.data.VipPreAgreeData;

import java.util.List;

public interface IVipAutoRenewBridge {

    /**
     * 获取签约列表失败
     */
    void getVipAutoRenewListFailure(int code, String msg);

    /**
     * 解除签约失败
     */
    void cancelVipAutoRenewFailure(int code, String msg);

    /**
     * 预签约失败
     */
    void preAgreeVipAutoRenewFailure(int code, String msg);

    /**
     * 预签约成功
     */
    void preAgreeVipAutoRenewSuccess(VipPreAgreeData vipPreAgreeData);

    /**
     * 设置签约列表
     */
    void setVipAutoRenewList(List<VipAutoRenewData> vipAutoRenewList);

    /**
     * 解除签约
     */
    void cancelVipAutoRenew(String contractId);

    /**
     * 解除签约出错
     */
    void cancelVipAutoRenewError();

    /**
     * 延时查询签约状态
     */
    void queryAgreementStatusDelayed();
}
