/*
 * Shows an in-game leaderboard. onCreate binds the header and the "my rank" views and creates the
 * presenter. It then asks for location permission or looks up a location, and loads the game list.
 * A rank request through loadRankList follows once a location is found, refused or failed. The
 * location comes first from a LocationDenyRecord saved in preferences within the last three days,
 * otherwise from a fresh fix handled in onEvent(ProfileEvent). showTopRank keeps one
 * GameTopRankFragment page per rank list, gives each page its users and refreshes the bottom bar
 * through updateMyRank. The game picker gets its games from showTopRankGames or onDismiss.
 */
package com.kwai.sogame.subbus.game.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.location.core.LocationInfo;
import com.kwai.chat.components.location.core.LocationManager2;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.client.LevelConfig;
import com.kwai.sogame.combus.event.ProfileEvent;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.friend.data.Friend;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.relation.profile.data.GeoLocation;
import com.kwai.sogame.combus.relation.profile.data.Region2;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfileParam;
import com.kwai.sogame.combus.ui.LoadingDialog;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.adapter.GameTopRankAdapter;
import com.kwai.sogame.subbus.game.adapter.TopRankGameSelectAdapter;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameTopRankGame;
import com.kwai.sogame.subbus.game.data.GameTopRankInfo;
import com.kwai.sogame.subbus.game.data.RankUser;
import com.kwai.sogame.subbus.game.listener.GameTeamView;
import com.kwai.sogame.subbus.game.match.GameListPresenter2;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏内排行榜
 */
public class GameTopRankActivity extends BaseFragmentActivity implements GameTopRankAdapter.RankActionListener, TopRankGameSelectAdapter.GameSelectListener, GameTeamView, TopRankGameSelectFragment.DismissListener {

    /**
     * Three days in milliseconds: 3*24*60*60*1000 = 259,200,000, which still fits in int
     * arithmetic before it is widened to long; LocationDenyRecord.load treats older saved
     * locations as expired.
     */
    private static final long MAX_LOCATION_DENY_DURATION = 3 * 24 * 60 * 60 * 1000;

    /**
     * Game whose ranks are requested; restored from preferences at start, null on first use, and
     * replaced by the id carried in each successful response.
     */
    String curGameId;

    private BaseImageView backButton;

    private BaseTextView titleText;

    private BaseTextView ruleText;

    private SogameDraweeView curGameIcon;

    private BaseTextView switchText;

    private BaseTextView globalBestText;

    private ViewPager viewPager;

    /**
     * Pager pages; showTopRank grows or shrinks this list so its size equals
     * rankInfo.ranks.size().
     */
    List<GameTopRankFragment> fragments;

    private FragmentPagerAdapter pagerAdapter;

    private BaseTextView myRankText;

    private BaseTextView myRankTipText;

    private BaseTextView myLevelText;

    private SogameDraweeView myLevelIcon;

    private BaseTextView useMyTitleText;

    private NicknameTextView myNameView;

    private SogameDraweeView myAvatarView;

    private SlidingTabLayout tabLayout;

    private GameTopEmptyView emptyView;

    private LoadingDialog loadingDialog7;

    private GameListPresenter2 presenter;

    /**
     * Latest successful response; a failed response leaves it unchanged, and updateMyRank reads
     * its entry at curGamePosition.
     */
    GameTopRankInfo rankInfo;

    private List<GameTopRankGame> gameList;

    /**
     * Sent with every rank request; onEvent sets it to true when a fresh fix arrives while no
     * account profile is available.
     */
    boolean locationFromDeny;

    /**
     * Position sent with rank requests; stays null when no saved or fresh location is found, and
     * the request then goes out without one.
     */
    GeoLocation location;

    int curGamePosition;

    TopRankGameSelectFragment gameSelectFragment;

