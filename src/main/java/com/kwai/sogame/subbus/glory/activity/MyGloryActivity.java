/*
 * Shows a user's glory page: a grid of categories and medals, a count of achievements, and a
 * title. The user comes from the intent and defaults to the signed-in account. onCreate reads the
 * intent, builds the views and grid, and asks MyGloryPresenter to load data. The presenter answers
 * through showUserGlory, showProfile and showCategory. Category taps either open
 * GloryCategoryActivity at once or load the category first, and medal taps open
 * GloryMedalActivity. Medal status changes come back as GloryMedalStatusChangeEvent through
 * onEvent and update the adapter in place.
 */
package com.kwai.sogame.subbus.glory.activity;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.badge.BadgeManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;
import com.kwai.sogame.subbus.glory.adapter.NewGloryAdapter;
import com.kwai.sogame.subbus.glory.event.GloryMedalStatusChangeEvent;
import com.kwai.sogame.subbus.glory.presenter.MyGloryPresenter;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.data.GloryMedalData;
import com.kwai.sogame.subbus.glory.data.GloryPushData;
import com.kwai.sogame.subbus.glory.data.GloryUserData;
import com.kwai.sogame.subbus.glory.enums.GloryMedalItemStatusEnum;
import com.kwai.sogame.subbus.glory.view.NewGloryDialog;
import com.kwai.sogame.subbus.glory.view2.MyGloryView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Feature : 我的荣耀
 */
public class MyGloryActivity extends BaseFragmentActivity implements NewGloryAdapter.OnGloryItemClickListener, MyGloryView {
    private MyGloryPresenter presenter;
    private GlobalEmptyView emptyView;
    private RecyclerView recyclerView;
    private BaseImageView closeButton;
    private BaseTextView statisticView;
    private BaseTextView gloryHallButton;
    private BaseTextView titleView;

