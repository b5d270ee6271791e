/*
 * Singleton that sends and handles chat game-invite pushes and opens the chat screen.
 * sendInviteGamePush encodes the target id and type as query parameters on an invite URI and
 * dispatches it as a toast. The constructor registers the instance on the event bus, so onEvent
 * receives push clicks on the main thread. When a clicked push's content passes isInviteGame,
 * onEvent reads the same two parameters back and startActivityNewTask opens
 * ComposeMessageActivity. isChatting checks the foreground activity, so an invite is suppressed
 * while the user is already talking to that target.
 */
package com.kwai.sogame.subbus.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.base.MyAppForegroundStatusTracker;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.event.AppPushClickEvent;
import com.kwai.sogame.subbus.chat.biz.TempChatRoomBiz;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.mgr.MutiGameRoomCloudStoreInternalMgr;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatManager {

    /**
     * Kept volatile so the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile ChatManager sInstance;
    private static final String ACTION_CHAT_INVITE_GAME = "kuai://chat/game/invite";
    private static final String PARAM_TAGET_ID = "target_id";
    private static final String PARAM_TAGET_TYPE = "target_type";

    public static ChatManager getInstance() {
        if (sInstance == null) {
            synchronized (ChatManager.class) {
                if (sInstance == null) {
                    sInstance = new ChatManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Because registration happens here, push clicks only reach onEvent once getInstance has been
     * called at least once.
     */
    private ChatManager() {
        EventBusProxy.register(this);
    }

    public void sendMutiGameTextImMessageAsync(String text, String objId, long targetId) {
        MutiGameRoomCloudStoreInternalMgr.getInstance().sendTextImMessageAsync(text, objId, targetId);
    }

    /**
     * A null info or a target the user is already chatting with sends nothing. Otherwise the
     * invite URI and the formatted invite text with the game name are wrapped in a
     * MessageToastData.
     */
    public void sendInviteGamePush(ChatTargetInfo info, String gameName) {
        if (info == null) {
            return;
        }
        if (isChatting(info.getTargetId())) {
            return;
        }
        Uri.Builder builder = new Uri.Builder();
        builder.path(ACTION_CHAT_INVITE_GAME);
        builder.appendQueryParameter(PARAM_TAGET_ID, String.valueOf(info.getTargetId()));
        builder.appendQueryParameter(PARAM_TAGET_TYPE, String.valueOf(info.getTargetType()));
        final String inviteGameUri = builder.build().toString();
        MessageToastData data = new MessageToastData(1,
                info.getSubtitle(), info.getTitle(),
                GlobalData.app().getResources().getString(
                        R.string.invite_msg_notify_content, gameName), inviteGameUri);
        AppPushManager.getInstance().dispatchToast(data);
    }

    /**
     * Returns true only when the tracker reports a ComposeMessageActivity whose target uid equals
     * target. Any other activity, or none, gives false.
     */
    public boolean isChatting(long target) {
        Activity activity = MyAppForegroundStatusTracker.getInstance(GlobalData.getApplication())
                .getCurrentForegroundActivityUntilPause();
        if (!(activity instanceof ComposeMessageActivity)) {
            return false;
        }
        return ((ComposeMessageActivity) activity).getTargetUid() == target;
    }

    public void leaveTempChatRoom(long chatRoomId) {
        TempChatRoomBiz.leaveChatRoom(chatRoomId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppPushClickEvent event) {
        if (event == null) {
            return;
        }
        // Only clicks with click type 0 are handled. A missing or non-numeric parameter makes the
        // parse throw; the exception is caught and the click is ignored.
        if (isInviteGame(event.getContent()) && event.getClickType() == 0) {
            Uri data = Uri.parse(event.getContent());
            try {
                long targetId = Long.parseLong(data.getQueryParameter(PARAM_TAGET_ID));
                int type = Integer.parseInt(data.getQueryParameter(PARAM_TAGET_TYPE));
                startActivityNewTask(targetId, type);
            } catch (Exception e) {
                return;
            }
        }
    }

    public void startActivityNewTask(long targetId, final int targetType) {
        Intent intent = new Intent();
        ChatTargetInfo info = new ChatTargetInfo();
        info.setTargetId(targetId);
        info.setTargetType(targetType);
        intent.setClassName(GlobalData.app().getPackageName(), ComposeMessageActivity.class.getName());
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TARGET_INFO", info);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        // NEW_TASK is needed because the start goes through the application context rather than an
        // Activity. CLEAR_TOP removes activities above an existing chat screen in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        GlobalData.getApplication().startActivity(intent);
    }

    /**
     * Null content is never an invite. Otherwise the path of the parsed URI must equal the invite
     * constant exactly.
     */
    private boolean isInviteGame(String action) {
        if (action == null) {
            return false;
        }
        Uri uri = Uri.parse(action);
        return ACTION_CHAT_INVITE_GAME.equals(uri.getPath());
    }
}
