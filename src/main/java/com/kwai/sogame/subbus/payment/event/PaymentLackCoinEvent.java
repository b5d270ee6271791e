package com.kwai.sogame.subbus.payment.event;

/**
 * 余额不足
 *
 */
public class PaymentLackCoinEvent {
}
