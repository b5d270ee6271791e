/*
 * Carries no data; the type of the object alone is the signal.
 */
package com.kwai.sogame.subbus.chat.event;

public class HSChatActivityCloseEvent {
    public HSChatActivityCloseEvent() {
    }
}
