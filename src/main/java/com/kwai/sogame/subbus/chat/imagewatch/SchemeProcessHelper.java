/*
 * Turns an in-app link string into navigation. A URL whose scheme is sogame is dispatched on its
 * host: follow follows a user, deblock opens the appeal page, and gotopage opens the screen named
 * by the pagename query parameter. Known page names start their screen directly, using values
 * parsed from other query parameters. Any other page name goes to a module router, whose Boolean
 * reply decides the result. The boolean from handleScheme tells the caller whether the link was
 * consumed, so on false the caller can treat the string some other way.
 */
package com.kwai.sogame.subbus.chat.imagewatch;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.antispam.AppealActivity;
import com.kwai.sogame.combus.base.ToastManager;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.LinkManActivity;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friendrquest.activity.FriendAddActivity;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserAchievementDetailActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.ui.TextEditorActivity;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.ChatRoomShowActivity;
import com.kwai.sogame.subbus.feed.FeedCategoryActivity;
import com.kwai.sogame.subbus.game.ui.GameTopRankActivity;
import com.kwai.sogame.subbus.glory.activity.MyObtainActivity;
import com.kwai.sogame.subbus.payment.bill.PayBillActivity;
import com.kwai.sogame.subbus.payment.vip.MyVipVoucherActivity;
import com.kwai.sogame.subbus.payment.vip.biz.VipCenterUrls;

public class SchemeProcessHelper {
    private static String TAG = SchemeProcessHelper.class.getSimpleName();

