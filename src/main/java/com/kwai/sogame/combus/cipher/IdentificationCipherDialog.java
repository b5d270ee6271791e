/*
 * Shows a single shared popup for the user matched by a cipher and offers actions based on that
 * match. showDialog keeps one static instance, rebuilding it after dismiss or when its host
 * activity has gone away, and binds the new match data on each call. bindInfo chooses the visible
 * action rows: room actions when the match has a room id, otherwise either a follow action or a
 * chat-and-play action. Each click runs its action and then dismisses, which clears the static
 * instance; the host is notified through DismissCallback after the friend and chat actions.
 */
package com.kwai.sogame.combus.cipher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.cipher.data.CipherMatchInfo;
import com.kwai.sogame.combus.relation.friendrquest.activity.FriendAddActivity;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.ui.view.AvatarDraweeView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.chatroom.ui.SimpleDialog;

import java.lang.ref.WeakReference;

public class IdentificationCipherDialog extends Dialog implements View.OnClickListener {
    private NicknameTextView nameTextView;
    private BaseTextView userStateTextView;
    private AvatarDraweeView avatarView;
    private BaseTextView descriptionTextView;
    private BaseImageView closeImageView;
    private BaseTextView moreFriendTextView;
    private BaseTextView playGameTextView;
    /**
     * Last bound match; package-visible so the follow and room-join listeners can read it, and
     * left set after dismiss.
     */
    CipherMatchInfo info;

    private BaseTextView followTextView;
    private BaseTextView gotoChatRoomTextView;
    private View followTopLine;
    private View gotoChatRoomTopLine;
    private View playGameTopLine;
    private View moreFriendTopLine;

    /**
     * Host activity used for the follow request hash and for DismissCallback; showDialog sets it
     * only when the dialog is not already showing.
     */
    WeakReference<Activity> activityRef;

    public IdentificationCipherDialog(@NonNull Context context) {
        this(context, R.style.ZoomThemeDialog);
    }

