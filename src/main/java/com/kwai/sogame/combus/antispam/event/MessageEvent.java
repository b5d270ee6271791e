/*
 * Carries one message string and holds no other state or logic.
 */
package com.kwai.sogame.combus.antispam.event;

public class MessageEvent {

    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
