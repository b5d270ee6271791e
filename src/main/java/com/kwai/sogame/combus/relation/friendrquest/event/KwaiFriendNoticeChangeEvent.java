/*
 * Carries no fields, so only its type conveys anything to receivers.
 */
package com.kwai.sogame.combus.relation.friendrquest.event;

public class KwaiFriendNoticeChangeEvent {
    public KwaiFriendNoticeChangeEvent() {
    }
}
