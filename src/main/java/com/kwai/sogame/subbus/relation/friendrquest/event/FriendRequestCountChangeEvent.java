/*
 * Empty marker type with no fields; @Keep stops shrinkers removing or renaming it.
 */
package com.kwai.sogame.subbus.relation.friendrquest.event;

import android.support.annotation.Keep;

@Keep
public class FriendRequestCountChangeEvent {
    public FriendRequestCountChangeEvent() {

    }
}
