/*
 * Same shape as PSGameRoomEvent: it adds only a constructor forwarding the four values to
 * RelationParams unchanged.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.RelationParams;

public class PSGameRoomUpdateEvent extends RelationParams {

	public PSGameRoomUpdateEvent(String roomId, String name, int gender, String avartar) {
		super(roomId, name, gender, avartar);
	}

}
