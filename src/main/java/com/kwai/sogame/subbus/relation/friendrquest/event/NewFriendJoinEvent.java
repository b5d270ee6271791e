package com.kwai.sogame.subbus.relation.friendrquest.event;

import android.support.annotation.Keep;

/**
 * @desc 新添加的朋友
 */
@Keep
public class NewFriendJoinEvent {

}
