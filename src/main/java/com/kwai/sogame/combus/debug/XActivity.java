/*
 * Debug menu screen: a list of text rows where tapping a row runs a diagnostic or settings action,
 * such as dumping heaps, copying app data to external storage or switching server environments.
 * initViews builds the adapter, and the adapter's item order fixes the position numbers that
 * onClick switches on. Background work uses thread pools or Rx chains, and Rx subscriptions go
 * into one CompositeDisposable that onDestroy disposes. The static paths, dumpMainHeap and
 * describeNetwork are shared with small package classes that each hold the adapter.
 */
package com.kwai.sogame.combus.debug;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.info.AppBizInfo;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseRecyclerViewHolder;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.PhoneNumberHelper;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.chat.kwailink.base.KwaiLinkGlobals;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.DeviceIdUtil;
import com.kwai.sogame.combus.event.FinishActivityEvent;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.cache2.GameListManager;
import com.kwai.sogame.subbus.game.data.GameEngine;
import com.kwai.sogame.subbus.playstation.PlayStationManager;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;

public class XActivity extends BaseActivity{

    /**
     * All path constants are built when the class loads, so AppContext must already hold a context
     * by then. The internal paths follow the /data/data/<package>/ layout, and the external ones
     * sit under SoGame on external storage.
     */
    private static final String databasesDirPath = "/data/data/" + AppContext.getContext().getPackageName() + "/databases/";
    private static final String sogameDbDirPath = Environment.getExternalStorageDirectory() + "/SoGame/dbs/";

    static final String buglyDirPath = "/data/data/" + AppContext.getContext().getPackageName() + "/app_bugly/";
    static final String sdBuglyDirPath = Environment.getExternalStorageDirectory() + "/SoGame/app_bugly/";

    /**
     * The file name is fixed, so each main heap dump replaces the previous file.
     */
    private static final String heapDumpPath = Environment.getExternalStorageDirectory() + "/SoGame/dump.hprof";

    static final String linkHeapDumpPath = Environment.getExternalStorageDirectory() + "/SoGame/link_dump.hprof";

    private static final String cacheDirPath = "/data/data/" + AppContext.getContext().getPackageName() + "/cache/";
    private static final String filesDirPath = "/data/data/" + AppContext.getContext().getPackageName() + "/files/";
    private static final String sdCacheDirPath = Environment.getExternalStorageDirectory() + "/SoGame/cache/";
    private static final String sdFilesDirPath = Environment.getExternalStorageDirectory() + "/SoGame/files/";

    protected TitleBarStyleA titleBar;
    protected BaseRecyclerView recyclerView;
    private DebugMenuAdapter adapter;
    /**
     * Created on the first addDisposable call and set back to null in clearDisposables.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Package-level entry to the private dumpHeap. HeapDumpOnSubscribe and the delayed dump in
     * case 6 call it.
     */
    static void dumpMainHeap(){
        dumpHeap();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContentView(R.layout.activity_x);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes pending Rx work so its results no longer reach this finished screen.
        clearDisposables();
    }

