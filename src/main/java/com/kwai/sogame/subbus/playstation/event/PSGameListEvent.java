/*
 * Adds nothing to ChatMessage; it only gives those fields an event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.ChatMessage;

public class PSGameListEvent extends ChatMessage {
}
