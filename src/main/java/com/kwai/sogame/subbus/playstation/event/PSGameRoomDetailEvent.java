/*
 * Adds nothing to ShareParams; it only gives those fields an event type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.ShareParams;

public class PSGameRoomDetailEvent extends ShareParams {
}
