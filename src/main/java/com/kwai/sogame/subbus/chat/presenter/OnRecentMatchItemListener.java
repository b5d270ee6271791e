package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.data.RecentMatchInfo;

/**
 * Row events from the recent match list. Each one carries that row's info.
 */
public interface OnRecentMatchItemListener {
    void onClickFollowFriend(RecentMatchInfo info);

    void onClickItem(RecentMatchInfo info);

    void onLongClickItem(RecentMatchInfo info);
}
