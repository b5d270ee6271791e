package com.kwai.sogame.subbus.payment.vip.event;

/**
 * @des：VIP 购买成功
 */
public class VipSuccEvent {
}
