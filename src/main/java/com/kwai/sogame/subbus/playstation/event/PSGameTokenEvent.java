package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.PairParams;

/**
 * Passes token and then liveToken to PairParams, in that order.
 */
public class PSGameTokenEvent extends PairParams {

	public PSGameTokenEvent(String token, String liveToken) {
		super(token, liveToken);
	}

}
