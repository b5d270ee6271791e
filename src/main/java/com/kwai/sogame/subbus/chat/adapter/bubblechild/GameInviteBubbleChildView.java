package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.subbus.chat.adapter.MessageListItem;
import com.kwai.sogame.subbus.chat.data.ChatMessage;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.data.GameInviteData;
import com.kwai.sogame.subbus.chat.enums.TargetTypeEnum;
import com.kwai.sogame.subbus.chat.view.ChatBubbleMenu;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.ui.CircleLoadingView;

import java.util.List;

/**
 * Chat bubble for a game invite. bind picks the display state from the invite status. The
 * overrides below build accept requests, status updates and re-invites per message type 8, 14 or
 * 17.
 */
public class GameInviteBubbleChildView extends BaseInviteBubbleChildView
        implements BubbleChildView {

    /**
     * Corner radius for the top of the cover image.
     */
    private static final int itemMargin = DisplayUtils
            .dip2px(AppContext.getContext(), 8.0F);

    public GameInviteBubbleChildView(Context context) {
        super(context);
    }

    public GameInviteBubbleChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameInviteBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(ChatMessage message, MessageListItem listItem) {
        GameInfo mGameInfo = null;
        GameInviteData gameInviteData = (GameInviteData) message.getContent();
        if (gameInviteData != null) {
            mGameInfo = GameManager.getInstance().getGameInfo(gameInviteData.getGameId());
        }
        BaseImageView mGameIcon = findViewById(R.id.game_result_iv);
        TextView mGameResultTv = findViewById(R.id.game_result_tv);
        TextView mGameStatusTv = findViewById(R.id.game_status_tv);
        TextView mBottomTv = findViewById(R.id.bottom_tv);
        TextView declineTv = findViewById(R.id.game_decline_invite_tv);
        TextView acceptInviteTv = findViewById(R.id.game_accept_invite_tv);
        ImageView cancelBgIv = findViewById(R.id.game_cancel_bg_iv);
        SogameDraweeView gameAvatarIv = findViewById(R.id.game_avatar_iv);
        // Every optional view is reset to hidden and the bottom click listener is cleared first,
        // so each branch only turns on what its state needs. Without this, a recycled view would
        // keep the previous message's layout. With null content or an unknown game, nothing beyond
        // this reset happens.
        mGameResultTv.getPaint().setFakeBoldText(true);
        mBottomTv.setOnClickListener(null);
        cancelBgIv.setVisibility(GONE);
        declineTv.setVisibility(GONE);
        acceptInviteTv.setVisibility(GONE);
        mGameIcon.setVisibility(GONE);
        mGameResultTv.setVisibility(GONE);
        mGameStatusTv.setVisibility(GONE);
        gameAvatarIv.setVisibility(GONE);
        if (mGameInfo != null) {
            final SogameDraweeView gameIconIv = findViewById(R.id.game_icon_iv);
            ImageConfig imageConfig = new ImageConfig();
            // Only the two top corners of the cover are rounded.
            imageConfig.cornerRadiusTopRight = itemMargin;
            imageConfig.cornerRadiusTopLeft = itemMargin;
            imageConfig.overlayScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP;
            imageConfig.decodeOptions = com.facebook.imagepipeline.common.ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
            imageConfig.localPath = mGameInfo.getCoverImg();
            FrescoImageWorker.bindImage(imageConfig, gameIconIv);

            if (AccountHelper.hasProfile()) {
                gameAvatarIv.setSmallImage(AccountHelper.getAvatarUrl());
            }

            final TextView gameTitleTv = findViewById(R.id.game_title_tv);

            gameTitleTv.setText(mGameInfo.getName());

            declineTv.setOnClickListener(new PrepareInviteClickListener(this, listItem, message));
            acceptInviteTv.setOnClickListener(new InviteClickListener(this, message, listItem));
            final CircleLoadingView circleLoadingView = findViewById(R.id.download_progress);
            circleLoadingView.setVisibility(GONE);

            // Status 3 shows a play-again button plus a result. Result 0 hides the result. Results
            // 3 and 4 show a draw. Results 1 and 2 depend on the sender: result 1 is a loss on a
            // message from the other side and a victory on the user's own message, and result 2 is
            // the reverse.
            if (gameInviteData.getStatus() == 3) {
                mGameStatusTv.setVisibility(GONE);
                mGameIcon.setVisibility(VISIBLE);
                mGameResultTv.setVisibility(VISIBLE);
                mBottomTv.setBackgroundResource(R.drawable.game_bottom_again_text_bg);
                mBottomTv.setText(R.string.game_invite_message_start_game_again);
                mBottomTv.setTextColor(AppContext.getContext().getResources().getColor(R.color.text_white));
                mBottomTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                mBottomTv.setOnClickListener(new GameInviteAgainActionListener(this, message, listItem));
                switch (gameInviteData.getResult()) {
                    case 0:
                        mGameIcon.setVisibility(GONE);
                        mGameResultTv.setVisibility(GONE);
                        break;
                    case 3:
                    case 4:
                        mGameIcon.setImageResource(R.drawable.mes_game_result_draw);
                        mGameResultTv.setText(R.string.game_invite_message_draw);
                        mGameResultTv.setTextColor(getResources().getColor(R.color.white));
                        break;
                    case 1:
                        if (message.isFromOther()) {
                            mGameIcon.setImageResource(R.drawable.mes_game_result_failed);
                            mGameResultTv.setText(R.string.game_invite_message_fail);
                            mGameResultTv.setTextColor(getResources().getColor(R.color.white));
                            gameAvatarIv.setBackgroundResource(R.drawable.mes_game_result_failed_head_bg);
                            gameAvatarIv.setVisibility(VISIBLE);
                        } else {
                            mGameIcon.setImageResource(R.drawable.mes_game_result_victory);
                            mGameResultTv.setText(R.string.game_invite_message_victory);
                            mGameResultTv.setTextColor(getResources().getColor(R.color.mes_game_invite_victory));
                            gameAvatarIv.setBackgroundResource(R.drawable.mes_game_result_victory_head_bg);
                            gameAvatarIv.setVisibility(VISIBLE);
                        }
                        break;
                    case 2:
                        if (message.isFromOther()) {
                            mGameIcon.setImageResource(R.drawable.mes_game_result_victory);
                            mGameResultTv.setText(R.string.game_invite_message_victory);
                            mGameResultTv.setTextColor(getResources().getColor(R.color.mes_game_invite_victory));
                            gameAvatarIv.setBackgroundResource(R.drawable.mes_game_result_victory_head_bg);
                            gameAvatarIv.setVisibility(VISIBLE);
                        } else {
                            mGameIcon.setImageResource(R.drawable.mes_game_result_failed);
                            mGameResultTv.setText(R.string.game_invite_message_fail); //游戏失败
                            mGameResultTv.setTextColor(getResources().getColor(R.color.white));
                            gameAvatarIv.setBackgroundResource(R.drawable.mes_game_result_failed_head_bg);
                            gameAvatarIv.setVisibility(VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            } else if (gameInviteData.getStatus() == 2) {
                // Status 2 shows the same "start game again" text, but with
                // RestartGameClickListener and no result.
                mGameStatusTv.setVisibility(GONE);
                mGameIcon.setVisibility(GONE);
                mGameResultTv.setVisibility(GONE);
                mBottomTv.setText(R.string.game_invite_message_start_game_again);
                mBottomTv.setBackgroundResource(R.drawable.game_bottom_again_text_bg);
                mBottomTv.setOnClickListener(new GameInviteAgainClickListener(this, message, listItem));
                mBottomTv.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
                mBottomTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else if (gameInviteData.getStatus() == 1 && System.currentTimeMillis() - gameInviteData.getCreateTime() < 60000L) {
                long remainTime = 60000L - (System.currentTimeMillis() - gameInviteData.getCreateTime());
                long remainTimeSeconds = remainTime / 1000;
                // A refresh is posted one second ahead on every bind in this state. Nothing is
                // posted once the 60 s window has passed.
                AppContext.getMainHandler().postDelayed(listItem.refreshRunnable, 1000);
                // The receiver gets accept and decline buttons, download progress and the bare
                // seconds count. The sender gets a waiting message with the seconds left.
                if (message.isFromOther()) {
                    circleLoadingView.setVisibility(VISIBLE);
                    int downLoadProgress = GameDownloadManager.getInstance().getGameDownloadStatus(mGameInfo);
                    circleLoadingView.setProgress(downLoadProgress);
                    mGameStatusTv.setVisibility(GONE);
                    mGameIcon.setVisibility(GONE);
                    mGameResultTv.setVisibility(GONE);
                    declineTv.setVisibility(VISIBLE);
                    acceptInviteTv.setVisibility(VISIBLE);
                    mBottomTv.setText(String.valueOf(remainTimeSeconds));
                    mBottomTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    mBottomTv.setBackground(null);
                    mBottomTv.setTextColor(AppContext.getContext().getResources().getColor(R.color.color4));
                } else {
                    mGameIcon.setVisibility(GONE);
                    mGameResultTv.setVisibility(GONE);
                    mGameStatusTv.setVisibility(VISIBLE);
                    declineTv.setVisibility(GONE);
                    acceptInviteTv.setVisibility(GONE);
                    mGameStatusTv.setBackground(AppContext.getContext().getResources().getDrawable(R.drawable.mes_game_loading_bg));
                    mGameStatusTv.setText(AppContext.getContext().getResources().getString(R.string.game_invite_loding_tips, remainTimeSeconds));
                    mGameStatusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    mGameStatusTv.setTextColor(AppContext.getContext().getResources().getColor(R.color.white));
                    mBottomTv.setText(AppContext.getContext().getResources()
                            .getString(R.string.game_invite_message_wait_accept_invite));
                    mBottomTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    mBottomTv.setBackground(null);
                    mBottomTv.setTextColor(AppContext.getContext().getResources().getColor(R.color.color5));
                }
            } else {
                // Any other status shows the cancelled background. Status 5 shows a rejection
                // worded by sender. Every remaining status, including an expired status 1, shows
                // expiry text. Only the user's own message outside status 4 uses
                // game_invite_message_expire.
                mGameStatusTv.setVisibility(GONE);
                mGameIcon.setVisibility(GONE);
                mGameResultTv.setVisibility(GONE);
                cancelBgIv.setVisibility(VISIBLE);
                mBottomTv.setBackground(null);
                mBottomTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mBottomTv.setTextColor(AppContext.getContext().getResources().getColor(R.color.color5));
                if (gameInviteData.getStatus() == 5) {
                    if (message.isFromOther()) {
                        mBottomTv.setText(R.string.game_invite_message_result_reject); //已拒绝对方
                    } else {
                        mBottomTv.setText(R.string.game_invite_message_result_friend_reject); //朋友拒绝了您的邀请
                    }
                } else {
                    if (gameInviteData.getStatus() == 4) {
                        if (message.isFromOther()) {
                            mBottomTv.setText(R.string.game_invite_message_friend_expire); //朋友的邀请已过期
                        } else {
                            mBottomTv.setText(R.string.game_invite_message_friend_expire); //朋友的邀请已过期
                        }
                    } else {
                        if (message.isFromOther()) {
                            mBottomTv.setText(R.string.game_invite_message_friend_expire); //朋友的邀请已过期
                        } else {
                            mBottomTv.setText(R.string.game_invite_message_expire); //对方的邀请已过期
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onBubbleLongClick(ChatMessage chatMessage, MessageListItem listItem) {
        // Always returns true, consuming the long click. && binds tighter than ||, so no menu
        // appears when the target has type 2 or the content is null. A pending invite under 60 s
        // old also gets no delete menu. targetInfo may still be null when passed to the delete
        // listener.
        ChatTargetInfo targetInfo = listItem.getTargetInfo();
        if (targetInfo != null && targetInfo.getTargetType() == 2 || chatMessage.getContent() == null) {
            return true;
        }
        GameInviteData gameInviteData = (GameInviteData) chatMessage.getContent();
        if (gameInviteData.getStatus() == 1
                && System.currentTimeMillis() - gameInviteData.getCreateTime() < 60000L) {
            //等待接受的邀请不能删除
        } else {
            ChatBubbleMenu menu = new ChatBubbleMenu(getContext());
            menu.showMenu(new int[]{R.string.delete},
                    new InviteMenuListener(this, listItem, chatMessage, targetInfo, menu));
            menu.showAt(this);
        }
        return true;

    }

    /**
     * Accept request by message type. Types 14 and 17 need gameInviteContext and return null
     * without it. Type 8 uses the invite's own room id. Any other type returns null.
     */
    @Override
    protected PbResult buildGameInviteRequest(ChatTargetInfo targetInfo, ChatMessage chatMessage, GameInviteData gameInviteData) {
        PbResult pbResult = null;
        switch (chatMessage.getMsgType()) {
            case 14:
                if (gameInviteData.gameInviteContext == null) {
                    return null;
                }
                pbResult = GameManager.getInstance().queryGameInvite(targetInfo
                                .getEffectiveTargetId(),
                        gameInviteData.gameId, gameInviteData.inviteId, gameInviteData
                                .gameInviteContext.inviteSeq);
                break;
            case 8:
                pbResult = GameManager.getInstance().acceptGameInvite(gameInviteData.gameId, gameInviteData
                        .roomId);
                break;
            case 17:
                if (gameInviteData.gameInviteContext == null) {
                    return null;
                }
                pbResult = ChatRoomManager.getInstance().acceptGameInvite(gameInviteData.getGameId(), gameInviteData.inviteId);
                break;
        }
        return pbResult;
    }

    /**
     * Declines the invite (reason 2) for types 8, 14 and 17. Other types leave it unchanged.
     */
    @Override
    protected void updateInviteState(ChatMessage chatMessage, GameInviteData gameInviteData) {
        switch (chatMessage.getMsgType()) {
            case 8:
                GameManager.getInstance().rejectInviteSync(gameInviteData.getGameId(), gameInviteData
                        .getRoomId(), 2);
                break;
            case 14:
                GameManager.getInstance().rejectMultiGameInviteSync(gameInviteData.gameId, gameInviteData
                                .inviteId,
                        2);
                break;
            case 17:
                ChatRoomManager.getInstance().cancelGameInvite(gameInviteData.getGameId(), gameInviteData.inviteId,
                        2);
                break;
        }
    }

    /**
     * Re-sends the invite to the given users. The room id is 0 unless the target is a temporary
     * conversation. Type 17 sends it as a string. Other types return null.
     */
    @Override
    protected PbResult buildInviteUsersRequest(GameInviteData gameInviteData, ChatTargetInfo targetInfo,
                                               ChatMessage chatMessage, List<Long> realUserIds) {
        PbResult pbResult = null;
        long roomId = 0;
        if (TargetTypeEnum.isTempConversation(targetInfo.getTargetType())) {
            roomId = targetInfo.getTargetId();
        }
        switch (chatMessage.getMsgType()) {
            case 8:
                pbResult = GameManager.getInstance()
                        .inviteGame(gameInviteData.getGameId(), realUserIds, 1, roomId);
                break;
            case 14:
                pbResult = GameManager.getInstance()
                        .inviteRoomGame(gameInviteData.getGameId(),
                                realUserIds, roomId);
                break;
            case 17:
                pbResult = ChatRoomManager.getInstance().inviteToGame(String.valueOf(roomId), realUserIds, 1, gameInviteData.getGameId());
                break;
        }
        return pbResult;
    }

    /**
     * Three- and four-player games take the room id from gameInviteContext. All other games,
     * including ones GameManager does not know, use the invite's own room id.
     */
    @Override
    protected String getInviteText(GameInviteData gameInviteData) {
        String inviteText;
        String gameId = gameInviteData.getGameId();
        GameInfo gameInfo = GameManager.getInstance().getGameInfo(gameId);
        if (gameInfo != null && (GameMatchTypeEnum.isMatchThreeGame(gameInfo.getGameMatchType()) || GameMatchTypeEnum.isMatchFourGame(gameInfo.getGameMatchType()))) {
            inviteText = gameInviteData.gameInviteContext.inviteSeq;
        } else {
            inviteText = gameInviteData.getRoomId();
        }
        return inviteText;
    }

    @Override
    public void onBubbleClick(ChatMessage chatMessage, MessageListItem listItem) {

    }

    @Override
    public boolean isSelectable() {
        return BubbleChildHelper.isSelectable(this);
    }

}
