/*
 * Empty class with no state; only its type carries meaning.
 */
package com.kwai.sogame.subbus.chat.event;

public class ChatMarkerI {
    public ChatMarkerI() {
    }
}
