/*
 * Carries no data; @Keep stops code shrinkers from removing or renaming it.
 */
package com.kwai.sogame.subbus.relation.friendrquest.event;

import android.support.annotation.Keep;

@Keep
public class FriendRequestChangeEvent {

}
