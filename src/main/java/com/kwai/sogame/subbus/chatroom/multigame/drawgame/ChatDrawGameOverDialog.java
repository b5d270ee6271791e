/*
 * Shows the end-of-game ranking for the draw game as a dialog with one row per score record. The
 * constructor copies and sorts the records, then fetches the players' core profiles on the network
 * scheduler. The result is delivered on the main thread, where it is stored in mProfileList and
 * the adapter is redrawn. Each row shows a rank medal, the score, profile details once loaded, an
 * optional label and a follow button. A follow click goes to the weakly held listener, and
 * addFriendSucc lets the caller mark that user as followed so the row switches to its disabled
 * state.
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
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.multigame.drawgame.data.ScoreRecord;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatDrawGameOverDialog extends Dialog {

    private static final String TAG = "DrawGameOverDialog";
    private RxFragmentActivity mContext;

    /**
     * Held weakly so the dialog does not keep the listener alive; once it is collected, follow
     * clicks do nothing.
     */
    WeakReference<IGameOverListener> mListenerWr;

    private BaseRecyclerView mPlayerRv;
    private BaseImageView mCloseIv;
    private LinearLayoutManager mLayoutManager;
    private List<ScoreRecord> mData;
    /**
     * Stays null until the profile request succeeds, so rows bind without gender, avatar or
     * nickname until then.
     */
    List<Profile> mProfileList;
    private PlayerAdapter mAdapter;
    /**
     * Ids reported through addFriendSucc during this dialog's life, checked alongside
     * RP.isMyFriendOrFollow so a new follow shows at once.
     */
    private Set<Long> mProfileSet = new HashSet<>();

    /**
     * setData starts the async profile fetch before onCreate runs, so the result may arrive while
     * mAdapter is still null; the first bind then reads mProfileList directly.
     */
    public ChatDrawGameOverDialog(@NonNull RxFragmentActivity context, List<ScoreRecord> data, IGameOverListener listener) {
        super(context);
        mContext = context;
        mListenerWr = new WeakReference<>(listener);
        setData(data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default window background so only the layout's own drawing is visible
        // around the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_chat_draw_game_over);
        initView();
    }

    private void initView() {
        mPlayerRv = (BaseRecyclerView) findViewById(R.id.rv_player);
        mCloseIv = (BaseImageView) findViewById(R.id.iv_close);

        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mPlayerRv.setLayoutManager(mLayoutManager);
        mAdapter = new PlayerAdapter();
        mPlayerRv.setAdapter(mAdapter);
    }

    /**
     * A null list returns early and leaves mData as it was; if it was never set, getItemCount
     * reports 0.
     */
    private void setData(List<ScoreRecord> data) {
        if (data == null) {
            return;
        }
        if (mData != null) {
            mData.clear();
        } else {
            mData = new ArrayList<>();
        }
        mData.addAll(data);
        // Uses ScoreRecord's natural ordering, and the index in this sorted list is the rank shown
        // in each row.
        Collections.sort(mData);
        // User ids are collected in ranking order, and duplicates are kept as they are.
        final List<Long> friendList = new ArrayList<>();
        for (ScoreRecord record : mData) {
            friendList.add(record.user);
        }

        // The blocking lookup runs on the network scheduler, and the result is observed on the
        // main thread so adapter updates happen on the UI thread. The chain is bound to the
        // activity's DESTROY event, so no callback runs after the activity is destroyed.
        Observable.create(new ObservableOnSubscribe<List<Profile>>() {

            @Override
            public void subscribe(ObservableEmitter<List<Profile>> e) throws Exception {
                List<Profile> profileList = RP.getUserCoreProfilesFromServer(friendList);
                // Skips emitting when the subscriber has already been disposed, for example after
                // the activity was destroyed during the request.
                if (!e.isDisposed()) {
                    if (profileList != null) {
                        e.onNext(profileList);
                        e.onComplete();
                    } else {
                        // A null result becomes an error that is only logged, so the rows keep
                        // showing without profile details.
                        e.onError(new IllegalStateException("request Profile error!"));
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mContext.<List<Profile>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<List<Profile>>() {
                    @Override
                    public void accept(List<Profile> profiles) throws Exception {
                        mProfileList = profiles;
                        refreshView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e(throwable);
                    }
                });

    }

    /**
     * Does nothing before onCreate, because mAdapter is created in initView.
     */
    public void refreshView() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds the id to mProfileSet and rebinds all rows, so that user's button shows the
     * already-followed text and is disabled.
     */
    public void addFriendSucc(long userId) {
        mProfileSet.add(userId);
        refreshView();
    }

    /**
     * Builds the view tag for a user's follow button, for example user 123 gives "add_123".
     */
    private String getAddTag(long userId){
        return "add_" + String.valueOf(userId);
    }

    /**
     * Recycled holders may carry the other state, so both branches set the enabled flag and the
     * text. In the followed branch the old click listener stays attached, but a disabled view does
     * not deliver clicks.
     */
    private void setUserStatus(final long userId, final BaseRecyclerViewHolder holder) {
        if (RP.isMyFriendOrFollow(userId) || mProfileSet.contains(userId)) {
            holder.obtainView(R.id.tv_add_friend, TextView.class).setEnabled(false);
            holder.obtainView(R.id.tv_add_friend, TextView.class).setText(R.string.already_follow);
        } else {
            holder.obtainView(R.id.tv_add_friend, TextView.class).setEnabled(true);
            holder.obtainView(R.id.tv_add_friend, TextView.class).setText(R.string.follow_other);
            holder.obtainView(R.id.tv_add_friend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow statistic is reported only when the listener is still reachable,
                    // together with the listener call.
                    if (mListenerWr != null && mListenerWr.get() != null) {
                        mListenerWr.get().onAddFriend(userId);
                        RP.followFriendPoint("2", null, "70", null, userId, null);
                    }
                }
            });
        }
    }



    class PlayerAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

        private LayoutInflater mInflater;
        BaseRecyclerViewHolder mHolder;

        public PlayerAdapter() {
            mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mInflater.inflate(R.layout.list_item_chat_draw_game_over, parent, false);
            mHolder = new BaseRecyclerViewHolder(v);
            return mHolder;
        }

        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
            // Skips binding for a null record, leaving the holder's views as they were.
            if (mData == null || mData.get(position) == null) {
                return;
            }
            ScoreRecord record = mData.get(position);
            // Positions 0 to 2 get their own medal drawable and white text; every later position
            // shares one medal and a different text color.
            if (position == 0) {
                holder.obtainView(R.id.tv_rank).setBackground(getContext().getResources().getDrawable(R.drawable.gameover_medal_1st));
                holder.obtainView(R.id.tv_rank, BaseTextView.class).setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (position == 1) {
                holder.obtainView(R.id.tv_rank).setBackground(getContext().getResources().getDrawable(R.drawable.gameover_medal_2nd));
                holder.obtainView(R.id.tv_rank, BaseTextView.class).setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (position == 2) {
                holder.obtainView(R.id.tv_rank).setBackground(getContext().getResources().getDrawable(R.drawable.gameover_medal_3rd));
                holder.obtainView(R.id.tv_rank, BaseTextView.class).setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                holder.obtainView(R.id.tv_rank).setBackground(getContext().getResources().getDrawable(R.drawable.gameover_medal_other));
                holder.obtainView(R.id.tv_rank, BaseTextView.class).setTextColor(mContext.getResources().getColor(R.color.black_tran_20));
            }
            // The displayed rank is one-based, so position 0 shows "1".
            holder.obtainView(R.id.tv_rank, BaseTextView.class).setText(String.valueOf(position + 1));
            holder.obtainView(R.id.tv_score, BaseTextView.class).setText(mContext.getResources().getString(R.string.chat_room_game_score, record.totalScore));

            // Scans the whole profile list for the row's user and stops at the first match, so
            // every bind costs a pass over the list.
            if (mProfileList != null) {
                for (Profile profile : mProfileList) {
                    if (profile != null) {
                        if (profile.getUserId() == record.user) {
                            // Any gender value that GenderTypeEnum does not report as male shows
                            // the female icon.
                            if (GenderTypeEnum.isMale(profile.getGender())) {
                                holder.obtainView(R.id.iv_gender, BaseImageView.class).setImageDrawable(getContext().getResources().getDrawable(R.drawable.maleicon));
                            } else {
                                holder.obtainView(R.id.iv_gender, BaseImageView.class).setImageDrawable(getContext().getResources().getDrawable(R.drawable.femaleicon));
                            }
                            // Avatar and nickname are set only when the profile has a detail part,
                            // although both values are read from the profile core.
                            if (profile.getProfileDetail() != null) {
                                holder.obtainView(R.id.sdv_avatar, SogameDraweeView.class)
                                        .setImageURI160(RP.getUserDisplayIcon(profile.getProfileCore()));
                                holder.obtainView(R.id.tv_nick, NicknameTextView.class).setText(RP.getUserDisplayName(profile.getProfileCore()));
                                holder.obtainView(R.id.tv_nick, NicknameTextView.class).setVipConfig(true, 4, true);
                                holder.obtainView(R.id.tv_nick, NicknameTextView.class).setFromPage(9);
                                if (profile.isVip()) {
                                    holder.obtainView(R.id.tv_nick, NicknameTextView.class).showVipInfo();
                                } else {
                                    holder.obtainView(R.id.tv_nick, NicknameTextView.class).resetVipInfo();
                                }
                            }
                            break;
                        }
                    }
                }
            }

            // A row with no label hides the label view with GONE, so recycled rows do not keep an
            // old label.
            ScoreRecord.ScoreLabel label = record.getLabel();
            if(label != null){
                holder.obtainView(R.id.tv_label).setVisibility(View.VISIBLE);
                holder.obtainView(R.id.tv_label, BaseTextView.class).setText(label.text);
                // The label background is a filled rounded rectangle in the label's color, with a
                // radius of 3dp converted to pixels for this screen.
                holder.obtainView(R.id.tv_label).setBackground(BizUtils.getFillRadiusRectShapeDrawable(BizUtils.getHexColor(label.bgColor), DisplayUtils.dip2px(mContext, 3)));
            }else{
                holder.obtainView(R.id.tv_label).setVisibility(View.GONE);
            }

            holder.obtainView(R.id.tv_add_friend).setTag(getAddTag(record.user));


            // Runs last so the follow button's state reflects RP.isMyFriendOrFollow and
            // mProfileSet at bind time.
            setUserStatus(record.user, holder);
        }

        @Override
        public int getItemCount() {
            // Counts the sorted copy, not the caller's list, and reports 0 until data has been
            // set.
            return mData == null ? 0 : mData.size();
        }

    }

    /**
     * Receives the user id when a follow button is tapped. addFriendSucc is how the dialog learns
     * that a user has been followed.
     */
    public interface IGameOverListener{
        public void onAddFriend(long userId);
    }
}
