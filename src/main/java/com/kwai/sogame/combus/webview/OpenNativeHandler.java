/*
 * Opens a native screen named by the pageName query parameter of a bridge action. The names
 * handled are freevipcardpage, profilePage, chatroomlist, mall, main and obtain; a missing or
 * other name does nothing. Profiles read a user ID and page type, the mall reads a product ID and
 * type, and main and obtain read a tab name. Each screen is started from the host activity, which
 * is not finished.
 */
package com.kwai.sogame.combus.webview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.webview.jsbridge.JsActionHandler;
import com.kwai.sogame.combus.webview.jsbridge.UrlUtils;
import com.kwai.sogame.subbus.chatroom.ChatRoomShowActivity;
import com.kwai.sogame.subbus.glory.activity.MyObtainActivity;
import com.kwai.sogame.subbus.mall.MallActivity;
import com.kwai.sogame.subbus.payment.vip.MyVipVoucherActivity;

import java.util.Map;

class OpenNativeHandler implements JsActionHandler {
    final SogameWebViewActivity activity;

    OpenNativeHandler(SogameWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String url) {
        Map<String, String> params = UrlUtils.parseQuery(url);
        if (params != null) {
            String pageName = params.get("pageName");
            if ("freevipcardpage".equals(pageName)) {
                MyVipVoucherActivity.start(activity);
            } else if ("profilePage".equals(pageName)) {
                String userIdStr = params.get("userId");
                String pageTypeStr = params.get("pageType");
                // Both userId and pageType must be present; otherwise the action ends without
                // opening anything.
                if (TextUtils.isEmpty(userIdStr) || TextUtils.isEmpty(pageTypeStr)) {
                    return;
                }
                long userId = NumberUtils.parseLong(userIdStr);
                int pageType = NumberUtils.parseInt(pageTypeStr);
                // Only a positive parsed ID opens the profile, so userId=0 or a negative value
                // does nothing.
                if (userId > 0) {
                    UserProfileParam param = new UserProfileParam();
                    // Fixed codes 29 (previous page) and 38 (find-way type) are always used. The
                    // page type travels as the tag string, so pageType=2 becomes tag "2".
                    param.setPrePage(29);
                    param.setTag(String.valueOf(pageType));
                    Friend friend = new Friend();
                    friend.setUid(userId);
                    Friend.FriendFindWay findWay = new Friend.FriendFindWay();
                    findWay.type = 38;
                    friend.setFindWay(findWay);
                    param.setFriend(friend);
                    UserProfileActivity.launch(activity, param);
                }
            } else if ("chatroomlist".equals(pageName)) {
                ChatRoomShowActivity.start(activity);
            } else if ("mall".equals(pageName)) {
                String mallPIdStr = params.get("pId");
                String mallPTypeStr = params.get("pType");
                boolean isMinorTab = false;
                // The product screen opens only when pId and pType are both non-empty and pType
                // parses to a positive number. For example, pId=abc&pType=3 opens that product,
                // while a missing pId or pType=0 falls back to the plain mall.
                if (!TextUtils.isEmpty(mallPIdStr) && !TextUtils.isEmpty(mallPTypeStr)) {
                    int pIdType = NumberUtils.parseInt(mallPTypeStr);
                    if (pIdType > 0) {
                        MallActivity.startWithProduct(activity, pIdType, mallPIdStr, 1);
                        isMinorTab = true;
                    }
                }
                if (!isMinorTab) {
                    MallActivity.start(activity, 1);
                }
            } else if ("main".equals(pageName)) {
                String tab = params.get("tab");
                String tmpUri;
                // game, chat and square map to gametab, messagetab and squaretab. Any other tab,
                // including a missing one, is logged and falls back to gametab.
                if ("game".equals(tab)) {
                    tmpUri = "sogame://gototab?launchpage=" + "gametab";
                } else if ("chat".equals(tab)) {
                    tmpUri = "sogame://gototab?launchpage=" + "messagetab";
                } else if ("square".equals(tab)) {
                    tmpUri = "sogame://gototab?launchpage=" + "squaretab";
                } else {
                    Logger.error("SogameWebViewActivity", "openNative main, error invalid tab");
                    tmpUri = "sogame://gototab?launchpage=" + "gametab";
                }
                if (Logger.isDebugEnabled()) {
                    Logger.info("SogameWebViewActivity", "openNative -- main -- uri:" + tmpUri);
                }
                Uri uri = Uri.parse(tmpUri);
                // The main screen is reached through an implicit action intent that carries the
                // parsed URI as the EXTRA_JUMP_URI extra.
                Intent mainIntent = new Intent("com.kwai.sogame.intent.ACTION_MAIN");
                mainIntent.putExtra("EXTRA_JUMP_URI", uri);
                activity.startActivity(mainIntent);
            } else if ("obtain".equals(pageName)) {
                String currentTab = params.get("tab");
                // Tabs map to indices glory 0, skin 1, avatarframe 2, title 3 and loadingimage 4;
                // a missing or unknown tab keeps the default 0.
                int index = 0;
                if ("glory".equals(currentTab)) {
                    index = 0;
                } else if ("skin".equals(currentTab)) {
                    index = 1;
                } else if ("avatarframe".equals(currentTab)) {
                    index = 2;
                } else if ("title".equals(currentTab)) {
                    index = 3;
                } else if ("loadingimage".equals(currentTab)) {
                    index = 4;
                }
                MyObtainActivity.startWithTab(activity, index);
            }
        }
    }
}
