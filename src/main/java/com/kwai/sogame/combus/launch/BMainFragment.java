/*
 * Runs the app's main screen: a two-page pager (game home at index 0, conversations at index 1)
 * under a sliding tab strip, a top bar whose buttons change with the page, and a left drawer menu
 * with counts and badges. initViews finds the views and then sets up state in order: it builds the
 * tabs, picks the launch page from the "extra_schema" argument or the A/B config, loads the badge
 * flags and posts the permission checks. The fragment registers on the event bus in onCreate and
 * unregisters in onDestroy. Most subscribers re-run refreshRedPoints, which rebuilds every badge
 * from the managers plus two local flags. selectedTab is the shared state that decides what the
 * top bar clicks do, and lifecycle and result callbacks are passed on to AdsManager.
 */
package com.kwai.sogame.combus.launch;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.data.AppBizDataManager;
import com.kwai.chat.components.location.manager.LocationManager2;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.app.AppContextHolder;
import com.kwai.chat.components.clogic.event.EventBusHelper;
import com.kwai.chat.components.commonview.baseview.BaseViewPager;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.AppLogger;
import com.kwai.chat.components.login.kwai.KwaiLogin;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.mygson.GsonHelper;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.utils.FileUtilsExtra;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.chat.components.utils.StorageUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.AppPushManager;
import com.kwai.sogame.combus.ExecutorPools;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.event.MyProfileChangeEvent;
import com.kwai.sogame.combus.advertisement.SplashScreenAdsManager;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.advertisement.event.AdsLoadEvent;
import com.kwai.sogame.combus.base.MainInitializer;
import com.kwai.sogame.combus.cipher.manager.CipherManager;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.config.abtest.AbTestFlags;
import com.kwai.sogame.combus.config.abtest.ABConfigRefreshEvent;
import com.kwai.sogame.combus.config.client.GlobalConfig;
import com.kwai.sogame.combus.notification.IntentHelper;
import com.kwai.sogame.combus.event.FinishActivityEvent;
import com.kwai.sogame.combus.event.ProfileEvent;
import com.kwai.sogame.combus.event.TextEvent;
import com.kwai.sogame.combus.event.EmptyEvent;
import com.kwai.sogame.combus.event.sticky.KickOffUiShowEvent;
import com.kwai.sogame.combus.event.sticky.VisibilityEvent;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.combus.kcard.KcardManager;
import com.kwai.sogame.combus.kcard.event.KcardSettingRedPointDismissEvent;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.relation.LinkManActivity;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.follow.holder.IntPairHolder;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.friendrquest.event.FriendStateEvent;
import com.kwai.sogame.combus.relation.friendrquest.event.FriendRequestRefreshEvent;
import com.kwai.sogame.combus.relation.friendrquest.event.NewFriendJoinEvent;
import com.kwai.sogame.combus.relation.localcontact.ContactManager;
import com.kwai.sogame.combus.relation.localcontact.event.ContactNotifyChangeEvent;
import com.kwai.sogame.combus.share.ShareFragment;
import com.kwai.sogame.combus.share.event.GameSharePushEvent;
import com.kwai.sogame.combus.share.data.GameSharePushData;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.slidingtab.SlidingTabLayout;
import com.kwai.sogame.combus.ui.view.AvatarDraweeView;
import com.kwai.sogame.combus.ui.NotificationDialog;
import com.kwai.sogame.combus.upgrade.UpgradeManager;
import com.kwai.sogame.combus.upgrade.event.DownloadUpgradeApkEvent;
import com.kwai.sogame.combus.upgrade.event.UpgradeInfoChangeEvent;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.webview.WebViewServerBinder;
import com.kwai.sogame.subbus.avatarframe.AvatarFrameManager;
import com.kwai.sogame.subbus.avatarframe.event.AvatarFrameEvent;
import com.kwai.sogame.subbus.chat.ConversationFragment;
import com.kwai.sogame.subbus.chat.RecentMatchActivity;
import com.kwai.sogame.subbus.chat.cloud.ConversationManager;
import com.kwai.sogame.subbus.daily.DailyConfigManager;
import com.kwai.sogame.subbus.daily.event.DailySignResultEvent;
import com.kwai.sogame.subbus.feed.event.FeedPageEvent;
import com.kwai.sogame.subbus.feed.event.FeedPositionEvent;
import com.kwai.sogame.subbus.game.event.UserIdStateEvent;
import com.kwai.sogame.subbus.game.event.UserIdFlagEvent;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.ui.GameHomeFragment;
import com.kwai.sogame.subbus.game.ui.GameTopRankActivity;
import com.kwai.sogame.subbus.glory.GloryConfigManager;
import com.kwai.sogame.subbus.glory.model.UserGloryState;
import com.kwai.sogame.subbus.kssync.KsSyncManager;
import com.kwai.sogame.subbus.kssync.event.KwaiSyncNumbEvent;
import com.kwai.sogame.subbus.kssync.event.KsSyncStateEvent;
import com.kwai.sogame.subbus.payment.PayCashManager;
import com.kwai.sogame.subbus.payment.PaymentManager;
import com.kwai.sogame.subbus.payment.event.AmountHolder;
import com.kwai.sogame.subbus.payment.event.TextValue;
import com.kwai.sogame.subbus.payment.event.Amount;
import com.kwai.sogame.subbus.payment.vip.agreement.AgreementPlaceholder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面，Tab切换、侧滑菜单等
 *
 */
