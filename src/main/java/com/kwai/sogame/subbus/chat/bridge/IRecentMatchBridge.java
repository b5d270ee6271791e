/*
 * Callbacks for the recent match list: setting the loaded list, the result of deleting one user, a
 * follow result with the raw response, and lifecycle binding.
 */
package com.kwai.sogame.subbus.chat.bridge;

import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.subbus.chat.data.RecentMatchInfo;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

/**
 * 处理最近配对的事件里的获取更多和滑动删除
 */
public interface IRecentMatchBridge {
    LifecycleTransformer bindLifecycle();
    void onSetProfileList(List<RecentMatchInfo> profileList);
    void onDeleteProfile(long userId, boolean success);
    void onFollowFriendSuc(GlobalRawResponse<Integer> rsp, long userId);

}
