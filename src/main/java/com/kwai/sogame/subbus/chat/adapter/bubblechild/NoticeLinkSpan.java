/*
 * Clickable span for links inside notice bubbles; it dispatches taps on sogame-scheme URIs by host
 * and draws the link without an underline. The follow host is passed to the owner view, and
 * deblock opens the appeal screen with the type query value. The gotopage host routes by its
 * pagename query to a profile screen, to a chat room, or to the plugin provider, which is given
 * the whole URL. Any other scheme or host does nothing.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kwai.chat.components.modularization.ActionBuilder;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModularizationManager;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.antispam.AppealActivity;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;

class NoticeLinkSpan extends ClickableSpan {
    final NoticeBubbleChildView owner;
    // 0 表示使用默认颜色
    private final int linkColor;

    private final String url;

    NoticeLinkSpan(NoticeBubbleChildView owner, String url, int linkColor) {
        super();
        this.owner = owner;
        this.url = url;
        this.linkColor = linkColor;
    }

    @Override
    public void onClick(View widget) {
        Uri uri = Uri.parse(url);
        if ("sogame".equals(uri.getScheme())) {
            if ("follow".equals(uri.getHost())) {
                owner.followUser(uri);
            } else if ("deblock".equals(uri.getHost())) {
                String type = uri.getQueryParameter("type");
                AppealActivity.start(owner.getContext(), type);
            } else if ("gotopage".equals(uri.getHost())) {
                String pageName = uri.getQueryParameter("pagename");
                // A missing or empty pagename ends handling with no action.
                if (!TextUtils.isEmpty(pageName)) {
                    if ("profile".equals(pageName)) {
                        long uid = NumberUtils.parseLong(uri.getQueryParameter("uid"));
                        // The parsed uid picks the screen: the signed-in user's own uid opens
                        // their own profile, and any other uid opens a user profile for that uid.
                        if (AccountManager.getInstance().isCurrentUser(uid)) {
                            MyProfileActivity.start(owner.getContext());
                        } else {
                            // The profile parameter carries a Friend holding just the uid and a
                            // find-way type, the only fields set here.
                            UserProfileParam param = new UserProfileParam();
                            Friend friend = new Friend();
                            friend.setUserId(uid);
                            Friend.FriendFindWay findWay = new Friend.FriendFindWay();
                            findWay.type = 7;
                            friend.setFindWay(findWay);
                            param.setFriend(friend);
                            UserProfileActivity.start(owner.getContext(), param);
                        }
                    } else if ("joinchatroom".equals(pageName)) {
                        String roomId = uri.getQueryParameter("roomid");
                        // An empty or missing roomid is ignored rather than passed to the room
                        // manager.
                        if (!TextUtils.isEmpty(roomId)) {
                            SingletonManager.getInstance(ChatRoomManager.class).openRoomById(roomId);
                        }
                    } else {
                        // 插件处理
                        ModActionResult result = ModularizationManager.getInstance()
                                .process(ActionBuilder.create()
                                        .setProvider("DiandianActionProvider")
                                        .setAction("ProcessSchemeAction")
                                        .setContext(owner.getContext())
                                        .addParam("key_scheme_action_url", url));

                        if (result.getData() != null && result.getData() instanceof Boolean) {
                            boolean ret = (boolean) result.getData();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass sets the link color and underline first; both are then overridden below.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        if (linkColor != 0) {
            // The top byte is forced to 0xFF, which makes a packed RGB value opaque: 0x3388FF
            // becomes 0xFF3388FF, and any alpha already present also ends up as 0xFF.
            ds.setColor(0xff << 24 | linkColor);
        } else {
            // This color is read from the owner view's resources on every draw.
            ds.setColor(owner.getResources().getColor(R.color.color3));
        }
    }
}
