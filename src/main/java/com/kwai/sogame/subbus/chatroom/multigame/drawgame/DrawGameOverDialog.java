/*
 * Game-over dialog that ranks players by score and lets the user follow them. The constructor
 * copies and sorts the scores, then starts an Rx profile lookup for their uids on the io
 * scheduler, bound to the activity's DESTROY event. The list view and adapter are created only
 * later, in onCreate, so the lookup can finish before the adapter exists. ScoreAdapter renders
 * each row from the sorted scores and, once set, the profiles list. The follow button state
 * combines RelationUtils with the locally kept followedIds set that markFollowed updates.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.multigame.drawgame.data.ScoreRecord;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

public class DrawGameOverDialog extends Dialog {

    private List<ScoreRecord> scores;
    private RxFragmentActivity activity;
    private BaseRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ScoreAdapter adapter;
    private BaseImageView closeButton;
    /**
     * uids followed from this dialog. It lets rows show the followed state no matter what
     * RelationUtils reports.
     */
    private Set<Long> followedIds = new HashSet<>();

    /**
     * Held weakly, so the dialog does not keep the listener alive.
     */
    WeakReference<DrawGameOverListener> listener;

    public interface DrawGameOverListener {
        void onUserCleared(long userId);
    }

    List<UserProfile> profiles;

    /**
     * setScores runs here, before onCreate, so the profile request starts as soon as the dialog is
     * constructed rather than when it is shown.
     */
    public DrawGameOverDialog(@NonNull RxFragmentActivity context, List<ScoreRecord> scores, DrawGameOverListener listener) {
        super(context);
        this.activity = context;
        this.listener = new WeakReference<DrawGameOverListener>(listener);
        setScores(scores);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_chat_draw_game_over);
        initViews();
    }

    private void initViews(){
        recyclerView = (BaseRecyclerView) findViewById(R.id.rv_player);
        closeButton = (BaseImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(view -> dismiss());
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ScoreAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null list leaves the current scores untouched and starts no profile request.
     */
    private void setScores(List<ScoreRecord> scores) {
        if(scores == null) {
            return;
        }

        if(this.scores != null) {
            this.scores.clear();
        } else {
            this.scores = new ArrayList<>();
        }
        this.scores.addAll(scores);
        // Sorted by ScoreRecord's natural order. bindItem treats position 0 as first place, so
        // that order must put the top score first.
        Collections.sort(this.scores);

        List<Long> userIds = new ArrayList<>();
        for(ScoreRecord record : this.scores) {
            userIds.add(record.uid);
        }

        // Profile results and errors are delivered on the main thread to ProfileListConsumer and
        // ErrorLogConsumer. The subscription is disposed when the activity reaches DESTROY.
        Observable.create(new ProfileListSource(this, userIds))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProfileListConsumer(this), new ErrorLogConsumer(this));
    }

    /**
     * Does nothing before onCreate has created the adapter.
     */
    public void notifyScoresChanged() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-binds every row so that the followed user's button switches to the followed state. The
     * set ignores duplicates.
     */
    public void markFollowed(long followedUser) {
        this.followedIds.add(followedUser);
        notifyScoresChanged();
    }

    class ScoreAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater;

        public ScoreAdapter() {
            inflater = (LayoutInflater) getContext().getSystemService(Context
                    .LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Every row inflates the same layout. The most recently created holder is kept in
         * lastHolder.
         */
        public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int type) {
            View view = inflater.inflate(R.layout.list_item_chat_draw_game_over, parent, false);
            lastHolder = new BaseRecyclerViewHolder(view);
            return lastHolder;
        }

        public void bindItem(BaseRecyclerViewHolder holder, int pos) {
            // A missing list or a null entry leaves the row as it was bound before.
            if(scores == null || scores.get(pos) == null) {
                return;
            }
            ScoreRecord record = scores.get(pos);

            // Positions 0 to 2 get the first, second and third medal backgrounds with white text.
            // Every later position shares one generic medal and a different text colour.
            if (pos == 0) {
                holder.getView(R.id.tv_rank).setBackground(getContext().getResources()
                        .getDrawable(R.drawable.gameover_medal_1st));
                holder.getViewOfType(R.id.tv_rank, BaseTextView.class)
                        .setTextColor(activity.getResources().getColor(R.color.white));
            } else if (pos == 1) {
                holder.getView(R.id.tv_rank).setBackground(getContext().getResources()
                        .getDrawable(R.drawable.gameover_medal_2nd));
                holder.getViewOfType(R.id.tv_rank, BaseTextView.class)
                        .setTextColor(activity.getResources().getColor(R.color.white));
            } else if (pos == 2) {
                holder.getView(R.id.tv_rank).setBackground(getContext().getResources()
                        .getDrawable(R.drawable.gameover_medal_3rd));
                holder.getViewOfType(R.id.tv_rank, BaseTextView.class)
                        .setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                holder.getView(R.id.tv_rank).setBackground(getContext().getResources()
                        .getDrawable(R.drawable.gameover_medal_other));
                holder.getViewOfType(R.id.tv_rank, BaseTextView.class)
                        .setTextColor(activity.getResources()
                                .getColor(R.color.black_tran_20));
            }

            // Displayed rank is pos + 1, so position 0 shows "1".
            holder.getViewOfType(R.id.tv_rank, BaseTextView.class).setText(String.valueOf(pos + 1));


            holder.getViewOfType(R.id.tv_score, BaseTextView.class).setText(
                    activity.getResources().getString(R.string.chat_room_game_score, record.totalScore));

            // Linear scan of the profiles for this uid, stopping at the first match. Any gender
            // that isMale rejects gets the female icon.
            if(profiles != null) {
                for(UserProfile profile : profiles) {
                    if(profile != null && profile.getUserId() == record.uid) {
                        if (GenderTypeEnum.isMale(profile.getGender())) {
                            holder.getViewOfType(R.id.iv_gender, BaseImageView.class)
                                    .setImageDrawable(getContext().getResources()
                                            .getDrawable(R.drawable.maleicon));
                        } else {
                            holder.getViewOfType(R.id.iv_gender, BaseImageView.class)
                                    .setImageDrawable(getContext().getResources()
                                            .getDrawable(R.drawable.femaleicon));
                        }

                        if (profile.getProfileCore() != null) {
                            holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setSmallImage(
                                    profile.getProfileCore().getAvatarUrl());
                            NicknameTextView nickname = holder.getViewOfType(R.id.tv_nick,
                                    NicknameTextView.class);
                            nickname.setText(RelationUtils.getDisplayName(profile.getProfileCore()));
                            nickname.setVipStyle(true, 4, true);
                            nickname.setPayFrom(9);
                            if (profile.hasValidAccountType()) {
                                nickname.applyVipStyle();
                            } else {
                                nickname.resetStyle();
                            }
                        }
                        break;
                    }
                }
            }

            // The label background is the label's colour with its alpha removed, as a rectangle
            // with 3 dp rounded corners.
            ScoreRecord.ScoreLabel scoreLabel = record.getScoreLabel();
            if(scoreLabel != null) {
                holder.getView(R.id.tv_label).setVisibility(View.VISIBLE);
                holder.getViewOfType(R.id.tv_label, BaseTextView.class)
                        .setText(scoreLabel.text);
                holder.getView(R.id.tv_label).setBackground(AppUtils.createRoundRectDrawable(
                        AppUtils.stripAlpha(scoreLabel.bgColor), DisplayUtils.dip2px(activity, 3)));
            } else {
                holder.getView(R.id.tv_label).setVisibility(View.GONE);
            }


            // Tags the follow button with "add_" plus the uid, so uid 42 gives "add_42".
            holder.getView(R.id.tv_add_friend).setTag(buildFollowTag(record.uid));
            bindFollowButton(record.uid, holder);
        }

        BaseRecyclerViewHolder lastHolder;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            return createItemHolder(parent, type);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseRecyclerViewHolder)holder, position);
        }

        @Override
        public int getItemCount() {
            // Zero rows until scores has been set.
            return scores == null ? 0 : scores.size();
        }
    }

    private String buildFollowTag(long userId) {
        return "add_" + userId;
    }

    /**
     * The button is enabled with a click handler only when the target is neither a friend or
     * followee nor already in followedIds. In every other case it is disabled and shows the
     * followed text.
     */
    private void bindFollowButton(long targetId, BaseRecyclerViewHolder holder) {
        if(!RelationUtils.isFriendOrFollowing(targetId)
                && !followedIds.contains(targetId)) {
            holder.getViewOfType(R.id.tv_add_friend, TextView.class).setEnabled(true);
            holder.getViewOfType(R.id.tv_add_friend, TextView.class).setText(R.string.follow_other);

            holder.getView(R.id.tv_add_friend).setOnClickListener(new PlayerClickListener(this, targetId));
        } else {
            holder.getViewOfType(R.id.tv_add_friend, TextView.class).setEnabled(false);
            holder.getViewOfType(R.id.tv_add_friend, TextView.class).setText(R.string.already_follow);
        }
    }
}
