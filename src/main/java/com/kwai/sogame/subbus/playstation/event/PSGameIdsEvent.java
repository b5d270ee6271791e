/*
 * Wraps a string id array, serialized under the key ids and stored exactly as passed.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class PSGameIdsEvent {

	@SerializedName("ids")
	public String[] ids;

	public PSGameIdsEvent(String[] ids) {
		this.ids = ids;
	}
}
