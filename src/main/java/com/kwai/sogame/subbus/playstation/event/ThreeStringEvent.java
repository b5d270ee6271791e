/*
 * Forwards a nickname, a head image string and a user sign, in that order, to UserLevelParams.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.UserLevelParams;

public class ThreeStringEvent extends UserLevelParams {

    public ThreeStringEvent(String nickname, String headImg, String userSign) {
        super(nickname, headImg, userSign);
    }
}
