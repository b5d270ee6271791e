/*
 * Marker event with no payload; its type alone signals a tip dismissal.
 */
package com.kwai.sogame.subbus.daily.event;

public class DailyTipDismissEvent {

    public DailyTipDismissEvent(){}
}
