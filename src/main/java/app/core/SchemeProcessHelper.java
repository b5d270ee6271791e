package app.core;

import com.kwai.sogame.combus.base.ToastManager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModCenter;
import com.kwai.chat.components.utils.SafeParser;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antispam.AppealActivity;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserAchievementDetailActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.payment.bill.PayBillActivity;
import com.kwai.sogame.subbus.payment.vip.MyVipVoucherActivity;

public class SchemeProcessHelper {
    private static String TAG = "SchemeProcessHelper";

    //sogame://gotopage?pagename=profile&uid=123
    //sogame://follow?uid=123
    public static boolean handleScheme(Context context, String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        Uri uri = Uri.parse(scheme);
        if (!"sogame".equals(uri.getScheme())) {
            return false;
        }
        // 关注功能
        if ("follow".equals(uri.getHost())) {
            handleFollow(context, uri);
            return true;
        }
        // 申述功能
        if ("deblock".equals(uri.getHost())) {
            // The type parameter is passed on as given and is null when the link has no type.
            String type = uri.getQueryParameter("type");
            AppealActivity.startForBlockType(context, type);
            return true;
        }
        // 统一打开页面跳转
        if ("gotopage".equals(uri.getHost())) {
            String pageName = uri.getQueryParameter("pagename");
            if (!TextUtils.isEmpty(pageName)) {
                if ("profile".equals(pageName)) {
                    // 打开某个人的主页
                    long friendId = SafeParser.parseLong(uri.getQueryParameter("uid"));
                    // The uid comes from the query. If the account manager matches it to the
                    // current user, the own-profile screen opens. Otherwise a Friend carrying only
                    // that uid and a find-way type of 7 is built for the other user's profile.
                    if (AccountManager2.getInstance().isUserId(friendId)) {
                        MyProfileActivity.start(context);
                    } else {
                        UserProfileParam param = new UserProfileParam();
                        Friend friend = new Friend();
                        friend.setUid(friendId);
                        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
                        findWay.type = 7;
                        friend.setFindWay(findWay);
                        param.setFriend(friend);
                        UserProfileActivity.launch(context, param);
                    }
                    return true;
                } else if ("joinchatroom".equals(pageName)) {
                    // 进入某个聊天室
                    String roomId = uri.getQueryParameter("roomid");
                    // An empty or missing roomid is not handled, so control falls through to
                    // return false.
                    if (!TextUtils.isEmpty(roomId)) {
                        ChatRoomManager.getInstance().enterRoomById(roomId);
                        return true;
                    }
                } else if ("paydetail".equals(pageName)) {
                    // 支付账单
                    PayBillActivity.start(context);
                    return true;
                } else if ("achievementdetail".equals(pageName)) {
                    // 成就页面
                    int type = SafeParser.parseInt(uri.getQueryParameter("tab"));
                    // The parsed tab value selects which achievement tab opens.
                    UserAchievementDetailActivity.startByType(context, type);
                    return true;
                } else if ("vipprivilege".equals(pageName)) {
                    // Vip特权说明
                    String url = VipConstants.getVipDescUrl(13);
                    // The vip description URL is built from the fixed value 13 and shown in the
                    // in-app web view under the vip title.
                    SogameWebViewActivity.start(context, context.getString(R.string.vip_title), url);
                    return true;
                } else if ("freevippromotion".equals(pageName)) {
                    // Vip券页面
                    MyVipVoucherActivity.start(context);
                    return true;
                } else {
                    // 如果是未实现的跳转，由app 做过滤
                    ModActionResult modActionResult = ModCenter.getInstance().dispatch(ModActionRequest.obtain()
                            .withActionName("DiandianActionProvider")
                            .setTarget("ProcessSchemeAction")
                            .setPayload(context)
                            .putParam("key_scheme_action_url", scheme));
                    // Unknown page names go to the mod provider together with the full link. Any
                    // reply other than a Boolean true, including null data, leaves the link
                    // unhandled.
                    if (modActionResult.getData() != null && modActionResult.getData()instanceof Boolean
                            && (boolean) modActionResult.getData()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Follows the uid from the link unless the relation utilities already report a friend or
     * following relation. In that case only a toast is shown and no request is sent.
     */
    private static void handleFollow(Context context, Uri uri) {
        long friendId = SafeParser.parseLong(uri.getQueryParameter("uid"));
        if (RelationUtils.isFriendOrFollowing(friendId)) {
            ToastManager.getInstance().showResource(context.hashCode(), R.string.already_follow);
            return;
        }
        // The follow runs on the long-task pool, and a success toast appears only when it
        // succeeds; a failed or null result shows nothing. A null context sends -1 in place of its
        // hash code.
        ThreadPoolManager.executeLong(() -> {
            PacketResult<Integer> result = RelationUtils.followUser((context == null ? -1 : context.hashCode()), friendId,
                    24, "");
            if (result != null && result.isSuccess()) {
                AppUtils.showToast(R.string.follow_success);
            }
        });
    }
}