public class BMainFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Set in onAttach and cleared at the end of onDestroy, so it is null whenever no instance is
	 * attached.
	 */
	private static BMainFragment instance;
	
    protected BaseViewPager viewPager;
	protected SlidingTabLayout tabLayout;
    protected AvatarDraweeView leftAvatar;
    protected ImageView leftRedPoint;
    protected TextView leftUnreadCount;
    protected ImageView rightButton;
    protected TextView rightTextButton;
    protected ImageView goldCountIcon;
    protected TextView goldCountText;
    protected TextView msgUnreadCount;
    protected ImageView msgRedPoint;
    protected View topHeadView;
    protected DrawLeftMenuView leftMenuView;

	/**
	 * Pager pages in adapter order, game home first and then conversations; onActivityResult also
	 * passes results on to every fragment in this list.
	 */
	private ArrayList<Fragment> tabFragments;

    /**
     * True when the Kwai app is installed and the "pref_kvt_show_kwai_red_notice" pref is still
     * false; refreshRedPoints ORs it into the friend badge.
     */
    private boolean kwaiRedNoticeShown;
	/**
	 * Read from prefs with a default of true, then replaced by the flag of each FriendStateEvent;
	 * refreshRedPoints also ORs it into the friend badge.
	 */
	private boolean cipherRedDotShown;
    /**
     * Filled by GameSharePushEvent and taken by the delayed task in onResume, which shows the
     * share once and then sets this back to null.
     */
    private GameSharePushData gameSharePushData;
	/**
	 * Cached permission state; onResume looks for a change from false to granted so it can post a
	 * visible VisibilityEvent and locate again.
	 */
	private boolean locationPermissionGranted;
	/**
	 * Time of the last successful ProfileEvent, 0 until one arrives; with 0 the hourly check in
	 * onResume passes, so the first resume requests a location.
	 */
	private long lastAddressUpdateTime;

	/**
	 * 0 for the game page and 1 for the message page; the tab listener and the select methods
	 * write it, and the top bar clicks and DailySignResultEvent read it.
	 */
	int selectedTab = 0;

    /**
     * Built once on the first kick-off event and reused later, so repeated events show the same
     * dialog instead of stacking new ones.
     */
    private MyAlertDialog kickOffDialog;

	/**
	 * Source-only marker for a tab index limited to 0..1, one value for each of the two pager
	 * pages.
	 */
	public static final class TabConst {
		@Retention(RetentionPolicy.SOURCE)
		@IntRange(from = 0L, to = 1L)
		public @interface TAB {}
	}

    /**
     * Opens the drawer from the left with animation, then posts a TextEvent tagged
     * "fragment_tag_main" and reports LEFT_NAV_SHOW.
     */
    protected void openLeftMenu() {
    	DrawerLayout drawerLayout = findView(R.id.draw_root);
    	drawerLayout.openDrawer(Gravity.LEFT, true);

		EventBusHelper.post(new TextEvent("fragment_tag_main"));
        StatisticsReporter.report(
				"LEFT_NAV_SHOW"
        );
	}
    
    /**
     * The right icon opens contacts on the message page and the ranking list on the game page; any
     * other selectedTab value does nothing.
     */
    protected void onRightButtonClick() {
		if (selectedTab == 1) {
			LinkManActivity.start(getActivity());
		} else if (selectedTab == 0) {
			GameTopRankActivity.start(getActivity());
		}
    }

	protected void openRecentMatch() {
		RecentMatchActivity.start(getActivity());
		StatisticsReporter.report(
				"RECENT_MATCH_CLICK"
		);
	}

	/**
	 * Acts only on the game page. After opening the daily web page and recording the entry, it
	 * hides the tip text next to the gold icon at once.
	 */
	private void openDailySignIn() {
		if (selectedTab == 0) {
			SogameWebViewActivity.start(
					getBaseActivity(),
					DailyConfigManager.getInstance().getEntryTip(),
					DailyConfigManager.getInstance().getUrl()
			);
			DailyConfigManager.getInstance().recordEnter();
			goldCountText.setVisibility(View.GONE);

			StatisticsReporter.report(
					"SIGN_IN_ENTRY_CLICK"
			);
		}
	}
    
    @Override
    public void onClick(View v) {
        // Sends each of the four click targets registered in initViews to its handler; any other
        // id is ignored.
        int id = v.getId();
        if (id == R.id.left_btn) {
            openLeftMenu();
		} else if (id == R.id.right_btn) {
			onRightButtonClick();
		} else if (id ==R.id.tv_right) {
			openRecentMatch();
		} else if (id == R.id.img_my_gold_cnt) {
			openDailySignIn();
		}
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		instance = this;

		// 没有开屏广告时，取消全屏。
		if (!showSplashAd()) {
			// Full screen is cleared only when no splash ad is shown, so the window stays full
			// screen while the ad fragment covers android.R.id.content.
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	private boolean showSplashAd() {
		// Adds the splash ad fragment over the activity content when the manager reports an ad can
		// be shown, and returns whether it did.
		if (SplashScreenAdsManager.getInstance().isAdShowable()) {
			SplashAdFragment.show(activity, android.R.id.content);
			return true;
		} else {
			return false;
		}
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy, so the @Subscribe handlers below receive events
		// for the whole life of the fragment.
		EventBusHelper.register(this);
	}
	
	@Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_b, container, false);
    }

    @Override
    public void initViews() {
        viewPager = findView(R.id.view_pager);
        tabLayout = findView(R.id.tab_indicator);
        leftAvatar = findView(R.id.left_btn);
        leftRedPoint = findView(R.id.left_red_point);
        leftUnreadCount = findView(R.id.left_unread_count);
        rightButton = findView(R.id.right_btn);
        goldCountIcon = findView(R.id.img_my_gold_cnt);
        msgUnreadCount = findView(R.id.tv_msg_unread_count);
        topHeadView = findView(R.id.top_head);
        msgRedPoint = findView(R.id.iv_msg_red_point);
        leftMenuView = findView(R.id.left_draw_menu);
        rightTextButton = findView(R.id.tv_right);
        // Fake bold draws bold text through the paint, with no bold typeface needed.
        rightTextButton.getPaint().setFakeBoldText(true);
        rightTextButton.setOnClickListener(this);
        goldCountText = findView(R.id.tv_right_assist);
        goldCountText.getPaint().setFakeBoldText(true);

        goldCountIcon.setOnClickListener(this);
        leftAvatar.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        // The order matters. initTabs must set the adapter before handleLaunchTab selects a page.
        // leftMenuView must already be found before initKwaiLogin, because refreshRedPoints calls
        // leftMenuView without a null check.
        adjustTopHead();
        refreshAvatar();
        initTabs();
        refreshFriendData();
        handleLaunchTab();
        initKwaiLogin();
        loadCipherRedDot();
        refreshLeftMenuCounts();
        refreshLeftMenu();

		// Runs last, after every view field has been assigned, because the checks read state that
		// the views depend on.
		initPermissionsAndTasks();
    }

    private void initPermissionsAndTasks() {
		// Runs the startup checks in one posted task, in this order: location, notification, the
		// storage permission request and the free-space report.
		postSafely(
				() -> {
					// 位置
					checkLocationPermission();

					// 校验通知权限，系统推送弹框
					checkNotificationPermission();

					PermissionChecker.requestStoragePermissions(getBaseActivity());

					// 检查SD卡空间
					checkSdCardSpace();
				}
		);
	}

    private void checkSdCardSpace() {
		// Runs on the long-task pool. If the size query throws, availableSize becomes
		// Long.MAX_VALUE and nothing is reported.
		ThreadPools.executeLong(
				() -> {
					long availableSize;
					try {
						availableSize = StorageUtils.getAvailableStorageSize();
					} catch (Throwable e) {
						AppLogger.error(e.getMessage());
						availableSize = Long.MAX_VALUE;
					}
					// The threshold is 30 * 1024 * 1024 = 31,457,280 bytes; for example, 20 MB
					// free reports SD_FULL once per call.
					if (availableSize < 30 * 1024 * 1024) {
						// SD卡空间不足30M时上报数据
						StatisticsReporter.report(
								"SD_FULL"
						);
					}
				}
		);
	}

    private void refreshLeftMenu() {
    	if (leftMenuView != null) {
			// The feed count comes through a module action call and is set only when that call
			// succeeds; its data is cast to Integer. The relation counts and the coin balance are
			// always set.
			ModActionResult actionResult = ModActions.call(ModActionRequest.obtain().
					setActionName("FeedActionProvider").setTarget("GetFeedCountAction"));
			if (actionResult != null && actionResult.isSuccess()) {
				leftMenuView.setFeedCount((Integer) actionResult.getData());
			}
			leftMenuView.setFriendCount(RelationUtils.getFriendCount());
			leftMenuView.setFollowCount(RelationUtils.getFollowingCount());
			leftMenuView.setFansCount(RelationUtils.getFollowerCount(), RelationUtils.getFansCount());
			leftMenuView.setTotalCoin(PaymentManager.getInstance().getBalance());
		}
	}

	/**
	 * 检查位置权限，引导开启
	 */
	private void checkLocationPermission() {
		// A location request is made every time, before the permission is checked.
		LocationManager2.getInstance().requestLocation();
		locationPermissionGranted = PermissionChecker.hasLocationPermission(getBaseActivity());
		if (!locationPermissionGranted) {
			boolean firstRequest = PrefsHelper.getBoolean("KEY_LOCATION_FIRST_REQUIRE", true);
			// On the first request the dialog shows only when no splash ad can be shown, and the
			// flag is cleared only when the dialog appears, so a launch with an ad puts the prompt
			// off to a later launch.
			if (firstRequest) {
				// 判断是否有展示广告，没有展示的情况才弹框提示权限
				if (!SplashScreenAdsManager.getInstance().isAdShowable()) {
					showLocationPermissionDialog();
					PrefsHelper.putBoolean("KEY_LOCATION_FIRST_REQUIRE", false);
				}
			} else {
				// On later launches the dialog is never shown. A hidden VisibilityEvent is posted
				// unless the stored timestamp falls on today; the stored default of 0 never does.
				boolean todayRequest = DateUtils.isToday(
						PrefsHelper.getLong("KEY_LOCATION_FIRST_REQUIRE_TODAY", 0L));
				if (!todayRequest) {
					EventBusHelper.postSticky(new VisibilityEvent(false));
				}
			}
		}
	}

	/**
	 * 展示位置权限弹框。
	 */
	private void showLocationPermissionDialog() {
		MyAlertDialog.Builder builder = new MyAlertDialog.Builder(getBaseActivity());
		builder.setTitle(getText(R.string.location_request_title));
		builder.setMessage(getText(R.string.location_request_des));
		// The positive button starts PermissionActivity with request code 8006, whose result comes
		// back through onActivityResult. The negative button posts a sticky hidden
		// VisibilityEvent.
		builder.setPositiveButton(getText(R.string.location_ok), (dialog, which) -> PermissionActivity.start(getBaseActivity(), Manifest.permission.ACCESS_FINE_LOCATION,
				8006));
		builder.setNegativeButton(getText(R.string.location_no), (dialog, which) ->
				EventBusHelper.postSticky(new VisibilityEvent(false)));
		MyAlertDialog d = builder.create();
		d.show();
	}

	/**
	 * 校验通知权限，系统推送弹框
	 */
	private void checkNotificationPermission() {
		boolean isNotificationAvailable = IntentHelper.isNotificationEnabled(getContext());
		Map<String, Object> paramsMap = new HashMap<>();
		// The enabled state is reported on every call, before any of the early returns below.
		paramsMap.put("enable", isNotificationAvailable);
		StatisticsReporter.reportWithParams("PUSH_AUTHORIZATION", paramsMap);

		if (isNotificationAvailable) {
			return;
		}

		// 和广告互斥，广告出现时，屏蔽掉。
		if (SplashScreenAdsManager.getInstance().isAdShowable()) {
			return;
		}

		// 用户第一次打开，不提示。
		boolean firstRequest = PrefsHelper.getBoolean("key_notification_first", true);
		// The first check after install only clears the flag, so the dialog can first appear on
		// the second check at the earliest.
		if (firstRequest) {
			PrefsHelper.putBoolean("key_notification_first", false);
			return;
		}

		// 一周之内，提示一次。
		long lastPopupTime = PrefsHelper.getLong("key_permission_notification_last_time", 0L);
		long intervalTime = 7 * DateUtils.DAY_IN_MILLIS;
		// Example: a dialog 3 days ago gives 3 days < 7 days, so it returns; after 8 days the
		// dialog shows. With the default of 0 the difference is the whole epoch time, so the check
		// passes.
		if (System.currentTimeMillis() - lastPopupTime < intervalTime) {
			return;
		}

		// 弹窗提示
		NotificationDialog notificationDialog = new NotificationDialog(getContext());
		notificationDialog
				.setTitleText(R.string.notification_dialog_title)
				.setDescription(R.string.notification_dialog_description)
				.setOpenButton(R.string.notification_open, view -> {
					notificationDialog.dismiss();
					// Opens the system app details page for this package, where notifications can
					// be turned on.
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
							Uri.fromParts("package", getContext().getPackageName(), null));
					startActivity(intent);
				});
		notificationDialog.show();
		// The time is saved when the dialog is shown, not when the user acts on it, so dismissing
		// it still starts the one-week wait.
		PrefsHelper.putLong("key_permission_notification_last_time", System.currentTimeMillis());
	}

	@Override
	public void onStart() {
		AdsManager.getInstance().onStart(getBaseActivity());
		super.onStart();
	}

	@Override
    public void onResume() {
        super.onResume();

        // Reads the sticky KickOffUiShowEvent directly because that subscriber is not sticky; with
        // no pending event it passes null, and the handler logs it and returns.
        onEvent(EventBusHelper.getSticky(KickOffUiShowEvent.class));
		AdsManager.getInstance().onResume(getBaseActivity());
        checkUpgrade();
		// Paired with unregisterActivity in onPause, which uses the same code 3.
		AppPushManager.getInstance().registerActivity(getBaseActivity(), 3);
        // 刷新数据
		MainInitializer.getInstance().start();

		// After 500 ms it either shows a pending game share or runs the cipher check, never both
		// on the same resume.
		postDelayedSafely(() -> {
				if (gameSharePushData != null) {
					Map<String, Object> paramsMap = new HashMap<>();
					paramsMap.put("type", "1");
					// The key falls back to an empty string when the push data carries no
					// shareInfo.
					paramsMap.put("key", gameSharePushData.shareInfo != null ? gameSharePushData.shareInfo.key : "");
					StatisticsReporter.reportWithParams("GAME_SHARE_CLIENT", paramsMap);

					ShareFragment.show(getBaseActivity(), android.R.id.content, gameSharePushData);
					// Cleared after showing so that later resumes don't open the same share again.
					gameSharePushData = null;
				} else {
					CipherManager.getInstance().checkCipher();
				}
			}, 500
		);

		// 位置权限校验
		if (!locationPermissionGranted && PermissionChecker.hasLocationPermission(getContext())) {
			locationPermissionGranted = true;
			EventBusHelper.postSticky(new VisibilityEvent(true));
			LocationManager2.getInstance().requestLocation();
		} else if (System.currentTimeMillis() - lastAddressUpdateTime >= DateUtils.HOUR_IN_MILLIS) {
			// 超过一小时未更新地址信息时重新定位
			LocationManager2.getInstance().requestLocation();
		}
    }

    private void checkUpgrade() {
        // The update check runs on the long-task pool, off the main thread.
        ThreadPools.executeLong(
                () -> UpgradeManager.getInstance().checkUpdate(getBaseActivity())
        );
    }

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

	@Override
	public void onDestroy() {
		// Unregistered first so that no event handler runs during teardown; instance is cleared
		// only after super.onDestroy.
		EventBusHelper.unregister(this);
		AdsManager.getInstance().onDestroy(getBaseActivity());
		super.onDestroy();
		instance = null;
	}

	@Override
	public boolean handleBackPress() {
		AppLogger.info("BMainFragment onBackKeyPressed");
		try {
			// Back sends the whole task to the background instead of finishing. It always returns
			// true, so the key is consumed even when the move throws.
			getBaseActivity().moveTaskToBack(true);
		} catch (Throwable e) {
			AppLogger.error("BMainFragment" + e.getMessage());
		}
		return true;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLogger.infoWithTag("BMainFragment", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
		// Ads see every result, including cancelled ones, before the RESULT_OK filter below.
		AdsManager.getInstance().onActivityResult(getBaseActivity(), requestCode, resultCode, data);

        // Only RESULT_OK results go further, so a cancelled 8006 result posts no VisibilityEvent
        // here.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // A result the upgrade manager consumes is not passed to the pages, the drawer or the
        // checks below.
        if (UpgradeManager.getInstance().onActivityResult(getBaseActivity(), requestCode, resultCode, data)) {
            return;
        }
        // Every page and then the drawer receive each remaining result, whatever the request code;
        // the permission codes are then handled here as well.
        if (tabFragments != null) {
        	for (Fragment fragment : tabFragments) {
        		fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
		if (leftMenuView != null) {
			leftMenuView.handleActivityResult(requestCode, resultCode, data);
		}

		if (requestCode == 8006) {
			// Missing data or a missing extra becomes -2, which is not PERMISSION_GRANTED (0), so
			// the indicator is hidden.
			int permission = data == null ? -2 :
					data.getIntExtra("extra_permission_key", -2);
			if(permission != PackageManager.PERMISSION_GRANTED) {
				EventBusHelper.postSticky(new VisibilityEvent(false));
			} else {
				EventBusHelper.postSticky(new VisibilityEvent(true));
			}
		} else if (requestCode == 8000) {
			int permission = data == null ? -2 :
					data.getIntExtra("extra_permission_key", -2);
			if (permission == PackageManager.PERMISSION_GRANTED) {
				// 通讯录权限开启，刷新本地通讯录列表
				ContactManager.getInstance().syncContacts();
			}
		} else if (8001 == requestCode) {
			int permission = data == null ? -2 :
					data.getIntExtra("extra_permission_key", -2);
			if (permission != PackageManager.PERMISSION_GRANTED) {
				AppLogger.warn("PhoneState Permission Denied");
			}
			// Marked as asked whatever the outcome, so the 8004 branch never starts the
			// phone-state request again.
			PrefUtils.putBoolean(AppContextHolder.getAppContext(), "pref_key_asked_phone_state_permission", true);
		} else if (8004 == requestCode) {
			int permission = data == null ? -2 :
					data.getIntExtra("extra_permission_key", -2);
			// When granted, 8004 chains to the phone-state request 8001, but only if that
			// permission is not held and has not been asked before. The value 1 opens the
			// permission settings page instead.
			if (permission == PackageManager.PERMISSION_GRANTED) {
				// 读取手机状态权限
				if (!PermissionChecker.hasPhoneStatePermission(AppContextHolder.getAppContext())
						&& !PrefUtils.getBoolean(AppContextHolder.getAppContext(), "pref_key_asked_phone_state_permission", false)) {
					PermissionActivity.start(getBaseActivity(), Manifest.permission.READ_PHONE_STATE,
							8001);
				}
			} else if (permission == 1) {
				// 权限未全部授予，跳转到系统设置页
				PermissionChecker.openPermissionSettings(getBaseActivity());
			}
		}
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Permission results are passed only to AdsManager; other results here go through
		// onActivityResult.
		AdsManager.getInstance().onRequestPermissionsResult(getBaseActivity(), requestCode, permissions, grantResults);
    }

    private void initTabs() {
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.gray_4a4a4a)});
        tabLayout.setIndicatorWidth(DisplayUtils.dip2px(getContext(), 8));
        tabLayout.setIndicatorThickness(DisplayUtils.dip2px(getContext(), 3));
		tabLayout.setTabMode(1);
		tabLayout.setCustomTabView(R.layout.main_tab_item_layout, R.id.tv_title);
		// This strip listener records selectedTab, redraws the top bar and reports a "click" with
		// the tab name; any position other than 0 or 1 reports an empty name.
		tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectedTab = position;
				updateTopButtons(position);
				String tab = "";
				if (position == 0) {
					tab = "game";
				} else if (position == 1) {
					tab = "message";
				}
				logTabAction(tab, "click");
			}
		});

        // Adapter positions follow insertion order, and MainTabAdapter.TAB_TITLES must keep the
        // same order.
        tabFragments = new ArrayList<>(2);

        GameHomeFragment gameHomeFragment = new GameHomeFragment();
        tabFragments.add(gameHomeFragment);

        ConversationFragment conversationFragment = new ConversationFragment();
		tabFragments.add(conversationFragment);

		MainTabAdapter adapter = new MainTabAdapter(getContext(), getChildFragmentManager(), tabFragments);
		viewPager.setAdapter(adapter);
        // A limit of 2 keeps both pages alive off screen, so switching tabs does not rebuild
        // either fragment.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        // A second pager listener, separate from the strip's, stores the last selected tab name in
        // the background through logLastTab.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				logLastTab(position == 0 ? "game_tab" : "message_tab");
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		tabLayout.setViewPager(viewPager);

		// The configured default launch page selects the first tab and its top buttons even though
		// the pager starts at 0. handleLaunchTab then selects the actual tab and updates them again.
		handleSchemeUri(GlobalConfig.getDefaultLaunchPage());
	}

	private void logTabAction(String tab, String action) {
		// Sends one ANDROID_TAB_ACTION_LOG event with the tab name and action as parameters.
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("tab", tab);
		paramsMap.put("action", action);
		StatisticsReporter.reportWithParams("ANDROID_TAB_ACTION_LOG", paramsMap);
	}

    private void handleLaunchTab() {
    	// A non-empty "extra_schema" argument takes priority; otherwise the A/B default decides.
    	// handleSchemeUri may also write the URI back into the arguments when it cannot select a
    	// page yet.
    	if (getArguments() != null) {
			String uriStr = getArguments().getString("extra_schema");

			if (!TextUtils.isEmpty(uriStr)) {
				handleSchemeUri(uriStr);
			} else {
				selectDefaultTab();
			}
		} else {
			selectDefaultTab();
		}
	}

	/**
	 * Returns false only while viewPager is still null, which tells handleSchemeUri to keep the
	 * URI in the arguments for later.
	 */
	final boolean selectMessageTab() {
		if (viewPager != null) {
			selectedTab = 1;
			viewPager.setCurrentItem(selectedTab);
			updateTopButtons(selectedTab);
			return true;
		}
		return false;
	}

	final boolean selectGameTab() {
		if (viewPager != null) {
			selectedTab = 0;
			viewPager.setCurrentItem(selectedTab);
			updateTopButtons(selectedTab);
			return true;
		}
		return false;
	}

    /**
     * Message page: contacts icon, with the text button and the daily entry hidden. Game page:
     * ranking icon unless the config hides it, the daily icon when it is viewable, and the tip
     * text when the manager wants the entry shown. Any other position leaves the bar as it is.
     */
    public void updateTopButtons(int position) {
		if (position == 1) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setImageResource(ThemeManager.getInstance().getResourceId(R.attr.icon_navi_contact_src));
			rightTextButton.setVisibility(View.GONE);

			goldCountIcon.setVisibility(View.GONE);
			goldCountText.setVisibility(View.GONE);
		} else if (position == 0) {
			if (GlobalConfig.isRankingHidden()) {
				rightButton.setVisibility(View.GONE);
			} else {
				rightButton.setVisibility(View.VISIBLE);
				rightButton.setImageResource(ThemeManager.getInstance().getResourceId(R.attr.icon_navi_ranking_src));
			}
			DailyConfigManager manager = DailyConfigManager.getInstance();
			if (manager.isViewable()) {
				goldCountIcon.setVisibility(View.VISIBLE);
				goldCountIcon.setImageResource(ThemeManager.getInstance().getResourceId(R.attr.icon_navi_daily_src));
				if (manager.shouldShowEntry()) {
					goldCountText.setVisibility(View.VISIBLE);
					goldCountText.setText(manager.getEntryTip());
				}
			} else {
				goldCountIcon.setVisibility(View.GONE);
				goldCountText.setVisibility(View.GONE);
			}
			rightTextButton.setVisibility(View.GONE);
		}
	}

    /**
     * Only a URI with host "gototab" and a non-empty "launchpage" query counts; for example
     * launchpage=messagetab selects the message page. If the value is unknown or the pager is
     * missing, the URI is saved under "extra_schema". Every path that selects no page falls back
     * to selectDefaultTab.
     */
    public void handleSchemeUri(String uriStr) {
		boolean isLaunched = false;
		if (!TextUtils.isEmpty(uriStr)) {
			Uri uri = Uri.parse(uriStr);
			boolean result = false;
			if (uri != null && !TextUtils.isEmpty(uri.getHost()) && "gototab".equals(uri.getHost())) {
				String launchPage = uri.getQueryParameter("launchpage");
				if (!TextUtils.isEmpty(launchPage)) {
					if ("messagetab".equals(launchPage)) {
						result = selectMessageTab();
					} else if ("gametab".equals(launchPage)) {
						result = selectGameTab();
					} else {
						result = false;
					}
					if (!result) {
						Bundle bundle = new Bundle();
						bundle.putString("extra_schema", uriStr);
						// setArguments can throw once the fragment's state is saved, so the
						// failure is logged and the default tab is still selected below.
						try {
							setArguments(bundle);
						} catch (Exception e) {
							AppLogger.exception(e);
						}
					} else {
						isLaunched = true;
					}
				}
			}
		}
		if (!isLaunched) {
			selectDefaultTab();
		}
	}

    /**
     * 快手互通
     */
    private void initKwaiLogin() {
        // A KwaiLogin is created only to ask whether the Kwai app is installed, then stopped. The
        // pref read is wrapped because it can throw IllegalArgumentException, in which case the
        // notice counts as not yet shown.
        KwaiLogin kwaiLogin = new KwaiLogin(getActivity());
        boolean showed = false;
        try {
            showed = PrefsHelper.getBoolean("pref_kvt_show_kwai_red_notice", false);
        } catch (IllegalArgumentException e) {
            AppLogger.exception(e);
        }
        kwaiRedNoticeShown = kwaiLogin.isKwaiInstalled() && !showed;
        kwaiLogin.stop();
        // Also reached from the POSTING-thread FriendRequestRefreshEvent handler, so this view
        // update runs on the thread that posted that event.
        refreshRedPoints();
    }

    private void loadCipherRedDot() {
		// Defaults to true when the pref has never been written.
		cipherRedDotShown =
				PrefsHelper.getBoolean("pref_kvt_show_cipher_red_dot", true);
	}

	private void selectDefaultTab() {
		// The A/B value picks the page: minus one selects the game page only after an empty
		// background task finishes, in onPostExecute on a later main-thread turn; three selects
		// messages; any other value selects the game page.
		int scfg = ABConfigManager.getInstance().getConfigValue("defaultGameTab");

		if (AbTestFlags.isMinusOne(scfg)) {
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					selectGameTab();
				}
			}.executeOnExecutor(ThreadPools.getShortPool());
		} else if (AbTestFlags.isThree(scfg)) {
			selectMessageTab();
		} else {
			selectGameTab();
		}
	}

    /**
     * Uses the fragment list passed in, not a copy, so changes to tabFragments show up in getItem
     * and getCount.
     */
    private static class MainTabAdapter extends FragmentPagerAdapter {
        private static final int[ ] TAB_TITLES = new int[]{R.string.bottom_tab_game_title, R.string.bottom_tab_chat_title};
        private Context context;
        private ArrayList<Fragment> fragments;

        public MainTabAdapter(Context context, FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
        	// A null list gives a null item and a count of 0, so the pager shows no pages.
        	return fragments == null ? null : fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
        	// Titles are indexed straight by position, so only positions 0 and 1 fit the two
        	// entries of TAB_TITLES.
        	return context.getResources().getString(TAB_TITLES[position]);
        }
    }

    protected void adjustTopHead() {
		// Where translucent status is supported, the header is sized to the short screen side by
		// the status bar height, so it takes up the space under the status bar; otherwise it is
		// left as is.
		if (ActivityHelper.isTranslucentStatusSupported()) {
			topHeadView.setVisibility(View.VISIBLE);

			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ScreenMetrics.getShortSide(),
					AppUtils.getStatusBarHeight(activity));
			topHeadView.setLayoutParams(params);
		}
	}
	
	protected void refreshAvatar() {
		if (leftAvatar != null) {
			leftAvatar.loadSmallAvatar(AccountHelper.getUserId());
		}
	}

	protected void refreshLeftMenuCounts() {
    	if (leftMenuView != null) {
    		leftMenuView.refreshUserInfo();
    		leftMenuView.refreshVipText();
		}
	}
	
	/**
	 * 在后台记录最后选中的 Tab
	 */
	private void logLastTab(String lastTab) {
		// The save runs on the primary executor, so tab switches never wait on storage.
		ExecutorPools.getPrimaryExecutor().execute(
				() -> AppBizDataManager.save(25, "last_tab", lastTab));
	}

	private void refreshFriendData() {
	    // Fetches the profile on the long-task pool and ignores the result here; other handlers
	    // react to the events that follow.
	    ThreadPools.executeLong(
	            () -> RelationUtils.getSelfProfileData()
        );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MyProfileChangeEvent event) {
		AppLogger.info("MainFragment MyProfileChangeEvent");
		refreshAvatar();
		refreshLeftMenuCounts();
		// Besides the avatar and the menu, asks the web view binder to fetch the user's info
		// again.
		WebViewServerBinder.getInstance().requireMyInfo();
	}

    /**
     * Sticky, so an upgrade state posted before registration still updates the badges.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UpgradeInfoChangeEvent event){
        refreshRedPoints();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KcardSettingRedPointDismissEvent event){
        refreshRedPoints();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DailySignResultEvent event) {
		// A failed sign-in on the game page redraws the top bar, so the tip that openDailySignIn
		// hid can come back if the manager still offers the entry.
		if (selectedTab == 0) {
			if (!event.success) {
				updateTopButtons(selectedTab);
			}
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadUpgradeApkEvent event) {
        if (event != null) {
            // Status one refreshes the badges. Status two starts the upgrade flow only when the
            // hosting activity is in the foreground.
            if (DownloadUpgradeApkEvent.isStatusOne(event.getStatus())) {
                refreshRedPoints();
            } else if (DownloadUpgradeApkEvent.isStatusTwo(event.getStatus())) {
                if (AppUtils.isActivityForeground(getBaseActivity(), getBaseActivity().getComponentName().getClassName())) {
                    UpgradeManager.getInstance().handleUpgradeClick(getBaseActivity());
				}
			}
        }
    }
    
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FeedPositionEvent event) {
    	if (event != null) {
    		refreshRedPoints();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EmptyEvent event) {
		refreshMsgUnreadCount();
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ContactNotifyChangeEvent event) {
        refreshRedPoints();
    }
    
    /**
     * POSTING delivery runs initKwaiLogin on the thread that posted the event, not necessarily the
     * main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FriendRequestRefreshEvent event) {
        initKwaiLogin();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameSharePushEvent event) {
    	// Only stores the data; onResume shows it 500 ms after the next resume.
    	if (event.data != null && event.data != null) {
    		gameSharePushData = event.data;
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserIdFlagEvent event) {
	    if (event != null) {
            refreshRedPoints();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserIdStateEvent event) {
        if (event != null) {
            refreshRedPoints();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserGloryState event) {
	    if (event != null) {
            refreshRedPoints();
        }
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AvatarFrameEvent event) {
		if (event != null) {
			refreshRedPoints();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ABConfigRefreshEvent event) { refreshLeftMenuCounts(); }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(KwaiSyncNumbEvent event) { refreshRedPoints(); }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KsSyncStateEvent event) {refreshRedPoints();}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewFriendJoinEvent event) { refreshRedPoints(); }

	/**
	 * A count beats the dot. For example 150 shows "99+", 5 shows "5", zero while muted shows only
	 * the dot, and zero while not muted hides both.
	 */
	private void refreshMsgUnreadCount() {
		int unreadCount = ConversationManager.getInstance().getTotalUnread();
		boolean showDot = ConversationManager.getInstance().isMuted();
		if (unreadCount > 0) {
			String countStr =
					unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
			msgUnreadCount.setText(countStr);
			msgUnreadCount.setVisibility(View.VISIBLE);
			msgRedPoint.setVisibility(View.GONE);
		} else if (showDot) {
			msgUnreadCount.setVisibility(View.GONE);
			msgRedPoint.setVisibility(View.VISIBLE);
		} else {
			msgUnreadCount.setVisibility(View.GONE);
			msgRedPoint.setVisibility(View.GONE);
		}
	}

	private void refreshRedPoints() {
		// The friend badge is on when there are pending requests, a new contact, the Kwai notice
		// or the cipher flag.
		boolean showFriend = RelationUtils.hasPendingFriendRequests();
		boolean showFresh = RelationUtils.hasNewContact();
		boolean showCipher = kwaiRedNoticeShown || cipherRedDotShown;
		boolean showFriendTag = showFriend || showFresh || showCipher;

		// 关注红点
		int tmpFollowCount = RelationUtils.getPendingFriendRequestCount();

		// 升级检测
		boolean showUpdate = UpgradeManager.getInstance().getRedPointVisible();

		//个人信息
        boolean showKCard = KcardManager.getInstance().shouldShowRedPoint();

        // 游戏相关
		boolean showGameBetTag = GameManager.getInstance().hasLevelData();
		boolean showGameInviteTag = GameManager.getInstance().hasLevelUpdate();

		// 荣耀相关
		boolean showGloryTag = GloryConfigManager.getInstance().hasNewGlory();

		// 头像装扮
		boolean showAvatarFrameTag = AvatarFrameManager.getInstance().isInUse();

        // 快手好友同步
        boolean showKsSyncTag = KsSyncManager.getInstance().hasPendingSync();

        // feed发送失败
        boolean showFeedFailed = false;
		// The failed-feed count comes from a module action; a failed call or a count of zero
		// leaves showFeedFailed false.
		ModActionResult actionResult = ModActions.call(ModActionRequest.obtain().
				setActionName("FeedActionProvider").setTarget("GetFeedFailedCntAction"));
		if (actionResult != null && actionResult.isSuccess() && (Integer) actionResult.getData() > 0) {
			showFeedFailed = true;
		}

		// A number replaces the dot: for example 2 pending requests + 3 fans shows "5", with no 99
		// cap, and hides the dot.
		int msgCount = tmpFollowCount + RelationUtils.getFansCount();
		if (msgCount > 0) {
			leftUnreadCount.setVisibility(View.VISIBLE);
			leftUnreadCount.setText(String.valueOf(msgCount));
			leftRedPoint.setVisibility(View.GONE);
		} else {
			leftUnreadCount.setVisibility(View.GONE);
			// The avatar frame flag is left out here and only reaches the drawer's game dot below.
			boolean show = showUpdate || showKCard || showGameBetTag || showGameInviteTag || showKsSyncTag || showFeedFailed || showFriendTag || showGloryTag;
			if (show) {
				leftRedPoint.setVisibility(View.VISIBLE);
			} else {
				leftRedPoint.setVisibility(View.GONE);
			}
		}

		// leftMenuView is used with no null check, so this method must run only after initViews
		// has found it.
		leftMenuView.setSettingsRedPointVisible(showUpdate || showKCard);
        leftMenuView.setAvatarRedPointVisible(showKsSyncTag || showFeedFailed);
		leftMenuView.setFriendAddBadge(tmpFollowCount, showFriendTag);
		leftMenuView.setGameObtainRedPointVisible(showGloryTag || showGameInviteTag || showGameBetTag || showAvatarFrameTag);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(ProfileEvent event) {
		// Only a success updates the time that onResume's hourly check reads, and stores the last
		// address as JSON under "KEY_ADDRESS_INFO".
		if (event.success) {
			lastAddressUpdateTime =  System.currentTimeMillis();
			PrefsHelper.putString("KEY_ADDRESS_INFO", GsonHelper.toJson(LocationManager2.getInstance().getLastAddress()));
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FriendChangeEvent event) {
	    // Updates just the one drawer count that changed, instead of running refreshLeftMenu.
	    if (event != null && leftMenuView != null) {
            leftMenuView.setFriendCount(RelationUtils.getFriendCount());
        }
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FollowMapHolder event) {
	    if (event != null && leftMenuView != null) {
			leftMenuView.setFollowCount(RelationUtils.getFollowingCount());
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AmountHolder event) {
		if (event != null && leftMenuView != null) {
			leftMenuView.setTotalCoin(event.amount);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Amount event) {
		if (event != null && leftMenuView != null) {
			leftMenuView.setTotalCoin(event.amount);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(IntPairHolder event) {
	    if (event != null && leftMenuView != null) {
            // The fans count also feeds the left button number, so the badges are rebuilt as well.
            leftMenuView.setFansCount(event.first, event.second);
            refreshRedPoints();
        }
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FeedPageEvent event) {
	    if (event != null && leftMenuView != null) {
			leftMenuView.setFeedCount(event.index);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(AgreementPlaceholder event) {
		if (event != null) {
			refreshFriendData();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FriendStateEvent event) {
		if (event != null) {
			// The event's flag replaces cipherRedDotShown in memory only; this method writes
			// nothing back to prefs.
			showFriendDotFlag(event.flag);
			refreshRedPoints();
		}
	}

	private void showFriendDotFlag(boolean isShow) {
		cipherRedDotShown = isShow;
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextValue event) {
	    if (event == null) {
	        return;
        }
        // Starts a payment from the hosting activity with the value carried by the event.
        PayCashManager.getInstance().startPay2(getActivity(), event.value);
    }

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onEvent(AdsLoadEvent event) {
		// Ads other than ByteDance ones are preloaded only when AdsManager is set up; the sticky
		// event is removed in both cases, so it is handled only once.
		if (event != null) {
			if (AdsManager.getInstance().isInitAndConfigured()) {
				AdsManager.getInstance().preloadAdsExceptByteDance("sogame_use");
			}
			EventBusHelper.removeSticky(event);
		}
	}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KickOffUiShowEvent event) {
		AppLogger.warn("onEvent KickOffUiShowEvent event=" + event);
        if (event == null) {
            AppLogger.warn("cancel show kickoff event:" + event);
            return;
        }
        // Removing the sticky keeps onResume's getSticky from showing the dialog a second time;
        // other activities are then told to finish before the non-cancelable dialog, titled with
        // the reason, is shown.
        EventBusHelper.removeSticky(event);
        EventBusHelper.post(new FinishActivityEvent((byte) 3, "SogameMainActivity"));
        if (kickOffDialog == null) {
            kickOffDialog = new MyAlertDialog.Builder(getBaseActivity()).
                    setCancelable(false)
                    .setTitle(event.getReason())
                    .setPositiveButton(getString(R.string.kicked_by_server_ok), (dialog, which) -> dialog.dismiss())
                    .create();
        }
        kickOffDialog.show();
    }
}
