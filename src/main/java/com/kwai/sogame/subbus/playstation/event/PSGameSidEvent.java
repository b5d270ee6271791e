/*
 * Adds nothing to ChatRoomParams; it only gives those fields an event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.ChatRoomParams;

public class PSGameSidEvent extends ChatRoomParams {
}