    private View.OnClickListener clickListener = new TopRankClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_top_rank);
        ActivityHelper.setStatusBarTransparent(this);
        ActivityHelper.setStatusBarDarkMode(this, false);
        initFields();
        initViews();
        // Starts the loading work: location permission or lookup, then the game list; it must run
        // after initViews because it uses presenter, which initViews creates.
        dismissLoadingDialog();
    }

    private void initFields() {
        // A null value here means the first rank request carries no game id, and showTopRank then
        // adopts whatever id the response carries.
        curGameId = PrefsHelper.getString2("pref_key_last_cur_game", null);
        curGamePosition = 0;
        location = null;
        locationFromDeny = false;
        fragments = new ArrayList<>(2);
    }

    private void dismissLoadingDialog() {
        // 申请位置信息权限
        if (PermissionChecker.hasLocationPermission(this)) {
            requestLocation();
        } else {
            // Request code 8006 routes the permission outcome back to onActivityResult.
            PermissionActivity.start(this, Manifest.permission.ACCESS_FINE_LOCATION, 8006);
        }
        // 获取游戏列表
        presenter.loadGameList();
    }

    private void initViews() {
        backButton = (BaseImageView) findViewById(R.id.img_top_rank_back);
        titleText = (BaseTextView) findViewById(R.id.txt_top_rank_title);
        ruleText = (BaseTextView) findViewById(R.id.txt_top_rank_rule);
        curGameIcon = (SogameDraweeView) findViewById(R.id.img_top_rank_curgame);
        switchText = (BaseTextView) findViewById(R.id.txt_top_rank_switch);
        globalBestText = (BaseTextView) findViewById(R.id.txt_top_rank_global_best);
        viewPager = (ViewPager) findViewById(R.id.viewpager_top_rank);

        myRankText = (BaseTextView) findViewById(R.id.txt_top_rank_myrank);
        Typeface typeface = AppUtils.getGameYuanTypeface(this);
        myRankText.setTypeface(typeface);
        myRankTipText = (BaseTextView) findViewById(R.id.txt_top_rank_myrank_tip);
        myLevelText = (BaseTextView) findViewById(R.id.txt_top_rank_my_level);
        myLevelIcon = (SogameDraweeView) findViewById(R.id.img_top_rank_my_level_icon);
        myNameView = (NicknameTextView) findView(R.id.txt_top_rank_my_name);
        useMyTitleText = (BaseTextView) findViewById(R.id.txt_top_rank_use_my_title);
        myAvatarView = (SogameDraweeView) findViewById(R.id.img_top_rank_my_avatar);

        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout_top_rank);

        emptyView = (GameTopEmptyView) findView(R.id.empty_hint);
        // Covers the content until showTopRank gets a successful response; a failure turns it into
        // error text instead.
        emptyView.setVisibility(View.VISIBLE);

        backButton.setOnClickListener(clickListener);
        ruleText.setOnClickListener(clickListener);
        curGameIcon.setOnClickListener(clickListener);
        switchText.setOnClickListener(clickListener);
        globalBestText.setOnClickListener(clickListener);
        useMyTitleText.setOnClickListener(clickListener);

        // Anything that calls presenter has to run after this line.
        presenter = new GameListPresenter2(this);

        tabLayout.setSelectedIndicatorColors(new int[] {getResources().getColor(R.color.maincolor_01)});
        tabLayout.setIndicatorStyle(1);
        tabLayout.setCustomTabView(R.layout.tab_top_rank, R.id.tab_top_rank_tabname);
        tabLayout.setIndicatorWidth(DisplayUtils.dp2px(this, 20.0F));
        tabLayout.setTabMode(1);
        tabLayout.setEqualWidthTabs(true);

        updateMyProfile();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return is handled; any other result makes no rank request from here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 8006) {
                // Missing data yields -2, which is neither PERMISSION_GRANTED (0) nor
                // PERMISSION_DENIED (-1), so it takes the branch that loads ranks without a
                // location.
                int result = data != null ? data.getIntExtra("extra_permission_key", -2) : -2;
                if (result == PackageManager.PERMISSION_GRANTED) {// 授权后开始定位
                    requestLocation();
                } else {// 未授权时直接加载排行榜
                    loadRankList();
                }
            }
        }
    }

    /**
     * 优先使用三天内保存的位置，否则重新定位
     */
    private void requestLocation() {
        // load returns null when nothing is stored, when the JSON can't be parsed or when the
        // record is three days old or more.
        LocationDenyRecord record = LocationDenyRecord.load();
        if (record != null) {
            // toGeoLocation gives null for a non-positive timestamp, and ranks then load without a
            // location.
            location = record.toGeoLocation();
            loadRankList();
        } else {
            startLocating();
        }
    }

    /**
     * 启动定位
     */
    private void startLocating() {
        LocationManager2.getInstance().start();
        // The dialog stays up until onEvent(ProfileEvent) dismisses it, which is why it is kept in
        // loadingDialog7.
        loadingDialog7 = LoadingDialog.showWithMessage(this, getString(R.string.locating), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileEvent event) {
        if (loadingDialog7 != null) {
            loadingDialog7.dismiss();
        }
        if (event.success) {
            LocationInfo log = LocationManager2.getInstance().getLastLocation();
            if (log != null) {
                RelationProfile myProfile = AccountManager.getInstance().getProfile();
                if (myProfile != null) {
                    Region2 region2 = myProfile.getRegion();
                    // equals is called on event.profile, so a null event.profile counts as a
                    // mismatch and shows the dialog.
                    if (event.profile != null && event.profile.equals(region2)) {
                        location = new GeoLocation();
                        location.latitude = log.getLatitude();
                        location.longitude = log.getLongitude();
                        // Saving stamps the current time, so requestLocation reuses this fix for
                        // the next three days instead of locating again.
                        new LocationDenyRecord(location).save();
                        loadRankList();
                    } else {//和当前Profile不一致，用户选择确认之后再更新
                        String message = getResources().getString(R.string.game_rank_location_dlg_message, log.getCity());
                        new MyAlertDialog.Builder(this)
                                .setMessage(R.string.game_rank_location_dlg_title)
                                .setTitle(message)
                                .setPositiveButton(R.string.game_rank_location_dlg_btn_ok,
                                        new CityLocationClickListener(this, log))
                                .setNegativeButton(R.string.game_rank_location_dlg_btn_cancel,
                                        new ProfileLocationClickListener(this, myProfile))
                                .create().show();
                        trackLocationSwitch(1);
                    }
                } else {
                    location = new GeoLocation();
                    location.latitude = log.getLatitude();
                    location.longitude = log.getLongitude();
                    locationFromDeny = true;
                    new LocationDenyRecord(location).save();
                    loadRankList();
                }
            } else {
                loadRankList();
            }
        } else {
            // 定位失败，直接加载排行榜
            loadRankList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowMapHolder holder) {
        if (holder != null && holder.getMap() != null) {
            // The lists under keys 1 and 0 are merged into one; either may be null or empty, and
            // nothing is sent when both are.
            List<Long> uFollowList = holder.getMap().get(1);
            List<Long> friendList = holder.getMap().get(0);
            List<Long> pullList = new ArrayList<>();
            if (uFollowList != null && uFollowList.size() > 0) {
                pullList.addAll(uFollowList);
            }
            if (friendList != null && friendList.size() > 0) {
                pullList.addAll(friendList);
            }
            if (pullList.size() > 0) {
                for (GameTopRankFragment fragment : fragments) {
                    // Only pages that are added and not detached get the update; the others have
                    // no adapter to pass it to.
                    if (fragment != null && fragment.isAdded() && !fragment.isDetached()) {
                        fragment.updateFollowState(pullList);
                    }
                }
            }
        }
    }

    final void loadRankList() {
        // The loading state is cleared in showTopRank. It is either replaced by the error
        // text or hidden.
        emptyView.showLoading();
        presenter.loadTopRankList(curGameId, location, locationFromDeny);
    }

    /* package */ void trackLocationSwitch(int action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", String.valueOf(action));
        StatisticsReporter.report("TOP_RANK_SWITCH_LOCATION", params);
    }

    @Override
    public com.trello.rxlifecycle2.LifecycleTransformer bindLifecycle() {
        // Work bound through this transformer is disposed when the activity is destroyed.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    @Override
    public void showTopRank(GameTopRankInfo rankInfo, boolean success) {
        // A failure keeps the current pages and rankInfo and only turns the overlay into the error
        // text.
        if (!success || rankInfo == null) {
            emptyView.showText(getResources().getString(R.string.common_response_null));
            return;
        }
        this.rankInfo = rankInfo;
        curGameId = rankInfo.gameId;
        // Persisting the returned id means the next launch opens on the game last shown.
        PrefsHelper.putString2("pref_key_last_cur_game", curGameId);
        GameInfo gameInfo = GameManager.getInstance().getGameInfo(curGameId);
        // An id unknown to GameManager leaves the title and icon as they were.
        if (gameInfo != null) {
            titleText.setText(getResources().getString(R.string.game_rank_title, gameInfo.getName()));
            curGameIcon.setSmallImage(gameInfo.getCoverImg());
        }

        // A missing or empty ranks list skips all page updates, yet the overlay is still hidden
        // below.
        if (rankInfo.ranks != null && rankInfo.ranks.size() > 0) {
            // The adapter and tab wiring happen once, on the first response with ranks.
            if (pagerAdapter == null) {
                pagerAdapter = new TopRankPagerAdapter(this, getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(0);
                curGamePosition = 0;
                tabLayout.setOnPageChangeListener(new TopRankPageChangeListener(this));
                tabLayout.setViewPager(viewPager);
            }

            // Example: 2 pages and 3 rank lists give delta 1, so one fragment is added. 3 pages
            // and 1 list give delta -2, so two fragments are removed from the end and the pager
            // jumps to page 0 instead of staying on a removed page.
            int delta = rankInfo.ranks.size() - fragments.size();
            if (delta > 0) {
                for (int i = 0; i < delta; i++) {
                    GameTopRankFragment fragment = new GameTopRankFragment();
                    fragment.setItemClickListener(this);
                    fragments.add(fragment);
                }
                pagerAdapter.notifyDataSetChanged();
            } else if (delta < 0) {
                while (delta < 0) {
                    fragments.remove(fragments.size() - 1);
                    delta++;
                }
                pagerAdapter.notifyDataSetChanged();
                viewPager.setCurrentItem(0, false);
            }
            tabLayout.refreshTabs();

            // After the resize above, fragments.size() equals ranks.size(), so get(i) stays
            // in range.
            for (int i = 0; i < fragments.size(); i++) {
                List<RankUser> rankList = rankInfo.ranks.get(i).userRanks;
                GameTopRankFragment fragment = fragments.get(i);
                fragment.setRankList(rankList);
            }
            // Runs after the pages are filled, so the bottom bar matches the response just shown.
            updateMyRank();
        }

        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showTopRankGames(List<GameTopRankGame> gameList) {
        // The games are pushed into the picker only while it is shown; they are also cached so
        // onDismiss can reuse them.
        if (gameSelectFragment != null && gameSelectFragment.isAdded() && !gameSelectFragment.isHidden()) {
            gameSelectFragment.setGames(gameList);
        }
        this.gameList = gameList;
    }

    @Override
    public void onDismiss() {
        // Reuses the cached games when the picker is showing and the cache is non-empty; otherwise
        // asks the presenter to load the game list again.
        if (gameSelectFragment != null && gameSelectFragment.isAdded() && !gameSelectFragment.isHidden()
                && gameList != null && gameList.size() > 0) {
            gameSelectFragment.setGames(gameList);
        } else if (presenter != null) {
            presenter.loadGameList();
        }
    }

    private void updateMyProfile() {
        RelationProfile profile = AccountManager.getInstance().getProfile();
        if (profile != null) {
            myAvatarView.setSmallImage(profile.getRemark());
            myNameView.setText(RelationUtils.getDisplayNickname(profile.getProfileCore()));
            myNameView.setVipStyle(true, 3, false);
            if (profile.isVerified()) {
                myNameView.applyVipStyle();
            } else {
                myNameView.resetStyle();
            }
        }
    }

    final void updateMyRank() {
        // Skips the update when no response has arrived yet or the position is past the last list,
        // e.g. curGamePosition 2 with only two lists.
        if (rankInfo == null || rankInfo.ranks == null || curGamePosition >= rankInfo.ranks.size()) {
            return;
        }
        RankUser user = rankInfo.ranks.get(curGamePosition).myRank;
        if (user != null) {
            // A rank of 0 or less means unranked: the number is hidden and the tip switches to the
            // no-rank text.
            if (user.rank > 0) {
                myRankText.setText(String.valueOf(user.rank));
                myRankText.setVisibility(View.VISIBLE);
                myRankTipText.setText(R.string.game_rank_my_rank_tip_normal);
            } else {
                myRankText.setText(String.valueOf(user.rank));
                myRankText.setVisibility(View.GONE);
                myRankTipText.setText(R.string.game_rank_my_rank_tip_no_rank);
            }
            // A level of 0 or less shows the no-rank points text; a level unknown to LevelConfig
            // leaves the level views unchanged.
            if (user.level <= 0) {
                myLevelIcon.setVisibility(View.GONE);
                myLevelText.setText(getResources().getString(R.string.game_rank_item_points_no_rank));
            } else {
                LevelConfig.LevelInfo info = LevelConfig.getLevel(user.level);
                if (info != null) {
                    myLevelText.setText(getResources().getString(R.string.game_rank_item_points, info.name, user.score));
                    myLevelIcon.setVisibility(View.VISIBLE);
                    myLevelIcon.setSmallImage(info.iconUrl);
                }
            }
        }
    }


    /**
     * Also reports an entry click each time the screen is opened through this method.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GameTopRankActivity.class);
        context.startActivity(intent);
        StatisticsReporter.report("TOP_RANK_ENTRY_CLICK");
    }

    @Override
    public void onGameSelected(String gameId, String gameName) {
        // TextUtils.equals handles nulls, so a null curGameId differs from any real id. Picking
        // the current game only closes the picker. A different id is persisted, the title is set
        // at once and ranks reload before any response arrives.
        if (!TextUtils.equals(curGameId, gameId)) {//游戏不同
            curGameId = gameId;
            PrefsHelper.putString2("pref_key_last_cur_game", curGameId);
            titleText.setText(getResources().getString(R.string.game_rank_title, gameName));
            loadRankList();
        }
        removeFragment("TopRankGameSelectFragment");
        Map<String, String> map = new HashMap<>();
        map.put("game_id", gameId);
        StatisticsReporter.report("TOP_RANK_GAME_SWITCH", map);
    }

    @Override
    public void onItemClick(long uid) {
        // The user's own entry opens the self profile; any other uid opens the user profile with
        // the param built below.
        if (AccountManager.getInstance().isUserId(uid)) {
            MyProfileActivity.start(this);
        } else {
            UserProfileActivity.launch(this, buildUserProfileParam(uid));
        }
    }

    @Override
    public void onFollowClick(long uid) {
        presenter.reportMatchAction(hashCode(), uid, 36);
    }

    /**
     * The param carries only the uid plus fixed page and find-way codes.
     */
    private UserProfileParam buildUserProfileParam(long uid) {
        UserProfileParam param = new UserProfileParam();
        param.setPrePage(27);
        Friend friend = new Friend();
        friend.setUid(uid);
        Friend.FriendFindWay findWay = new Friend.FriendFindWay();
        findWay.type = 36;
        friend.setFindWay(findWay);
        param.setFriend(friend);
        return param;
    }

    public boolean shouldInterceptBack() {
        return false;
    }

    /**
     * Stores one location with its save time as JSON under a single preference key, so each save
     * replaces the last one; load accepts it only within MAX_LOCATION_DENY_DURATION.
     */
    static class LocationDenyRecord {

        public long timestamp;

        public double longitude;

        public double latitude;

        /**
         * Used by load, which fills the fields from the stored JSON.
         */
        public LocationDenyRecord() {

        }

        public LocationDenyRecord(GeoLocation location) {
            this.longitude = location.longitude;
            this.latitude = location.latitude;
            this.timestamp = System.currentTimeMillis();
        }

        public void save() {
            JSONObject obj = new JSONObject();
            try {
                obj.put("locTs", timestamp);
                obj.put("longitude", longitude);
                obj.put("latitude", latitude);
                PrefsHelper.putString2("pref_key_last_location_deny_change_time", obj.toString());
            } catch (JSONException e) {
                Logger.error("GameTopRankActivity", e.getMessage());
            }
        }

        public static LocationDenyRecord load() {
            String _obj = PrefsHelper.getString2("pref_key_last_location_deny_change_time", null);
            if (!TextUtils.isEmpty(_obj)) {
                try {
                    JSONObject obj = new JSONObject(_obj);
                    LocationDenyRecord resl = new LocationDenyRecord();
                    resl.timestamp = obj.optLong("locTs", 0);
                    // The absolute difference also rejects timestamps far in the future, for
                    // example after a clock change; a missing locTs reads as 0 and is always
                    // expired against the current clock.
                    if (Math.abs(System.currentTimeMillis() - resl.timestamp) < MAX_LOCATION_DENY_DURATION) {
                        resl.longitude = obj.optDouble("longitude", 0.0);
                        resl.latitude = obj.optDouble("latitude", 0.0);
                        return resl;
                    } else {
                        return null;
                    }
                } catch (JSONException e) {
                    Logger.error("GameTopRankActivity", e.getMessage());
                    return null;
                }
            }
            return null;
        }

        public GeoLocation toGeoLocation() {
            // A non-positive timestamp returns null, which requestLocation stores as no location.
            if (timestamp <= 0) {
                return null;
            }
            GeoLocation location = new GeoLocation();
            location.latitude = latitude;
            location.longitude = longitude;
            return location;
        }
    }

}
