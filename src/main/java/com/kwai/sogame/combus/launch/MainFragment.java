/*
 * Builds the home screen: a bottom tab host with three pages (game at index 0, square feed at 1,
 * conversations at 2), a title bar with an avatar button that opens the left drawer, a coin
 * counter and a right-hand button whose action depends on the current tab. initViews binds the
 * views, adds the tabs and picks the starting tab from a jump URI, the launch arguments or an A/B
 * config value, then defers the startup permission prompts. Lifecycle callbacks are forwarded to
 * the ads manager and push registration, and onResume replays sticky kick-off and card-popup
 * events and, after 500 ms, shows a pending share popup or a clipboard-triggered sync dialog. The
 * fragment stays on the event bus from onCreate to onDestroy; most subscribers either recompute
 * every badge through refreshRedDots or update one drawer counter. A static instance field refers
 * to the fragment from onAttach until onDestroy.
 */
package com.kwai.sogame.combus.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.appbiz.data.AppBizDataManager;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.location.manager.LocationManager2;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.login.kwai.KwaiLogin;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.ExecutorPools;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.event.MyProfileChangeEvent;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.advertisement.SplashScreenAdsManager;
import com.kwai.sogame.combus.advertisement.event.AdsCloseEvent;
import com.kwai.sogame.combus.advertisement.event.AdsLoadEvent;
import com.kwai.sogame.combus.advertisement.event.SplashScreenAdShownEvent;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.base.MainInitializer;
import com.kwai.sogame.combus.cipher.lifecycle.CipherPopupTrigger;
import com.kwai.sogame.combus.config.abtest.ABConfigRefreshEvent;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.config.toggle.BooleanToggle;
import com.kwai.sogame.combus.event.CountFlagEvent;
import com.kwai.sogame.combus.event.EmptyEvent;
import com.kwai.sogame.combus.event.FinishActivityEvent;
import com.kwai.sogame.combus.event.FlagEvent;
import com.kwai.sogame.combus.event.ProfileEvent;
import com.kwai.sogame.combus.event.TextEvent;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.event.sticky.VisibilityEvent;
import com.kwai.sogame.combus.kcard.KcardManager;
import com.kwai.sogame.combus.kcard.KcardPopupHelper;
import com.kwai.sogame.combus.kcard.state.KcardPopupEvent;
import com.kwai.sogame.combus.kcard.state.KcardStateEvent;
import com.kwai.sogame.combus.login.LoginManager;
import com.kwai.sogame.combus.login.PrivacyAgreementDialog;
import com.kwai.sogame.combus.notification.IntentHelper;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.LinkManActivity;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.follow.holder.IntPairHolder;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friendrquest.event.FriendRequestRefreshEvent;
import com.kwai.sogame.combus.relation.friendrquest.event.FriendStateEvent;
import com.kwai.sogame.combus.relation.friendrquest.event.NewFriendJoinEvent;
import com.kwai.sogame.combus.relation.localcontact.ContactManager;
import com.kwai.sogame.combus.relation.localcontact.event.ContactNotifyChangeEvent;
import com.kwai.sogame.combus.relation.profile.activity.MyProfileActivity;
import com.kwai.sogame.combus.relation.profile.activity.UserProfileActivity;
import com.kwai.sogame.combus.share.ShareFragment;
import com.kwai.sogame.combus.share.data.GameSharePushData;
import com.kwai.sogame.combus.share.event.GameSharePushEvent;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.kwai.sogame.combus.ui.ConfirmDialog;
import com.kwai.sogame.combus.ui.NotificationDialog;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.AvatarFrameView;
import com.kwai.sogame.combus.ui.view.BottomTabHost;
import com.kwai.sogame.combus.upgrade.UpgradeManager;
import com.kwai.sogame.combus.upgrade.event.DownloadUpgradeApkEvent;
import com.kwai.sogame.combus.upgrade.event.UpgradeInfoChangeEvent;
import com.kwai.sogame.combus.util.TypefaceUtils;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.avatarframe.AvatarFrameManager;
import com.kwai.sogame.subbus.avatarframe.event.AvatarFrameEvent;
import com.kwai.sogame.subbus.chat.ConversationFragment;
import com.kwai.sogame.subbus.chat.RecentMatchActivity;
import com.kwai.sogame.subbus.chat.cloud.ConversationManager;
import com.kwai.sogame.subbus.chat.imagewatch.SchemeProcessHelper;
import com.kwai.sogame.subbus.daily.DailyConfigManager;
import com.kwai.sogame.subbus.daily.event.DailyEvent;
import com.kwai.sogame.subbus.daily.event.DailySignLaunchEvent;
import com.kwai.sogame.subbus.daily.event.DailyConfigUpdateEvent;
import com.kwai.sogame.subbus.daily.event.DailyUpdateEvent;
import com.kwai.sogame.subbus.feed.SquareActivity;
import com.kwai.sogame.subbus.feed.SquareFragment;
import com.kwai.sogame.subbus.feed.event.FeedPageEvent;
import com.kwai.sogame.subbus.feed.event.FeedPositionEvent;
import com.kwai.sogame.subbus.feed.publish.FeedPublishActivity;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.subbus.game.event.UserIdFlagEvent;
import com.kwai.sogame.subbus.game.event.UserIdStateEvent;
import com.kwai.sogame.subbus.game.fragment.BGameHomeFragment;
import com.kwai.sogame.subbus.glory.GloryManager;
import com.kwai.sogame.subbus.glory.model.UserGloryState;
import com.kwai.sogame.subbus.kssync.KsSyncDialog;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.kssync.event.SyncStateEvent;
import com.kwai.sogame.subbus.kssync.event.SyncTimeEvent;
import com.kwai.sogame.subbus.mall.MallActivity;
import com.kwai.sogame.subbus.mall.MallCoinManager;
import com.kwai.sogame.subbus.mall.event.ProductKey;
import com.kwai.sogame.subbus.payment.PayCashManager;
import com.kwai.sogame.subbus.payment.PaymentManager;
import com.kwai.sogame.subbus.payment.event.Amount;
import com.kwai.sogame.subbus.payment.event.AmountHolder;
import com.kwai.sogame.subbus.payment.event.TextValue;
import com.kwai.sogame.subbus.payment.vip.agreement.AgreementPlaceholder;
import com.kwai.sogame.subbus.webview.WebViewServerBinder;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.URLDecoder;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Prefix added to the log messages this fragment writes.
     */
    private static final String PAGE = "MainFragment";
    // 上次定位经纬度有效时间间隔
    private static final long LOCATION_TIME_VALID = 3600000L;

    // 广告预加载使用的key
    private static final String STICKY_AD_PLACEHOLDER = "sogame_use";
    /**
     * Title-bar views, all bound in initViews; the coin image and coin text share one click action
     * that opens the mall.
     */
    protected ImageView imgMyGoldCnt;
    protected ImageView rightBtn;
    protected TextView tvMyGoldCnt;
    protected TextView tvRight;
    protected TextView rightUnreadCount;
    protected TextView leftUnreadCount;
    protected ImageView rightRedPoint;
    protected ImageView leftRedPoint;
    /**
     * Tabs are added by setupTabs in the order game, square, chat, so every getCurrentTab()
     * comparison in this class reads 0 as game, 1 as square and 2 as chat.
     */
    protected BottomTabHost bottomTabHost;

    protected TextView titleView;
    /**
     * Bound to the view with id left_btn, so a click on the avatar goes through onClick to
     * openLeftDrawer.
     */
    protected AvatarFrameView leftAvatarView;
    protected DrawLeftMenuView leftDrawMenu;
    protected View divideView;
    protected View topHead;
    /**
     * Created in initViews around MainGestureListener, which receives this fragment.
     */
    protected GestureDetector gestureDetector;
    protected TextView tvRightAssist;
    /**
     * These three flags record the last flag value a CountFlagEvent carried for the matching tab,
     * written only while that tab is current.
     */
    boolean tab2Visible;
    boolean tab0Visible;
    boolean tab1Visible;
    /**
     * Built lazily the first time a kick-off event arrives and reused afterwards.
     */
    private MyAlertDialog kickOffDialog;
    /**
     * Cached by checkLocationPermission; onResume compares it with the live permission to detect a
     * grant made while the screen was away.
     */
    private boolean hasLocationPermission;
    /**
     * Set when a ProfileEvent succeeds; it starts at 0, so the first onResume finds the location
     * stale (now minus 0 is far above one hour) and requests it.
     */
    private long lastAddressTime;
    /**
     * Set in onCreate so the first successful clipboard match after creation is consumed without
     * opening the sync dialog.
     */
    private boolean skipNextResumeShare;
    /**
     * Filled by GameSharePushEvent and shown then cleared by the delayed task in onResume.
     */
    private GameSharePushData pendingSharePushData;
    /**
     * True only while the login helper reports authorization and the shown flag in preferences is
     * still false; feeds the avatar badge in refreshRedDots.
     */
    private boolean kwaiRedNotice;
    /**
     * Loaded from preferences with a default of true, then overwritten by each FriendStateEvent.
     */
    private boolean cipherRedDot;
    /**
     * Static reference to the attached fragment, set in onAttach and cleared at the end of
     * onDestroy.
     */
    private static MainFragment instance;

    /**
     * Opens the drawer on the left with animation, posts a TextEvent carrying the main-fragment
     * tag so listeners know where it was opened from, and reports the show.
     */
    protected void openLeftDrawer() {
        DrawerLayout drawerLayout = (DrawerLayout) findRootView(R.id.draw_root);
        drawerLayout.openDrawer(Gravity.LEFT, true);
        EventBusUtils.post(new TextEvent("fragment_tag_main"));
        StatisticsReporter.report("LEFT_NAV_SHOW");
    }

    /**
     * The right button means something different per tab: on game it opens the daily sign-in page,
     * on square it starts feed publishing, on chat it opens the contact list.
     */
    protected void onRightBtnClick() {
        if (bottomTabHost.getCurrentTab() == 0) {
            // The daily page opens in the web view activity, titled with the entry tip and loaded
            // from the configured URL.
            SogameWebViewActivity.start(getBaseActivity(), DailyConfigManager.getInstance().getEntryTip(),
                    DailyConfigManager.getInstance().getUrl());

            // After entry the manager records the visit, refreshes its badge and clears the tip
            // push, and the assist text and red point are hidden here right away instead of
            // waiting for an update event.
            DailyConfigManager.getInstance().recordEnter();
            DailyConfigManager.getInstance().updateBadge();
            DailyConfigManager.getInstance().clearTipPush();
            tvRightAssist.setVisibility(View.GONE);
            rightRedPoint.setVisibility(View.GONE);
            DailyConfigManager.getInstance().setBadgeVisible(false);
            DailyConfigManager.getInstance().setTipPushEnabled(false);

            StatisticsReporter.report("SIGN_IN_ENTRY_CLICK");
        } else if (bottomTabHost.getCurrentTab() == 1) {
            // Scene value 1 is passed through to the publish activity unchanged.
            FeedPublishActivity.startFromScene(getActivity(), 1);
        } else if (bottomTabHost.getCurrentTab() == 2) {
            LinkManActivity.start(getActivity());
        }
    }

    /**
     * Reached from the tv_right text view through onClick.
     */
    protected void openRecentMatch() {
        RecentMatchActivity.start(getActivity());
        StatisticsReporter.report("RECENT_MATCH_CLICK");
    }

    /**
     * The value 3 is passed to the mall activity as its launch argument, and the coin click is
     * reported.
     */
    private void openMall() {
        MallActivity.start(getBaseActivity(), 3);
        StatisticsReporter.report("FIRST_PAGE_COIN_CLICK");
    }

    /**
     * Dispatches clicks by view id; the coin image and coin text fall through to the same case,
     * and unknown ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_my_gold_cnt:
            case R.id.tv_my_gold_cnt:
                openMall();
                break;
            case R.id.left_btn:
                openLeftDrawer();
                break;
            case R.id.right_btn:
                onRightBtnClick();
                break;
            case R.id.tv_right:
                openRecentMatch();
                break;
            default:
                break;
        }
    }

    /**
     * Runs before any view exists; when no splash ad is shown the fullscreen window flag is
     * cleared at once, otherwise the window stays fullscreen while the splash fragment covers it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        instance = this;
        if (!showSplashAd()) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Adds the splash fragment over android.R.id.content only when the ad manager says an ad can
     * be shown, and returns whether it did so.
     */
    private boolean showSplashAd() {
        if (SplashScreenAdsManager.getInstance().isAdShowable()) {
            SplashAdFragment.show(activity, android.R.id.content);
            return true;
        }
        return false;
    }

    /**
     * Registering here, before the views exist, means greenrobot EventBus immediately delivers any
     * stored sticky events for the sticky subscribers (upgrade info and the two ad events).
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtils.register(this);
        // Arms the skip so the first clipboard match handled in onResume opens no dialog.
        skipNextResumeShare = true;
    }

    /**
     * Entry point for a new launch intent: a recovery floating view is opened 1200 ms later, and
     * the EXTRA_JUMP_URI extra is handled at once; handleJumpUri ignores a missing URI.
     */
    public void handleLaunchIntent(Intent intent) {
        postDelayedSafely(() -> ChatRoomFloatLauncher.openRecoverFloatView(getBaseActivity()), 1200);

        Uri jumpUri = intent.getParcelableExtra("EXTRA_JUMP_URI");
        handleJumpUri(jumpUri);
    }

    /**
     * Inflates fragment_main without attaching it, leaving that to the base fragment.
     */
    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    /**
     * Binds every view before anything reads them; the order below matters because the tab
     * switches and badge refreshes write to these fields.
     */
    @Override
    public void initViews() {
        // The detector gets its listener from MainGestureListener, which holds this fragment.
        gestureDetector = new GestureDetector(getContext(), new MainGestureListener(this));
        bottomTabHost = (BottomTabHost) findRootView(R.id.bottom_host);


        titleView = (TextView) findRootView(R.id.title);
        titleView.setTypeface(TypefaceUtils.getGameYuanTypeface(getContext()));
        leftAvatarView = (AvatarFrameView) findRootView(R.id.left_btn);
        leftRedPoint = (ImageView) findRootView(R.id.left_red_point);
        leftUnreadCount = (TextView) findRootView(R.id.left_unread_count);
        rightBtn = (ImageView) findRootView(R.id.right_btn);
        imgMyGoldCnt = (ImageView) findRootView(R.id.img_my_gold_cnt);
        tvMyGoldCnt = (TextView) findRootView(R.id.tv_my_gold_cnt);
        tvMyGoldCnt.getPaint().setFakeBoldText(true);        // 粗体文字
        rightUnreadCount = (TextView) findRootView(R.id.right_unread_count);
        divideView = findRootView(R.id.divide_v);
        topHead = findRootView(R.id.top_head);
        rightRedPoint = (ImageView) findRootView(R.id.right_red_point);
        leftDrawMenu = (DrawLeftMenuView) findRootView(R.id.left_draw_menu);
        tvRight = (TextView) findRootView(R.id.tv_right);
        tvRight.getPaint().setFakeBoldText(true);        // 粗体文字
        tvRight.setOnClickListener(this);
        tvRightAssist = (TextView) findRootView(R.id.tv_right_assist);
        tvRightAssist.getPaint().setFakeBoldText(true);        // 粗体文字

        imgMyGoldCnt.setOnClickListener(this);
        tvMyGoldCnt.setOnClickListener(this);

        leftAvatarView.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

        // Sizes the status-bar spacer before content is laid out.
        adjustTopHead();
        refreshAvatar();
        // setupTabs must run before handleArgumentsJump, since both switch tabs on the host and
        // switching needs the tabs to exist; the later call can override the tab setupTabs chose.
        setupTabs();
        updateGoldCount();
        handleArgumentsJump();

        // Besides setting the authorization flag, this recomputes every badge through
        // refreshRedDots.
        refreshKwaiRedNotice();
        loadCipherRedDot();
        refreshDrawerState();
        refreshDrawerMenu();

        // The privacy agreement dialog is shown only when the login manager says it is needed.
        if (LoginManager.getInstance().needShowPrivacyDialog()) {
            showLoginDialog();
        }

        // The permission checks are posted rather than run inline, so they start after initViews
        // returns.
        requestStartupPermissions();
    }

    /**
     * Shows the privacy agreement with MainLoginCallback as its callback.
     */
    final void showLoginDialog() {
        new PrivacyAgreementDialog(getBaseActivity(), new MainLoginCallback(this)).show();
    }

    /**
     * Second-level privacy prompt, titled as a tip, whose cancel text keeps refusing and whose OK
     * text offers to read the agreement again; its buttons go to MainMenuCallback, and the display
     * is reported through logPrivacyPopupShown.
     */
    void showPrivacyDialog(Context mAttachedContext) {
        ConfirmDialog dlg = new ConfirmDialog.Builder()
                .setContext(mAttachedContext)
                .setTitle(mAttachedContext.getString(R.string.login_privacy_tip_title))
                .setContent(mAttachedContext.getString(R.string.login_privacy_tip_content))
                .setCancelText(mAttachedContext.getString(R.string.login_privacy_still_not_agree))
                .setOkText(mAttachedContext.getString(R.string.login_privacy_scan_again))
                .build()
                .setListener(new MainMenuCallback(this));
        dlg.show();

        logPrivacyPopupShown();
    }

    /**
     * Runs location, notification and storage checks in that order on one posted task; the storage
     * request goes straight to PermissionChecker.
     */
    private void requestStartupPermissions() {
        postSafely(() -> {
            checkLocationPermission();
            checkNotificationPermission();
            PermissionChecker.requestStoragePermissions(getBaseActivity());
        });
    }

    /**
     * Pulls current counts into the drawer: the feed count comes through a module action call, the
     * others from RelationUtils and the payment balance; nothing happens before the drawer view is
     * bound.
     */
    private void refreshDrawerMenu() {
        if (leftDrawMenu != null) {
            // The feed count is read through the modular action table by action name and target;
            // its data is cast to Integer only when the call succeeds, otherwise the drawer keeps
            // its old value.
            ModActionResult result = ModActions.call(
                    ModActionRequest.obtain()
                            .setActionName("FeedActionProvider")
                            .setTarget("GetFeedCountAction"));
            if (result != null && result.isSuccess()) {
                leftDrawMenu.setFeedCount((Integer) result.getData());
            }
            leftDrawMenu.setFriendCount(RelationUtils.getFriendCount());
            leftDrawMenu.setFollowCount(RelationUtils.getFollowingCount());
            leftDrawMenu.setFansCount(RelationUtils.getFollowerCount(), RelationUtils.getFansCount());
            leftDrawMenu.setTotalCoin(PaymentManager.getInstance().getBalance());
        }
    }

    /**
     * Location is requested on every call; without the permission, the first ever check shows the
     * rationale dialog, and later checks post an invisible VisibilityEvent unless the stored day
     * is today.
     */
    private void checkLocationPermission() {
        LocationManager2.getInstance().requestLocation();
        hasLocationPermission = PermissionChecker.hasLocationPermission(getBaseActivity());
        if (!hasLocationPermission) {
            // The first-request flag is cleared only when the dialog is actually shown, so if a
            // splash ad is showable now the dialog is tried again on a later start.
            if (PrefsHelper.getBoolean2("KEY_LOCATION_FIRST_REQUIRE", true)) {
                if (!SplashScreenAdsManager.getInstance().isAdShowable()) {
                    showLocationRequestDialog();
                    PrefsHelper.putBoolean2("KEY_LOCATION_FIRST_REQUIRE", false);
                }
            } else if (!DateUtils.isToday(PrefsHelper.getLong2("KEY_LOCATION_FIRST_REQUIRE_TODAY", 0L))) {
                EventBusUtils.postSticky(new VisibilityEvent(false));
            }
        }
    }

    /**
     * Positive starts the permission activity for fine location with request code 8006, whose
     * answer arrives in onActivityResult; negative posts a sticky hidden VisibilityEvent.
     */
    private void showLocationRequestDialog() {
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getBaseActivity());
        builder.setTitle(getText(R.string.location_request_title));
        builder.setMessage(getText(R.string.location_request_des));
        builder.setPositiveButton(getText(R.string.location_ok),
                (dialog, which) -> PermissionActivity.start(getBaseActivity(), Manifest.permission.ACCESS_FINE_LOCATION, 8006));
        builder.setNegativeButton(getText(R.string.location_no),
                (dialog, which) -> EventBusUtils.postSticky(new VisibilityEvent(false)));
        builder.create().show();
    }

    /**
     * Reports the notification state each time, then shows the open-notifications dialog only when
     * notifications are off, no splash ad is showable, this is not the first check and the last
     * prompt is at least a week old.
     */
    private void checkNotificationPermission() {
        boolean hasOpen = IntentHelper.isNotificationEnabled(getContext());
        HashMap<String, Object> params = new HashMap<>();
        params.put("enable", hasOpen);
        StatisticsReporter.report("PUSH_AUTHORIZATION", params);
        if (hasOpen) {
            return;
        }
        if (SplashScreenAdsManager.getInstance().isAdShowable()) {
            return;
        }
        // The very first check only records that it happened and shows nothing, so the earliest
        // possible prompt is on a later check.
        if (PrefsHelper.getBoolean2("key_notification_first", true)) {
            PrefsHelper.putBoolean2("key_notification_first", false);
            return;
        }

        // 604800000 ms is 7 × 24 × 3600 × 1000; with the default 0 the difference is always
        // larger, so the first eligible check shows the dialog.
        long lastTime = PrefsHelper.getLong2("key_permission_notification_last_time", 0L);
        long now = System.currentTimeMillis();
        // 一周内只提示一次
        if (now - lastTime < 604800000L) {
            return;
        }

        NotificationDialog dlg = new NotificationDialog(getContext());
        dlg.
                setTitleText(R.string.notification_dialog_title).
                setDescription(R.string.notification_dialog_description).
                setOpenButton(R.string.notification_open, new MainDialogClickListener(this, dlg));
        dlg.show();

        // The timestamp is written when the dialog is shown, not when the user acts on it.
        PrefsHelper.putLong2("key_permission_notification_last_time", System.currentTimeMillis());
    }

    /**
     * The ads manager is notified before the base class handles onStart.
     */
    @Override
    public void onStart() {
        AdsManager.getInstance().onStart(getBaseActivity());
        super.onStart();
    }

    /**
     * Resume handles pending UI in a fixed order: kick-off first, then card popup, then ads,
     * upgrade check, push registration, initializer, the delayed share or clipboard task, and
     * location refresh.
     */
    @Override
    public void onResume() {
        super.onResume();

        // getSticky returns null when nothing is stored; the kick-off handler treats null as
        // nothing to show.
        onEvent(EventBusUtils.getSticky(KickOffUiShowEvent.class));

        // While a splash ad can show, the card popup waits; SplashScreenAdShownEvent replays it
        // later.
        if (!SplashScreenAdsManager.getInstance().isAdShowable()) {
            onEvent(EventBusUtils.getSticky(KcardPopupEvent.class));
        }

        AdsManager.getInstance().onResume(getBaseActivity());

        checkUpgrade();

        // Push registration uses the same value 3 that onPause passes when unregistering.
        AppPushManager.getInstance().registerActivity(getBaseActivity(), 3);

        // Called on every resume, not just the first.
        MainInitializer.getInstance().start();

        // 延迟处理待展示的分享弹窗或口令匹配
        postDelayedSafely(() -> {
            // A pending share popup takes priority; the clipboard is only checked on resumes with
            // no pending share.
            if (pendingSharePushData != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("type", "1");
                // The report uses an empty key when the share data carries no share info.
                params.put("key", pendingSharePushData.shareInfo != null ? pendingSharePushData.shareInfo.key : "");
                StatisticsReporter.report("GAME_SHARE_CLIENT", params);

                ShareFragment.show(getBaseActivity(), android.R.id.content, pendingSharePushData);
                // Cleared after showing so the same share appears once.
                pendingSharePushData = null;
            } else {
                // After the first match is swallowed by the skip flag, a match opens the sync
                // dialog only while the square tab is current and the left drawer is closed.
                if (CipherPopupTrigger.getInstance().tryMatchClipboard()) {
                    if (!skipNextResumeShare) {
                        if (bottomTabHost != null && bottomTabHost.getCurrentTab() == 1) {
                            DrawerLayout drawerLayout = (DrawerLayout) findRootView(R.id.draw_root);
                            if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                                showKsSyncDialog();
                            }
                        }
                    } else {
                        skipNextResumeShare = false;
                    }
                }
            }
        }, 500);

        // Detects a permission granted since the last check, posts a visible VisibilityEvent and
        // requests location; otherwise location is refreshed only when the last successful result
        // is an hour old, for example 30 minutes after one it is skipped.
        if (!hasLocationPermission && PermissionChecker.hasLocationPermission(getContext())) {
            hasLocationPermission = true;
            EventBusUtils.postSticky(new VisibilityEvent(true));
            LocationManager2.getInstance().requestLocation();
        } else if (System.currentTimeMillis() - lastAddressTime >= LOCATION_TIME_VALID) {
            LocationManager2.getInstance().requestLocation();
        }

    }


    /**
     * The update check runs on the long-task pool.
     */
    private void checkUpgrade() {
        ThreadPools.executeLong(() -> UpgradeManager.getInstance().checkUpdate(getBaseActivity()));
    }

    /**
     * The ads manager and push unregistration run before the base class pauses, mirroring
     * onResume.
     */
    @Override
    public void onPause() {
        AdsManager.getInstance().onPause(getBaseActivity());

        AppPushManager.getInstance().unregisterActivity(getBaseActivity(), 3);

        super.onPause();
    }

    @Override
    public void onStop() {
        AdsManager.getInstance().onStop(getBaseActivity());
        super.onStop();
    }

    /**
     * Unregisters from the bus first so no event reaches the fragment during teardown, and clears
     * the static instance after the base class is destroyed.
     */
    @Override
    public void onDestroy() {
        EventBusUtils.unregister(this);

        AdsManager.getInstance().onDestroy(getBaseActivity());

        super.onDestroy();
        instance = null;
    }

    /**
     * The tab host may consume Back first; otherwise the task is moved to the background instead
     * of finishing the activity, and any error from that is logged; Back is always reported as
     * handled.
     */
    @Override
    public boolean handleBackPress() {
        Logger.i(PAGE + " onBackKeyPressed");
        if (bottomTabHost != null && bottomTabHost.handleBackPressed()) {
            return true;
        }
        try {
            getBaseActivity().moveTaskToBack(true);
        } catch (Throwable e) {
            Logger.e(PAGE + e.getMessage());
        }
        return true;
    }


    /**
     * Every result goes to the ads manager, but the rest only runs for RESULT_OK; a result the
     * upgrade manager consumes stops there, others reach the game and square tab fragments, the
     * drawer and the permission request codes below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i(PAGE, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        AdsManager.getInstance().onActivityResult(getBaseActivity(), requestCode, resultCode, data);
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (UpgradeManager.getInstance().onActivityResult(getBaseActivity(), requestCode, resultCode, data)) {
            return;
        }
        if (bottomTabHost.getFragment(0) != null) {
            bottomTabHost.getFragment(0).onActivityResult(requestCode, resultCode, data);
        }
        if (bottomTabHost.getFragment(1) != null) {
            bottomTabHost.getFragment(1).onActivityResult(requestCode, resultCode, data);
        }
        if (leftDrawMenu != null) {
            leftDrawMenu.handleActivityResult(requestCode, resultCode, data);
        }

        // -2 stands in when the result intent is missing, so a null intent never counts as 0.
        int result = -2;
        // 8006 is the code used by showLocationRequestDialog; any value other than 0, including
        // the -2 default, posts the hidden VisibilityEvent.
        if (requestCode == 8006) {
            if (data != null) {
                result = data.getIntExtra("extra_permission_key", -2);
            }
            if (result != 0) {
                EventBusUtils.postSticky(new VisibilityEvent(false));
            } else {
                EventBusUtils.postSticky(new VisibilityEvent(true));
            }
        } else if (requestCode == 8000) {
            if (data != null) {
                result = data.getIntExtra("extra_permission_key", -2);
            }
            if (result == 0) {
                ContactManager.getInstance().syncContacts();
            }
        } else if (8001 == requestCode) {
            if (data != null) {
                result = data.getIntExtra("extra_permission_key", -2);
            }
            if (result != 0) {
                Logger.d("PhoneState Permission Denied");
            }
            PrefUtils.putBoolean(AppContext.getContext(), "pref_key_asked_phone_state_permission",
                    true);
        } else if (8004 == requestCode) {
            if (data != null) {
                result = data.getIntExtra("extra_permission_key", -2);
            }
            if (result == 0) {
                if (!PermissionChecker.hasPhoneStatePermission(AppContext.getContext())) {
                    boolean asked = PrefUtils.getBoolean(AppContext.getContext(),
                            "pref_key_asked_phone_state_permission", false);
                    if (!asked) {
                        PermissionActivity.start(getBaseActivity(),
                                Manifest.permission.READ_PHONE_STATE, 8001);
                    }
                }
            } else if (result == 1) {
                PermissionChecker.openPermissionSettings(getBaseActivity());
            }
        }
    }

    /**
     * Runtime permission answers are forwarded to the ads manager after the base class sees them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AdsManager.getInstance().onRequestPermissionsResult(getBaseActivity(), requestCode, permissions, grantResults);
    }

    /**
     * Inflates one tab widget, loads its non-looping Lottie animation from assets with images
     * under lottie/images, attaches MainTouchListener and returns the fragment the host creates
     * for the tab.
     */
    private Fragment addBottomTab(String remoteAnimFileName,
                                  Class<?> clss, Bundle args, View.OnClickListener onTabReClick) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.bottom_tab_widget, null);
        LottieAnimationView iv = (LottieAnimationView) view.findViewById(R.id.icon_iv);


        iv.setImageAssetsFolder("lottie/images");
        iv.setAnimation(remoteAnimFileName);
        iv.loop(false);
        view.setOnTouchListener(new MainTouchListener(this));

        return bottomTabHost.addTab(view,
                clss, args,
                onTabReClick);

    }


    /**
     * The child fragment manager must be set before any tab is added; tab animation file names
     * come from theme attributes, so each theme can supply its own.
     */
    private void setupTabs() {
        bottomTabHost.setFragmentManager(getChildFragmentManager());

        addBottomTab(
                getBaseActivity().getString(ThemeManager.getInstance().resolveThemeAttr(R.attr.home_tab_anim_filename_game)),
                BGameHomeFragment.class,
                null,
                view -> {
                    // The reclick handler reports only when the tab actually changes; the reported
                    // tab value is one-based, so index 0 is sent as "1".
                    if (bottomTabHost != null && bottomTabHost.getCurrentTab() != 0) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("tab", "1");
                        params.put("action", "1");
                        StatisticsReporter.report("ANDROID_TAB_ACTION_LOG", params);
                    }
                    switchToGameTab();
                });

        addBottomTab(
                getBaseActivity().getString(ThemeManager.getInstance().resolveThemeAttr(R.attr.home_tab_anim_filename_feed)),
                SquareFragment.class,
                null,
                view -> {
                    if (bottomTabHost != null && bottomTabHost.getCurrentTab() != 1) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("tab", "2");
                        params.put("action", "1");
                        StatisticsReporter.report("ANDROID_TAB_ACTION_LOG", params);
                    }
                    switchToSquareTab();
                }
        );

        addBottomTab(
                getBaseActivity().getString(ThemeManager.getInstance().resolveThemeAttr(R.attr.home_tab_anim_filename_msg)),
                ConversationFragment.class,
                null,
                view -> {
                    if (bottomTabHost != null && bottomTabHost.getCurrentTab() != 2) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("tab", "3");
                        params.put("action", "1");
                        StatisticsReporter.report("ANDROID_TAB_ACTION_LOG", params);
                    }
                    switchToChatTab();
                });

        // A page limit of 3 keeps all three tab pages alive.
        bottomTabHost.setPageLimit(3);
        bottomTabHost.setPageChangeListener(new MainPageChangeListener(this));

        // The configured default page is handled like a gototab URI; anything that does not parse
        // to one falls back to selectDefaultTab.
        jumpToTab(GlobalConfig.getDefaultLaunchPage());
    }

    /**
     * Reads EXTRA_JUMP_URI from the fragment arguments, the same key handleLaunchIntent reads from
     * an intent; with no arguments or no URI the default tab is selected.
     */
    private void handleArgumentsJump() {
        if (getArguments() != null) {
            Uri jumpUri = getArguments().getParcelable("EXTRA_JUMP_URI");
            if (jumpUri != null) {
                handleJumpUri(jumpUri);
            } else {
                selectDefaultTab();
            }
        } else {
            selectDefaultTab();
        }
    }

    /**
     * Opens the sync guide dialog only when the sync manager asks for it.
     */
    final void showKsSyncDialog() {
        if (KsSyncManager.getInstance().shouldShowGuide()) {
            KsSyncDialog ksSyncDialog = new KsSyncDialog(getBaseActivity());
            ksSyncDialog.show();
        }
    }

    /**
     * Returns false only before the host exists, which is how jumpToTab decides to fall back; on
     * chat the right button shows the contact icon and the coin counter is hidden.
     */
    final boolean switchToChatTab() {
        if (bottomTabHost != null) {
            bottomTabHost.setCurrentTab(2);
            setTitleRes(R.string.bottom_tab_chat_title);

            layoutGoldCountWide();
            updateRightRedPoint();
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setImageResource(ThemeManager.getInstance().resolveThemeAttr(R.attr.icon_navi_contact_src));
            tvRight.setVisibility(View.GONE);

            imgMyGoldCnt.setVisibility(View.GONE);
            tvMyGoldCnt.setVisibility(View.GONE);
            tvRightAssist.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * On game the right button and coin layout depend on the daily config through
     * updateGameTabIcons, and the coin counter is shown.
     */
    final boolean switchToGameTab() {
        if (bottomTabHost != null) {
            bottomTabHost.setCurrentTab(0);

            setTitleRes(R.string.bottom_tab_game_title);
            updateGameTabIcons();
            updateRightRedPoint();
            tvRight.setVisibility(View.GONE);

            imgMyGoldCnt.setVisibility(View.VISIBLE);
            tvMyGoldCnt.setVisibility(View.VISIBLE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * On square the right button shows the post icon and the coin counter is hidden, using the
     * wide layout like chat.
     */
    final boolean switchToSquareTab() {
        if (bottomTabHost != null) {
            bottomTabHost.setCurrentTab(1);
            setTitleRes(R.string.bottom_tab_square_title);

            layoutGoldCountWide();
            updateRightRedPoint();
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setImageResource(ThemeManager.getInstance().resolveThemeAttr(R.attr.icon_navi_post_src));
            tvRight.setVisibility(View.GONE);

            imgMyGoldCnt.setVisibility(View.GONE);
            tvMyGoldCnt.setVisibility(View.GONE);
            tvRightAssist.setVisibility(View.GONE);
            return true;
        } else {
            return false;
        }
    }

    /**
     * When the daily entry is viewable the right button shows the daily icon and the coins use the
     * wide layout to leave room for it; otherwise the button and tip are hidden and the coins move
     * to the narrow position.
     */
    final void updateGameTabIcons() {
        DailyConfigManager dailyConfig = DailyConfigManager.getInstance();
        if (dailyConfig.isViewable()) {
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setImageResource(ThemeManager.getInstance().resolveThemeAttr(R.attr.icon_navi_daily_src));
            if (dailyConfig.shouldShowEntry()) {
                tvRightAssist.setVisibility(View.VISIBLE);
                tvRightAssist.setText(DailyConfigManager.getInstance().getEntryTip());
            }
            layoutGoldCountWide();
        } else {
            rightBtn.setVisibility(View.GONE);
            tvRightAssist.setVisibility(View.GONE);
            layoutGoldCountNarrow();
        }
    }

    /**
     * Shows the entry tip when the daily config allows it, otherwise hides it and also clears and
     * disables the tip push.
     */
    private void updateDailyEntry() {
        DailyConfigManager dailyConfig = DailyConfigManager.getInstance();
        if (dailyConfig.isViewable() && dailyConfig.shouldShowEntry()) {
            tvRightAssist.setVisibility(View.VISIBLE);
            tvRightAssist.setText(DailyConfigManager.getInstance().getEntryTip());
        } else {
            tvRightAssist.setVisibility(View.GONE);
            DailyConfigManager.getInstance().clearTipPush();
            DailyConfigManager.getInstance().setTipPushEnabled(false);
        }
    }

    /**
     * Right-gravity margins of 10 dp for the image and 24 dp for the text put the text's right
     * edge 14 dp left of the image's.
     */
    private void layoutGoldCountNarrow() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        lp.rightMargin = DisplayUtils.dip2px(getBaseActivity(), 10);
        imgMyGoldCnt.setLayoutParams(lp);

        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        lp1.rightMargin = DisplayUtils.dip2px(getBaseActivity(), 24);
        tvMyGoldCnt.setLayoutParams(lp1);
    }

    /**
     * The wide layout shifts both views 34 dp further left (44 dp and 58 dp) so they clear the
     * right button, keeping the same 14 dp gap.
     */
    final void layoutGoldCountWide() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        lp.rightMargin = DisplayUtils.dip2px(getBaseActivity(), 44);
        imgMyGoldCnt.setLayoutParams(lp);

        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        lp1.rightMargin = DisplayUtils.dip2px(getBaseActivity(), 58);
        tvMyGoldCnt.setLayoutParams(lp1);
    }

    /**
     * Shows the mall coin balance using the formatting rules of setGoldCount.
     */
    private void updateGoldCount() {
        long coinCount = MallCoinManager.getInstance().getCoinBalance();
        setGoldCount(coinCount);
    }

    /**
     * Negative counts and an unbound view are ignored; below 10000 the number is shown as is, up
     * to 9999999 it is divided by 10000, above that by 10000000, each with one decimal, so 123456
     * becomes 12.3 in the ten-thousand string and 25000000 becomes 2.5.
     */
    private void setGoldCount(long count) {
        if (count < 0 || tvMyGoldCnt == null) {
            return;
        }
        if (count >= 0 && count < 10000) {
            tvMyGoldCnt.setText(String.valueOf(count));
        } else if (count >= 10000 && count < 10000000) {
            // String.format uses the default locale, so the decimal separator follows the device
            // language.
            tvMyGoldCnt.setText(getBaseActivity().getResources().getString(R.string.gold_cnt_ten_thousand, String.format("%.1f", count / 10000.0d)));
        } else {
            tvMyGoldCnt.setText(getBaseActivity().getResources().getString(R.string.gold_cnt_ten_million, String.format("%.1f", count / 10000000.0d)));
        }
    }

    /**
     * Sets the title from a string resource.
     */
    void setTitleRes(int resId) {
        titleView.setText(resId);
    }

    /**
     * Builds a login helper for this activity, reads the shown flag (an IllegalArgumentException
     * is logged and treated as false), sets the notice when authorized and not yet shown, stops
     * the helper and refreshes badges.
     */
    private void refreshKwaiRedNotice() {
        KwaiLogin kwaiLogin = new KwaiLogin(getActivity());
        boolean kwaiShowed = false;
        try {
            kwaiShowed = PrefsHelper.getBoolean2("pref_kvt_show_kwai_red_notice", false);
        } catch (IllegalArgumentException e) {
            Logger.warn("MainFragment", e);
        }
        if (kwaiLogin.isAuthorized() && !kwaiShowed) {
            kwaiRedNotice = true;
        } else {
            kwaiRedNotice = false;
        }
        kwaiLogin.stop();
        refreshRedDots();
    }

    /**
     * Reads the stored cipher badge flag, true when never written.
     */
    private void loadCipherRedDot() {
        cipherRedDot = PrefsHelper.getBoolean2("pref_kvt_show_cipher_red_dot", true);
    }

    /**
     * The A/B value defaultGameTab picks the start tab: minus one hands the choice to
     * MainLastTabTask on the short pool, three selects chat, two selects square, and anything else
     * selects game.
     */
    private void selectDefaultTab() {
        int ver = ABConfigManager.getInstance().getConfigValue("defaultGameTab");
        if (AbTestFlags.isMinusOne(ver)) {
            ThreadPools.executeOnShortPool(new MainLastTabTask(this));
        } else if (AbTestFlags.isThree(ver)) {
            switchToChatTab();
        } else if (AbTestFlags.isTwo(ver)) {
            switchToSquareTab();
        } else {
            switchToGameTab();
        }
    }

    /**
     * On devices with translucent status bars the spacer is shown and sized to the screen's short
     * side by the status bar height, pushing content below the bar; otherwise it keeps its layout
     * state.
     */
    protected void adjustTopHead() {
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHead.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ScreenMetrics.getShortSide(),
                    AppUtils.getStatusBarHeight(activity));
            topHead.setLayoutParams(layoutParams);
        }
    }

    /**
     * Loads avatar, frame and level from the account helper into the title-bar avatar.
     */
    protected void refreshAvatar() {
        if (leftAvatarView != null) {
            leftAvatarView.loadAvatarAndFrame(AccountHelper.getAvatarUrl(),
                    AccountHelper.getAvatarFrame());
            leftAvatarView.setLevel(AccountHelper.getUserLevel());
        }
    }

    /**
     * Refreshes the drawer's user info and VIP text when the drawer is bound.
     */
    protected void refreshDrawerState() {
        if (leftDrawMenu != null) {
            leftDrawMenu.refreshUserInfo();
            leftDrawMenu.refreshVipText();
        }
    }

    /**
     * Stores the page name under last_tab with value 25 as the data manager's first argument, on
     * the primary executor so the write stays off the calling thread.
     */
    void saveLastTab(String page) {
        ExecutorPools.getPrimaryExecutor().execute(() ->
                AppBizDataManager.save(25,
                        "last_tab",
                        page));
    }

    /**
     * Source-only annotation limiting an int to 0 through 2, matching the three tab indices; it
     * has no runtime effect.
     */
    public static final class TabConst {
        @IntRange(from = 0, to = 2)
        @Retention(RetentionPolicy.SOURCE)
        public @interface TAB {
        }
    }

    /**
     * Fetches the self profile on the long-task pool; this method does not use the result.
     */
    private void refreshVipState() {
        ThreadPools.executeLong(() -> RelationUtils.getSelfProfileData());
    }

    /**
     * A profile change refreshes the avatar and drawer and asks the web view binder for the user's
     * info again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyProfileChangeEvent event) {
        Logger.i(PAGE + " MyProfileChangeEvent");
        refreshAvatar();
        refreshDrawerState();
        WebViewServerBinder.getInstance().requireMyInfo();
    }

    /**
     * Sticky, so a stored upgrade info event is delivered at registration as well as when posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UpgradeInfoChangeEvent event) {
        refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KcardStateEvent event) {
        refreshRedDots();
    }

    /**
     * Only the game tab shows the daily entry, so other tabs ignore the config change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DailyConfigUpdateEvent event) {
        if (bottomTabHost != null && bottomTabHost.getCurrentTab() == 0) {
            updateGameTabIcons();
        }
    }

    /**
     * Updates the tip only while the game tab is current.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DailyUpdateEvent event) {
        if (bottomTabHost.getCurrentTab() == 0) {
            updateDailyEntry();
        }
    }

    /**
     * A sign-in launched elsewhere is recorded and hides the tip, only while on the game tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DailySignLaunchEvent event) {
        if (bottomTabHost.getCurrentTab() == 0) {
            DailyConfigManager.getInstance().recordEnter();
            tvRightAssist.setVisibility(View.GONE);
        }
    }

    /**
     * Status one refreshes badges; status two opens the upgrade flow when an upgrade dialog exists
     * or this activity is in the foreground; other statuses and null events do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadUpgradeApkEvent event) {
        Logger.d(PAGE, "DownloadUpgradeApkEvent");
        if (event != null) {
            if (DownloadUpgradeApkEvent.isStatusOne(event.getStatus())) {
                refreshRedDots();
            } else if (DownloadUpgradeApkEvent.isStatusTwo(event.getStatus())) {
                if (UpgradeManager.getInstance().hasUpgradeDialog() ||
                        AppUtils.isActivityForeground(
                                getBaseActivity(),
                                getBaseActivity().getComponentName().getClassName())) {
                    UpgradeManager.getInstance().handleUpgradeClick(getBaseActivity());
                }
            }
        }
    }

    /**
     * The card popup is shown only when the top activity is not a profile or square page and this
     * fragment is visible; the sticky copy is removed first, so a popup that cannot show yet stays
     * stored for onResume to replay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KcardPopupEvent event) {
        if (event != null && event.shouldShow()) {
            Activity topActivity = ActivityTracker.getInstance(AppContext.getContext()).getTopActivity();
            if (topActivity != null && topActivity.getClass() != UserProfileActivity.class &&
                    topActivity.getClass() != MyProfileActivity.class &&
                    topActivity.getClass() != SquareActivity.class) {
                if (!isVisibleToUser()) {
                    return;
                }
                EventBusUtils.removeSticky(event);
                KcardPopupHelper.show(getBaseActivity(), event);
            }
        }
    }

    /**
     * Null events are ignored; any other triggers a full badge refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedPositionEvent event) {
        if (event != null) refreshRedDots();
    }

    /**
     * Replays the card popup that onResume held back while the splash ad could show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SplashScreenAdShownEvent event) {
        onEvent(EventBusUtils.getSticky(KcardPopupEvent.class));
    }

    /**
     * Unread counts are recomputed on any EmptyEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmptyEvent event) {
        refreshChatUnread();
    }

    /**
     * Contact changes can change the avatar badge, so all badges are recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactNotifyChangeEvent event) {
        refreshRedDots();
    }

    /**
     * POSTING mode runs this on whichever thread posted the event rather than the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FriendRequestRefreshEvent event) {
        refreshKwaiRedNotice();
    }

    /**
     * Only non-null data is kept, and a newer event replaces share data that has not yet been
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameSharePushEvent holder) {
        if (holder.data != null) {
            this.pendingSharePushData = holder.data;
        }
    }

    /**
     * Each of these handlers drops null events and otherwise recomputes every badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserIdFlagEvent event) {
        if (event != null)
            refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserIdStateEvent event) {
        if (event != null) refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserGloryState event) {
        if (event != null) refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AvatarFrameEvent event) {
        if (event != null) refreshRedDots();
    }

    /**
     * A refreshed A/B config can change the drawer's user info and VIP text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ABConfigRefreshEvent event) {
        refreshDrawerState();
    }

    /**
     * Sync state and time changes affect the sync badge in the drawer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncStateEvent event) {
        refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SyncTimeEvent event) {
        refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewFriendJoinEvent event) {
        refreshRedDots();
    }

    /**
     * Passes the event's productId to setGoldCount, so the same negative check and formatting
     * apply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProductKey event) {
        setGoldCount(event.productId);
    }

    /**
     * Writes the total unread count into the chat tab fragment's right_unread_count view, capped
     * so 150 shows as "99+", then updates the chat tab's own badge.
     */
    private void refreshChatUnread() {
        int unreadCount = ConversationManager.getInstance().getTotalUnread();
        BaseFragment frag = (BaseFragment) bottomTabHost.getFragment(2);
        if (frag != null) {
            TextView tv = (TextView) frag.findRootView(R.id.right_unread_count);
            if (tv != null) {
                if (unreadCount > 0) {
                    tv.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
            }
        }

        //bottom tab
        boolean isMuted = ConversationManager.getInstance().isMuted();
        // On the tab: a positive count shows the number and hides the dot; zero unread while muted
        // shows only the dot; otherwise both are hidden.
        View v = bottomTabHost.getTabView(2);
        if (v != null) {
            if (unreadCount > 0 || isMuted) {
                if (unreadCount > 0) {
                    String countText = unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
                    ((TextView)v.findViewById(R.id.tv_unread_count)).setText(countText);
                    v.findViewById(R.id.iv_red_point).setVisibility(View.GONE);
                    v.findViewById(R.id.tv_unread_count).setVisibility(View.VISIBLE);
                } else {
                    v.findViewById(R.id.tv_unread_count).setVisibility(View.GONE);
                    v.findViewById(R.id.iv_red_point).setVisibility(View.VISIBLE);
                }
            } else {
                v.findViewById(R.id.tv_unread_count).setVisibility(View.GONE);
                v.findViewById(R.id.iv_red_point).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The right red point is shown only on the game tab when the daily config wants a sign-in
     * notice.
     */
    final void updateRightRedPoint() {
        DailyConfigManager dailyConfig = DailyConfigManager.getInstance();
        if (bottomTabHost.getCurrentTab() == 0 && dailyConfig.isSignInNoticeNeeded()) {
            rightRedPoint.setVisibility(View.VISIBLE);
        } else {
            rightRedPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Collects every badge source once, then sets the avatar count or dot and four drawer badges
     * from the same values, so each badge stays consistent with the others.
     */
    private void refreshRedDots() {
        // 好友、联系人、快手授权、口令红点
        boolean hasAvatarRedPoint = RelationUtils.hasPendingFriendRequests() ||
                RelationUtils.hasNewContact() || kwaiRedNotice || cipherRedDot;
        // 好友请求数
        int unreadCount = RelationUtils.getPendingFriendRequestCount();
        // 设置点
        boolean kcardRedPoint = KcardManager.getInstance().shouldShowRedPoint();
        // The settings dot combines the upgrade red point and the card red point.
        boolean hasSetting = UpgradeManager.getInstance().getRedPointVisible() || kcardRedPoint;

        boolean levelNoticeShowed = GameManager.getInstance().hasLevelData();
        boolean levelUpdate = GameManager.getInstance().hasLevelUpdate();
        boolean gloryRewardShowed = GloryManager.getInstance().isGloryEnabled();
        boolean showAvatarRedPoint = AvatarFrameManager.getInstance().isInUse();

        boolean loadingImageShow = false;
        // The loading-image flag comes through a module action call and stays false unless the
        // call succeeds.
        ModActionResult result = ModActions.call(
                ModActionRequest.obtain()
                        .setActionName("LoadingImageActionProvider")
                        .setTarget("GetLoadingImageShowAction")
        );

        if (result != null && result.isSuccess()) {
            loadingImageShow = (Boolean) result.getData();
        }

        boolean showKsSyncRedPoint = KsSyncManager.getInstance().hasPendingSync();

        // A feed badge appears when the failed-publish count read through the module action is
        // above zero.
        boolean showFeedRedPoint = false;
        // 动态发布失败
        ModActionResult feedFailedResult = ModActions.call(
                ModActionRequest.obtain()
                        .setActionName("FeedActionProvider")
                        .setTarget("GetFeedFailedCntAction")
        );
        if (feedFailedResult != null && feedFailedResult.isSuccess()) {
            if ((Integer) feedFailedResult.getData() > 0) {
                showFeedRedPoint = true;
            }
        }

        // The game badge combines level data, level update, glory, avatar frame and loading image.
        boolean gameTabRedPoint = levelNoticeShowed || levelUpdate || gloryRewardShowed ||
                showAvatarRedPoint || loadingImageShow;

        // The avatar shows a number when pending requests plus fans is positive, for example 2 and
        // 3 give "5"; only at zero does it fall back to a plain dot driven by the combined flags.
        int number = unreadCount + RelationUtils.getFansCount();
        if (number > 0) {
            leftUnreadCount.setVisibility(View.VISIBLE);
            leftUnreadCount.setText(String.valueOf(number));
            leftRedPoint.setVisibility(View.GONE);
        } else {
            leftUnreadCount.setVisibility(View.GONE);
            boolean hasDrawerRedPoint = hasSetting || levelNoticeShowed || levelUpdate || showKsSyncRedPoint
                    || showFeedRedPoint || hasAvatarRedPoint || gloryRewardShowed || showAvatarRedPoint
                    || loadingImageShow;
            leftRedPoint.setVisibility(hasDrawerRedPoint ? View.VISIBLE : View.GONE);
        }

        // The drawer badges are set whichever branch ran above.
        leftDrawMenu.setSettingsRedPointVisible(hasSetting);
        leftDrawMenu.setAvatarRedPointVisible(showKsSyncRedPoint || showFeedRedPoint);
        leftDrawMenu.setFriendAddBadge(unreadCount, hasAvatarRedPoint);
        leftDrawMenu.setGameObtainRedPointVisible(gameTabRedPoint);
    }

    /**
     * Dispatches on the URI host: gototab switches tabs, gotopage goes to the scheme helper,
     * installapk installs the file named by filepath, gotoweb opens a web page; a null URI, empty
     * host or unknown host does nothing.
     */
    public void handleJumpUri(Uri jumpUri) {
        if (jumpUri == null || TextUtils.isEmpty(jumpUri.getHost())) {
            return;
        } else {
            Logger.d("SOGAME_LAUNCH", "jump host=" + jumpUri.getHost() + "  query=" + jumpUri.getQuery());

            if ("gototab".equals(jumpUri.getHost())) { // 跳转首页
                // The whole URI string is passed on so jumpToTab can read its launchpage
                // parameter.
                jumpToTab(jumpUri.toString());
            } else if ("gotopage".equals(jumpUri.getHost())) {
                SchemeProcessHelper.handleScheme(getBaseActivity(), jumpUri.toString());
            } else if ("installapk".equals(jumpUri.getHost())) {
                String packageName = jumpUri.getQueryParameter("package");
                String filePath = jumpUri.getQueryParameter("filepath");
                SystemUtils.installApk(filePath, getContext());
            } else if ("gotoweb".equals(jumpUri.getHost())) {
                // 打开网页
                String url = jumpUri.getQueryParameter("url");
                // An empty url parameter, or one that fails UTF-8 decoding, aborts the jump.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                try {
                    // URLDecoder also turns plus signs into spaces, so a value like a%2Fb+c
                    // becomes "a/b c".
                    url = URLDecoder.decode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    Logger.e(PAGE, e.getMessage());
                    return;
                }
                // Title defaults to empty, showshare defaults to false and showclose to true when
                // absent or unparsable.
                String title = jumpUri.getQueryParameter("title");
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                String shareStr = jumpUri.getQueryParameter("showshare");
                boolean showShare = NumberUtils.parseBoolean(shareStr, false);

                String closeStr = jumpUri.getQueryParameter("showclose");
                boolean showClose = NumberUtils.parseBoolean(closeStr, true);
                SogameWebViewActivity.start(getBaseActivity(), title, url, showShare, showClose, null);
            }
        }
    }

    /**
     * Applies only when the event's index is the current tab: the divider follows the flag and the
     * matching tabNVisible field stores it; for example index 2 arriving while on tab 0 changes
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountFlagEvent event) {
        if (event.count == bottomTabHost.getCurrentTab()) {
            if (event.flag) {
                divideView.setVisibility(View.VISIBLE);
            } else {
                divideView.setVisibility(View.GONE);
            }
            if (event.count == 0) {
                tab0Visible = event.flag;
            } else if (event.count == 1) {
                tab1Visible = event.flag;
            } else if (event.count == 2) {
                tab2Visible = event.flag;
            }
        }
    }

    /**
     * A successful result records the time used by onResume's staleness check and stores the last
     * address as JSON in preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileEvent event) {
        if (!event.success) {
            return;
        }
        lastAddressTime = System.currentTimeMillis();
        PrefsHelper.putString2(
                "KEY_ADDRESS_INFO",
                GsonUtils.toJson(LocationManager2.getInstance().getLastAddress()));
    }

    /**
     * The drawer counter handlers below ignore null events and events arriving before the drawer
     * is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        if (event == null || leftDrawMenu == null) {
            return;
        }
        leftDrawMenu.setFriendCount(RelationUtils.getFriendCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowMapHolder event) {
        if (event == null || leftDrawMenu == null) {
            return;
        }
        leftDrawMenu.setFollowCount(RelationUtils.getFollowingCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AmountHolder event) {
        if (event == null || leftDrawMenu == null) {
            return;
        }
        leftDrawMenu.setTotalCoin(event.amount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Amount event) {
        if (event == null || leftDrawMenu == null) {
            return;
        }
        leftDrawMenu.setTotalCoin(event.amount);
    }

    /**
     * Fan counts also drive the avatar number, so badges are recomputed after the drawer update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntPairHolder event) {
        if (event == null || leftDrawMenu == null) {
            return;
        }
        leftDrawMenu.setFansCount(event.first, event.second);
        refreshRedDots();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FeedPageEvent event) {
        if (event == null || leftDrawMenu == null) {
            return;
        }
        leftDrawMenu.setFeedCount(event.index);
    }

    /**
     * Non-null events trigger a background fetch of the self profile.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AgreementPlaceholder event) {
        if (event != null)
            refreshVipState();
    }

    /**
     * The event's flag replaces the cipher badge state before badges are recomputed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendStateEvent event) {
        if (event != null) {
            cipherRedDot = event.flag;
            refreshRedDots();
        }
    }

    /**
     * Starts a payment with the event's value for this fragment's activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextValue event) {
        if (event == null) {
            return;
        }
        PayCashManager.getInstance().startPay2(getActivity(), event.value);
    }

    /**
     * Preloads ads under the sticky placeholder key once the ads manager is initialized and
     * configured, then removes the sticky event so a later registration does not repeat it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AdsLoadEvent event) {
        boolean isAdsLoaded = AdsManager.getInstance().isInitAndConfigured();
        Log.w("MainFragment", "AdsLoadConfigFinishEvent canPreload:" + isAdsLoaded);
        if (isAdsLoaded) {
            AdsManager.getInstance().preloadAdsExceptByteDance(STICKY_AD_PLACEHOLDER);
        }
        EventBusUtils.removeSticky(event);
    }

    /**
     * Handled the same way as AdsLoadEvent: preload when configured, then drop the sticky copy.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AdsCloseEvent event) {
        boolean canPreload = AdsManager.getInstance().isInitAndConfigured();
        Log.w("MainFragment", "AdsInitFinishEvent canPreload:" + canPreload);
        if (canPreload) {
            AdsManager.getInstance().preloadAdsExceptByteDance(STICKY_AD_PLACEHOLDER);
        }
        EventBusUtils.removeSticky(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DailyEvent event) {

    }

    /**
     * onResume passes null when nothing is stored, which just logs; otherwise the sticky event is
     * removed so it is handled once, a FinishActivityEvent is posted with value 3 and that
     * activity name, and a non-cancelable dialog with MainLogoffDialogListener is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickOffUiShowEvent event) {
        Logger.d("onEvent KickOffUiShowEvent event=" + event);
        if (event == null) {
            Logger.d("cancel show kickoff event:" + event);
            return;
        }
        EventBusUtils.removeSticky(event);
        EventBusUtils.post(new FinishActivityEvent((byte) 3,
                "SogameMainActivity"));
        // The dialog is built once, so later kick-off events show it again with the first event's
        // reason.
        if (kickOffDialog == null) {
            kickOffDialog = new MyAlertDialog.Builder(getBaseActivity())
                    .setCancelable(false)
                    .setMessage(event.getReason())
                    .setPositiveButton(getString(R.string.kicked_by_server_ok),
                            new MainLogoffDialogListener(this))
                    .create();
        }
        kickOffDialog.show();
    }

    /**
     * Ignored when the activity is gone or finishing; a true flag opens the left drawer and false
     * closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlagEvent event) {
        if (event == null || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (event.flag) {
            DrawerLayout drawerLayout = (DrawerLayout) findRootView(R.id.draw_root);
            drawerLayout.openDrawer(Gravity.LEFT, true);
        } else {
            DrawerLayout drawerLayout = (DrawerLayout) findRootView(R.id.draw_root);
            drawerLayout.closeDrawer(Gravity.LEFT, true);
        }
    }


    /**
     * 根据特殊字段跳转到tab页
     *
     * @param jumpUriStr uri
     */
    protected void jumpToTab(String jumpUriStr) {
        // Stays false unless the URI has host gototab and a launchpage of messagetab, gametab or
        // squaretab and the switch succeeds.
        boolean isSuccess = false;

        if (!TextUtils.isEmpty(jumpUriStr)) {
            Uri uri = Uri.parse(jumpUriStr);
            // For a URI with host gototab and launchpage=squaretab this reaches switchToSquareTab.
            if (uri != null && !TextUtils.isEmpty(uri.getHost()) && "gototab".equals(uri.getHost())) {
                String launchPage = uri.getQueryParameter("launchpage");
                if (!TextUtils.isEmpty(launchPage)) {
                    if ("messagetab".equals(launchPage)) {
                        isSuccess = switchToChatTab();
                    } else if ("gametab".equals(launchPage)) {
                        isSuccess = switchToGameTab();
                    } else if ("squaretab".equals(launchPage)) {
                        isSuccess = switchToSquareTab();
                    }
                }
            }
        }
        // Any failure, including an empty string or unknown page, falls back to the A/B default.
        if (!isSuccess) {
            selectDefaultTab();
        }
    }

    /**
     * Only an enabled toggle refreshes the avatar level and drawer user info; a disabled one
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanToggle toggle) {
        if (toggle.enabled) {
            if (leftAvatarView != null) {
                leftAvatarView.setLevel(AccountHelper.getUserLevel());
            }
            if (leftDrawMenu != null) {
                leftDrawMenu.refreshUserInfo();
            }
        }
    }

    /**
     * 启动隐私弹窗展示，发送统计
     */
    public void logPrivacyPopupShown() {
        // Action "1" marks the popup being shown, while logPrivacyPopupButton sends "2" for a
        // click; both use popup_type "2".
        HashMap<String, Object> ksParams = new HashMap<>();
        ksParams.put("action", "1");
        ksParams.put("popup_type", "2");
        StatisticsReporter.report("PRIVACY_LAUNCH_POPUP", ksParams);
    }

    /**
     * 启动隐私弹窗响应按钮，发送统计
     *
     * @param buttonType 按钮类型
     */
    public void logPrivacyPopupButton(String buttonType) {
        // Same event as the show report with action "2" and the given button type added.
        HashMap<String, Object> ksParams = new HashMap<>();
        ksParams.put("action", "2");
        ksParams.put("popup_type", "2");
        ksParams.put("button", buttonType);
        StatisticsReporter.report("PRIVACY_LAUNCH_POPUP", ksParams);
    }
}
