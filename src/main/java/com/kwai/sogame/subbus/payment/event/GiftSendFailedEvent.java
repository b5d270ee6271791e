package com.kwai.sogame.subbus.payment.event;

/**
 * A gift could not be sent (GiftManager posts it when the server refuses the send).
 */
public class GiftSendFailedEvent {
}
