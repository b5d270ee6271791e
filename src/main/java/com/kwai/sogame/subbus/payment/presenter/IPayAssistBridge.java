/*
 * Callback interface that receives the recharge item list and the payment provider list to show,
 * or an error code and message when loading the list fails.
 */
package com.kwai.sogame.subbus.payment.presenter;

import com.kwai.sogame.subbus.payment.data.ProviderItemData;
import com.kwai.sogame.subbus.payment.data.RechargeItemData;

import java.util.List;

/**
 * 显示和支付无关的数据(充值列表和支付方式列表)
 */
public interface IPayAssistBridge {
    public void setPayList(List<RechargeItemData> datalist);

    public void setProviderList(List<ProviderItemData> datalist);

    public void getPayListFailure(int errorCode, String msg);
}
