package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.GetLocalImgPathParams;

/**
 * Passes the image url and then its local path to GetLocalImgPathParams, in that order.
 */
public class PSGameTokenEvent extends GetLocalImgPathParams {

	public PSGameTokenEvent(String imgUrl, String filePath) {
		super(imgUrl, filePath);
	}

}