    /**
     * Handle scheme url
     *
     * @param schemeUrl
     * @return true表示处理scheme成功，false表示不是合规的scheme;
     */
    public static boolean handleScheme(final Context context, String schemeUrl) {
        // Null or empty input is rejected before Uri.parse, so the caller gets false instead of a
        // parse of nothing.
        if (TextUtils.isEmpty(schemeUrl)) {
            return false;
        }
        Uri uri = Uri.parse(schemeUrl);
        String scheme = uri.getScheme();
        // Only the sogame scheme is handled; any other scheme, or a string with no scheme, falls
        // through to the final false.
        if ("sogame".equals(scheme)) {
            if ("follow".equals(uri.getHost())) {
                // A follow link counts as handled as soon as followUser is called, even though the
                // follow request itself runs later on a background thread.
                followUser(context, uri);
                return true;
            } else if ("deblock".equals(uri.getHost())) {
                // The type query parameter is passed as read, so a link without it hands null to
                // the appeal page.
                AppealActivity.startForBlockType(context, uri.getQueryParameter("type"));
                return true;
            } else if ("gotopage".equals(uri.getHost())) {
                final String pageName = uri.getQueryParameter("pagename");
                // A gotopage link with no pagename is not handled and ends with false.
                if (!TextUtils.isEmpty(pageName)) {
                    if ("profile".equals(pageName)) {// 跳转个人profile页
                        final long uid = NumberUtils.parseLong(uri.getQueryParameter("uid"));
                        final int source = NumberUtils.parseIntOrDefault(uri.getQueryParameter("source"), 7);
                        // When the uid belongs to the signed-in user, the own profile page opens
                        // instead of another user's profile.
                        if (AccountManager.getInstance().isUserId(uid)) {// 跟随自己
                            MyProfileActivity.start(context);
                        } else {
                            UserProfileParam param = new UserProfileParam();
                            Friend user = new Friend();
                            user.setUid(uid);
                            param.setPrePage(source);
                            // The Friend carries only the uid and a new default find way; no
                            // nickname or other profile data is set here.
                            user.setFindWay(new Friend.FriendFindWay());
                            param.setFriend(user);
                            UserProfileActivity.launch(context, param);
                        }
                        return true;
                    } else if ("chatroom".equals(pageName)) {// 跳转聊天室页面
                        String roomId = uri.getQueryParameter("roomid");
                        // Without a roomid this branch returns nothing, so control reaches the
                        // final false and the link counts as not handled.
                        if (!TextUtils.isEmpty(roomId)) {
                            ChatRoomManager.getInstance().enterRoomById(roomId);
                            return true;
                        }
                    } else if ("addfriend".equals(pageName)) {// 跳转好友添加页
                        FriendAddActivity.start2(context, 4);
                        return true;
                    } else if ("paydetail".equals(pageName)) {// 跳转账单详情页
                        PayBillActivity.start(context);
                        return true;
                    } else if ("achievementdetail".equals(pageName)) {// 成就详情
                        UserAchievementDetailActivity.startByType(context, NumberUtils.parseInt(uri.getQueryParameter("tab")));
                        return true;
                    } else if ("topic".equals(pageName)) {// 话题详情页面
                        FeedCategoryActivity.startWithTopic(context,
                                uri.getQueryParameter("topicId"),
                                uri.getQueryParameter("topicName"),
                                NumberUtils.parseInt(uri.getQueryParameter("topicType")));
                        return true;
                    } else if ("gamerank".equals(pageName)) {// 游戏排行榜
                        GameTopRankActivity.start(context);
                        return true;
                    } else if ("gameskin".equals(pageName)) {// 游戏皮肤
                        // This page starts with the application context and a fixed tab of 1, not
                        // with the caller's context.
                        MyObtainActivity.startWithTab(AppContext.getContext(), 1);
                        return true;
                    } else if ("contact".equals(pageName)) {// 联系人
                        LinkManActivity.start(context, NumberUtils.parseInt(uri.getQueryParameter("tab")));
                        return true;
                    } else if ("vipprivilege".equals(pageName)) {// vip特权页面
                        SogameWebViewActivity.start(context, context.getString(R.string.vip_title), VipCenterUrls.getVipCenterUrl(13));
                        return true;
                    } else if ("freevippromotion".equals(pageName)) {// 优惠券
                        MyVipVoucherActivity.start(context);
                        return true;
                    } else if ("chatroomlist".equals(pageName)) {// 聊天室列表
                        ChatRoomShowActivity.start(context);
                        return true;
                    } else if ("feedback".equals(pageName)) {// 应用反馈
                        // The editor is started from an Activity with request code 1001, so its
                        // result returns to that Activity, and the chat room mini window is shown
                        // first. With any other Context the branch is skipped and the method
                        // returns false.
                        if (context instanceof Activity) {
                            ChatRoomManager.getInstance().showMiniWindow();
                            TextEditorActivity.start((Activity) context, null, context.getResources().getString(R.string.setting_feedback), 50, false, null, true, null, 1001);
                            return true;
                        }
                    } else if ("obtain".equals(pageName)) {// 道具收集
                        int tab = NumberUtils.parseIntOrDefault(uri.getQueryParameter("tab"), 0);
                        // Like gameskin, this uses the application context; the tab falls back to
                        // 0.
                        MyObtainActivity.startWithTab(AppContext.getContext(), tab);
                        return true;
                    } else {
                        // Any page name not matched above is offered to the module router, with
                        // the caller's context as payload and the full original URL as a
                        // parameter. This lets other modules handle page names this class does not
                        // know.
                        ModActionResult result = ModActions.route(ModActionRequest.obtain()
                                .setActionName("DiandianActionProvider")
                                .setTarget("ProcessSchemeAction")
                                .setPayload(context)
                                .putParam("key_scheme_action_url", schemeUrl));

                        // Only reply data equal to Boolean true counts as handled. Null, a
                        // non-Boolean or false all end at the final return false.
                        if (result.getData() != null &&
                                result.getData() instanceof Boolean && (Boolean) result.getData()) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Follows the uid from the link unless local relation data already shows a friend or followed
     * user; in that case only a toast is shown.
     */
    private static void followUser(final Context context, Uri uri) {
        long uid = NumberUtils.parseLong(uri.getQueryParameter("uid"));
        if (RelationUtils.isFriendOrFollowing(uid)) {
            ToastManager.getInstance().show(context.hashCode(), R.string.already_follow);
        } else {
            // The follow request runs on a long-task thread pool, off the caller's thread. A
            // failed request shows nothing, since only success shows a toast.
            ThreadPools.executeLong(() -> {
                // The request is tagged with the context's hash code, or -1 without a context, and
                // also passes 24 and an empty string.
                PacketResult<Integer> result = RelationUtils.followUser(context == null ? -1 : context.hashCode(), uid, 24, "");
                if (result != null && result.isSuccess()) {
                    ToastUtils.show(R.string.follow_success);
                }
            });
        }
    }
}
