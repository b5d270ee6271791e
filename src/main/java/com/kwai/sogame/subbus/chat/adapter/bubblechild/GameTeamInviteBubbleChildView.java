/*
 * Renders a team game invite bubble from the message's GameInviteData and the GameInfo looked up
 * by its game id. It also supplies the team-specific requests that BaseInviteBubbleChildView asks
 * for through the overridden hooks. bind first hides every optional view and clears the bottom
 * listener, then switches parts back on by invite status: a result layout with a play-again
 * button, a one-minute countdown with accept and decline buttons or a waiting label, or a fixed
 * status text. Inside the minute, each bind posts the list item's refreshRunnable. The request
 * hooks use a team or target id of 0 for chats that are not groups.
 */
package com.kwai.sogame.subbus.chat.adapter.bubblechild;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.appbiz.image.ImageConfig;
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
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.ui.CircleLoadingView;

import java.util.List;

/**
 * 获取游戏邀请消息View
 */
public class GameTeamInviteBubbleChildView extends BaseInviteBubbleChildView implements
        BubbleChildView {

    /**
     * Eight dp converted to pixels once, from the application context, when the class loads; it
     * rounds the two top corners of the game icon.
     */
    private static final int cornerRadius = DisplayUtils.dp2px(AppContext.getContext(), 8);

    public GameTeamInviteBubbleChildView(Context context) {
        super(context);
    }

    public GameTeamInviteBubbleChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameTeamInviteBubbleChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(ChatMessage msg, final MessageListItem item) {
        // The cast throws ClassCastException if the content is not a GameInviteData. A null
        // content or an unknown game id leaves gameInfo null, and the bubble then keeps only the
        // reset state set up below.
        GameInviteData content = (GameInviteData) msg.getContent();
        GameInfo gameInfo = null;
        if (content != null) {
            gameInfo = GameManager.getInstance().getGameInfo(content.getGameId());
        }
        BaseImageView mGameIconIv = (BaseImageView) findViewById(R.id.game_result_iv);
        TextView mGameResultDescTv = (TextView) findViewById(R.id.game_result_tv);
        TextView mGameStatusTv = (TextView) findViewById(R.id.game_status_tv);
        TextView mBottomTv = (TextView) findViewById(R.id.bottom_tv);
        TextView mGameDeclineInviteTv = (TextView) findViewById(R.id.game_decline_invite_tv);
        TextView mGameAcceptInviteTv = (TextView) findViewById(R.id.game_accept_invite_tv);
        ImageView mCancelBgIv = (ImageView) findViewById(R.id.game_cancel_bg_iv);
        View mAvatarGroup = findViewById(R.id.rl_game_avatar_group);
        SogameDraweeView mMineAvatar = (SogameDraweeView) findViewById(R.id.game_avatar_iv_myself);
        SogameDraweeView mPartnerAvatar = (SogameDraweeView) findViewById(R.id.game_avatar_iv_teammate);
        // Every optional view is hidden and the bottom listener is cleared before branching, so
        // nothing from an earlier bind of this view stays visible. Each branch then switches on
        // only what it needs, and sets the bottom text, colour and background itself.
        mGameResultDescTv.getPaint().setFakeBoldText(true);
        mBottomTv.setOnClickListener(null);
        mCancelBgIv.setVisibility(GONE);
        mGameDeclineInviteTv.setVisibility(GONE);
        mGameAcceptInviteTv.setVisibility(GONE);
        mGameIconIv.setVisibility(GONE);
        mGameResultDescTv.setVisibility(GONE);
        mGameStatusTv.setVisibility(GONE);
        mAvatarGroup.setVisibility(GONE);

        if (content != null && gameInfo != null) {
            SogameDraweeView mGameIv = (SogameDraweeView) findViewById(R.id.game_icon_iv);
            // The icon rounds only its top corners and crops to fill. Decoding is limited to the
            // preview frame, and the icon URL is passed in as localPath.
            ImageConfig imageConfig = new ImageConfig();
            imageConfig.cornerRadiusTopRight = cornerRadius;
            imageConfig.cornerRadiusTopLeft = cornerRadius;
            imageConfig.overlayScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP;
            imageConfig.decodeOptions = com.facebook.imagepipeline.common.ImageDecodeOptions.newBuilder().setDecodePreviewFrame(true).build();
            imageConfig.localPath = gameInfo.getIconUrl();
            FrescoImageWorker.bindImage(imageConfig, mGameIv);

            // The own avatar is set only when an account is logged in. The partner avatar URL is
            // read from the target info's subtitle and skipped when empty.
            if (AccountHelper.isLoggedIn()) {
                mMineAvatar.setSmallImage(AccountHelper.getAvatarUrl());
            }
            if (item.getTargetInfo() != null && !TextUtils.isEmpty(item.getTargetInfo().getSubtitle())) {
                mPartnerAvatar.setSmallImage(item.getTargetInfo().getSubtitle());
            }

            TextView gameTitleTv = (TextView) findViewById(R.id.game_title_tv);
            gameTitleTv.setText(gameInfo.getName());

            // Both invite buttons get their listeners whatever the status, but they become visible
            // only in the countdown case for a received invite.
            mGameDeclineInviteTv.setOnClickListener(new GameTeamPrepareInviteClickListener(this, item,msg));
            mGameAcceptInviteTv.setOnClickListener(new GameTeamInviteClickListener(this,msg, item));

            // The progress ring starts hidden and is shown only for a received invite inside the
            // countdown.
            CircleLoadingView downloadProgress = (CircleLoadingView) findViewById(R.id.download_progress);
            downloadProgress.setVisibility(GONE);

            // Status 3 shows the outcome chosen by content.getResult(), plus a play-again button
            // wired to GameTeamAgainActionListener.
            if (content.getStatus() == 3) {
                mGameStatusTv.setVisibility(GONE);
                mGameIconIv.setVisibility(VISIBLE);
                mGameResultDescTv.setVisibility(VISIBLE);
                mBottomTv.setBackgroundResource(R.drawable.game_bottom_again_text_bg);
                mBottomTv.setText(R.string.game_invite_message_start_game_again);
                mBottomTv.setTextColor(AppContext.getContext().getResources()
                        .getColor(R.color.text_white));
                mBottomTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                mBottomTv.setOnClickListener(new GameTeamAgainActionListener(this,msg, item));
                // Result 0 hides the icon and text again. Results 1 and 2 also show both avatars
                // with matching head backgrounds. Results 3 and 4 share the draw image and text
                // and leave the avatars hidden. Any other value matches no case and leaves the
                // icon and text visible as set above.
                switch (content.getResult()) {
                    case 0:
                        mGameIconIv.setVisibility(GONE);
                        mGameResultDescTv.setVisibility(GONE);
                        break;
                    case 1:
                        mGameIconIv.setImageResource(R.drawable.mes_game_result_victory);
                        mGameResultDescTv.setText(R.string.game_invite_message_team_victory);
                        mGameResultDescTv
                                .setTextColor(getResources().getColor(R.color.mes_game_invite_victory));

                        mMineAvatar.setBackgroundResource(R.drawable.mes_game_result_victory_head_bg);
                        mPartnerAvatar.setBackgroundResource(R.drawable.mes_game_result_victory_head_bg);
                        mAvatarGroup.setVisibility(VISIBLE);
                        break;
                    case 2:
                        mGameIconIv.setImageResource(R.drawable.mes_game_result_failed);
                        mGameResultDescTv.setText(R.string.game_invite_message_fail);
                        mGameResultDescTv.setTextColor(getResources().getColor(R.color.white));

                        mMineAvatar.setBackgroundResource(R.drawable.mes_game_result_failed_head_bg);
                        mPartnerAvatar.setBackgroundResource(R.drawable.mes_game_result_failed_head_bg);
                        mAvatarGroup.setVisibility(VISIBLE);
                        break;
                    case 3:
                    case 4:
                        mGameIconIv.setImageResource(R.drawable.mes_game_result_draw);
                        mGameResultDescTv.setText(R.string.game_invite_message_draw);
                        mGameResultDescTv.setTextColor(getResources().getColor(R.color.white));
                        break;
                }
            } else if (content.getStatus() == 9) {
                // Status 9 uses the failed images and head backgrounds with the escape text,
                // whatever the result code, and its bottom button goes to
                // GameTeamAgainClickListener.
                mGameStatusTv.setVisibility(GONE);
                mGameIconIv.setVisibility(VISIBLE);
                mGameResultDescTv.setVisibility(VISIBLE);
                mBottomTv.setBackgroundResource(R.drawable.game_bottom_again_text_bg);
                mBottomTv.setText(R.string.game_invite_message_start_game_again);
                mBottomTv.setTextColor(AppContext.getContext().getResources()
                        .getColor(R.color.text_white));
                mBottomTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                mBottomTv.setOnClickListener(new GameTeamAgainClickListener(this,msg, item));
                mGameIconIv.setImageResource(R.drawable.mes_game_result_failed);
                mGameResultDescTv.setText(R.string.escape);
                mGameResultDescTv.setTextColor(getResources().getColor(R.color.white));
                mMineAvatar.setBackgroundResource(R.drawable.mes_game_result_failed_head_bg);
                mPartnerAvatar.setBackgroundResource(R.drawable.mes_game_result_failed_head_bg);
                mAvatarGroup.setVisibility(VISIBLE);
            } else if (content.getStatus() == 2) {
                // Status 2 shows only the play-again button, here bound to
                // GameTeamAgainRetryListener, with no result icon, text or avatars.
                mGameStatusTv.setVisibility(GONE);
                mGameIconIv.setVisibility(GONE);
                mGameResultDescTv.setVisibility(GONE);
                mBottomTv.setBackgroundResource(R.drawable.game_bottom_again_text_bg);
                mBottomTv.setText(R.string.game_invite_message_start_game_again);
                mBottomTv.setOnClickListener(new GameTeamAgainRetryListener(this,msg, item));
                mBottomTv.setTextColor(AppContext.getContext().getResources()
                        .getColor(R.color.text_white));
                mBottomTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else if (content.getStatus() == 1
                    && (System.currentTimeMillis() - content.getCreateTime() < 60000L)) {
                // Status 1 enters this branch only while less than 60000 ms have passed since
                // creation; from 60000 ms on it falls to the final else and shows an expiry text.
                // The remaining seconds truncate by integer division: created 15,500 ms ago gives
                // (60000 - 15500) / 1000 = 44.
                long timeout = (60000L - (System
                        .currentTimeMillis() - content.getCreateTime())) / 1000;
                // Queues the item's refreshRunnable on the main handler one second out. The
                // seconds shown here are computed only when bind runs.
                AppContext.getMainHandler().postDelayed(item.refreshRunnable, 1000);
                // 收到的邀请显示倒计时+下载进度+按钮，发出的邀请显示等待状态
                if (msg.isFromOther()) {
                    downloadProgress.setVisibility(VISIBLE);
                    int progress =
                            GameDownloadManager.getInstance().getGameDownloadStatus(gameInfo);
                    downloadProgress.setProgress(progress);

                    mGameStatusTv.setVisibility(GONE);
                    mGameIconIv.setVisibility(GONE);
                    mGameResultDescTv.setVisibility(GONE);

                    mGameDeclineInviteTv.setVisibility(VISIBLE);
                    mGameAcceptInviteTv.setVisibility(VISIBLE);
                    // Clearing the background drops any play-again drawable, so the countdown
                    // shows as plain number text.
                    mBottomTv.setBackground(null);
                    mBottomTv.setText(String.valueOf(timeout));
                    mBottomTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    mBottomTv.setTextColor(AppContext.getContext().getResources()
                            .getColor(R.color.color4));
                } else {
                    mGameIconIv.setVisibility(GONE);
                    mGameResultDescTv.setVisibility(GONE);

                    mGameStatusTv.setVisibility(VISIBLE);
                    mGameDeclineInviteTv.setVisibility(GONE);
                    mGameAcceptInviteTv.setVisibility(GONE);
                    // The inviting side gets the remaining seconds formatted into
                    // game_invite_loding_tips on a loading background, and a waiting label in
                    // place of buttons.
                    mGameStatusTv.setBackground(AppContext.getContext().getResources()
                            .getDrawable(R.drawable.mes_game_loading_bg));
                    mGameStatusTv.setText(AppContext.getContext().getResources()
                            .getString(R.string.game_invite_loding_tips, timeout));
                    mGameStatusTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                    mGameStatusTv.setTextColor(AppContext.getContext().getResources()
                            .getColor(R.color.white));

                    mBottomTv.setBackground(null);
                    mBottomTv.setText(AppContext.getContext().getResources()
                            .getString(R.string.game_invite_message_wait_accept_invite));
                    mBottomTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    mBottomTv.setTextColor(AppContext.getContext().getResources()
                            .getColor(R.color.color5));
                }
            } else {
                // 邀请已失效，只显示提示文案，不再显示按钮
                mGameStatusTv.setVisibility(GONE);
                mGameIconIv.setVisibility(GONE);
                mGameResultDescTv.setVisibility(GONE);
                // This is the only branch that shows the cancel background image.
                mCancelBgIv.setVisibility(VISIBLE);
                mBottomTv.setBackground(null);
                mBottomTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mBottomTv.setTextColor(AppContext.getContext().getResources()
                        .getColor(R.color.color5));

                // The text depends on status and direction. Status 5 picks one of two reject
                // texts. Statuses 7 and 8 use the same two cancel texts, swapped by whether the
                // message came from the other side. Status 4 always shows the team friend expiry
                // text. Any other status, including a status 1 past its minute, picks an expiry
                // text by direction.
                if (content.getStatus() == 5) {
                    if (msg.isFromOther()) {
                        mBottomTv.setText(R.string.game_invite_message_result_reject);
                    } else {
                        mBottomTv.setText(R.string.game_invite_message_result_friend_reject);
                    }
                } else if (content.getStatus() == 7) {
                    if (msg.isFromOther()) {
                        mBottomTv.setText(R.string.game_invite_teammate_cancel);
                    }
                    else {
                        mBottomTv.setText(R.string.game_invite_message_result_team_myself_cancel);
                    }
                } else if (content.getStatus() == 8) {
                    if (msg.isFromOther()) {
                        mBottomTv.setText(R.string.game_invite_message_result_team_myself_cancel);
                    } else {
                        mBottomTv.setText(R.string.game_invite_teammate_cancel);
                    }
                } else if (content.getStatus() == 4) {
                    mBottomTv.setText(R.string.game_invite_message_team_friend_expire);
                } else {
                    if (msg.isFromOther()) {
                        mBottomTv.setText(R.string.game_invite_message_team_friend_expire);
                    } else {
                        mBottomTv.setText(R.string.game_invite_message_expire);
                    }
                }
            }
        }


    }

    @Override
    protected PbResult buildGameInviteRequest(ChatTargetInfo chatTargetInfo,
            ChatMessage chatMessage, GameInviteData gameInviteData) {
        // The team id is 0 unless the chat is a group, in which case it is the chat target's id.
        // It goes with the game id, room id and a trailing 0 to queryGameHistory, whose result is
        // returned to the base class.
        long teamId = 0;
        if (TargetTypeEnum.isGroupType(chatTargetInfo.getTargetType())) {
            teamId = chatTargetInfo.getTargetId();
        }
        return GameManager.getInstance().queryGameHistory(
                gameInviteData.gameId,
                gameInviteData.roomId,
                teamId,
                0
        );
    }

    @Override
    protected void updateInviteState(ChatMessage chatMessage, GameInviteData gameInviteData) {
        // Ignores the chat message and asks GameManager for game settlement with the invite's game
        // id, its team id and a constant 2; nothing is returned.
        GameManager.getInstance().queryGameSettlement(gameInviteData.getGameId(),
                gameInviteData.getTeamId(),2);
    }

    @Override
    protected PbResult buildInviteUsersRequest(GameInviteData gameInviteData, ChatTargetInfo chatTargetInfo,
            ChatMessage chatMessage,List<Long> userIds) {
        // For a group chat, the id passed is the message's own target id; for any other chat it is
        // 0. Both calls pass the user ids with a constant 1.
        long targetId = 0;
        if (TargetTypeEnum.isGroupType(chatTargetInfo.getTargetType())) {
            targetId = chatMessage.getTargetId();
            return GameManager.getInstance().queryGameScoreList(gameInviteData.getGameId(),
                    userIds, 1,targetId);
        }else{
            return GameManager.getInstance().queryGameScoreList(gameInviteData.getGameId(),
                    userIds,1,0);
        }
    }

    @Override
    protected String getInviteText(GameInviteData gameInviteData) {
        // The invite text handed to the base class is the invite's team id string, unchanged.
        return gameInviteData.getTeamId();
    }

    /**
     * A tap on the bubble does nothing; actions live on the bottom button and the invite buttons.
     */
    @Override
    public void onBubbleClick(ChatMessage msg, MessageListItem item) {

    }

    @Override
    public boolean onBubbleLongClick(ChatMessage msg, MessageListItem item) {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return BubbleChildHelper.isSelectable(this);
    }
}
