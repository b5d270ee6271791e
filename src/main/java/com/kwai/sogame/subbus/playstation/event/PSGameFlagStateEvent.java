/*
 * Adds nothing to SwitchCacheParams except a constructor that passes the on flag through to it.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.SwitchCacheParams;

public class PSGameFlagStateEvent extends SwitchCacheParams {

	public PSGameFlagStateEvent(boolean on) {
		super(on);
	}

}