    private void initViews() {
        titleBar = (TitleBarStyleA) findViewById(R.id.titlebar);
        recyclerView = (BaseRecyclerView) findViewById(R.id.recycler_view);

        // The title names the server environment: dev is checked first, then staging, and
        // otherwise the plain title is shown.
        if(DebugServerEnvironment.isDevEnvironment()){
            titleBar.getTitle().setText("X - dev");
        } else if(DebugServerEnvironment.isTestEnvironment()){
            titleBar.getTitle().setText("X - staging");
        } else {
            titleBar.getTitle().setText("X");
        }
        titleBar.getTitle().setTextColor(getResources().getColor(R.color.color3));
        titleBar.getLeftButton().setImageResource(R.drawable.global_navi_back);
        // The back button only finishes this screen.
        titleBar.getLeftButton().setOnClickListener(v -> finish());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DebugMenuAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null argument is ignored. The composite is created lazily, so a screen that never starts
     * Rx work allocates none.
     */
    protected void addDisposable(io.reactivex.disposables.Disposable disposable) {
        if (disposable != null) {
            if (disposables == null) {
                disposables = new io.reactivex.disposables.CompositeDisposable();
            }
            disposables.add(disposable);
        }
    }

    /**
     * The field is reset to null after disposing because a disposed CompositeDisposable also
     * disposes anything added to it later. The next addDisposable call then builds a fresh
     * composite.
     */
    protected void clearDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * Returns the fixed prefix followed by one of three things. It appends the no-network marker
     * when no network is available or there is no ConnectivityManager, wifi when on Wi-Fi, and
     * otherwise the active network's extra info. For example, a device on Wi-Fi yields the prefix
     * plus wifi.
     */
    static String describeNetwork(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("当前网络:");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            sb.append("无");
        } else {
            if (NetworkUtils.isWifi(context)) {
                sb.append("wifi");
            } else {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    sb.append("无");
                } else {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    sb.append(networkInfo.getExtraInfo());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Debug.dumpHprofData blocks until the file is written, so the menu runs this off the main
     * thread. Failures are only logged, so Rx callers still reach their completion callback.
     */
    private static void dumpHeap(){
        try {
            Logger.d("start dump heap");
            Debug.dumpHprofData(heapDumpPath);
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Reads the bundled Cocos config and the cached engine record on a short-pool thread and shows
     * both in one toast. Any failure, such as a missing asset, bad JSON or no engine record yet,
     * ends quietly in the empty catch, with no toast.
     */
    private void printCocosVersion() {
        ThreadPools.executeShort(() -> {
            BufferedReader br = null;
            try {
                AssetManager am = AppContext.getContext().getAssets();
                StringBuilder sb = new StringBuilder();
                br = new BufferedReader(new InputStreamReader(am.open("Cocos/config.json")));
                String temp;
                // Lines are joined without separators, which JSON parsing tolerates.
                while ((temp = br.readLine()) != null) {
                    sb.append(temp);
                }
                JSONObject jo = new JSONObject(sb.toString().trim());
                // optString returns an empty string instead of throwing when version is absent.
                String version = jo.optString("version");
                StringBuilder sb2 = new StringBuilder();
                sb2.append("Cocos assetVersion=");
                sb2.append(version);
                // The Cocos engine record; null (and so a caught exception) until the game list loaded.
                GameEngine cocosEngine = GameListManager.getInstance().getDefaultLevelInfo();
                sb2.append(", cacheVersion=");
                sb2.append(cocosEngine.getVersion());
                sb2.append(", existVersion=");
                sb2.append(cocosEngine.getExistVersion());
                AppUtils.showToast((CharSequence) sb2.toString());
            } catch (Exception e) {

            } finally {
                // Runs on every path, including when opening the asset failed and br is still
                // null.
                IoUtils.closeQuietly(br);
            }
        });
    }

    /**
     * A non-static inner class, so its click handlers can reach the activity's addDisposable, the
     * static paths and XActivity.this for dialogs.
     */
    class DebugMenuAdapter extends RecyclerView.Adapter implements View.OnClickListener{

        /**
         * Row labels in display order. A label's index is the position that onClick switches on,
         * so adding, removing or reordering labels means renumbering the cases to match.
         */
        private final ArrayList<String> items = new ArrayList<>();
        /**
         * Also read by helpers such as NetworkInfoCallable through the adapter reference they
         * hold.
         */
        Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemHolder((BaseRecyclerViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public DebugMenuAdapter(Context context) {
            this.context = context;
            items.add("show release channel");
            items.add("copy databases");
            items.add("change log level is low level for 30mins");
            items.add("change log level is low level for app lifecycle");
            items.add("dump default preference");
            items.add("dump main process heap");
            items.add("dump main process heap delay 20s");
            items.add("show current networkinfo of app");
            items.add("dump main process thread info");
            items.add("dump link process heap");
            items.add("copy bugly data");
            items.add("show KSGame version");
            items.add("show KwaiLink version");
            items.add("copy data cache");
            items.add("copy data files");
            items.add("switch to testing environment");
            items.add("switch to production environment");
            items.add("switch to development environment");
            items.add("show cocos version");
            items.add("dump private preference");
            items.add("show did info");
            items.add("show app mem info");
            items.add("for arya");
            items.add("switch cocos mode");
            items.add("diandianCard show userId");
            items.add("show Model & OS version");
            items.add("flush log data");
            items.add("change kanas debug status");
        }

        public BaseRecyclerViewHolder createItemHolder(ViewGroup parent, int viewType) {
            // The platform simple_list_item_1 layout has a TextView as its root, and
            // bindItemHolder relies on this when it casts itemView.
            View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
            BaseRecyclerViewHolder ret =  new BaseRecyclerViewHolder(view);
            // The adapter is the one click listener for every row, and each row is identified by
            // its tag.
            view.setOnClickListener(this);
            return ret;
        }

        public void bindItemHolder(BaseRecyclerViewHolder holder, int position) {
            TextView tv = (TextView) holder.itemView;
            tv.setText(items.get(position));
            tv.setTextColor(context.getResources().getColor(R.color.color3));
            // Holders are reused across rows, so each bind stores the current position as a boxed
            // Integer for onClick to read back.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            // items is final and filled in the constructor, so this is always its size of 28 rows.
            return items == null ? 0 : items.size();
        }

        @Override
        public void onClick(View v) {
            // Unboxes the position stored by bindItemHolder.
            int position = (int) v.getTag();
            switch (position){
                case 0:
                    // %1$s takes the APK channel and %2$s the real channel, in that order.
                    AppUtils.showToast((CharSequence)String.format("APK Channel: %1$s \n Real Channel: %2$s", AppBizInfo.getApkChannel(), AppBizInfo.getRealChannel()));
                    break;
                case 1:
                    Logger.d("db copy path=" + databasesDirPath);
                    // The copy runs on a short-pool thread, and the toast comes after the copy, so
                    // it signals completion.
                    ThreadPools.executeShort(() -> {
                        FileUtils.copyDirectory(databasesDirPath, sogameDbDirPath);
                        AppUtils.showToast((CharSequence)"db copy done.");
                    });
                    break;
                case 4:
                    // The outer subscribeOn(mainThread) makes the subscription, and so the start
                    // consumer, run on the main thread. The inner subscribeOn(io) then moves the
                    // callable to io, and observeOn delivers the result on the main thread. Cases
                    // 5 and 19 use the same order.
                    io.reactivex.Single defaultPrefSingle = io.reactivex.Single.fromCallable(new DefaultPreferenceDumpCallable(this));
                    addDisposable(defaultPrefSingle.subscribeOn(RxSchedulers.io()).doOnSubscribe(new DefaultPreferenceDumpStartConsumer(this)).subscribeOn(RxSchedulers.mainThread()).observeOn(RxSchedulers.mainThread()).subscribe(new DefaultPreferenceDumpConsumer(this)));
                    break;
                case 5:
                    // The source dumps the heap and completes without items, so IntegerConsumer is
                    // never called. Only CompleteAction or ErrorConsumer ends the stream.
                    io.reactivex.Observable heapObservable = io.reactivex.Observable.create(new HeapDumpOnSubscribe(this));
                    addDisposable(heapObservable.subscribeOn(RxSchedulers.io()).doOnSubscribe(new StartConsumer(this)).subscribeOn(RxSchedulers.mainThread()).observeOn(RxSchedulers.mainThread())
                            .subscribe(new IntegerConsumer(this), new ErrorConsumer(this), new CompleteAction(this)));
                    break;
                case 6:
                    AppUtils.showToast((CharSequence)"20秒之后开始dump main process heap");
                    // Emits a single tick after 20 seconds on the computation scheduler. The
                    // doOnSubscribe toast appears at subscription, not after the delay, and
                    // observeOn moves both the dump and the completion toast onto io.
                    addDisposable(io.reactivex.Observable.timer(20, TimeUnit.SECONDS, RxSchedulers.computation())
                            .doOnSubscribe(disposable -> AppUtils.showToast((CharSequence)"开始dump main process heap..."))
                            .observeOn(RxSchedulers.io())
                            .subscribe(l -> dumpMainHeap(), e -> {}, () -> AppUtils.showToast((CharSequence)"完成dump main process heap")));
                    break;
                case 7:
                    // The description is built on io and the toast is shown on the main thread.
                    io.reactivex.Single<String> networkSingle = io.reactivex.Single.fromCallable(new NetworkInfoCallable(this));
                    addDisposable(networkSingle.subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                            .subscribe((Consumer<String>) info -> AppUtils.showToast((CharSequence) info)));
                    break;
                case 8:
                    AppUtils.showToast((CharSequence)"开始dump thread info");
                    try {
                        Thread.sleep(15 * 1000);
                    } catch (InterruptedException e) {
                        Logger.d(e.getMessage());
                    }
                    break;
                case 9:
                    // Both tasks take an empty argument array and run on the short pool, away from
                    // the click thread.
                    ThreadPools.executeOnShortPool(new DumpLinkHeapTask(this), new Void[0]);
                    break;
                case 10:
                    ThreadPools.executeOnShortPool(new CopyBuglyTask(this), new Void[0]);
                    break;
                case 11:
                    AppUtils.showToast((CharSequence) "KSGame version: 0.3.0");
                    break;
                case 12:
                    AppUtils.showToast((CharSequence) ("KwaiLink version: " + KwaiLinkGlobals.getLinkVersion()));
                    break;
                case 13:
                    // Unlike case 1, the toast here shows as the copy starts, not when it ends.
                    // The same holds for case 14.
                    ThreadPools.executeShort(() -> FileUtils.copyDirectory(cacheDirPath, sdCacheDirPath));
                    AppUtils.showToast((CharSequence)"开始copy data cache");
                    break;
                case 14:
                    ThreadPools.executeShort(() -> FileUtils.copyDirectory(filesDirPath, sdFilesDirPath));
                    AppUtils.showToast((CharSequence)"开始copy data files");
                    break;
                case 15:
                    // Allowed in debug builds or when the real channel starts with a fixed prefix.
                    // Otherwise the method returns, which leaves onClick just as break would.
                    if (!AppBizInfo.isDebug() && !AppBizInfo.getRealChannel().startsWith("huawei_")) {
                        AppUtils.showToast("current channel not support this function");
                        return;
                    }
                    MyAlertDialog.Builder builder = new MyAlertDialog.Builder(XActivity.this);
                    // -1 leaves no row preselected when the current server IP is not in the test
                    // list. Matching compares each entry's toString with getServerIp and stops at
                    // the first hit.
                    int checkedItem = -1;
                    for (int i = 0; i < DebugServerEnvironment.getTestServerIps().length; i++) {
                        if (DebugServerEnvironment.getTestServerIps()[i].toString().equals(DebugServerEnvironment.getServerIp())) {
                            checkedItem = i;
                            break;
                        }
                    }
                    builder.setSingleChoiceItems(DebugServerEnvironment.getTestServerIps(), checkedItem, new ServerEnvironmentClickListener(this)).create().show();
                    break;
                case 16:
                    // Code 0 means production per ServerEnvironmentTypeEnum, so the switch happens
                    // only when the app is not already online.
                    if (!DebugServerEnvironment.isOnlineEnvironment()) {
                        DebugServerEnvironment.switchEnvironment(0, null, XActivity.this);
                    } else {
                        AppUtils.showToast("has been production environment");
                    }
                    break;
                case 17:
                    // Development servers are offered only in debug builds, with the same
                    // preselection search as case 15.
                    if (!AppBizInfo.isDebug()) {
                        AppUtils.showToast("current channel not support this function");
                        return;
                    }
                    MyAlertDialog.Builder b = new MyAlertDialog.Builder(XActivity.this);
                    int checked = -1;
                    for (int i = 0; i < DebugServerEnvironment.getDevServerIps().length; i++) {
                        if (DebugServerEnvironment.getDevServerIps()[i].toString().equals(DebugServerEnvironment.getServerIp())) {
                            checked = i;
                            break;
                        }
                    }
                    b.setSingleChoiceItems(DebugServerEnvironment.getDevServerIps(), checked, new ServerIpClickListener(this)).create().show();
                    break;
                case 18:
                    printCocosVersion();
                    break;
                case 19:
                    io.reactivex.Single privatePrefSingle = io.reactivex.Single.fromCallable(new PrivatePreferenceDumpCallable(this));
                    addDisposable(privatePrefSingle.subscribeOn(RxSchedulers.io()).doOnSubscribe(new PrivatePreferenceDumpStartConsumer(this)).subscribeOn(RxSchedulers.mainThread()).observeOn(RxSchedulers.mainThread()).subscribe(new PrivatePreferenceDumpConsumer(this)));
                    break;
                case 20:
                    // One message shows the device id, the SHA-1 hex of an empty string and the
                    // IMEI.
                    AppUtils.showMessage(DeviceIdUtil.getDid() + "\n emptyStringSha=" + DigestUtils.shaHex("") + "\n imei=" + PhoneNumberHelper.getImei(AppContext.getContext()));
                    break;
                case 21:
                    Runtime runtime = Runtime.getRuntime();
                    // Dividing by 1024 twice turns bytes into whole megabytes, dropping any
                    // remainder, so a maxMemory of 268435456 bytes shows 256M. totalMemory is the
                    // heap currently claimed and freeMemory the unused part of it, so used memory
                    // is their difference: 67108864 minus 16777216 bytes gives 48M.
                    AppUtils.showMessage("最大可用内存："+runtime.maxMemory()/1024/1024+"M\n"+" 当前可用内存："+runtime.totalMemory()/1024/1024 + "M\n" + " 当前空闲内存：" + runtime.freeMemory()/1024/1024 + "M\n" + " 当前已使用内存：" + (runtime.totalMemory() - runtime.freeMemory())/1024/1024 + "M");
                    break;
                case 22:
                    // Nothing is sent unless a user is logged in. setPackage limits delivery of
                    // the account extras to receivers in this app's own package.
                    if (AccountManager.getInstance().isLoggedIn()) {
                        Intent intent = new Intent("com.kwai.sogame.arya.account");
                        intent.setPackage(getPackageName());
                        intent.putExtra("id", AccountManager.getInstance().getUserId());
                        intent.putExtra("st", AccountManager.getInstance().getServiceToken());
                        intent.putExtra("security", AccountManager.getInstance().getSecurity());
                        sendBroadcast(intent);
                    }
                    break;
                case 23:
                    // Index 1 (debug) is preselected when Cocos mode is on, and index 0 (release)
                    // otherwise.
                    CharSequence[] items = new CharSequence[]{"release", "debug"};
                    new MyAlertDialog.Builder(XActivity.this)
                            .setSingleChoiceItems(items, PlayStationManager.getInstance().isCocosMode() ? 1 : 0, new PlayStationToggleClickListener(this)).create().show();
                    break;
                case 24:
                    if (AppBizInfo.isDebug()) {
                        // Only debug builds run the module action, and it passes this activity as
                        // the payload.
                        ModActions.execute(ModActionRequest.obtain().setActionName("DiandianActionProvider").setTarget("SetXActDiandianSwitch").setPayload(XActivity.this));
                    } else {
                        AppUtils.showToast("current channel not support this function");
                    }
                    break;
                case 25:
                    AppUtils.showMessage("Model:" + Build.MODEL + "\nosVersion:" + Build.VERSION.SDK_INT);
                    break;
                case 26:
                    // Forces buffered log output to disk. Nothing happens if initLog never ran.
                    DebugLogger.flushLog();
                    break;
                case 27:
                    // A missing preference reads as false, so the first tap stores true. After
                    // FinishActivityEvent is posted, the process kills itself, so the break after
                    // it is never reached.
                    boolean debugState =  PrefUtils.getBoolean(AppContext.getContext(), "kanas_debug_status", false);
                    PrefUtils.putBoolean(AppContext.getContext(), "kanas_debug_status", !debugState);
                    EventBusUtils.post(new FinishActivityEvent());
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                default:
            }
        }
    }
}
