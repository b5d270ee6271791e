package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.model.UserInfo;

/**
 * A filter that shows the user's avatar, name or id.
 */
public interface AwareUserFilter {
    void setUserInfo(UserInfo userInfo);
}
