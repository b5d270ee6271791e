/*
 * Sends game-room invites and shows an in-app toast for an incoming invite unless that chat is
 * already on screen. The toast carries a URI payload built from the target id and type. When the
 * toast is clicked, the event-bus callback parses that URI back and opens the chat screen. One
 * lazily created instance passes itself to EventBusHelper in its constructor, so the handler can
 * only run once getInstance has been called.
 */
package com.kwai.sogame.subbus.chat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.data.MessageToastData;
import com.kwai.sogame.combus.event.AppPushClickEvent;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.AppContext;
import com.kwai.sogame.subbus.chat.biz.TempChatRoomBiz;
import com.kwai.sogame.subbus.chat.cloud.MultiPlayerGameRoomStore;
import app.core.EventBusHelper;
import app.core.ForegroundTracker;

public class GameInviteManager {
    private final static String inviteUrl = "kuai://chat/game/invite";
    private final static String targetIdKey = "target_id";
    private final static String targetTypeKey = "target_type";

    /**
     * Volatile so another thread never sees a half-built instance through the unlocked null check.
     */
    private static volatile GameInviteManager instance = null;
    public static GameInviteManager getInstance(){
        if(instance == null){
            synchronized (GameInviteManager.class) {
                if(instance == null){
                    instance = new GameInviteManager();
                }
            }
        }
        return instance;
    }

    private GameInviteManager(){
        EventBusHelper.register2(this);
    }

    public void notifyInvite(String gameId, String roomId, long targetId){
        MultiPlayerGameRoomStore.getInstance().sendTextMessage(gameId, roomId, targetId);
    }

    public void pushInviteToast(ChatTargetInfo extra, String roomId){
        if(extra == null){
            return;
        }
        // The toast is skipped when the resumed screen is already the chat with this target.
        if(!isChatting(extra.getTargetId())){
            Uri.Builder builder = new Uri.Builder();
            // The whole constant is set as the path, and isInviteUri later compares the parsed
            // path against the same constant, so the two must stay in step.
            builder.path(inviteUrl);
            builder.appendQueryParameter(targetIdKey, String.valueOf(extra.getTargetId()));
            builder.appendQueryParameter(targetTypeKey, String.valueOf(extra.getTargetType()));
            String payload = builder.build().toString();
            MessageToastData data = new MessageToastData(1, extra.getSubtitle(),
                    extra.getTitle(), AppContext.getContext().getResources().getString(R.string.invite_msg_notify_content, roomId), payload);
            AppPushManager.getInstance().dispatchToast(data);
        }
    }

    /**
     * Returns false when no activity is resumed or the resumed one is a different screen.
     */
    public boolean isChatting(long targetId){
        Activity activity = ForegroundTracker.getInstance(AppContext.getApplication()).getResumedActivity();
        if(activity instanceof ComposeMessageActivity){
            return ((ComposeMessageActivity)activity).getTargetUid() == targetId;
        }
        return false;
    }

    public void clearUnread(long targetId){
        TempChatRoomBiz.leaveChatRoom(targetId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppPushClickEvent event){
        if(event == null){
            return;
        }
        // Only click type 0 opens the chat; other click types are ignored.
        if(isInviteUri(event.getContent()) && event.getClickType() == 0){
            Uri uri = Uri.parse(event.getContent());
            // A missing or non-numeric parameter makes the parse throw, and the catch drops it so
            // no chat opens.
            try {
                long targetId = Long.parseLong(uri.getQueryParameter(targetIdKey));
                int targetType = Integer.parseInt(uri.getQueryParameter(targetTypeKey));
                openChat(targetId, targetType);
            }catch (Exception e){

            }
        }
    }

    public void openChat(long targetId, int targetType){
        Intent intent = new Intent();
        ChatTargetInfo info = new ChatTargetInfo();
        info.setTargetId(targetId);
        info.setTargetType(targetType);
        intent.setClassName(AppContext.getContext().getPackageName(), ComposeMessageActivity.class.getName());
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_TARGET_INFO", info);
        intent.putExtra("EXTRA_BUNDLE", bundle);
        // NEW_TASK is needed because the start comes from the application context, and CLEAR_TOP
        // removes screens stacked above an existing chat activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AppContext.getApplication().startActivity(intent);
    }

    private boolean isInviteUri(String url){
        // Null content is rejected, and the query part is ignored by the comparison.
        return url != null && inviteUrl.equals(Uri.parse(url).getPath());
    }
}
