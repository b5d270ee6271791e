package com.kwai.sogame.combus.relation.profile;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;

/**
 * UserProfile异步加载监听器。
 */
public interface ProfileListener {

    /**
     * 获取UID
     *
     * @return uid
     */
    public long getUid();

    /**
     * Profile加载完成回调。
     *
     * @param profile profile
     */
    public void onProfileLoaded(UserProfile profile);
}