    /**
     * The user whose glory is shown; it decides the hall button, the title source and the isMe
     * flag passed to the medal screen.
     */
    private long userId;
    private boolean hasRedPoint;
    /**
     * Set only from the dlg_launch_data extra; when present, loadData shows a dialog for it at
     * once.
     */
    private GloryPushData pushData;
    private View.OnClickListener clickListener = new GloryClickListener(this);
    NewGloryAdapter gloryAdapter;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_glory);
        ActivityHelper.initWindow(this);
        ActivityHelper.setLightMode(this, true);
        // Must come before initViews and loadData, since both branch on userId and loadData also
        // reads hasRedPoint and pushData.
        readIntent(getIntent()); //读取用户data
        initViews();
        loadData();

        //埋点
        HashMap<String, String> params = new HashMap<>();
        params.put("position", "1");
        // Every report on this page carries position 1 and the viewed user's id.
        params.put("toUserId", String.valueOf(userId));
        StatisticsReporter.report("ACHIEVEMENT_SHOW", params);
    }

    private void readIntent(Intent intent) {
        long myUserId = AccountManager.getInstance().getUserId();
        // With no intent the page falls back to the current user without a red point, and pushData
        // stays null.
        if (intent == null) {
            Logger.e("MyGloryActivity", "intent empty error!");
            userId = myUserId;
            hasRedPoint = false;
            return;
        }

        // A missing user_id extra also means the current user.
        userId = intent.getLongExtra("user_id", myUserId);
        hasRedPoint = intent.getBooleanExtra("has_red_point", false);
        pushData = intent.getParcelableExtra("dlg_launch_data");
    }

    private void initViews() {
        presenter = new MyGloryPresenter(this);
        closeButton = findViewById(R.id.img_myglory_close);
        statisticView = findViewById(R.id.txt_myglory_statistic);
        gloryHallButton = findViewById(R.id.txt_myglory_gloryhall);
        titleView = findViewById(R.id.txt_myglory_title);
        emptyView = findViewById(R.id.empty_myglory);

        closeButton.setOnClickListener(clickListener);
        gloryHallButton.setOnClickListener(clickListener);
        // INVISIBLE rather than GONE keeps its space in the layout; showUserGlory reveals it once
        // data exists.
        statisticView.setVisibility(View.INVISIBLE);

        recyclerView = findViewById(R.id.recycler_myglory);
        gloryAdapter = new NewGloryAdapter(this, recyclerView);
        gloryAdapter.setListener(this);
        recyclerView.setAdapter(gloryAdapter);

        // The grid's column count comes from the adapter, and the span lookup sets how many
        // columns each row takes.
        GridLayoutManager layoutManager = new GridLayoutManager(this, gloryAdapter.getSpanCount());
        layoutManager.setSpanSizeLookup(new GloryGridSpanLookup(this));
        recyclerView.setLayoutManager(layoutManager);

        // Only the owner gets the hall button and the fixed title; for another user the title
        // waits for showProfile.
        if (AccountHelper.isCurrentUser(userId)) {
            gloryHallButton.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.my_glory_title);
        } else {
            gloryHallButton.setVisibility(View.GONE);
        }
    }

    private void loadData() {
        //拿首页勋章和品类信息
        presenter.loadUserGlory(userId, hasRedPoint);
        // The empty view acts as a loading screen until showUserGlory hides it or switches it to
        // the empty text.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showLoading();
        // A profile is fetched only for other users, so showProfile can build their title.
        if (!AccountHelper.isCurrentUser(userId)) {
            presenter.loadProfile(userId);
        }
        if (pushData != null) {   //push数据来的荣耀弹窗
            new NewGloryDialog(this).bind(pushData).enableOutsideDismiss().show();
            // The badge is cleared on the urgent thread pool, off the main thread.
            ThreadPools.submitUrgent(() -> BadgeManager.getInstance().clearBadge(4));
        }
    }

    @Override
    public LifecycleTransformer provideLifecycle() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showUserGlory(GloryUserData userGloryData) {
        if (userGloryData != null) {
            emptyView.setVisibility(View.GONE);
            statisticView.setVisibility(View.VISIBLE);
            // The span runs from index 3 to 5 plus the number of digits, exclusive. For 12
            // achievements: length 2, so indices 3 to 7 turn white.
            int gloryCountLength = String.valueOf(userGloryData.getAchieveNum()).length();
            SpannableString styledText = new SpannableString(getResources().getString(R.string.my_glory_statistic, userGloryData.getAchieveNum()));
            styledText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 3, 5 + gloryCountLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            statisticView.setText(styledText);
            if (gloryAdapter != null) {
                // Null-checked because this callback may arrive from the presenter.
                gloryAdapter.setData(userGloryData.getCategories(), userGloryData.getMedals());
            }

            //新获得的荣耀以弹窗展示
            GloryItemData newGloryItem = userGloryData.getNewItem();
            if (newGloryItem != null) {
                GloryMedalData newMedal = newGloryItem.getMedal();
                // A new item without a medal still makes a dialog, with null badge name and icon.
                String newMedalIcon = null == newMedal ? null : newMedal.getImage();
                String badgeName = null == newMedal ? null : newMedal.getName();

                // The fourth argument is always an empty string here.
                GloryPushData pushInfo = new GloryPushData(
                        newGloryItem.getId(),
                        newGloryItem.getName(),
                        newGloryItem.getImage(),
                        "",
                        newGloryItem.getTips(),
                        badgeName,
                        newMedalIcon);
                new NewGloryDialog(this).bind(pushInfo).enableOutsideDismiss().show();
                // Same badge clear as for the push dialog in loadData.
                ThreadPools.submitUrgent(() -> BadgeManager.getInstance().clearBadge(4));
            }
        } else {
            //空背景图
            emptyView.setVisibility(View.VISIBLE);
            // A null result replaces the loading state with the empty-hall text.
            emptyView.showText(getResources().getString(R.string.glory_hall_empty));
        }
    }

    @Override
    public void showCategory(GloryCategoryData categoryData) {
        // Opens the category page with whatever category the presenter returns, passing an empty
        // string as the third argument.
        GloryCategoryActivity.start(this, categoryData, "");
    }

    @Override
    public void showProfile(ProfileCore profile) {
        titleView.setVisibility(View.VISIBLE);
        if (profile != null) {
            titleView.setText(getResources().getString(R.string.my_glory_user_title, RelationUtils.getDisplayNickname(profile)));
        } else {  //显示id
            titleView.setText(getResources().getString(R.string.my_glory_user_title, String.valueOf(userId)));
        }
    }

    @Override
    public void onCategoryClicked(GloryCategoryData categoryData) {
        if (categoryData != null) {
            // A category with null or empty items is loaded through the presenter first, and the
            // page opens later via showCategory; one with items opens at once.
            if (categoryData.getItems() == null || categoryData.getItems().isEmpty()) {
                //不直接跳转至GloryCategoryActivity, 先加载数据再跳
                presenter.loadGloryCategory(categoryData, userId);
            } else {
                GloryCategoryActivity.start(MyGloryActivity.this, categoryData, "");
            }
            //埋点
            HashMap<String, String> categoryParams = new HashMap<>();
            categoryParams.put("position", "1");
            categoryParams.put("toUserId", String.valueOf(userId));
            categoryParams.put("categroyId", categoryData.getId());
            StatisticsReporter.report("ACHIEVEMENT_CATEGORY_CLICK", categoryParams);
        }
    }

    @Override
    public void onMedalClicked(GloryMedalData medalData) {
        // The isMe flag is true only on the owner's page, so the use button in GloryMedalActivity
        // appears only there.
        GloryMedalActivity.start(MyGloryActivity.this, medalData, AccountHelper.isCurrentUser(userId));
        //埋点
        HashMap<String, String> medalParams = new HashMap<>();
        medalParams.put("position", "1");
        medalParams.put("toUserId", String.valueOf(userId));
        medalParams.put("medalId", medalData.getId());
        StatisticsReporter.report("ACHIEVEMENT_MEDAL_CLICK", medalParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GloryMedalStatusChangeEvent event) {
        // The event carries a status; isMedalCompleted turns it into the wear flag that the
        // adapter applies to the medal with that id.
        boolean wearLabel = GloryMedalItemStatusEnum.isMedalCompleted(event.getStatus());
        gloryAdapter.updateMedalStatus(event.getMedalId(), wearLabel);
    }

    /**
     * Opens the glory page of the given user; readIntent takes the same extras back.
     */
    public static void start(Context context, long userId, boolean hasRedPoint) {
        Intent intent = new Intent(context, MyGloryActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("has_red_point", hasRedPoint);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
