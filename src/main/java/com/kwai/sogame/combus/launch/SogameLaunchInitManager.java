package com.kwai.sogame.combus.launch;

import com.kwai.sogame.combus.cipher.manager.CipherManager;
import android.app.Application;
import android.content.Context;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.kvt.KvtManager;
import com.kwai.chat.components.clogic.AppSharedPrefs;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.location.baidu.BaiduLocationClient;
import com.kwai.chat.components.location.base.MyLocationManager;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.application.MyEventBusIndex;
import com.kwai.sogame.application.ProcessType;
import com.kwai.chat.components.modularization.ModuleInitializer;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.combus.BizModuleRegistry;
import com.kwai.sogame.combus.GlobalEventBusHandler;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.advertisement.SplashScreenAdsManager;
import com.kwai.sogame.combus.share.ShareManager;
import com.kwai.sogame.combus.account.event.MyAccountStatusChangedEvent;
import com.kwai.sogame.combus.config.abtest.ABConfigManager;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.base.MainInitializer;
import com.kwai.sogame.combus.base.MyAppForegroundStatusTracker;
import com.kwai.sogame.combus.base.PageDurationTracker;
import com.kwai.sogame.combus.base.UserIdAsDBNamePrefixDatabaseHelper;
import com.kwai.sogame.combus.event.LoginSuccessEvent;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.launch.event.AppLaunchAccountLoadInitCompletedEvent;
import com.kwai.sogame.combus.launch.event.MainProcessInitEvent;
import com.kwai.sogame.combus.login.LoginManager;
import com.kwai.sogame.combus.statistics.AzerothManager;
import com.kwai.sogame.combus.statistics.MyStatistics;
import com.kwai.sogame.combus.thirdpush.ThirdPushManager;
import com.tencent.smtt.sdk.QbSdk;
import com.velbeno.plugin.magicemoji.player.MagicLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Start of the app in every process. MyApplication calls onApplicationCreate, and so does
 * PrivacyAgreementDialog once the user has agreed: until then only the base that the login screen
 * needs is set up. The main process loads the account, sets up the business modules (with the
 * account once one is loaded or signed in) and, when the main screen shows, the visible-time init.
 * The default EventBus is built with MyEventBusIndex; subscribers it does not list are found by
 * their @Subscribe methods.
 */
public class SogameLaunchInitManager {

    private static final String TAG = "SogameLaunchInitManager";

    private static volatile SogameLaunchInitManager sInstance;

    private final AppEnvironment appEnvironment = new AppEnvironment();

    private ProcessType processType;

    /** The base (event bus, process type) is set up once per process. */
    private boolean baseInited = false;
    /** The full launch runs once per process, after the privacy agreement. */
    private boolean launched = false;
    /**
     * The agreement was accepted in an earlier run; then the SDKs that wait for it are set up here,
     * else PrivacyAgreementDialog.agreeAndInitApp has set them up.
     */
    private boolean agreedAtStart = false;
    /** The main-process work that needs no account has run. */
    private volatile boolean initFinished = false;
    /** The stored account has been read from file. */
    private volatile boolean accountLoadCompleted = false;
    /** The stored account has been read and, if there is one, the account modules are set up. */
    private volatile boolean accountLoadInitCompleted = false;
    /** The modules that need an account have been set up. */
    private boolean accountModulesInited = false;

    public static SogameLaunchInitManager getInstance() {
        if (sInstance == null) {
            synchronized (SogameLaunchInitManager.class) {
                if (sInstance == null) {
                    sInstance = new SogameLaunchInitManager();
                }
            }
        }
        return sInstance;
    }

    private SogameLaunchInitManager() {
    }

