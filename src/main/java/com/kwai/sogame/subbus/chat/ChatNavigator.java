/*
 * Holds one process-wide navigator that turns chat targets into an invite link shown as an in-app
 * toast, and turns a click on that toast back into an opened compose screen. The constructor
 * registers the instance on the event bus, so onEvent receives push clicks only after getInstance
 * has been called at least once. A notification is skipped when the tracked top activity is
 * already the compose screen for that target id. Drafts and read marking go straight to other
 * components.
 */
package com.kwai.sogame.subbus.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.event.AppPushClickEvent;
import com.kwai.sogame.subbus.chat.cloud.MultiPlayerGameRoomStore;
import com.kwai.sogame.subbus.chat.biz.TempChatRoomBiz;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatNavigator {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ChatNavigator instance;


    public static ChatNavigator getInstance() {
        if (instance == null) {
            synchronized (ChatNavigator.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating, and registering, their own instance.
                if (instance == null) {
                    instance = new ChatNavigator();
                }
            }
        }
        return instance;
    }

    private ChatNavigator() {
        EventBusProxy.register(this);
    }

    public void saveDraft(String drafts, String oldDrafts, long partnerId) {
        MultiPlayerGameRoomStore.getInstance().sendTextMessage(drafts, oldDrafts, partnerId);
    }

    /**
     * 消息提醒
     */
    public void pushInviteNotification(ChatTargetInfo info, String whoArgs) {
        if (info == null) {
            return;
        }
        if (isChattingWith(info.getTargetId())) {
            return;
        }
        Uri.Builder uriBuilder = new Uri.Builder();
        // The whole link is set as the path. isInviteLink compares getPath() with this same
        // string, so the two must change together.
        uriBuilder.path("kuai://chat/game/invite");
        // Example: target 1001 of type 0 adds target_id=1001 and target_type=0, which onEvent
        // reads back with Long.parseLong and Integer.parseInt.
        uriBuilder.appendQueryParameter("target_id", String.valueOf(info.getTargetId()));
        uriBuilder.appendQueryParameter("target_type", String.valueOf(info.getTargetType()));
        String jumpUrl = uriBuilder.build().toString();
        MessageToastData toastData = new MessageToastData(1,
                info.getSubtitle(), info.getTitle(), AppContext.getContext().getResources().
                getString(R.string.invite_msg_notify_content, whoArgs), jumpUrl);
        AppPushManager.getInstance().dispatchToast(toastData);
    }

    /**
     * 判断是否在和某人聊天中
     *
     * @param partnerId 对方的uid
     * @return true 表示正在和某人聊天中
     */
    public boolean isChattingWith(long partnerId) {
        Activity activity = ActivityTracker.getInstance(AppContext.getContext()).getTopActivity();
        if ((activity instanceof ComposeMessageActivity))
        {
            // Only the uid is compared, not the target type.
            return (( (ComposeMessageActivity)activity).getTargetUid() == partnerId);
        }
        else
        {
            return false;
        }
    }

    public void markAsRead(long partnerId) {
        TempChatRoomBiz.leaveChatRoom(partnerId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppPushClickEvent pushClickEvent) {
        if (pushClickEvent == null) {
            return;
        }
        if (isInviteLink(pushClickEvent.getContent()) && pushClickEvent.getClickType() == 0) {
            Uri uri = Uri.parse(pushClickEvent.getContent());
            // A missing or non-numeric target_id or target_type makes parsing throw, and the click
            // is then dropped silently.
            try {
                openChat(Long.parseLong(uri.getQueryParameter("target_id")),
                        Integer.parseInt(uri.getQueryParameter("target_type")));
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 打开聊天
     *
     * @param targetId 会话对象的uid
     * @param targetType 会话对象的类型
     */
    public void openChat(long targetId, int targetType) {
        Intent intent = new Intent();
        ChatTargetInfo info = new ChatTargetInfo();
        info.setTargetId(targetId);
        info.setTargetType(targetType);
        intent.setClassName(AppContext.getContext().getPackageName(), ComposeMessageActivity.class.getName());
        Bundle extra = new Bundle();
        extra.putParcelable("EXTRA_TARGET_INFO", info);
        intent.putExtra("EXTRA_BUNDLE", extra);
        // NEW_TASK is needed because the application context, not an activity, starts it.
        // CLEAR_TOP clears the activities above a compose screen already in the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getApplication().startActivity(intent);
    }

    /**
     * 判断是否是邀请聊天的链接
     */
    private boolean isInviteLink(String inviteLink) {
        if (inviteLink == null) {
            return false;
        }
        Uri uri = Uri.parse(inviteLink);
        String uriPath = uri.getPath();
        return "kuai://chat/game/invite".equals(uriPath);
    }
}
