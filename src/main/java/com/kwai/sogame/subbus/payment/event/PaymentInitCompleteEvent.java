/*
 * The balance sits in a public field, so receivers can read it directly and any of them can
 * overwrite it.
 */
package com.kwai.sogame.subbus.payment.event;

/**
 * 交易系统初始化完成，获取了当前玩家的货币余额数据
 *
 */
public class PaymentInitCompleteEvent {
    public long curBalance;//自己账户的余额

    public PaymentInitCompleteEvent(long curBalance) {
        this.curBalance = curBalance;
    }
}
