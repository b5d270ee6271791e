/*
 * Shows one user's achievements in a single category and lets them claim rewards. The intent
 * extras are read first, and the activity closes if they are unusable. Then it asks
 * MyGloryPagePresenter for the page data and, for another user, the profile, and the onFetch
 * callbacks fill the subtitle, name and list. Claiming runs from onItemShare to the presenter to
 * onPickGloryAward, which opens one reward dialog or adds to it. A successful ad event repeats the
 * claim for the same item, and onPickUp closes the dialog and plays a coin animation for the gold
 * collected meanwhile.
 */
package com.kwai.sogame.subbus.glory.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.appbiz.statusbar.StatusBarHelper;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.statistics.StatisticsAgent;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.advertisement.event.AdsFinishEvent;
import com.kwai.sogame.combus.event.TabChangeEvent;
import com.kwai.sogame.combus.jump.JumpManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.glory.adapter.UserGloryPageAdapter;
import com.kwai.sogame.subbus.glory.bridge.IUserGloryListPageBridge;
import com.kwai.sogame.subbus.glory.data.GloryAwardData;
import com.kwai.sogame.subbus.glory.data.GloryItemData;
import com.kwai.sogame.subbus.glory.data.GloryMedalData;
import com.kwai.sogame.subbus.glory.data.UserGloryListPageData;
import com.kwai.sogame.subbus.glory.enums.GloryAwardTypeEnum;
import com.kwai.sogame.subbus.glory.enums.GloryMedalItemStatusEnum;
import com.kwai.sogame.subbus.glory.enums.GloryUnlockTypeEnum;
import com.kwai.sogame.subbus.glory.event.GloryPickAwardEvent;
import com.kwai.sogame.subbus.glory.event.GloryMedalStatusChangeEvent;
import com.kwai.sogame.subbus.glory.presenter.MyGloryPagePresenter;
import com.kwai.sogame.subbus.glory.view.GloryAwardItemInfoDialog;
import com.kwai.sogame.subbus.glory.view.GloryPickUpDialog;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserGloryInCategoryPageActivity extends BaseFragmentActivity
        implements UserGloryPageAdapter.GloryActionListener, IUserGloryListPageBridge, GloryPickUpDialog.PickUpListener {

    private TextView userNameView;
    private TextView subtitleView;
    private RecyclerView recyclerView;
    private UserGloryPageAdapter adapter;
    /**
     * Created in onCreate before loadData, which uses it straight away.
     */
    MyGloryPagePresenter gloryPresenter;
    
    private long userId;
    private String categoryId;
    private String categoryName;
    private String from;
    /**
     * Item from the last onItemShare call, kept so an ad-reward event can claim it again with the
     * extra flag set.
     */
    private GloryItemData pendingItem;

    /**
     * Sum of type-one bonuses from every claim since the dialog opened; onPickUp shows it and
     * resets it to zero.
     */
    private int pendingGoldCoins;
    /**
     * Non-null only while the reward dialog is open, so later claims add to it instead of opening
     * a second one.
     */
    private GloryPickUpDialog awardDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view work because userId and categoryId drive the adapter, the requests
        // and the statistics.
        if (!parseIntent(getIntent())) {
            finish();
            return;
        }
        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.setDarkText(this, true);
        setContentView(R.layout.activity_user_glory_in_category_page);
        // The status bar is translucent, so the root view is pushed down by its height to keep
        // content out from under it.
        findView(R.id.root_view).setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);

        findView(R.id.close_btn).setOnClickListener(new CloseClickListener(this));

        userNameView = (TextView) findView(R.id.user_name);
        subtitleView = (TextView) findView(R.id.glory_subtitle);
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The adapter is told whether the viewed user is the current account.
        recyclerView.setAdapter(adapter = new UserGloryPageAdapter(recyclerView, AccountHelper.isCurrentUser(userId), this));

        gloryPresenter = new MyGloryPagePresenter();

        loadData();

        // 记录统计的埋点
        HashMap<String, String> map = new HashMap<>();
        map.put("id", categoryId);
        map.put("from", from);
        StatisticsAgent.onEvent("SUB_ACHIEVEMENT_LIST_SHOW", map);
    }

    /**
     * Returns true only for a positive user id and a non-empty category id; categoryName and from
     * may stay null, since start() omits an empty name.
     */
    private boolean parseIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        userId = intent.getLongExtra("extra_user_id", 0L);
        categoryId = intent.getStringExtra("extra_category_id");
        categoryName = intent.getStringExtra("extra_category_name");
        from = intent.getStringExtra("extra_from");
        return userId > 0L && !TextUtils.isEmpty(categoryId);
    }

    /**
     * The profile is only requested for other users, so for the current user the name view keeps
     * its layout state.
     */
    private void loadData() {
        gloryPresenter.requestGloryListPageData(this, categoryId, userId);
        adapter.showLoadError();

        if (!AccountHelper.isCurrentUser(userId)) {
            gloryPresenter.requestProfile(this, userId);
        }
    }

    @Override
    public LifecycleTransformer bindUntilEvent() {
        // Supplies a transformer that ends bound streams when the activity reaches DESTROY.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void onFetchGloryListData(UserGloryListPageData pageData) {
        if (pageData != null) {
            // balance is the digit count of the achieved number; for 12 it is 2, so the span below
            // covers indices 3 up to 7, exclusive.
            int balance = String.valueOf(pageData.getAchievedNum()).length();
            // A name from the server replaces the intent one, and null becomes "" so the formatted
            // subtitle does not read "null".
            if (!TextUtils.isEmpty(pageData.getCategoryName())) {
                categoryName = pageData.getCategoryName();
            }
            if (categoryName == null) {
                categoryName = "";
            }
            SpannableString ss = new SpannableString(
                    getResources().getString(R.string.my_glory_statistic2, pageData.getAchievedNum(), categoryName));
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.white));
            // colour the achieved count inside the subtitle
            ss.setSpan(span, 3, balance + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            subtitleView.setText(ss);
        }

        // The adapter gets the page data even when it is null.
        adapter.bindPageData(pageData);
    }

    @Override
    public void onFetchProfile(ProfileCore profile) {
        userNameView.setVisibility(View.VISIBLE);
        if (profile != null) {
            userNameView.setText(RelationUtils.getDisplayName(profile));
        } else {
            // Without a profile, the raw numeric id is shown.
            userNameView.setText(String.valueOf(userId));
        }
    }

    @Override
    public void onUseSkinStartGame(String gameId) {
        if (TextUtils.isEmpty(gameId)) {
            return;
        }
        // 根据gameIid拿到具体的内容
        GameInfo gameInfo = GameManager.getInstance().getGameInfo(gameId);
        if (gameInfo == null) {
            return;
        }
        GameManager.getInstance().startGame(this, gameInfo, 1);
    }

    @Override
    public void onPickGloryAward(GloryItemData data, List<GloryAwardData> awards) {
        // A null list means the claim failed; an empty list still marks the item and opens the
        // dialog.
        if (awards != null) {
            if (adapter != null) {
                adapter.markItemAchieved(categoryId, data.getId());
            }
            for (GloryAwardData award : awards) {
                if (GloryAwardTypeEnum.isTypeOne(award.getAwardType())) {
                    // Only type-one awards add to the gold total, but every award is posted as an
                    // event.
                    pendingGoldCoins += award.getBonus();
                }

                EventBusProxy.post(new GloryPickAwardEvent(award.getAwardId(), award.getAwardType(), award.getBonus(),
                        data.getGameId()));
            }

            showAwardDialog(awards, data.getId());
        } else {
            showToast(R.string.glory_get_award_failed);
        }
    }

    private void showAwardDialog(List<GloryAwardData> awards, String achievementId) {
        // The first claim builds the dialog, shows it and logs action "1"; a later claim while it
        // is open, such as the ad-backed repeat, only appends awards.
        if (awardDialog == null) {
            awardDialog = new GloryPickUpDialog(this);
            awardDialog.showAdPrompt(achievementId);
            awardDialog.showAwards(awards);
            awardDialog.setPickUpListener(this);
            awardDialog.show();
            logPopupAction("1");
        } else {
            awardDialog.showExtraAwards(awards);
        }
    }

    @Override
    public void onRetry() {
        loadData();
    }

    private void showGoldCoinAnimation(int goldCoins) {
        LottieAnimationView lottieView = (LottieAnimationView) findView(R.id.lottie_view);
        lottieView.setImageAssetsFolder("lottie/images");
        lottieView.setAnimation("lottie/glory_gold_coin_get.json");
        TextView tvGoldCoin = (TextView) findView(R.id.tv_gold_coin);
        tvGoldCoin.setText(getResources().getString(R.string.glory_gold_coin_achieve_hint, goldCoins));
        lottieView.addAnimatorListener(new GoldCoinAnimatorListener(this, tvGoldCoin));
        lottieView.playAnimation();
    }

    @Override
    public void onItemClick(GloryItemData data) {
        // "Play any game" unlock types jump to the game tab, while a specific game starts only if
        // GameManager knows its id; other types do nothing.
        if (GloryUnlockTypeEnum.isPlayAnyGame(data.getUnlockType())) {
            EventBusProxy.post(new TabChangeEvent(false));
            JumpManager.getInstance().jump(Uri.parse("sogame://gototab?launchpage=gametab"));
        } else if (GloryUnlockTypeEnum.isPlaySpecificGame(data.getUnlockType())) {
            GameInfo gameInfo = GameManager.getInstance().getGameInfo(data.getGameId());
            if (gameInfo != null) {
                GameManager.getInstance().startGame(this, gameInfo, 1);
            }
        }
    }

    @Override
    public void onItemShare(GloryItemData data) {
        pendingItem = data;
        // The first claim passes false; the repeat after a rewarded ad passes true.
        gloryPresenter.pickGloryAward(this, data, false);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onItemAction(GloryAwardData achievement, GloryItemData data) {
        new GloryAwardItemInfoDialog(this)
                .setData(achievement, data, new AdsDialogCallback(this)).build().show();
    }

    @Override
    public void onMedalClick(GloryMedalData data) {
        // Opens the medal page and records a click event with position "1", the viewed user and
        // the medal id.
        GloryMedalActivity.start(this, data, AccountHelper.isCurrentUser(userId));

        HashMap<String, String> map = new HashMap<>();
        map.put("position", "1");
        map.put("toUserId", String.valueOf(userId));
        map.put("medalId", data.getId());
        StatisticsAgent.onEvent("ACHIEVEMENT_MEDAL_CLICK", map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GloryMedalStatusChangeEvent event) {
        // The event's status becomes a single used or not-used flag for the adapter.
        boolean used = GloryMedalItemStatusEnum.isMedalCompleted(event.getStatus());
        if (adapter != null) {
            adapter.updateMedalStatus(event.getMedalId(), used);
        }
    }

    /**
     * The category name is only added when non-empty; otherwise parseIntent reads null and the
     * name from the page data or "" is used.
     */
    public static void start(Context context, String categoryId, String categoryName, long userId, String from) {
        Intent intent = new Intent(context, UserGloryInCategoryPageActivity.class);
        intent.putExtra("extra_category_id", categoryId);
        if (!TextUtils.isEmpty(categoryName)) {
            intent.putExtra("extra_category_name", categoryName);
        }
        intent.putExtra("extra_user_id", userId);
        intent.putExtra("extra_from", from);
        context.startActivity(intent);
    }

    public static void start(Context context, String categoryId, long userId, String from) {
        start(context, categoryId, null, userId, from);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdsFinishEvent event) {
        // Only a successful ad reward repeats the claim, using the item stored by the last
        // onItemShare.
        if (event != null && event.isAwardSuc) {
            gloryPresenter.pickGloryAward(this, pendingItem, true);
        }
    }

    @Override
    public void onPickUp() {
        // Dismissing clears the dialog reference, plays the animation only for a non-zero total
        // and logs action "2"; the total is reset even when no dialog was open.
        if (awardDialog != null) {
            awardDialog.dismiss();
            awardDialog = null;
            if (pendingGoldCoins != 0) {
                showGoldCoinAnimation(pendingGoldCoins);
            }
            logPopupAction("2");
        }
        pendingGoldCoins = 0;
    }

    private void logPopupAction(String action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", action);
        StatisticsAgent.onEvent("ACHIEVEMENT_BOX_POPUP", map);
    }
}
