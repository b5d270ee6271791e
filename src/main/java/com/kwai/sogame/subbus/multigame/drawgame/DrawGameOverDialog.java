/*
 * Shows the end-of-game scoreboard as a dialog: a vertical list of players in ScoreRecord's sort
 * order, where each row has a rank, score, gender, avatar, nickname, an optional label and a
 * friend button. The constructor copies and sorts the records and starts an async profile load
 * before any view exists. DialogProfileSource reads cached profiles on the io scheduler, and
 * ProfileListConsumer stores them in profiles on the main thread and calls refresh. Rows bound
 * before that show no profile data. The load is bound to the host activity's lifecycle and is
 * disposed when the activity is destroyed.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.log.Logger;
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

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrawGameOverDialog extends Dialog {
    /**
     * Host activity; used to bind the profile load to its lifecycle and as the context for
     * dp-to-px conversion in rows.
     */
    private RxFragmentActivity activity;
    /**
     * Package-private so ProfileListConsumer can assign it; it stays null until the profile load
     * succeeds, and until then bindHolder skips all profile data.
     */
    List<UserProfile> profiles;
    /**
     * Sorted copy of the caller's list; the adapter reads it by position, so index 0 gets the
     * first ribbon.
     */
    private List<ScoreRecord> records;
    private LinearLayoutManager layoutManager;
    private ScoreAdapter adapter;
    private BaseImageView closeButton;
    private BaseRecyclerView recyclerView;
    /**
     * Held weakly so the dialog does not keep the listener alive; once it has been collected,
     * clicks are ignored.
     */
    private WeakReference<OnAddFriendListener> listenerRef;

    /**
     * setRecords runs here, so the profile load starts when the dialog is built, not when it is
     * shown; a null list leaves records null and the list empty.
     */
    public DrawGameOverDialog(@NonNull RxFragmentActivity activity, List<ScoreRecord> list, OnAddFriendListener listener) {
        super(activity);
        this.activity = activity;
        listenerRef = new WeakReference<>(listener);
        setRecords(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the default window background so only the layout's own drawing is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_draw_game_over);
        // The adapter is created only here, after setContentView, which is why refresh checks it
        // for null.
        initViews();
    }

    private void initViews() {
        recyclerView = (BaseRecyclerView) findViewById(R.id.rv_player);
        closeButton = (BaseImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(v -> {
            dismiss();
        });
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ScoreAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the stored records with a sorted copy and requests profiles for their uids in that
     * order; for example, records for uids 7, 3 and 9 that sort as 3, 9, 7 give the id list [3, 9,
     * 7].
     */
    private void setRecords(List<ScoreRecord> r) {
        Logger.info("DrawGameOverDialog", "data size:" + (r == null ? 0 : r.size()));
        // A null list returns right after the log: no load starts, and any earlier records stay as
        // they were.
        if (r == null) {
            return;
        }

        if (records != null) {
            records.clear();
        } else {
            records = new ArrayList<>();
        }
        records.addAll(r);
        // Uses ScoreRecord's own compareTo; both the row order and the rank shown come from this
        // order.
        Collections.sort(records);
        List<Long> list = new ArrayList<>();
        for (ScoreRecord sr: records) {
            list.add(sr.uid);
        }
        // The cache read runs on io and the consumers run on main, so refresh touches views on the
        // UI thread; bindUntilEvent(DESTROY) drops a result that arrives after the activity is
        // destroyed.
        Observable.create(new DialogProfileSource(this, list))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProfileListConsumer(this), new DialogErrorConsumer(this));
    }

    /**
     * Rebinds every row; it does nothing before onCreate has built the adapter, and the list binds
     * its rows on its first layout anyway.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called with a row's uid when that row's add-friend button is clicked.
     */
    interface OnAddFriendListener {
        void onAddFriend(long accout);
    }

    /**
     * For example, uid 42 gives "verify_42" here and "add_42" from addTag.
     */
    private String verifyTag(long uid) {
        return "verify_" + uid;
    }

    private String addTag(long uid) {
        return "add_" + uid;
    }

    /**
     * Picks one of three states for a row: friend or self hides both the waiting text and the add
     * button; following but not a friend shows only the waiting text; otherwise the add button is
     * shown with a click handler.
     */
    private void updateFriendState(long uid, final BaseRecyclerViewHolder holder) {
        if (!RelationUtils.isFriendOrSelf(uid)) {
            if (RelationUtils.isFollowing(uid)) {
                holder.getView(R.id.tv_waiting_verify).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_add_friend).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_waiting_verify).setVisibility(View.GONE);
                holder.getView(R.id.iv_add_friend).setVisibility(View.VISIBLE);
                // The handler is set again on each bind because holders are recycled, so it always
                // captures the uid of the row being bound.
                holder.getView(R.id.iv_add_friend).setOnClickListener(v -> {
                    // If the weak reference has been cleared, the click does nothing and no follow
                    // event is reported.
                    if (listenerRef != null && listenerRef.get() != null) {
                        // 添加好友
                        listenerRef.get().onAddFriend(uid);
                        RelationUtils.reportFollowEvent("2", null,
                                "70", null, uid, null);
                    }
                });
            }
        } else {
            holder.getView(R.id.iv_add_friend).setVisibility(View.GONE);
            holder.getView(R.id.tv_waiting_verify).setVisibility(View.GONE);
        }
    }

    /**
     * Adapter over the dialog's records and profiles fields; it holds no data of its own, so
     * calling notifyDataSetChanged after either field changes redraws all rows.
     */
    class ScoreAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;
        BaseRecyclerViewHolder holder;
        public ScoreAdapter() {
            inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseRecyclerViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.list_item_draw_game_over, parent, false);
            holder = new BaseRecyclerViewHolder(v);
            return holder;
        }

        /**
         * Fills a row from records[position] and, once profiles are loaded, from the matching
         * profile; each view made visible in one branch is hidden in the other, because a recycled
         * holder keeps its previous row's state.
         */
        public void bindHolder(final BaseRecyclerViewHolder holder, int position) {
            // A null entry returns before any view is touched.
            if (records == null || records.get(position) == null) {
                return;
            }
            ScoreRecord sr = records.get(position);
            Logger.debug("DrawGameOverDialog", "onBindViewHolder, id:" + sr.uid);
            // Positions 0 to 2 show a ribbon image instead of a number; from position 3 on, the
            // text rank is position + 1, so position 3 shows "4".
            if (position == 0) {
                holder.getView(R.id.tv_rank).setVisibility(View.GONE);
                holder.getView(R.id.iv_rank).setVisibility(View.VISIBLE);
                holder.getViewOfType(R.id.iv_rank, BaseImageView.class).setImageDrawable(getContext().getResources().getDrawable(R.drawable.draw_over_ribon_1));
            } else if (position == 1) {
                holder.getView(R.id.tv_rank).setVisibility(View.GONE);
                holder.getView(R.id.iv_rank).setVisibility(View.VISIBLE);
                holder.getViewOfType(R.id.iv_rank, BaseImageView.class).setImageDrawable(getContext().getResources().getDrawable(R.drawable.draw_over_ribon_2));
            } else if (position == 2) {
                holder.getView(R.id.tv_rank).setVisibility(View.GONE);
                holder.getView(R.id.iv_rank).setVisibility(View.VISIBLE);
                holder.getViewOfType(R.id.iv_rank, BaseImageView.class).setImageDrawable(getContext().getResources().getDrawable(R.drawable.draw_over_ribon_3));
            } else {
                holder.getView(R.id.iv_rank).setVisibility(View.GONE);
                holder.getView(R.id.tv_rank).setVisibility(View.VISIBLE);
                holder.getViewOfType(R.id.tv_rank, BaseTextView.class).setText(String.valueOf(position + 1));
            }
            holder.getViewOfType(R.id.tv_score, BaseTextView.class).setText(String.valueOf(sr.totalScore));
            // Linear search for the profile with the same uid; null entries are skipped and the
            // loop stops at the first match, so with duplicate uids the first profile wins.
            if (profiles != null) {
                for (UserProfile up: profiles) {
                    if (up == null) {
                        continue;
                    }
                    if (up.getUid() == sr.uid) {
                        // Any gender value not reported as male gets the female icon.
                        if (GenderTypeEnum.isMale(up.getGender())) {
                            holder.getViewOfType(R.id.iv_gender, BaseImageView.class).setImageDrawable(getContext().getResources().getDrawable(R.drawable.draw_gender_male));
                        } else {
                            holder.getViewOfType(R.id.iv_gender, BaseImageView.class).setImageDrawable(getContext().getResources().getDrawable(R.drawable.draw_gender_female));
                        }
                        // Avatar and nickname need profile data; without it, only the gender icon
                        // is updated.
                        if (up.getProfileData() != null) {
                            holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setSmallImage(RelationUtils.getDisplayName(up.getProfileCore()));
                            NicknameTextView tv = holder.getViewOfType(R.id.tv_nick, NicknameTextView.class);
                            tv.setText(RelationUtils.getDisplayNickname(up.getProfileCore()));
                            tv.setVipStyle(true,4,true);
                            tv.setPayFrom(9);
                            // The VIP look is applied for a valid account type and reset
                            // otherwise, so a recycled holder does not carry over the previous
                            // row's style.
                            if (up.hasValidAccountType()) {
                                tv.applyVipStyle();
                            } else {
                                tv.resetStyle();
                            }
                        }
                        break;
                    }
                }
            }
            // When a label is present, it gets a round-rect background built from its colour with
            // the alpha stripped and 3 dp converted to pixels.
            ScoreRecord.ScoreLabel l = sr.getScoreLabel();
            if (l != null) {
                holder.getView(R.id.tv_label).setVisibility(View.VISIBLE);
                holder.getViewOfType(R.id.tv_label, BaseTextView.class).setText(l.text);
                holder.getView(R.id.tv_label).setBackground(
                        AppUtils.createRoundRectDrawable(AppUtils.stripAlpha(l.bgColor), DisplayUtils.dpToPx(activity, 3.0f)));
            } else {
                holder.getView(R.id.tv_label).setVisibility(View.GONE);
            }
            // Tags are set again on each bind because the holder may have shown another uid
            // before.
            holder.getView(R.id.tv_waiting_verify).setTag(verifyTag(sr.uid));
            holder.getView(R.id.iv_add_friend).setTag(addTag(sr.uid));
            updateFriendState(sr.uid, holder);
        }

        @Override
        public int getItemCount() {
            // Zero rows until setRecords has received a non-null list.
            return records == null ? 0 : records.size();
        }
    }
}
