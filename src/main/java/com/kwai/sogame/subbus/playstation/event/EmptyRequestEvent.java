/*
 * Extends ChatMessage with an empty body, so all of its behavior comes from ChatMessage.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.ChatMessage;

public class EmptyRequestEvent extends ChatMessage {
}