    public IdentificationCipherDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.identification_cipher_dialog_layout);

        nameTextView = (NicknameTextView) findViewById(R.id.name_tv);
        userStateTextView = (BaseTextView) findViewById(R.id.user_state_tv);
        descriptionTextView = (BaseTextView) findViewById(R.id.description_tv);
        closeImageView = (BaseImageView) findViewById(R.id.close_iv);

        moreFriendTextView = (BaseTextView) findViewById(R.id.more_friend_tv);
        playGameTextView = (BaseTextView) findViewById(R.id.play_game_tv);
        playGameTopLine = findViewById(R.id.play_game_top_line);
        gotoChatRoomTextView = (BaseTextView) findViewById(R.id.goto_chat_room_tv);
        gotoChatRoomTopLine = findViewById(R.id.goto_chat_room_top_line);
        moreFriendTopLine = findViewById(R.id.more_friend_top_line);
        followTextView = (BaseTextView) findViewById(R.id.follow_tv);
        followTopLine = findViewById(R.id.follow_top_line);

        moreFriendTextView.setOnClickListener(this);

        avatarView = (AvatarDraweeView) findViewById(R.id.avatar_dv);

        // The close icon has no case in onClick and is closed only by the dismiss at the end of
        // that method.
        closeImageView.setOnClickListener(this);
        userStateTextView.setOnClickListener(this);
        playGameTextView.setOnClickListener(this);
        gotoChatRoomTextView.setOnClickListener(this);
        moreFriendTextView.setOnClickListener(this);
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public void bindInfo(CipherMatchInfo info) {
        // A null info is ignored, leaving the previous binding on screen.
        if (info != null) {
            this.info = info;
            avatarView.loadDefaultAvatar(info.getUuid());
            nameTextView.loadProfile(info.getUuid());
            // An empty description keeps whatever text the view already had, which on a reused
            // instance is the previous match's.
            if (!TextUtils.isEmpty(info.getDescription())) {
                descriptionTextView.setText(info.getDescription());
            }
            boolean hasMoreFriends = info.isHasMoreFriends();
            // The more-friends row is set independently of the three-way choice below.
            moreFriendTextView.setVisibility(hasMoreFriends ? View.VISIBLE : View.GONE);
            moreFriendTopLine.setVisibility(hasMoreFriends ? View.VISIBLE : View.GONE);
            if (TextUtils.isEmpty(info.getRoomId())) {
                userStateTextView.setVisibility(View.GONE);
                gotoChatRoomTextView.setVisibility(View.GONE);
                gotoChatRoomTopLine.setVisibility(View.GONE);

                // Follow is offered only when the cipher has expired and the user is neither a
                // friend nor the current user; e.g. expired with a stranger shows follow, while
                // not expired shows play game.
                boolean canFollow = info.isCipherExpire() && !RelationUtils.isFriendOrSelf(info.getUuid());
                if (canFollow) {
                    followTextView.setText(R.string.follow_other);
                    followTextView.setOnClickListener(new FollowClickListener(this, info));

                    followTextView.setVisibility(View.VISIBLE);
                    followTopLine.setVisibility(View.VISIBLE);
                    playGameTextView.setVisibility(View.GONE);
                    playGameTopLine.setVisibility(View.GONE);
                } else {
                    playGameTextView.setVisibility(View.VISIBLE);
                    playGameTopLine.setVisibility(View.VISIBLE);
                    followTextView.setVisibility(View.GONE);
                    followTopLine.setVisibility(View.GONE);

                }
            } else {
                // With a room id, both the status line and the room row lead into the room, so the
                // game and follow rows are hidden.
                userStateTextView.setVisibility(View.VISIBLE);
                gotoChatRoomTextView.setVisibility(View.VISIBLE);
                gotoChatRoomTopLine.setVisibility(View.VISIBLE);
                playGameTextView.setVisibility(View.GONE);
                playGameTopLine.setVisibility(View.GONE);
                followTextView.setVisibility(View.GONE);
                followTopLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Notifies the hosting activity, if it implements {@link DismissCallback}.
     */
    private void requestCipherFromHost() {
        if (activityRef != null
                && activityRef.get() != null) {
            if (activityRef.get() instanceof DismissCallback) {
                ((DismissCallback) activityRef.get()).onAction();
            }
        }
    }

    public interface DismissCallback {
        void onAction();
    }

    /**
     * Nothing happens when the match has no room or the user is already in that room.
     */
    private void joinChatRoom(String roomId) {
        if (TextUtils.isEmpty(info.getRoomId())) {
            return;
        }
        if (ChatRoomManager.getInstance().isCurrentRoom(roomId)) {
            return;
        }

        // If the user already owns a room, confirmation is asked first and ChatRoomJoinListener
        // then leaves and enters; otherwise the room is entered directly.
        if (!ChatRoomManager.getInstance().isCurrentRoom(roomId) && ChatRoomManager.getInstance().isOwnerInRoom()) {
            new SimpleDialog(getContext())
                    .setTitleText(getContext().getResources().getString(R.string.chatroom_join))
                    .setMessage(getContext().getResources().getString(R.string.chatroom_owner_enterroom))
                    .setNegativeText(getContext().getResources().getString(R.string.cancel))
                    .setPositiveText(getContext().getResources().getString(R.string.chatroom_close_join))
                    .setListener(new ChatRoomJoinListener(this))
                    .apply()
                    .show();
        } else {
            ChatRoomManager.getInstance().enterRoomById(info.getRoomId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goto_chat_room_tv:
                joinChatRoom(info.getRoomId());
                break;
            case R.id.more_friend_tv:
                FriendAddActivity.start2(getContext(), 3);
                // The host is notified after the friend-add and chat screens are started, not
                // after room joins or closing.
                requestCipherFromHost();
                break;
            case R.id.play_game_tv:
                ChatTargetInfo chatTargetInfo = new ChatTargetInfo();
                chatTargetInfo.setTargetId(info.getUuid());
                chatTargetInfo.setTargetType(0);
                chatTargetInfo.setRoomType(10);
                ComposeMessageActivity.startComposeMessage(getContext(), chatTargetInfo);
                requestCipherFromHost();
                break;
            case R.id.user_state_tv:
                joinChatRoom(info.getRoomId());
                break;
        }
        // Every click ends here, including the close icon and room joins that just opened a
        // confirmation prompt.
        dismiss();
    }

    /**
     * Shared instance, reset by dismiss and by showDialog when its host is missing, finishing or
     * destroyed.
     */
    private static IdentificationCipherDialog instance;

    public static void showDialog(Activity activity, CipherMatchInfo info) {
        // Matches without a positive uuid are dropped before any dialog work.
        if (activity == null || info == null || info.getUuid() <= 0) {
            return;
        }
        // The first activity passed builds the instance. Later calls reuse it until dismiss clears
        // it or its activity is gone.
        if (instance != null) {
            Activity host = instance.activityRef != null ? instance.activityRef.get() : null;
            if (host == null || host.isFinishing() || host.isDestroyed()) {
                instance = null;
            }
        }
        if (instance == null) {
            synchronized (IdentificationCipherDialog.class) {
                if (instance == null) {
                    instance = new IdentificationCipherDialog(activity);
                }
            }
        }
        // Outside taps do not close it, leaving the actions and the close icon.
        instance.setCanceledOnTouchOutside(false);
        instance.bindInfo(info);
        // A dialog that is already showing is rebound in place and keeps its original host
        // activity.
        if (!instance.isShowing()) {
            instance.setActivity(activity);
            instance.show();
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the static makes the next showDialog build a new dialog for the current
        // activity.
        instance = null;
    }
}
