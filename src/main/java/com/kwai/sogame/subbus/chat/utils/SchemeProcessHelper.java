package com.kwai.sogame.subbus.chat.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModRequest;
import com.kwai.chat.components.modularization.ModRouterCenter;
import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.antispam.AppealActivity;
import com.kwai.sogame.combus.base.MyToastManager;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.relation.LinkManActivity;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.friendrquest.activity.FriendAddActivity;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserAchievementDetailActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.TextEditorActivity;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.ChatRoomShowActivity;
import com.kwai.sogame.subbus.feed.FeedCategoryActivity;
import com.kwai.sogame.subbus.game.ui.GameTopRankActivity;
import com.kwai.sogame.subbus.glory.activity.MyObtainActivity;
import com.kwai.sogame.subbus.payment.bill.PayBillActivity;
import com.kwai.sogame.subbus.payment.vip.MyVipVoucherActivity;
import com.kwai.sogame.subbus.payment.vip.biz.VipConst;

public class SchemeProcessHelper {

    private static String TAG = "SchemeProcessHelper";

    /**
     * 处理scheme跳转
     *
     * @return 是否处理成功
     */
    public static boolean processScheme(Context context, String target) {
        // Empty input, another scheme, an unknown host, or a gotopage link without pagename all
        // end at the final return false.
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        Uri uri = Uri.parse(target);
        if ("sogame".equals(uri.getScheme())) {
            if ("follow".equals(uri.getHost())) {
                // Reports success as soon as the follow is started; the request itself finishes
                // later on a background task.
                processFollow(context, uri);
                return true;
            } else if ("deblock".equals(uri.getHost())) {
                AppealActivity.startForBlockType(context, uri.getQueryParameter("type"));
                return true;
            } else if ("gotopage".equals(uri.getHost())) {
                String pagename = uri.getQueryParameter("pagename");
                if (!TextUtils.isEmpty(pagename)) {
                    if ("profile".equals(pagename)) {
                        long uid = ConvertUtils.getLong(uri.getQueryParameter("uid"));
                        int source = ConvertUtils.getInt(uri.getQueryParameter("source"), 7);
                        if (MyAccountManager.getInstance().isMe(uid)) {
                            //个人个人主页
                            MyProfileActivity.start(context);

                        } else {
                            //其他人主页
                            UserProfileParam param = new UserProfileParam();
                            Friend friend = new Friend();
                            friend.setUid(uid);
                            param.setPrePage(source);
                            friend.setFindWay(new Friend.FriendFindWay());
                            param.setFriend(friend);
                            UserProfileActivity.launch(context, param);
                        }
                        return true;

                    } else if ("chatroom".equals(pagename)) {
                        String roomid = uri.getQueryParameter("roomid");
                        // An empty roomid leaves this branch without returning, so the method
                        // returns false.
                        if (!TextUtils.isEmpty(roomid)) {
                            ChatRoomManager.getInstance().enterRoomById(roomid);
                            return true;
                        }

                    } else if ("chatroomlist".equals(pagename)) {
                        ChatRoomShowActivity.start(context);
                        return true;

                    } else if ("contact".equals(pagename)) {
                        // The tab query parameter selects which contact tab opens.
                        LinkManActivity.start(context, ConvertUtils.getInt(uri.getQueryParameter("tab")));
                        return true;

                    } else if ("vipprivilege".equals(pagename)) {
                        SogameWebViewActivity.start(context, context.getString(R.string.vip_title), VipConst.getVipUrl(13));
                        return true;

                    } else if ("freevippromotion".equals(pagename)) {
                        MyVipVoucherActivity.start(context);
                        return true;

                    } else if ("feedback".equals(pagename)) {
                        // Feedback needs an Activity context, because both the mini window and the
                        // editor are started from it; any other context gives false.
                        if (context instanceof Activity) {
                            ChatRoomManager.getInstance().showMiniWindowInActivity((Activity) context);
                            TextEditorActivity.start((Activity) context, null, context.getResources().getString(R.string.setting_feedback),
                                    50, false, null, true, null, 1001);
                            return true;
                        }

                    }  else if ("addfriend".equals(pagename)) {
                        FriendAddActivity.start2(context, 4);
                        return true;

                    } else if ("paydetail".equals(pagename)) {
                        PayBillActivity.start(context);
                        return true;

                    } else if ("achievementdetail".equals(pagename)) {
                        UserAchievementDetailActivity.startByType(context, ConvertUtils.getInt(uri.getQueryParameter("tab")));
                        return true;

                    }else if ("topic".equals(pagename)) {
                        FeedCategoryActivity.startWithTopic(context, uri.getQueryParameter("topicId"),
                                uri.getQueryParameter("topicName"), ConvertUtils.getInt(uri.getQueryParameter("topicType")));
                        return true;

                    }else if ("gamerank".equals(pagename)) {
                        GameTopRankActivity.start(context);
                        return true;

                    }else if ("gameskin".equals(pagename)) {
                        // This branch and the obtain branch start from the application context,
                        // not the passed one. gameskin fixes the tab at 1, while obtain reads it
                        // from the link with 0 as the fallback.
                        MyObtainActivity.startWithTab(GlobalData.app(), 1);
                        return true;

                    }else if ("obtain".equals(pagename)) {
                        int tab = ConvertUtils.getInt(uri.getQueryParameter("tab"), 0);
                        MyObtainActivity.startWithTab(GlobalData.app(), tab);
                        return true;

                    } else {
                        // Any other page name goes to the module router along with the context and
                        // the full link. It counts as handled only when the reply object is the
                        // Boolean true; a null or non-Boolean reply gives false.
                        ModActionResult result = ModRouterCenter.route(ModRequest.obtain()
                                .provider("DiandianActionProvider")
                                .action("ProcessSchemeAction")
                                .dataObject(context)
                                .data("key_scheme_action_url", target));
                        if (result.getObject() != null && result.getObject() instanceof Boolean && (boolean) result.getObject()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static void processFollow(final Context context, Uri uri) {
        final long uid = ConvertUtils.getLong(uri.getQueryParameter("uid"));
        // Users who are already followed or befriended get a notice instead of a second request.
        if (RP.isMyFriendOrFollow(uid)) {
            MyToastManager.getInstance().showToastShort(context.hashCode(), R.string.already_follow);
        } else {
            // The follow call runs as a long task off the calling thread. A success toast appears
            // only when the response is non-null and successful, and a failure shows nothing.
            AsyncTaskManager.exeLongTimeConsumingTask(() -> {
                // A null context is replaced by -1 where its hash code is passed.
                GlobalRawResponse<Integer> r = RP.followFriend(context != null ? context.hashCode() : -1, uid, 24, "");
                if (r != null && r.isSuccess()) {
                    BizUtils.showToastShort(R.string.follow_success);
                }
            });
        }
    }
}