    public void onApplicationCreate(Context context) {
        Application application = AppContext.getApplication();
        synchronized (this) {
            if (!baseInited) {
                baseInited = true;
                // the app's default preferences file (PrefsHelper), read from the first screen on
                AppSharedPrefs.setFilePrefix("sogame");
                EventBusUtils.install(new MyEventBusIndex(), ThreadPools.getLongPool(), false);
                processType = new ProcessType(context);
                if (processType.isMain()) {
                    // before the privacy agreement too: the first screen may load the account then
                    EventBusUtils.register(this);
                }
                ScreenMetrics.init(application);
                // the app-wide context as the classes from app.core read it
                app.core.AppContext.init(application);
                app.core.AppContext.setApplication(application);
                app.core.AppContext.setEnabled(processType.isMain());
                agreedAtStart = !LoginManager.getInstance().needShowPrivacyDialog();
            }
            // Without the privacy agreement nothing else starts; agreeAndInitApp calls again.
            if (LoginManager.getInstance().needShowPrivacyDialog()) {
                Logger.info(TAG, "privacy not agreed yet, launch init waits");
                return;
            }
            if (launched) {
                return;
            }
            launched = true;
        }

        if (processType.isMain()) {
            // the splash ad that an earlier launch cached, before the main screen asks for it; it
            // fetches the next one once the account is loaded (the link's init below loads it)
            SplashScreenAdsManager.getInstance().start();
            if (agreedAtStart) {
                KwaiLinkClientManager.getInstance().init(application);
                AdsManager.initAfterPrivacy(context);
                AzerothManager.getInstance().init();
            }
            FrescoImageWorker.init(application);
            // the login-time sync, the push token upload and the kick-off handling
            GlobalEventBusHandler.getInstance().init(application);
            // the phone's location: the Baidu client finds it, and each result goes out as a ProfileEvent
            MyLocationManager.getInstance().setLocationClient(new BaiduLocationClient(application));
            MyLocationManager.getInstance().setLocationCallBack(new LoginStateListener(this));
            // the vendor push channels that the phone supports; their tokens reach the upload above
            ThirdPushManager.getInstance().init(application);
            // the WeChat share SDK that the share manager hands its WeChat shares to
            ShareManager.getInstance().initSdk(application);
            ActivityTracker.getInstance(application)
                    .setAppStateListener(new AppDurationListener(this, application));
            // each page's time and its toasts: a page shows its toasts while it is resumed
            MyAppForegroundStatusTracker.getInstance(application).registerActivityLifecycleCallbacks(new PageDurationTracker());
            // the cipher that another app left on the clipboard: checked as a screen resumes, its match shown over it
            application.registerActivityLifecycleCallbacks(CipherManager.getInstance());
            // Magic emoji (face effects) log through the app's logger.
            MagicLog.setLogger(new MagicEmojiLogger(this));
            // The game web views wait for the X5 core; X5InitCallback turns game logic on.
            QbSdk.initX5Environment(application, new X5InitCallback(this));
            ThreadPools.executeUrgent(new SogameLaunchInitRunnable(this));
        } else {
            Logger.info(TAG, "non main process, only the base is set up");
            initFinished = true;
        }
    }

    /**
     * Main-process init that needs no account; the stored account is loaded last, and its
     * MyAccountStatusChangedEvent continues the launch.
     */
    void mainProcessInit(Application application) {
        Logger.info(TAG, "mainProcessInit");
        // the app's own reporter of the statistics events: stores them and sends them to the report server
        Statistics.addStatistics(new MyStatistics());
        initStatistics(application);
        // the modularization registry: the feed/chat/payment action providers that ModActions finds
        ModuleInitializer.initCore();
        ModuleInitializer.initExtras();
        // Registers each module's packet handlers (BizModuleRegistry runs each plugin's onInit).
        BizModuleRegistry.stopAllPlugins();
        SplashScreenAdsManager.getInstance().loadSplashBitmap();
        initFinished = true;
        AccountManager.getInstance().runOnce();
    }

    /**
     * Tells the statistics reporters who the user is; runs at launch and on every foreground or
     * background change, so a new sign-in is picked up.
     */
    void initStatistics(Application application) {
        long userId = AccountManager.getInstance().getUserId();
        MyStatistics.setUserId(userId);
    }

    private void initAccountModules() {
        Application application = AppContext.getApplication();
        synchronized (this) {
            if (accountModulesInited || !AccountManager.getInstance().isLoggedIn()) {
                return;
            }
            accountModulesInited = true;
        }
        // the per-user databases (and the key-value table, preference rows as type 1) take the user id as prefix
        long userId = AccountManager.getInstance().getUserId();
        UserIdAsDBNamePrefixDatabaseHelper.setUserIdPrefix(userId);
        KvtManager.init(true, String.valueOf(userId), 1);
        // the same key-value table under its other name (app.core's Preferences and KeyValueQueries)
        app.core.KvtManager.init(true, String.valueOf(userId), 1);
        // the A/B groups that the server last gave this user, kept in that table
        ABConfigManager.getInstance().init();
        BizModuleRegistry.initChatModule(application);
        BizModuleRegistry.initCoreModules(application);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = Integer.MAX_VALUE)
    public void onEvent(MyAccountStatusChangedEvent event) {
        if (event == null) {
            return;
        }
        if (event.isLoadCompleted()) {
            accountLoadCompleted = true;
            ThreadPools.executeUrgent(() -> {
                initAccountModules();
                accountLoadInitCompleted = true;
                EventBusUtils.post(new AppLaunchAccountLoadInitCompletedEvent());
            });
        } else if (event.isSetNewAccount()) {
            ThreadPools.executeUrgent(this::initAccountModules);
        } else if (event.isClearAccount()) {
            synchronized (this) {
                accountModulesInited = false;
            }
            KvtManager.releaseClose();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(LoginSuccessEvent event) {
        initAccountModules();
        MainInitializer.getInstance().start();
    }

    @Subscribe
    public void onEvent(MainProcessInitEvent event) {
        MainInitializer.getInstance().start();
    }

    public boolean isInitFinished() {
        return initFinished;
    }

    public boolean isAccountLoadCompleted() {
        return accountLoadCompleted;
    }

    public boolean isAccountLoadInitCompleted() {
        return accountLoadInitCompleted;
    }

    public AppEnvironment getAppEnvironment() {
        return appEnvironment;
    }

    /**
     * What the launch knows of the app's state.
     */
    public static class AppEnvironment {

        public boolean isLoggedIn() {
            return AccountManager.getInstance().isLoggedIn();
        }
    }
}
