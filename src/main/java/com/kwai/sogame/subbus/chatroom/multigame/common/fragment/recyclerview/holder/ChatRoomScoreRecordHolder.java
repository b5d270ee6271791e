/*
 * Fills one result row with a rank medal, the player's avatar, name and gender, an optional head
 * label, the score and a follow button. The profile comes from the UserProfile passed in, then
 * from a RelationUtils lookup by uid, and a placeholder name is shown if neither exists. The rank
 * is worked out from the adapter position, so the list order must already be the ranking order.
 * Visibility, style and enabled state are set in both branches of each check, so a recycled row
 * keeps nothing from the record it showed before.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.fragment.recyclerview.holder;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.recyclerview.BasePBHolder;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.chatroom.multigame.base.AvatarClickListener;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;
import com.kwai.sogame.subbus.chatroom.multigame.common.data.ScoreRecordData;

import java.util.Set;

import app.core.AccountHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import app.core.SafeClickListener;

/**
 * des: 公共ViewHolder
 */

public class ChatRoomScoreRecordHolder extends BasePBHolder<ScoreRecordData> {
    /**
     * 6dp is converted to pixels once, through the application context, and is used as the spacer
     * height when the score is hidden.
     */
    private static final int PLACE_HEIGHT_PX = DisplayUtils.dpToPx(AppContext.getContext(), 6.0f);

    private TextView rankView;
    private View placeView;
    private SogameDraweeView avatarView;
    private NicknameTextView nameView;
    private BaseImageView genderView;
    private TextView headLabelView;
    private TextView scoreView;
    private TextView followButton;

    /**
     * When this is null, the follow button gets no click handler.
     */
    private AvatarClickListener followListener;

    public ChatRoomScoreRecordHolder(View itemView, int position, AvatarClickListener listener) {
        super(itemView, position);

        rankView = findView(R.id.rank_tv);
        placeView = findView(R.id.place_view);
        avatarView = findView(R.id.avatar_dv);
        nameView = findView(R.id.name_tv);
        genderView = findView(R.id.gender_iv);
        headLabelView = findView(R.id.head_label_tv);
        scoreView = findView(R.id.score_tv);
        followButton = findView(R.id.follow_btn);

        followListener = listener;
        if (followListener != null) {
            followButton.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    // The click reads model when it happens, so a recycled holder reports the uid
                    // of the record bound most recently.
                    followListener.onAvatarLongClick(model.getUid());
                }
            });
        }
    }

    public void bindRecord(ScoreRecordData model, GameResultData resultData,
                           Set<Long> followedUserIds, UserProfile userProfile, int position) {
        // super.bind stores the model that the follow click handler reads later.
        super.bind(model, position);
        if (resultData.isShowRanking()) { // 显示排名
            rankView.setVisibility(View.VISIBLE);
            // For example, position 0 gives rank 1 with the gold medal and white text, and
            // position 3 gives rank 4 with the normal medal and translucent black text.
            int rank = position + 1; // rank值从1开始
            rankView.setText(String.valueOf(rank));
            switch (rank) {
                case 1:
                    rankView.setBackgroundResource(R.drawable.gameover_medal_gold);
                    rankView.setTextColor(itemView.getResources().getColor(R.color.white));
                    break;
                case 2:
                    rankView.setBackgroundResource(R.drawable.gameover_medal_silver);
                    rankView.setTextColor(itemView.getResources().getColor(R.color.white));
                    break;
                case 3:
                    rankView.setBackgroundResource(R.drawable.gameover_medal_bronze);
                    rankView.setTextColor(itemView.getResources().getColor(R.color.white));
                    break;
                default:
                    rankView.setBackgroundResource(R.drawable.gameover_medal_normal);
                    rankView.setTextColor(itemView.getResources().getColor(R.color.black_tran_20));
                    break;
            }
        } else {
            rankView.setVisibility(View.GONE);
        }
        // The profile from the adapter's map is used first, and a lookup by uid is tried only when
        // it is missing.
        ProfileCore profileCore = userProfile != null ? userProfile.getProfileCore() : null;
        if (profileCore == null) {
            profileCore = RelationUtils.findProfileCore(model.getUid(), false, false);
        }
        if (profileCore != null) {
            avatarView.setSmallImage(profileCore.getIcon());
            nameView.setText(profileCore.getNickName());
            nameView.setText(RelationUtils.getDisplayName(profileCore));
            nameView.setVipStyle(true, 3, false);
            nameView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            // The style is applied or reset on every bind, so a non-VIP row never keeps the VIP
            // style of an earlier record.
            if (profileCore.isVip()) {
                nameView.applyVipStyle();
            } else {
                nameView.resetStyle();
            }
            // Any gender that is not male shows the female icon.
            genderView.setImageResource(GenderTypeEnum.isMale(profileCore.getGender()) ? R.drawable.maleicon : R.drawable.femaleicon);
        } else {
            // Clears the avatar and style left from a recycled row and shows the unknown-name
            // text.
            avatarView.setSmallImage(null);
            nameView.setText(R.string.chatroom_multi_game_name_unknown);
            nameView.resetStyle();
            genderView.setImageResource(R.drawable.maleicon);
        }
        // A null or empty label hides the view.
        if (TextUtils.isEmpty(model.getHeadLabel())) {
            headLabelView.setVisibility(View.GONE);
        } else {
            headLabelView.setVisibility(View.VISIBLE);
            headLabelView.setText(model.getHeadLabel());
        }
        if (resultData.isShowScore()) {
            scoreView.setVisibility(View.VISIBLE);
            scoreView.setText(itemView.getResources().getString(R.string.chatroom_multi_game_score, model.getScore()));
            // The spacer collapses to 0 when the score is shown and becomes PLACE_HEIGHT_PX when
            // the score is hidden.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) placeView.getLayoutParams();
            layoutParams.height = 0;
        } else {
            scoreView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) placeView.getLayoutParams();
            layoutParams.height = PLACE_HEIGHT_PX;
        }
        // The record's uid is compared with the logged-in user's id to hide the button on the
        // user's own row.
        if (model.getUid() == AccountHelper.getMyUserId()) {
            // 自己不显示关注按钮
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            // The button is disabled if either the relation data or the adapter's followed set
            // already lists this uid.
            if (RelationUtils.isFollowing(model.getUid()) || followedUserIds.contains(model.getUid())) {
                followButton.setEnabled(false);
                followButton.setText(R.string.already_follow);
            } else {
                followButton.setEnabled(true);
                followButton.setText(R.string.follow_other);
            }
        }
    }
}
