/*
 * Adds only a constructor forwarding all ten profile values, from userId to userLevel, to
 * ShowUserProfileResParams in the same order. Swapping two arguments of the same type would still
 * compile.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.ShowUserProfileResParams;

public class PSGameShowUserProfileResEvent extends ShowUserProfileResParams {

	public PSGameShowUserProfileResEvent(long userId, String name, String headImage, int sex, String developChannel, String headFrame, String signInfo, boolean vipStatus, boolean isFriend, int userLevel) {
		super(userId, name, headImage, sex, developChannel, headFrame, signInfo, vipStatus, isFriend, userLevel);
	}

}
