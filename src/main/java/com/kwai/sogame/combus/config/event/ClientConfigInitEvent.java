/*
 * Event class with no fields, sent to signal client config initialization.
 */
package com.kwai.sogame.combus.config.event;

public class ClientConfigInitEvent {

    public ClientConfigInitEvent() {
    }

}
