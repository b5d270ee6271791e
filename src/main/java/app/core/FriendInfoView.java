/*
 * Callbacks a friend-info screen implements: medal data keyed by long id with a close-friend flag,
 * an info list, and a lifecycle transformer chosen by ActivityEvent.
 */
package app.core;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.friend.data.FriendInfo;
import com.kwai.sogame.combus.relation.friend.data.UserMedalData;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

/**
 * 好友信息
 */

public interface FriendInfoView {

    void showUserInfo(LongSparseArray<UserMedalData> userMedalDataArray, boolean isCloseFriend);

    void showInfoList(List<FriendInfo> infoList);

    com.trello.rxlifecycle2.LifecycleTransformer lifecycleProvider(ActivityEvent activityEvent);
}
