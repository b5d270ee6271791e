/*
 * Leaderboard screen with two tabs in a ViewPager and a header for the logged-in user's own rank.
 * onCreate fixes rankType to 1 and the tab to 0, builds the views and two fragments, then asks
 * AchievementRankPresenter to load. The presenter answers through showRanks with data for both
 * tabs, which fills the fragments and the header. Picking a type in the popup reloads with the new
 * type. Follow changes arriving on the event bus are pushed into the attached fragments.
 */
package com.kwai.sogame.combus.relation.profile.achievement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.achievement.adapter.UserAchievementRankPagerAdapter;
import com.kwai.sogame.combus.relation.profile.achievement.model.RankInfo;
import com.kwai.sogame.combus.relation.profile.achievement.model.RankItem;
import com.kwai.sogame.combus.relation.profile.achievement.presenter.AchievementRankPresenter;
import com.kwai.sogame.combus.relation.profile.achievement.ui.AchievementTypePopup;
import com.kwai.sogame.combus.relation.profile.achievement.view.AchievementRankView;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAchievementRankActivity extends BaseFragmentActivity implements UserAchievementRankAdapter.AdapterListener, AchievementRankView, AchievementTypePopup.TypeSelectListener {
    /**
     * Indexed by rankType - 1, so valid types are 1 to 4. Type 3 selects the current month label,
     * and a type outside that range throws when the label is set.
     */
    @StringRes
    private final static int[] rankTypeNames = {
            R.string.achievement_rank_type_today,
            R.string.achievement_rank_type_yesterday,
            R.string.achievement_rank_type_cur_month,
            R.string.achievement_rank_type_last_month
    };
    private UserAchievementRankPagerAdapter pagerAdapter;
    private List<UserAchievementRankFragment> fragments;
    private AchievementRankPresenter presenter;
    private BaseImageView backButton;
    private BaseTextView rankSelector;
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    private BaseTextView myRankText;
    private BaseTextView myRankTipText;
    private SogameDraweeView myAvatar;
    private NicknameTextView myNameText;
    private BaseTextView myValueText;
    private BaseTextView myRankChangeText;
    private int rankType;
    /**
     * Tab index, 0 or 1, choosing whose myRank the header shows in updateMyRank.
     */
    int currentTab;
    /**
     * Last data from showRanks for each tab; null until then or when the presenter gave none.
     */
    private RankInfo firstTabData;
    private RankInfo secondTabData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_rank);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, false);
        // Must precede initViews, which reads rankType to label the selector.
        parseIntent(getIntent());
        initViews(savedInstanceState);
        // Runs after initViews because the presenter is created there; the null check in
        // refreshRank only guards earlier calls.
        refreshRank();
    }

    private void refreshRank() {
        if (presenter != null) {
            presenter.loadRank(rankType);
        }
    }

    private void initViews(Bundle savedInstanceState) {
        // Created first so refreshRank and loadAchievementRank have a presenter once onCreate
        // returns.
        presenter = new AchievementRankPresenter(this);
        backButton = findViewById(R.id.img_achieverank_back);
        rankSelector = findViewById(R.id.txt_achieverank_selector);
        tabLayout = findViewById(R.id.tablayout_achieverank);
        myRankText = findViewById(R.id.txt_achieverank_myrank);
        myRankTipText = findViewById(R.id.txt_achieverank_myrank_tip);
        myAvatar = findViewById(R.id.img_achieverank_myrank_avatar);
        myNameText = findViewById(R.id.txt_achieverank_myrank_name);
        myValueText = findViewById(R.id.txt_achieverank_myrank_value);
        myRankChangeText = findViewById(R.id.txt_achieverank_myrank_rankchange);
        viewPager = findViewById(R.id.viewpager_achieverank);
        // clickListener comes from a field initializer, so it is already built during
        // construction, before onCreate.
        backButton.setOnClickListener(clickListener);
        rankSelector.setOnClickListener(clickListener);
        myAvatar.setOnClickListener(clickListener);
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.white)});
        tabLayout.setIndicatorStyle(1);
        tabLayout.setCustomTabView(R.layout.user_achievement_rank_tab, R.id.txt_achievement_tab);
        tabLayout.setIndicatorWidth(DisplayUtils.dip2px(this, 20F));
        tabLayout.setTabGravity(1);
        tabLayout.setEqualWidthTabs(true);
        myRankText.setTypeface(AppUtils.getGameYuanTypeface(this));
        rankSelector.setText(rankTypeNames[rankType - 1]);
        initViewPager();
        updateMyInfo();
    }

    private void updateMyInfo() {
        RelationProfile relationProfile = AccountManager.getInstance().getProfile();
        // With no cached profile, the header keeps its layout defaults.
        if (relationProfile != null) {
            myAvatar.setSmallImage(relationProfile.getRemark());
            myNameText.setText(RelationUtils.getDisplayNickname(relationProfile.getProfileCore()));
            myNameText.setVipStyle(false, 3, false);
            if (relationProfile.isVerified()) {
                myNameText.applyVipStyle();
            } else {
                myNameText.resetStyle();
            }
        }
    }

    private void initViewPager() {
        // Always exactly two fragments, matching the two RankInfo values showRanks receives. Each
        // gets this activity as its adapter listener.
        fragments = new ArrayList<>(2);
        for (int i = 0; i < 2; i++) {
            UserAchievementRankFragment fragment = new UserAchievementRankFragment();
            fragment.setAdapterListener(this);
            fragments.add(fragment);
        }
        pagerAdapter = new UserAchievementRankPagerAdapter(this, fragments, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The page-change listener receives this activity and is set before the tab layout is
        // bound to the pager.
        tabLayout.setOnPageChangeListener(new RankPageChangeListener(this));
        tabLayout.setViewPager(viewPager);
    }

    private void parseIntent(Intent intent) {
        // The intent is ignored; every launch starts on type 1 and the first tab.
        rankType = 1;
        currentTab = 0;
    }

    /**
     * Parameters for viewing another user's profile. The find-way type 39 is the same value
     * loadAchievementRank passes to reportRank.
     */
    private UserProfileParam buildUserProfileParam(long uid) {
        UserProfileParam param = new UserProfileParam();
        param.setPrePage(30);
        Friend friend = new Friend();
        friend.setUid(uid);
        Friend.FriendFindWay fwy = new Friend.FriendFindWay();
        fwy.type = 39;
        friend.setFindWay(fwy);
        param.setFriend(friend);
        return param;
    }

    final void updateMyRank() {
        // Leaves the header as it was when the current tab has no data or no myRank.
        if (currentTab == 0 && firstTabData != null) {
            RankItem myRank = firstTabData.myRank;
            if (myRank != null) {
                showMyRank(myRank);
            }
        } else if (currentTab == 1 && secondTabData != null) {
            RankItem myRank = secondTabData.myRank;
            if (myRank != null) {
                showMyRank(myRank);
            }
        }
    }

    private void showMyRank(@NonNull RankItem rankItem) {
        // Only ranks 1 to 100 show the number with the normal tip. A rank of 0, a negative rank or
        // 150 all hide it and show the no-rank tip, though the text is still set.
        if (rankItem.rank > 0 && rankItem.rank <= 100) {
            myRankText.setText(String.valueOf(rankItem.rank));
            myRankText.setVisibility(View.VISIBLE);
            myRankTipText.setText(R.string.game_rank_my_rank_tip_normal);
        } else {
            myRankText.setText(String.valueOf(rankItem.rank));
            myRankText.setVisibility(View.GONE);
            myRankTipText.setText(R.string.game_rank_my_rank_tip_no_rank);
        }
        myValueText.setText(rankItem.rankValue);
        // The sign chooses the icon: -3 shows "3" with the down arrow, 5 shows "5" with the up
        // arrow, and 0 shows a dashed placeholder with no icon.
        if (rankItem.rankChange == 0) {
            myRankChangeText.setText("-- --");
            myRankChangeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (rankItem.rankChange < 0) {
            myRankChangeText.setText(String.valueOf(-rankItem.rankChange));
            myRankChangeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatroom_list_icon_down, 0, 0, 0);
        } else {
            myRankChangeText.setText(String.valueOf(rankItem.rankChange));
            myRankChangeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chatroom_list_icon_up, 0, 0, 0);
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, UserAchievementRankActivity.class);
        context.startActivity(intent);
    }

    /**
     * Stores both tabs' data even when null, but pushes items only into a fragment whose data is
     * non-null, then refreshes the header for the current tab. The fragments exist by then,
     * because initViewPager runs before the first load.
     */
    @Override
    public void showRanks(RankInfo firstTab, RankInfo secondTab) {
        this.firstTabData = firstTab;
        if (firstTab != null) {
            fragments.get(0).setRankItems(firstTab.items);
        }
        this.secondTabData = secondTab;
        if (secondTab != null) {
            fragments.get(1).setRankItems(secondTab.items);
        }
        updateMyRank();
    }

    /**
     * Rx work bound through this transformer stops at DESTROY.
     */
    @Override
    public LifecycleTransformer getLifecycleTransformer() {
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    /**
     * The current user goes to their own profile screen; others get one launched with the param
     * from buildUserProfileParam.
     */
    @Override
    public void openUserProfile(long uid) {
        if (AccountManager.getInstance().isUserId(uid)) {
            MyProfileActivity.start(this);
        } else {
            UserProfileParam buildUserProfileParam = buildUserProfileParam(uid);
            UserProfileActivity.launch(this, buildUserProfileParam);
        }
    }

    /**
     * Passes this activity's hashCode and the uid, plus the fixed 39 also used in
     * buildUserProfileParam.
     */
    @Override
    public void loadAchievementRank(long uid) {
        if (presenter != null) {
            presenter.reportRank(hashCode(), uid, 39);
        }
    }

    private View.OnClickListener clickListener = new RankClickListener(this);

    @Override
    public void onTypeSelected(int type) {
        // Choosing the type already shown does nothing, so no reload happens.
        if (rankType != type) {
            rankType = type;
            rankSelector.setText(rankTypeNames[rankType - 1]);
            refreshRank();
        }
    }

    /**
     * Delivered on the main thread. Users from map keys 1 and 0 are merged, and only fragments
     * currently added and not detached receive the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowMapHolder mapHolder) {
        if (mapHolder == null || mapHolder.getMap() == null) {
            return;
        }
        List<Long> useridsList1 = mapHolder.getMap().get(1);
        List<Long> useridsList2 = mapHolder.getMap().get(0);
        List<Long> list = new ArrayList<>();
        if (useridsList1 != null && useridsList1.size() > 0) {
            list.addAll(useridsList1);
        }
        if (useridsList2 != null && useridsList2.size() > 0) {
            list.addAll(useridsList2);
        }
        if (list.size() > 0) {
            for (UserAchievementRankFragment fragment : fragments) {
                if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
                    fragment.updateFollowState(list);
                }
            }
        }
    }
}
