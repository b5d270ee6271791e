/*
 * Holds the current user's avatar URL, nickname, VIP flag and VIP due time, the same values
 * IWebViewClientCallback.receivedMyInfo carries.
 */
package com.kwai.sogame.subbus.webview.event;

/**
 * Description: 拿到当前用户信息
 */

public class WebViewGetMyInfoEvent {

    public String avatarUrl;

    public String nickname;

    public boolean isVip;

    public long vipDueTime;

    public WebViewGetMyInfoEvent(String avatarUrl, String nickname, boolean isVip, long vipDueTime) {
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.isVip = isVip;
        this.vipDueTime = vipDueTime;
    }
}
