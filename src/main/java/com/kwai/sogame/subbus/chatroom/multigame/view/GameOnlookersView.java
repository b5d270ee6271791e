/*
 * Shows a fixed-height panel listing onlookers, with a count in the title, a close button and a
 * follow button on each row. setOnlookers updates the title and passes the list to
 * OnlookersAdapter, which keeps its own list and binds avatar, gender icon, nickname style,
 * signature and follow state on each row. Tapping follow posts a follow request through
 * PlayStationClient IPC, marks the entry as followed so the row redraws disabled, and reports a
 * statistics event. Closing is delegated to the OnCloseListener set through setCloseListener.
 */
package com.kwai.sogame.subbus.chatroom.multigame.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.adapter.MyListViewAdapter;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.commonview.myswiperefresh.view.MySwipeRefreshListView;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.playstation.data.PSUserInfo;
import com.kwai.sogame.subbus.playstation.data.RelationParams;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameOnlookersView extends ConstraintLayout implements View.OnClickListener {
    private TextView titleView;
    private ImageView closeButton;
    private MySwipeRefreshListView onlookersList;

    private OnlookersAdapter adapter = null;
    private OnCloseListener closeListener = null;

    public interface OnCloseListener {
        void onClose();
    }

    public GameOnlookersView(Context context) {
        super(context);
        initView(context);
    }

    public GameOnlookersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameOnlookersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called by every constructor, so the child views and adapter exist before setOnlookers or a
     * click can reach them.
     */
    private void initView(Context context) {
        inflate(context, R.layout.game_onlookers_view_layout, this);
        // Width matches the parent and the height is then overridden to 232 dp, for example 696 px
        // at 3x density.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.height = DisplayUtils.dip2px(context, 232.0F);
        setLayoutParams(lp);
        // Passing null still marks the view as clickable. Taps on the panel background are
        // therefore consumed instead of reaching the views beneath it.
        setOnClickListener(null);
        titleView = findViewById(R.id.tv_onlookers_num);
        closeButton = findViewById(R.id.iv_close);
        onlookersList = findViewById(R.id.list_onlookers);
        closeButton.setOnClickListener(this);
        // Pull-to-refresh is turned off because rows are only ever pushed in through setOnlookers.
        onlookersList.setEnableRefresh(false);
        adapter = new OnlookersAdapter(getContext(), onlookersList.getRecyclerView());
        onlookersList.setAdapter2(adapter);
    }

    @Override
    public void onClick(View view) {
        // Only the close button registers this view as its click listener.
        switch (view.getId()) {
            case R.id.iv_close:
                if (closeListener != null) {
                    closeListener.onClose();
                }
                break;
        }
    }

    /**
     * A null list is ignored entirely, so the title keeps its old count. An empty list shows a
     * count of 0 and clears the rows. The adapter and title checks only fail before initView has
     * run.
     */
    public void setOnlookers(List<PSUserInfo> onlookers) {
        if (onlookers == null || adapter == null || titleView == null) {
            return;
        }
        titleView.setText(getContext().getString(R.string.multi_game_onlookers_num, onlookers.size()));
        adapter.setData(onlookers);
    }

    public void setCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    /**
     * Holds its own list of onlookers and binds one row layout for every entry. The header, footer
     * and empty-view hooks do nothing and every item uses view type 0. The adapter is also the
     * click listener for every enabled follow button.
     */
    private static class OnlookersAdapter extends MyListViewAdapter implements View.OnClickListener {
        private String gameId = "";
        private List<PSUserInfo> onlookers = new ArrayList<>();

        public OnlookersAdapter(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
        }

        /**
         * Clears the list and then copies the entries, so later changes to the caller's list do
         * not alter the rows. A null or empty input leaves the list empty. The copy holds the same
         * PSUserInfo objects, which markFollowed later mutates.
         */
        public void setData(List<PSUserInfo> onlookers) {
            this.onlookers.clear();
            if (onlookers != null && !onlookers.isEmpty()) {
                this.onlookers.addAll(onlookers);
            }
            safeNotifyDataSetChanged();
        }

        @Override
        public void bindHeaderView(BaseRecyclerViewHolder baseRecyclerViewHolder) {

        }

        @Override
        public void bindFooterView(BaseRecyclerViewHolder baseRecyclerViewHolder) {

        }

        @Override
        public void prepareDataItem(BaseRecyclerViewHolder baseRecyclerViewHolder) {

        }

        @Override
        public void bindEmptyView(BaseRecyclerViewHolder baseRecyclerViewHolder) {

        }

        @Override
        public int getDataItemViewType(int position) {
            return 0;
        }

        @Override
        public BaseRecyclerViewHolder createDataViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            View v = LayoutInflater.from(context).inflate(R.layout.item_multi_game_onlookers, viewGroup, false);
            return new BaseRecyclerViewHolder(v);
        }

        @Override
        public void bindDataItem(BaseRecyclerViewHolder baseRecyclerViewHolder, int position) {
            // A null entry is skipped without binding any of the row's views.
            PSUserInfo userInfo = onlookers.get(position);
            if (userInfo == null) {
                return;
            }
            // Stores the user on the follow button's tag, so onClick can tell which row was tapped
            // without knowing its position.
            baseRecyclerViewHolder.getView(R.id.tv_follow).setTag(R.id.tag_item_data, userInfo);
            baseRecyclerViewHolder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class)
                    .setBigImage(userInfo.getIcon());//获取头像信息
            // Any gender value that is not male gets the female icon.
            if (GenderTypeEnum.isMale(userInfo.getGender())) {
                baseRecyclerViewHolder.getViewOfType(R.id.iv_gender, BaseImageView.class).setImageResource(R
                        .drawable.global_icon_gender_male);
            } else {
                baseRecyclerViewHolder.getViewOfType(R.id.iv_gender, BaseImageView.class).setImageResource(R
                        .drawable.global_icon_gender_female);
            }
            NicknameTextView nicknameTextView = baseRecyclerViewHolder.getViewOfType(R.id.tv_nick, NicknameTextView
                    .class);
            nicknameTextView.setText(userInfo.getName());
            // The VIP style is configured on every bind. Either applyVipStyle or resetStyle then
            // runs depending on bit two of the account type, so a recycled row never keeps the
            // previous user's styling.
            nicknameTextView.setVipStyle(true, 3, false);//设置VIP
            if (AccountTypeEnum.hasBitTwo(userInfo.getAccountType())) {
                nicknameTextView.applyVipStyle();
            } else {
                nicknameTextView.resetStyle();
            }
            // An empty signature hides the view, so a recycled row does not show old text.
            if (TextUtils.isEmpty(userInfo.getSignature())) {
                baseRecyclerViewHolder.getView(R.id.tv_signature).setVisibility(View.GONE);
            } else {
                baseRecyclerViewHolder.getView(R.id.tv_signature).setVisibility(View.VISIBLE);
                baseRecyclerViewHolder.getViewOfType(R.id.tv_signature, BaseTextView.class).setText(userInfo
                        .getSignature());
            }
            BaseTextView actionView = baseRecyclerViewHolder.getViewOfType(R.id.tv_follow, BaseTextView.class);//加粗
            actionView.getPaint().setFakeBoldText(true);
            // Followed users and friends get a disabled label with no listener. Everyone else gets
            // an enabled button handled by this adapter.
            if (userInfo.getFollowOrFriend()) {
                actionView.setText(R.string.already_follow);
                actionView.setOnClickListener(null);
                actionView.setEnabled(false);
            } else {
                actionView.setText(R.string.follow_other);
                actionView.setOnClickListener(this);
                actionView.setEnabled(true);
            }
        }

        @Override
        public int getDataCount() {
            return onlookers == null ? 0 : onlookers.size();
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_follow:
                    Object object = view.getTag(R.id.tag_item_data);
                    if (object instanceof PSUserInfo) {
                        PSUserInfo userInfo = (PSUserInfo) object;
                        // The target user id is sent as a string, with an empty first argument and
                        // the chat room id as the unique id. The params are serialized to JSON and
                        // posted under "PS.IPC.Follow".
                        RelationParams params = new RelationParams("", String.valueOf(userInfo.getUserId()));
                        params.setUniqueId(userInfo.getChatRoomId());
                        PlayStationClient.getInstance().postNotifyServer("PS.IPC.Follow", GsonUtils.toJson
                                (params));


                        // Marks the user as followed right after posting, without waiting for any
                        // reply, so the next redraw shows the disabled label.
                        markFollowed(userInfo);
                        // The statistics event carries a fixed position of "17", the adapter's
                        // gameId and the target user id.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("position", "17");
                        map.put("game_id", gameId);
                        map.put("target_id", String.valueOf(userInfo.getUserId()));
                        PlayStationClient.getInstance().reportStatistics("FOLLOW_USER", map);
                    }
                    break;
            }
        }

        /**
         * Mutates the shared PSUserInfo in place and redraws the whole list. A null user is
         * ignored.
         */
        private void markFollowed(PSUserInfo userInfo) {
            if (userInfo != null) {
                userInfo.setFollowOrFriend(true);
                safeNotifyDataSetChanged();
            }
        }
    }
}
