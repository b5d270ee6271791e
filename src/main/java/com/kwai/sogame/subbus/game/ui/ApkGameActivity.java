/*
 * Routes a tap on a game to the right launch path, shown as a translucent activity over the
 * caller. handleIntent reads the GameInfo and picks a branch by engine type. One type launches as
 * an installed app or inside the VAManager virtual environment; the other launches as an installed
 * APK, installs from a downloaded file, or goes to the detail screen. Virtual-environment checks
 * run on SchedulerProvider's single scheduler and deliver on the main scheduler, bound to DESTROY.
 * Paths end by finishing, launching, or adding ApkGameDetailFragment or
 * ApkDownloadCompleteFragment over android.R.id.content, logging Statistics events tagged with
 * isFromTab.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.va.VAManager;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;
import com.lody.virtual.remote.InstalledAppInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.GameCacheUtils;
import com.kwai.sogame.combus.va.VAStatusEvent;
import app.core.ResultConsumer;
import app.core.SchedulerProvider;
import com.kwai.chat.components.appbiz.statusbar.StatusBarHelper;

public class ApkGameActivity extends BaseFragmentActivity {

    /**
     * Only the from-tab flag has a constant; the GameInfo travels under the literal "EXTRA_DATA",
     * written in start and read in handleIntent.
     */
    private static final String EXTRA_FROM_TAB = "EXTRA_IS_FROM_TAB";
    private GameInfo gameInfo;
    private boolean isFromTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fade-in here pairs with the fade-out in finish, and the content background is tinted
        // so the caller shows through behind the fragments.
        overridePendingTransition(R.anim.alpha_in, 0);
        findViewById(android.R.id.content).setBackgroundColor(getResources().getColor(R.color.black_tran_50));
        StatusBarHelper.setStatusBarDark(this);
        StatusBarHelper.setDarkMode(this, true);
        handleIntent(getIntent());
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the alpha_out exit animation replaces the default one.
        overridePendingTransition(0, R.anim.alpha_out);
    }

    private void handleIntent(Intent intent) {
        gameInfo = intent.getParcelableExtra("EXTRA_DATA");
        isFromTab = intent.getBooleanExtra(EXTRA_FROM_TAB, false);
        // Every later method dereferences gameInfo, so a missing extra must end the activity here.
        if (gameInfo == null) {
            finish();
        } else {
            // An engine type that matches neither check leaves the activity open with nothing
            // added.
            if (GameEngineTypeEnum.isType4Variant1(gameInfo.getGameEngineType())) {
                launchGame();
            } else if (GameEngineTypeEnum.isType4Variant2(gameInfo.getGameEngineType())) {
                launchApkGame();
            }
        }
    }

    private void launchGame() {
        // Checks in order: an app really installed on the device wins; then an enabled isFuEnabled
        // flag leads to the update check; otherwise the virtual-install check runs.
        if (isAppInstalled()) {
            SystemUtils.bringAppToFront(gameInfo.getPackageName(), this);
            finish();
        } else if (gameInfo.isFuEnabled()) {
            launchVirtualGame();
        } else {
            checkVirtualInstall();
        }
    }

    private void checkVirtualInstall() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The VAManager lookup runs on the single scheduler, off the main thread; the
                // result is handled on the main scheduler.
                emitter.onNext(VAManager.getInstance().isInstalled(gameInfo.getPackageName()));
            }
        }).subscribeOn(SchedulerProvider.singleScheduler()).observeOn(SchedulerProvider.mainScheduler())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResult((Boolean) o);
            }

            public void handleResult(Boolean aBoolean) throws Exception {
                // When the package is in the virtual environment, launchVirtualApp runs without
                // finishing; when it is not, the detail screen is added.
                if (aBoolean) {
                    launchVirtualApp();
                } else {
                    showGameDetail();
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable e) throws Exception {
                // Any error in the lookup falls back to the detail screen, the same as "not
                // installed".
                showGameDetail();
            }
        });
    }

    private void launchVirtualGame() {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                emitter.onNext(VAManager.getInstance().needForeUpdate(gameInfo));
            }
        }).subscribeOn(SchedulerProvider.singleScheduler()).observeOn(SchedulerProvider.mainScheduler())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleResult((Boolean) o);
            }

            public void handleResult(Boolean aBoolean) throws Exception {
                // If an update is needed, a status of -1 with no install in progress asks the user
                // first; any other status goes straight to the detail screen. If no update is
                // needed, checkVirtualInstall runs, the same as the non-isFuEnabled path.
                if (aBoolean) {
                    GameDownloadManager helper = GameDownloadManager.getInstance();
                    if (helper.getDownloadStatus(gameInfo) == -1
                            && !VAManager.getInstance().isInstalling(gameInfo.getPackageName())) {
                        // Not cancelable, so the user must choose: "update now" opens the detail
                        // screen, and "cancel" finishes the activity.
                        new MyAlertDialog.Builder(ApkGameActivity.this).setTitle(R.string.game_need_download_last_version)
                                .setCancelable(false)
                                .setPositiveButton(R.string.game_update_now, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showGameDetail();
                                    }
                                }).setNegativeButton(R.string.game_update_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
                    } else {
                        showGameDetail();
                    }
                } else {
                    checkVirtualInstall();
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable e) throws Exception {
                showGameDetail();
            }
        });
    }

    private void launchApkGame() {
        // Checks in order: installed app, then downloaded APK file, then an APK held by the
        // virtual environment, then the detail screen.
        if (isAppInstalled()) {
            HashMap<String, String> statisticsMap = new HashMap<>();
            statisticsMap.put("action", "3");
            statisticsMap.put("game_id", gameInfo.getGameId());
            Statistics.trackEvent("JOINT_OPERATION_GAME_CLICK", statisticsMap);
            SystemUtils.bringAppToFront(gameInfo.getPackageName(), this);
            finish();
        } else if (isApkDownloaded()) {
            showDownloadComplete();
        } else {
            InstalledAppInfo info = VAManager.getInstance().getInstalledAppInfo(gameInfo.getPackageName());
            // The path from info.getApkPath() must be non-empty and must exist on disk before it is handed
            // to the installer.
            if (info != null && !TextUtils.isEmpty(info.getApkPath()) && new File(info.getApkPath()).exists()) {
                SystemUtils.installApk(info.getApkPath(), this);
                finish();
            } else {
                showGameDetail();
            }
        }
    }

    private void launchVirtualApp() {
        // Logs action "4", while bringing an installed app to front in launchApkGame logs "3";
        // this path does not finish the activity.
        HashMap<String, String> statisticsMap = new HashMap<>();
        statisticsMap.put("action", "4");
        statisticsMap.put("game_id", gameInfo.getGameId());
        Statistics.trackEvent("JOINT_OPERATION_GAME_CLICK", statisticsMap);

        VAManager.getInstance().launchApp2(gameInfo.getPackageName(), gameInfo.getName(), this);
    }

    private void showGameDetail() {
        ApkGameDetailFragment fragment = new ApkGameDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_game_info", gameInfo);
        fragment.setArguments(bundle);
        addFragment(fragment, android.R.id.content, ApkGameDetailFragment.class.getSimpleName(), true);
        // Page "1" marks the detail screen and page "2" the download-complete screen; "from" is
        // "2" for tab launches and "1" otherwise.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", "1");
        hashMap.put("from", isFromTab ? "2" : "1");
        Statistics.trackEvent("JOINT_OPERATION_SHOW", hashMap);
    }

    private void showDownloadComplete() {
        ApkDownloadCompleteFragment fragment = new ApkDownloadCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("extra_game_info", gameInfo);
        // isFromTab becomes the countdown flag, so tab launches get the five-second auto-install;
        // no icon URL is passed.
        bundle.putBoolean(ApkDownloadCompleteFragment.EXTRA_NEED_COUNT_DOWN, isFromTab);
        fragment.setArguments(bundle);
        addFragment(fragment, android.R.id.content, ApkDownloadCompleteFragment.class.getSimpleName(), true);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("page", "2");
        hashMap.put("from", isFromTab ? "2" : "1");
        Statistics.trackEvent("JOINT_OPERATION_SHOW", hashMap);
    }


    private boolean isApkDownloaded() {
        File file = GameCacheUtils.getGameApkFile(gameInfo);
        // Checks only that the file exists, not that the download is complete.
        return (file != null && file.exists());
    }

    private boolean isAppInstalled() {
        return SystemUtils.isPackageInstalled(gameInfo.getPackageName(), this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 6, RESULT_OK launches the package named by the "pkg" extra through
        // VAManager.launch; any other result code finishes the activity.
        if (requestCode == 6) {
            if (resultCode == Activity.RESULT_OK) {
                String taskPkg = data.getStringExtra("pkg");
                data.getIntExtra("user_id", -1);
                VAManager.launch(taskPkg);
            } else {
                finish();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VAStatusEvent event) {
        // Only events for this game's package act: status 2 launches the virtual app, 3 shows a
        // dialog, and 0 and 1 finish. Any other status is ignored.
        if (event != null) {
            String packName = event.packageName;
            if (!TextUtils.isEmpty(packName) && packName.equals(gameInfo.getPackageName())) {
                if (event.status == 2) {
                    launchVirtualApp();
                    // The install log is written only when GameManager finds a game for the
                    // package, and it uses that game's id.
                    GameInfo temp = GameManager.getInstance().findGameInfo(packName);
                    if (temp != null) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("type", "2");
                        hashMap.put("action", "3");
                        hashMap.put("game_id", temp.getGameId());
                        Statistics.trackEvent("JOINT_OPERATION_INSTALL", hashMap);
                    }
                } else if (event.status == 3) {
                    // The dialog cannot be cancelled, so its single button, which dismisses and
                    // finishes, is the only way out.
                    new MyAlertDialog.Builder(this)
                            .setCancelable(false)
                            .setTitle(R.string.phone_space_not_enough)
                            .setMessage(R.string.please_clean_space)
                            .setPositiveButton(getResources().getString(R.string.known),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).create().show();
                } else if (event.status == 0) {
                    finish();
                } else if (event.status == 1) {
                    finish();
                }
            }
        }
    }


    public static void start(Context context, GameInfo gameInfo, boolean isFromTab) {
        // Returns silently on a null context or game. FLAG_ACTIVITY_NEW_TASK lets callers start
        // the activity from a non-Activity context.
        if (context == null || gameInfo == null) {
            return;
        }
        Intent intent = new Intent(context, ApkGameActivity.class);
        intent.putExtra("EXTRA_DATA", gameInfo);
        intent.putExtra(EXTRA_FROM_TAB, isFromTab);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public boolean useDefaultStatusBar() {
        return false;
    }
}
