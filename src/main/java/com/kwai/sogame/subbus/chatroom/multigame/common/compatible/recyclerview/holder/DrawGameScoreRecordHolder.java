/*
 * Shows one score row: a medal-styled rank taken from the adapter position, the player's avatar,
 * name and gender, the total score, an optional colored label and a follow button. Profile data
 * comes from the UserProfile passed in or, failing that, from RelationUtils by uid. The follow
 * button is hidden for the signed-in user. It is disabled once the uid is a friend, is followed,
 * or appears in the adapter's followedUids set. Its click goes through FollowClickListener to the
 * shared AvatarClickListener.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.compatible.recyclerview.holder;

import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.recyclerview.BaseParcelHolder;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.subbus.chatroom.multigame.base.AvatarClickListener;
import com.kwai.sogame.subbus.multigame.drawgame.data.ScoreRecord;

import java.util.Set;

public class DrawGameScoreRecordHolder extends BaseParcelHolder<ScoreRecord> {

    private TextView rankView;
    private SogameDraweeView avatarView;
    private TextView labelView;
    private NicknameTextView nameView;
    private BaseImageView genderView;
    private TextView scoreView;
    private TextView followButton;
    /**
     * Package-visible so FollowClickListener can reach it. It may be null, and then the follow
     * button gets no click handler.
     */
    AvatarClickListener listener;

    public DrawGameScoreRecordHolder(View rootView, int type, AvatarClickListener listener) {
        super(rootView, type);
        rankView = (TextView) findView(R.id.rank_tv);
        avatarView = (SogameDraweeView) findView(R.id.avatar_dv);
        labelView = (TextView) findView(R.id.label_tv);
        nameView = (NicknameTextView) findView(R.id.name_tv);
        genderView = (BaseImageView) findView(R.id.gender_iv);
        scoreView = (TextView) findView(R.id.score_tv);
        followButton = (TextView) findView(R.id.follow_btn);
        this.listener = listener;
        // Without a listener, bind still shows the button, but tapping it does nothing.
        if (this.listener != null) {
            followButton.setOnClickListener(new FollowClickListener(this));
        }
    }

    public void bind(ScoreRecord scoreRecord, Set<Long> followedUids, UserProfile profile, int position) {
        super.bind(scoreRecord, position);
        // Rank is one-based: position 0 shows 1 with the gold medal and white text, while position
        // 3 shows 4 with the normal medal and the black_tran_20 text color.
        int rank = position + 1;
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

        // A passed profile wins; the RelationUtils lookup by uid is used only when no profile or
        // no core was supplied.
        ProfileCore core = profile == null ? null : profile.getProfileCore();
        if (core == null) {
            core = RelationUtils.findProfileCore(scoreRecord.getUid(), false, false);
        }
        int genderDefRes = R.drawable.maleicon;
        if (core != null) {
            avatarView.setSmallImage(core.getAvatar());
            nameView.setText(core.getNickname());
            // The display nickname overwrites the raw nickname set on the line before, so it is
            // the name the row shows.
            nameView.setText(RelationUtils.getDisplayNickname(core));
            nameView.setVipStyle(true, 3, false);
            nameView.setPayFrom(9);

            // VIP styling is configured first and applied only for a valid account type. Other
            // rows get their style reset, which matters because holders are reused across rows.
            if (core.isValidAccountType()) {
                nameView.applyVipStyle();
            } else {
                nameView.resetStyle();
            }

            // Any gender that GenderTypeEnum does not report as male gets the female icon; the
            // male icon also appears when no profile is found at all.
            if (GenderTypeEnum.isMale(core.getGender())) {
                genderView.setImageResource(genderDefRes);
            } else {
                genderView.setImageResource(R.drawable.femaleicon);
            }
        } else {
            // Every view is reset here too, so a recycled holder never keeps a previous player's
            // avatar, name or style.
            avatarView.setSmallImage(null);
            nameView.setText(R.string.chatroom_multi_game_name_unknown);
            nameView.resetStyle();
            genderView.setImageResource(R.drawable.maleicon);
        }
        scoreView.setText(itemView.getResources().getString(
                R.string.chatroom_multi_game_score, scoreRecord.getTotalScore()));
        ScoreRecord.ScoreLabel label = scoreRecord.getScoreLabel();
        if (label != null) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(label.text);
            // The background is a rounded rectangle in the label color after AppUtils.stripAlpha,
            // with a 3dp corner radius converted to pixels for this screen.
            labelView.setBackground(
                    AppUtils.createRoundRectDrawable(AppUtils.stripAlpha(label.bgColor),
                            DisplayUtils.dpToPx(itemView.getContext(), 3.0F)));
        } else {
            labelView.setVisibility(View.GONE);
        }

        // 是否展示关注并做逻辑绑定
        if (scoreRecord.getUid() == AccountHelper.getUserId()) {
            // The signed-in user's own row gets no follow button.
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);
            // A follow recorded through the adapter's addFollowedUid counts here even before
            // RelationUtils reports it, so the button disables on the next redraw.
            if (RelationUtils.isFriendOrFollowing(scoreRecord.getUid()) ||
                    followedUids.contains(scoreRecord.getUid())) {
                followButton.setEnabled(false);
                followButton.setText(R.string.already_follow);
            } else {
                // Both branches set the enabled state and the text, because a reused holder may
                // still carry the other state.
                followButton.setEnabled(true);
                followButton.setText(R.string.follow_other);
            }
        }
    }



    /**
     * Uid of the record bound to this row.
     */
    long getUid() {
        // FollowClickListener uses this to report which player's button was tapped.
        return model.uid;
    }
}
