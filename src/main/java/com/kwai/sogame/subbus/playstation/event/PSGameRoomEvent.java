/*
 * Adds only a constructor that forwards room id, name, gender and avartar to RelationParams in
 * that order.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.RelationParams;

public class PSGameRoomEvent extends RelationParams {

	public PSGameRoomEvent(String roomId, String name, int gender, String avartar) {
		super(roomId, name, gender, avartar);
	}

}
