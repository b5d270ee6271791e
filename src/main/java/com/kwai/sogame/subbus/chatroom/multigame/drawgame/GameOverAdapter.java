/*
 * Binds the game-over ranking list, one row per ScoreEntry in the dialog's rankItems in list
 * order. Each row gets a medal for its rank, the score, gender, avatar and nickname from the
 * dialog's profiles, an optional score label and the friend-state controls. The GameOverDialog
 * owns both lists, so row count and row data always come from it. Profiles may arrive after the
 * list first appears; the dialog then refreshes the adapter and rows rebind with profile data
 * filled in.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.util.SoGameUtils;
import com.kwai.sogame.subbus.multigame.drawgame.data.ScoreEntry;
import com.kwai.sogame.subbus.multigame.drawgame.data.ScoreLabel;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;

class GameOverAdapter extends RecyclerView.Adapter{
    /**
     * Most recently created view holder; each createItemView call overwrites it.
     */
    BaseRecyclerViewHolder lastHolder;
    private LayoutInflater inflater;
    final GameOverDialog dialog;

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseRecyclerViewHolder)holder, position);
    }

    public GameOverAdapter(GameOverDialog dialog) {
        this.dialog = dialog;
        // Resolved once from the dialog's context and reused for every row.
        this.inflater = (LayoutInflater) dialog.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public BaseRecyclerViewHolder createItemView(ViewGroup parent, int viewType) {
        View mView = inflater
                .inflate(R.layout.list_item_chat_draw_game_over, parent, false);
        lastHolder = new BaseRecyclerViewHolder(mView);
        return lastHolder;
    }

    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        if (dialog.rankItems == null ) {
            return;
        }
        // A null entry at this position is skipped and the row is left unbound.
        if (dialog.rankItems.get(position) == null) {
            return;
        }
        ScoreEntry scoreEntry = dialog.rankItems.get(position);
        // Positions 0 to 2 get the first, second and third place medals with white text; every
        // later position gets the shared medal with translucent black text. The list is sorted
        // before display, so position stands for rank.
        if (position == 0) {
            holder.obtainView(R.id.tv_rank)
                    .setBackground(dialog.getContext().getResources().getDrawable(R.drawable.gameover_medal_1st));
            holder.obtainView(R.id.tv_rank, BaseTextView.class).setTextColor(dialog.activity.getResources().getColor(R.color.white));
        } else if (position == 1) {
            holder.obtainView(R.id.tv_rank)
                    .setBackground(dialog.getContext().getResources().getDrawable(R.drawable.gameover_medal_2nd));
            holder.obtainView(R.id.tv_rank, BaseTextView.class).setTextColor(dialog.activity.getResources().getColor(R.color.white));
        } else if (position == 2) {
            holder.obtainView(R.id.tv_rank)
                    .setBackground(dialog.getContext().getResources().getDrawable(R.drawable.gameover_medal_3rd));
            holder.obtainView(R.id.tv_rank, BaseTextView.class).setTextColor(dialog.activity.getResources().getColor(R.color.white));
        } else {
            holder.obtainView(R.id.tv_rank)
                    .setBackground(dialog.getContext().getResources().getDrawable(R.drawable.gameover_medal_other));
            holder.obtainView(R.id.tv_rank, BaseTextView.class).setTextColor(dialog.activity.getResources().getColor(R.color.black_tran_20));
        }
        // Displayed rank is one-based: position 0 shows "1", position 4 shows "5".
        holder.obtainView(R.id.tv_rank, BaseTextView.class).setText(String.valueOf(position + 1));
        // Score text comes from a string resource with totalScore as its format argument.
        holder.obtainView(R.id.tv_score, BaseTextView.class)
                .setText(dialog.activity.getResources().getString(R.string.chat_room_game_score, scoreEntry.totalScore));
        // profiles stays null while the background lookup runs; gender, avatar and nickname then
        // remain unset until the dialog refreshes.
        if (dialog.profiles != null) {
            for (UserProfile userProfile : dialog.profiles) {
                // Linear search matching the profile's core uid to the entry's userId; the first
                // match is used and the loop stops.
                if (userProfile != null && userProfile.getCoreUid() == scoreEntry.userId) {
                    // Any account type not reported as male gets the female icon.
                    if (GenderTypeEnum.isMale(userProfile.getUserAccountType())) {
                        holder.obtainView(R.id.iv_gender, BaseImageView.class)
                                .setImageDrawable(dialog.getContext().getResources().getDrawable(R.drawable.maleicon));
                    } else {
                        holder.obtainView(R.id.iv_gender, BaseImageView.class)
                                .setImageDrawable(dialog.getContext().getResources().getDrawable(R.drawable.femaleicon));
                    }
                    // Avatar and nickname are set only when a core profile exists; gender is shown
                    // even without one.
                    if (userProfile.getCoreProfile() != null) {
                        holder.obtainView(R.id.sdv_avatar, SogameDraweeView.class)
                                .setAvatarSize1(RelationUtils.getRelation(userProfile.getCoreProfile().getProfile()));
                        holder.obtainView(R.id.tv_nick, BaseTextView.class)
                                .setText(RelationUtils.getCachedProfile(userProfile.getCoreProfile().getProfile()));
                    }
                    break;
                }
            }
        }

        // The label view is shown only when the entry has a label; its background is a rounded
        // rectangle with a 3dp radius in the label's bgColor after stripAlpha.
        ScoreLabel label = scoreEntry.getScoreLabel();
        if (label != null) {
            holder.obtainView(R.id.tv_label).setVisibility(View.VISIBLE);
            holder.obtainView(R.id.tv_label, BaseTextView.class).setText(label.text);
            holder.obtainView(R.id.tv_label).setBackground(SoGameUtils.createRoundRectDrawable(
                    SoGameUtils.stripAlpha(label.bgColor), DisplayUtils.dpToPx(dialog.activity, 3.0f)));
        } else {
            // Hiding in the else branch matters because recycled holders may still show a previous
            // row's label.
            holder.obtainView(R.id.tv_label).setVisibility(View.GONE);
        }

        // Tags are "verify_" or "add_" followed by the userId, so for user 42 they are "verify_42"
        // and "add_42", tying these views to this row's user.
        holder.obtainView(R.id.tv_waiting_verify).setTag(dialog.verifyTag(scoreEntry.userId));
        holder.obtainView(R.id.iv_add_friend).setTag(dialog.addTag(scoreEntry.userId));
        // Friend controls are set for this user on every bind, replacing whatever state a recycled
        // holder carried.
        dialog.bindFriendState(scoreEntry.userId, holder);
    }


    @Override
    public int getItemCount() {
        // Zero rows while rankItems is null; setRankItems returns early on null input, so a dialog
        // built with null ranks shows an empty list.
        return dialog.rankItems == null ? 0 : dialog.rankItems.size() ;
    }

}
