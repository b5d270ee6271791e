/*
 * Has no fields; an instance of the type is its whole content.
 */
package com.kwai.sogame.subbus.chat.event;

public class MessageActivityStartEvent {
    public MessageActivityStartEvent() {
    }
}
