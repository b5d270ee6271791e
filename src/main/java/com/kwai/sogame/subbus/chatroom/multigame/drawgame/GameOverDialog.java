/*
 * Game-over dialog that lists players ranked by score. The constructor copies and sorts the given
 * ScoreEntry list, then fetches cached profiles for those users on a computation thread.
 * RankProfileConsumer receives the result on the main thread, stores it in profiles and calls
 * refresh. The adapter reads rankItems and profiles directly from this dialog and uses its tag and
 * friend-state helpers for each row.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.subbus.multigame.drawgame.data.ScoreEntry;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

public class GameOverDialog extends Dialog{
    private BaseRecyclerView playerList;
    private BaseImageView   closeButton;
    RxFragmentActivity      activity;
    private LinearLayoutManager layoutManager;
    private GameOverAdapter rankAdapter;
    /**
     * Sorted copy of the constructor's list in ScoreEntry's natural order; the adapter shows it
     * top to bottom as ranks.
     */
    List<ScoreEntry> rankItems;
    /**
     * Null until the background lookup succeeds; RankProfileConsumer then replaces it.
     */
    List<UserProfile> profiles;
    /**
     * Held weakly so the dialog does not keep the listener alive; add-friend clicks are ignored
     * once it is gone.
     */
    WeakReference<AddFriendListener> listener;

    public GameOverDialog(@NonNull RxFragmentActivity activity, List<ScoreEntry> rankItems,
            AddFriendListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = new WeakReference<>(listener);
        // Runs before onCreate, so the profile request can finish before the adapter exists;
        // refresh then does nothing, and rows later bind with the profiles already stored.
        setRankItems(rankItems);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent window background so only the layout's own drawing shows around the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_chat_draw_game_over);
        initViews();
    }

    private void initViews() {
        playerList = (BaseRecyclerView)findViewById(R.id.rv_player);
        closeButton = (BaseImageView)findViewById(R.id.iv_close);
        closeButton.setOnClickListener(v -> dismiss());
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        playerList.setLayoutManager(layoutManager);
        rankAdapter = new GameOverAdapter(this);
        playerList.setAdapter(rankAdapter);
    }

    // Sorts the scores and loads the players' profiles in the background
    private void setRankItems(List<ScoreEntry> rankItems) {
        // Null input leaves rankItems as it was and starts no profile request.
        if (rankItems == null) {
            return;
        }
        if (this.rankItems != null) {
            this.rankItems.clear();
        } else {
            this.rankItems = new ArrayList<>();
        }
        // Copies the caller's list instead of keeping it, so sorting does not reorder the caller's
        // data.
        this.rankItems.addAll(rankItems);
        Collections.sort(this.rankItems);
        List<Long> userIds = new ArrayList<>();
        // userIds follow the sorted order.
        for (ScoreEntry item : this.rankItems) {
            userIds.add(item.userId);
        }
        // bindUntilEvent ends the subscription when the activity is destroyed, so no results are
        // delivered after that.
        Observable.create(new RankProfileSource(this, userIds))
                .subscribeOn(RxSchedulers.computation())
                .observeOn(RxSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new RankProfileConsumer(this), new RankErrorConsumer(this));
    }



    public void refresh() {
        // The adapter exists only after onCreate; earlier calls are ignored.
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
    }

    String verifyTag(long userId) {
        return "verify_" + userId;
    }

    final String addTag(long userId) {
        return "add_" + userId;
    }

    /**
     * Three states: friend or self hides both controls; following without being a friend shows the
     * waiting-verify text; otherwise the add-friend button is shown with a click listener for this
     * user. Both views' visibility is set in every branch, so a recycled row never keeps a stale
     * state.
     */
    final void bindFriendState(long userId, BaseRecyclerViewHolder holder) {
        if (!RelationUtils.isFriendOrSelf(userId)) {
            if (RelationUtils.isFollowing(userId)) {
                holder.obtainView(R.id.tv_waiting_verify).setVisibility(View.VISIBLE);
                holder.obtainView(R.id.iv_add_friend).setVisibility(View.GONE);
            } else {
                holder.obtainView(R.id.tv_waiting_verify).setVisibility(View.GONE);
                holder.obtainView(R.id.iv_add_friend).setVisibility(View.VISIBLE);
                holder.obtainView(R.id.iv_add_friend).setOnClickListener(
                        new AddFriendClickListener(this, userId));
            }
        } else {
            holder.obtainView(R.id.iv_add_friend).setVisibility(View.GONE);
            holder.obtainView(R.id.tv_waiting_verify).setVisibility(View.GONE);
        }
    }
}
