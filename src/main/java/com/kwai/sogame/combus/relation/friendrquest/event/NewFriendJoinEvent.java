package com.kwai.sogame.combus.relation.friendrquest.event;

import android.support.annotation.Keep;

/**
 * 新的朋友加入事件
 */
@Keep
public class NewFriendJoinEvent {
}
