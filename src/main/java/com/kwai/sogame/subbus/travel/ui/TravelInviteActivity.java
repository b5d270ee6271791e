/*
 * Lists friends who can be invited on a trip. onCreate sets up the title bar and the RecyclerView,
 * then asks a TravelInvitePresenter to load friends, and the results come back through showList
 * into the inner adapter. Each row shows the friend's avatar, nickname and online time. Tapping
 * the avatar opens that user's profile. Tapping invite opens a chat with that user and reports a
 * statistics event. The two lifecycle methods return rxlifecycle transformers so streams built
 * outside the activity can be ended with it.
 */
package com.kwai.sogame.subbus.travel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import app.core.ActivityLifecycle;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.travel.data.TravelFriend;
import com.kwai.sogame.subbus.travel.presenter.TravelInvitePresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TravelInviteActivity extends BaseActivity implements ActivityLifecycle {

    private TitleBarStyleA titleBar;
    private BaseRecyclerView recyclerView;
    private TravelInviteAdapter adapter;
    private TravelInvitePresenter presenter;

    /**
     * A null context is ignored and nothing is started.
     */
    public static void start(Context context) {
        if (context != null) {
            Intent it = new Intent(context, TravelInviteActivity.class);
            context.startActivity(it);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_travel_invite);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);
        // The presenter is created before views and data loading, and initViews runs before
        // loadData so the adapter exists by the time a list is delivered.
        presenter = new TravelInvitePresenter(this);
        initViews();
        loadData();
    }

    private void loadData(){
        presenter.loadFriends();
    }

    private void initViews() {
        titleBar = (TitleBarStyleA) findViewById(R.id.titlebar);
        titleBar.getTitle().setText(R.string.invite_travel);
        titleBar.getLeftButton().setImageDrawable(getResources().getDrawable(R.drawable.global_navi_back));
        titleBar.getLeftButton().setOnClickListener(view -> finish());

        recyclerView = (BaseRecyclerView) findViewById(R.id.rv_content);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TravelInviteAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A list delivered before initViews has set the adapter is dropped.
     */
    public void showList(List<TravelFriend> itemList) {
        if (adapter != null) {
            adapter.setItems(itemList);
        }
    }

    /**
     * The returned transformer ends a stream when the given activity event occurs.
     */
    public LifecycleTransformer bindLifecycleUntil(ActivityEvent closeEvent) {
        return bindUntilEvent(closeEvent);
    }

    /**
     * The returned transformer ends a stream at the lifecycle event opposite to the one current
     * when it is applied, e.g. on pause if applied while resumed.
     */
    public LifecycleTransformer bindLifecycle() {
        return bindToLifecycle();
    }

    class TravelInviteAdapter extends RecyclerView.Adapter {
        public Context context;
        List<TravelFriend> items;

        public TravelInviteAdapter(Context context) {
            this.context = context;
        }

        /**
         * Copies the given items into the adapter's own list, so later changes to the caller's
         * list are not shown. A null list throws in addAll. Every call replaces all rows.
         */
        public void setItems(List<TravelFriend> items) {
            if (this.items != null) {
                this.items.clear();
            } else {
                this.items = new ArrayList<>();
            }
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((BaseRecyclerViewHolder) holder, position);
        }

        public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_invite_travel_detail, null);
            return new BaseRecyclerViewHolder(view);
        }

        public void bindItem(BaseRecyclerViewHolder holder, int position) {
            // Rows with a null entry are left unbound.
            if (items == null || items.get(position) == null) {
                return;
            }
            final TravelFriend item = items.get(position);
            UserProfile profile = item.getProfile();
            // Avatar and nickname are only set when the profile and its data are present.
            if (profile!=null&&profile.getProfileData()!=null){
                ProfileCore profileCore = profile.getProfileCore();
                //显示头像
                holder.getViewOfType(R.id.sdv_avatar, SogameDraweeView.class).setSmallImage(RelationUtils
                    .getDisplayName(profileCore));
                //显示昵称
                holder.getViewOfType(R.id.tv_nick, BaseTextView.class).setText(RelationUtils.getDisplayNickname
                    (profileCore));
            }
            // The online text is computed from the last offline time of the friend's online
            // status.
            if (item.getOnlineStatus()!=null){
                //显示在线状态
                holder.getViewOfType(R.id.tv_online_status,BaseTextView.class).setText(AppUtils.getOnlineTimeText(context,item.getOnlineStatus().getLastOfflineTime()));
            }
            // The listener captures this row's profile, so a tap opens the user bound at bind
            // time; a row without a profile ignores taps.
            holder.getView(R.id.sdv_avatar).setOnClickListener(view -> {
                if (profile == null) return;
                UserProfileActivity.launch(context,buildProfileParam(profile.getUid()));
            });
            holder.getView(R.id.tv_invite).setOnClickListener(view -> {
                if (profile == null) return;
                ChatTargetInfo target = new ChatTargetInfo();
                target.setTargetId(profile.getUid());
                // Fixed target and room type values are passed to the chat screen together with
                // the friend's uid.
                target.setTargetType(0);
                target.setRoomType(7);
                ComposeMessageActivity.startComposeMessage(context,target);
                // The statistics event is reported after the chat screen has been started.
                trackInviteClick();
            });
        }

        @Override
        public int getItemCount() {
            // Before the first setItems the list is null and the adapter shows no rows.
            return items == null ? 0 : items.size();
        }
    }

    /**
     * Reports TRAVEL_INVITE_CLICK with a fixed "from" value of "2".
     */
    private void trackInviteClick(){
        HashMap<String, String> extTrack = new HashMap<>();
        extTrack.put("from", "2");
        StatisticsReporter.reportEvent("TRAVEL_INVITE_CLICK", extTrack);
    }

    /**
     * Only the uid is set on the Friend that is wrapped into the profile parameter; no other
     * friend fields are filled.
     */
    private UserProfileParam buildProfileParam(long uid) {
        UserProfileParam profileParam = new UserProfileParam();
        Friend friend = new Friend();
        friend.setUid(uid);
        profileParam.setFriend(friend);
        return profileParam;
    }
}
