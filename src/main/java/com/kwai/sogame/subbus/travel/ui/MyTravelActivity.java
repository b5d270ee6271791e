/*
 * Shows a vertical list of travels for one user, whose id arrives as the "extra_uid" intent extra.
 * onCreate builds views before data, because initData writes into the title bar and needs the
 * adapter that showTravels fills. The title names either the signed-in user's own travels or a
 * friend's. A MyTravelPresenter loads the list and reports back through showTravels. A
 * ChallengeEvent whose token is "TravelCardFragment" removes that fragment.
 */
package com.kwai.sogame.subbus.travel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.antispam.event.ChallengeEvent;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.subbus.travel.adapter.MyTravelAdapter;
import com.kwai.sogame.subbus.travel.callback.TravelListView;
import com.kwai.sogame.subbus.travel.data.TravelDetail;
import com.kwai.sogame.subbus.travel.presenter.MyTravelPresenter;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc  我的旅行
 */
public class MyTravelActivity extends BaseFragmentActivity implements TravelListView {

    private TitleBarStyleA titleBar;
    private BaseRecyclerView recyclerView;
    private MyTravelAdapter adapter;
    private MyTravelPresenter presenter;
    private long userId;

    /**
     * A null context makes this a no-op; otherwise the id rides in the "extra_uid" extra that
     * initData reads.
     */
    public static void start(Context context,long userId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyTravelActivity.class);
        intent.putExtra("extra_uid",userId);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_my_travel);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);

        initViews();

        initData();
    }

    private void initData() {

        // Without an intent, userId stays 0 and no presenter is created, so nothing loads.
        if(getIntent() == null) return;

        // A missing extra gives 0L.
        userId = getIntent().getLongExtra("extra_uid", 0L);

        // The signed-in user sees the fixed my_travel title.
        if(AccountManager.getInstance().isUserId(userId)){
            titleBar.getTitle().setText(R.string.my_travel);
        }else {
            // For anyone else, the display nickname of the profile found for userId is formatted
            // into the my_friend_travel string.
            titleBar.getTitle().setText(getResources().getString(R.string.my_friend_travel,
                    RelationUtils.getDisplayNickname(RelationUtils.findProfileCore(userId, true,false))));
        }

        // The presenter gets this activity as its view and answers through showTravels.
        presenter = new MyTravelPresenter(this);
        presenter.loadTravelList(userId);
    }


    @Override
    public void showTravels(List<TravelDetail> listData) {
        // A null or empty result leaves the adapter's current list as it is rather than clearing
        // it.
        if (listData != null && listData.size() > 0) {
            adapter.setTravels(listData);
        }
    }

    private void initViews() {
        titleBar = findViewById(R.id.titlebar);
        titleBar.getLeftButton().setImageDrawable(getResources().getDrawable(R.drawable.global_navi_back));
        // The back button closes the screen.
        titleBar.getLeftButton().setOnClickListener(v -> finish());
        recyclerView = findViewById(R.id.rv_content);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);

        adapter = new MyTravelAdapter(this);
        recyclerView.setAdapter(adapter);

    }

    /**
     * The event argument is ignored; the binding always lasts until DESTROY.
     */
    public LifecycleTransformer bindLifecycleEvent(ActivityEvent event) {
        return this.bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public LifecycleTransformer bindLifecycle() {
        return this.bindToLifecycle();
    }

    /**
     * Runs on the main thread because it changes fragments. Events with any other token are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChallengeEvent event) {
        Logger.debug("MyTravelActivity", "onEvent FragmentBackEvent");
        if ("TravelCardFragment".equals(event.token)) {
            removeFragment("TravelCardFragment");
        }
    }
}
