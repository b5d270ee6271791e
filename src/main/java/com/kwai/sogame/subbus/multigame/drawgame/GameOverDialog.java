/*
 * Shows the draw game's final scores as a ranked list in a dialog, with add-friend buttons on each
 * row. The constructor copies and sorts the score records, then loads cached profiles for their
 * user ids on a computation thread and hands them to the main thread, which stores them and
 * refreshes the list. The adapter reads the shared records and profiles fields on every bind. It
 * ranks rows by position, matches each row to a profile by uid, and wires add-friend clicks to the
 * weakly held listener. Profile loading ends when the host activity is destroyed.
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
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.multigame.drawgame.data.ScoreRecord;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core.AppUtils;
import app.core.ResultConsumer;
import app.core.SchedulerProvider;

public class GameOverDialog extends Dialog {

    private static final String TAG = "DrawGameOverDialog";

    private RxFragmentActivity activity;
    private BaseRecyclerView recyclerView;
    private ScoreAdapter adapter;
    private LinearLayoutManager layoutManager;
    private BaseImageView closeButton;

    private List<ScoreRecord> records;
    private List<UserProfile> profiles;

    /**
     * Held weakly, so the dialog never keeps the listener alive; once it has been collected,
     * add-friend clicks do nothing and report nothing.
     */
    private WeakReference<FriendAddListener> listener;

    interface FriendAddListener {
        void onAddFriend(long userId);
    }

    /**
     * Profile loading starts here, before onCreate, so the result can arrive before or after the
     * adapter exists.
     */
    public GameOverDialog(@NonNull RxFragmentActivity context, List<ScoreRecord> scoreRecords, FriendAddListener addFriendListener) {
        super(context);
        activity = context;
        listener = new WeakReference<FriendAddListener>(addFriendListener);
        bindRecords(scoreRecords);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the inflated layout set the dialog's visible shape.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_draw_game_over);
        initViews();
    }

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout.
     */
    private void initViews() {
        recyclerView = (BaseRecyclerView) findViewById(R.id.rv_player);
        closeButton = (BaseImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(arg0 -> dismiss());

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ScoreAdapter();
        recyclerView.setAdapter(adapter);
    }
    
    /**
     * A null list only logs a size of 0 and returns, leaving records as it was, so the list stays
     * empty on first use. Otherwise the records list is created once, then cleared and refilled on
     * later calls.
     */
    private void bindRecords(List<ScoreRecord> scoreRecords) {
        Logger.info(TAG, "data size:" + (scoreRecords == null ? 0 : scoreRecords.size()));
        if (scoreRecords == null) {
            return;
        }
        if (records != null) {
            records.clear();
        } else {
            records = new ArrayList<>();
        }
        records.addAll(scoreRecords);
        // Sorts by ScoreRecord's natural order; the adapter treats the resulting index as the
        // rank.
        Collections.sort(records);

        List<Long> ids = new ArrayList<>();
        // Ids follow the sorted order, one per record, duplicates included.
        for (ScoreRecord scoreRecord : records) {
            ids.add(scoreRecord.uid);
        }
        // The cache lookup runs on the computation scheduler and results are observed on the main
        // scheduler, so handleProfiles can touch views. bindUntilEvent disposes the chain when the
        // activity is destroyed.
        Observable.create(new ObservableOnSubscribe<List<UserProfile>>() {
            @Override
            public void subscribe(ObservableEmitter<List<UserProfile>> e) throws Exception {
                List<UserProfile> profileList = RelationUtils.getCachedProfileList(ids);
                // Emits nothing once the subscriber has been disposed, for example after the
                // activity is destroyed during the lookup.
                if (!e.isDisposed()) {
                    if (profileList != null) {
                        e.onNext(profileList);
                        e.onComplete();
                    } else {
                        // A null lookup result is turned into an error, which reaches handleError
                        // rather than the success path.
                        e.onError(new IllegalStateException("request Profile error!"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultConsumer<List<UserProfile>>() {
                    @Override
                    public void accept(List<UserProfile> userProfiles) throws Exception {
                        handleProfiles(userProfiles);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                });
    }

    /**
     * Replaces the whole profile list rather than merging it, then rebinds every row.
     */
    private void handleProfiles(List<UserProfile> userProfiles) {
        this.profiles = userProfiles;
        refresh();
    }

    /**
     * A failed lookup is only logged. Rows still show rank, score, label and friend buttons, but
     * no profile details.
     */
    private void handleError(Throwable throwable) {
        Logger.exception(throwable);
    }

    /**
     * Does nothing before onCreate creates the adapter. Profiles stored earlier are still used,
     * because the adapter reads the field when it first binds.
     */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one row per sorted record; a row's position in the list is its rank.
     */
    class ScoreAdapter extends RecyclerView.Adapter {

        private LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        BaseRecyclerViewHolder currentHolder;

        public BaseRecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.list_item_draw_game_over, parent, false);
            currentHolder = new BaseRecyclerViewHolder(view);
            return currentHolder;
        }

        public void bindHolder(BaseRecyclerViewHolder holder, int position) {
            // Skips binding for a null entry, so that row keeps whatever its recycled views last
            // showed.
            if (records == null || records.get(position) == null) {
                return;
            }
            ScoreRecord record = records.get(position);
            Logger.debug(TAG, "onBindViewHolder, id:" + record.uid);
            // Positions 0 to 2 show a ribbon image and hide the rank text. Later rows show
            // position plus one as text, e.g. position 5 shows "6".
            if (position == 0) { // 第一名
                holder.findView(R.id.tv_rank).setVisibility(View.GONE);
                holder.findView(R.id.iv_rank).setVisibility(View.VISIBLE);
                holder.findViewAs(R.id.iv_rank, BaseImageView.class).setImageDrawable(getContext().getResources().getDrawable(R.drawable.draw_over_ribon_1));
            } else if (position == 1) {
                holder.findView(R.id.tv_rank).setVisibility(View.GONE);
                holder.findView(R.id.iv_rank).setVisibility(View.VISIBLE);
                holder.findViewAs(R.id.iv_rank, BaseImageView.class).setImageDrawable(getContext().getResources().getDrawable(R.drawable.draw_over_ribon_2));
            } else if (position == 2) {
                holder.findView(R.id.tv_rank).setVisibility(View.GONE);
                holder.findView(R.id.iv_rank).setVisibility(View.VISIBLE);
                holder.findViewAs(R.id.iv_rank, BaseImageView.class).setImageDrawable(getContext().getResources().getDrawable(R.drawable.draw_over_ribon_3));
            } else {
                holder.findView(R.id.iv_rank).setVisibility(View.GONE);
                holder.findView(R.id.tv_rank).setVisibility(View.VISIBLE);
                holder.findViewAs(R.id.tv_rank, BaseTextView.class).setText(position + 1 + "");
            }
            holder.findViewAs(R.id.tv_score, BaseTextView.class).setText(record.totalScore + "");
            
            // Searches the profiles linearly for the first entry whose uid matches this record and
            // stops there. With no match, the gender, avatar and nickname views are left
            // untouched.
            if (profiles != null) {
                for (UserProfile item : profiles) {
                    if (item != null && item.getUid() == record.uid) {
                        // Any gender isMale rejects, not only female, gets the female icon.
                        if (GenderTypeEnum.isMale(item.getGender())) {
                            holder.findViewAs(R.id.iv_gender, BaseImageView.class)
                                    .setImageDrawable(getContext().getResources().getDrawable(R.drawable.draw_gender_male));
                        } else {
                            holder.findViewAs(R.id.iv_gender, BaseImageView.class)
                                    .setImageDrawable(getContext().getResources().getDrawable(R.drawable.draw_gender_female));
                        }
                        // Avatar and nickname are set only when the profile has core data; the
                        // gender icon is set either way.
                        if (item.getProfileCore() != null) {
                            holder.findViewAs(R.id.sdv_avatar, SogameDraweeView.class).setSmallImage(RelationUtils.getDisplayName(item.getProfileCore()));
                            NicknameTextView nicknameTextView = holder.findViewAs(R.id.tv_nick, NicknameTextView.class);
                            nicknameTextView.setText(RelationUtils.getDisplayNickname(item.getProfileCore()));
                            nicknameTextView.setVipStyle(true, 4, true);
                            nicknameTextView.setPayFrom(9);
                            // The VIP style is applied or reset on every bind, so a recycled
                            // nickname view never keeps the previous row's styling.
                            if (item.hasValidAccountType()) {
                                nicknameTextView.applyVipStyle();
                            } else {
                                nicknameTextView.resetStyle();
                            }
                        }
                        break;
                    }
                }
            }
            // Rows without a label hide the label view, so a recycled row cannot show another
            // player's label.
            ScoreRecord.ScoreLabel scoreLabel = record.getScoreLabel();
            if (scoreLabel != null) {
                holder.findView(R.id.tv_label).setVisibility(View.VISIBLE);
                holder.findViewAs(R.id.tv_label, BaseTextView.class).setText(scoreLabel.text);
                // The background colour is made opaque and drawn as a rounded rectangle with a 3dp
                // corner, converted to pixels for the activity's display.
                holder.findView(R.id.tv_label).setBackground(AppUtils.createRoundRectDrawable(
                        AppUtils.toOpaqueColor(scoreLabel.bgColor), DisplayUtils.dpToPx(activity, 3.0F)));
            } else {
                holder.findView(R.id.tv_label).setVisibility(View.GONE);
            }

            // Tags each button with the row's uid, e.g. uid 42 gives "verify_42" and "add_42".
            holder.findView(R.id.tv_waiting_verify).setTag(verifyTag(record.uid));
            holder.findView(R.id.iv_add_friend).setTag(addTag(record.uid));
            bindFriendButtons(record.uid, holder);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((BaseRecyclerViewHolder) holder, position);
        }

        /**
         * Counts sorted records only; profiles do not affect the row count.
         */
        @Override
        public int getItemCount() {
            return records == null ? 0 : records.size();
        }
    }

    private String verifyTag(long id) {
        return "verify_" + id;
    }

    private String addTag(long id) {
        return "add_" + id;
    }

    /**
     * Picks one of three states. Friends or self show neither view; users already being followed
     * show the waiting-for-verification text; anyone else gets a visible add button with a click
     * handler that captures this uid.
     */
    private void bindFriendButtons(long id, BaseRecyclerViewHolder currentHolder) {
        if (!RelationUtils.isFriendOrSelf(id)) {
            if (RelationUtils.isFollowing(id)) {
                currentHolder.findView(R.id.tv_waiting_verify).setVisibility(View.VISIBLE);
                currentHolder.findView(R.id.iv_add_friend).setVisibility(View.GONE);
            } else {
                currentHolder.findView(R.id.tv_waiting_verify).setVisibility(View.GONE);
                currentHolder.findView(R.id.iv_add_friend).setVisibility(View.VISIBLE);
                // The handler is replaced on every bind in this state, so a recycled button always
                // acts for the uid it now shows.
                currentHolder.findView(R.id.iv_add_friend).setOnClickListener(v -> {
                    // The follow event is reported only when the listener is still reachable and
                    // has been called.
                    if (listener != null && listener.get() != null) {
                        listener.get().onAddFriend(id);
                        RelationUtils.reportFollowEvent("2", null, "70", null, id, null);
                    }
                });
            }
        } else {
            currentHolder.findView(R.id.iv_add_friend).setVisibility(View.GONE);
            currentHolder.findView(R.id.tv_waiting_verify).setVisibility(View.GONE);
        }
    }
}
