/*
 * Carries one public message string that is set through the constructor.
 */
package com.kwai.sogame.subbus.webviewdata;

public class MessageEvent {
    public String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
