/*
 * Holds one process-wide ad adapter and the per-scene ad configuration that says which ad slots to
 * load and show. The configuration is read from a preferences cache by init() and refreshed from
 * the server by getAdsConfig() on a background task. parseAdsConfig turns it into a map from scene
 * key to AdsSceneConfig. The adapter is created once by the five-argument init and then driven by
 * preloadAds, isReady, showAds and the lifecycle forwarders, which only log, do nothing or return
 * false while it is absent. The adapter reports back through AdvertisementCallback, which logs
 * statistics and posts bus events, using fields set by setExtraInfo and showAds to tie each
 * callback to the current show.
 */
package com.kwai.sogame.combus.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.kvt.PreferenceKvtBiz;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.myads.base.AdsSceneInfo;
import com.kwai.chat.components.myads.base.IAdsCallback;
import com.kwai.chat.components.myads.base.IAdvertisement;
import com.kwai.chat.components.myads.kwaiadv2.KwaiAdV2Impl;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.sogame.combus.advertisement.data.AdsSceneConfig;
import com.kwai.sogame.combus.advertisement.event.AdsFinishEvent;
import com.kwai.sogame.combus.advertisement.event.AdsLoadConfigFinishEvent;
import com.kwai.sogame.combus.advertisement.event.AdsPlayStartEvent;
import com.kwai.sogame.combus.config.gameapp.AppConfigBiz;
import com.kwai.sogame.combus.config.gameapp.GameAppConfig;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton; the fields below are shared by every caller and by the inner callback class.
 */
public class MyAdsManager {
    private static final String TAG = "MyAdsManager";
    private static final String ADS_CONFIG_KEY = "adConfigNew";
    /**
     * Published through double-checked locking in getInstance; volatile so another thread never
     * sees a half-built instance.
     */
    private volatile static MyAdsManager sInstance = null;
    /**
     * Replaced as a whole by parseAdsConfig, possibly from the background config task; volatile so
     * readers on other threads see either the old map or the new one. Null means no configuration
     * is loaded.
     */
    private volatile Map<String, AdsSceneConfig> mAdsSceneMap = null;
    /**
     * Keeps getAdsConfig from starting a second fetch while one is running; cleared at the end of
     * the task.
     */
    private boolean mIsGettingConfig = false;
    private IAdvertisement mAdvertisement = null;
    /**
     * Whether the current show has earned its reward. showAds and resetAdShowData clear it, the
     * video-complete and award callbacks set it, and onAdsComplete reads it.
     */
    private boolean mShowAdsAwardSuc = false;
    /**
     * Scene key, sequence and extra JSON for the current show, set by setExtraInfo and read by the
     * callbacks for statistics and the finish event.
     */
    private String mSceneKey = "";
    private String mExtraJson = "";
    private String mAdUniqueSeq = "";
    /**
     * Wall-clock millis of the latest onAdsShow, used to compute play durations.
     */
    private long mStartShowTime = 0;

    public static MyAdsManager getInstance() {
        if (sInstance == null) {
            synchronized (MyAdsManager.class) {
                if (sInstance == null) {
                    sInstance = new MyAdsManager();
                }
            }
        }
        return sInstance;
    }

    private MyAdsManager() {

    }

    /**
     * Restores the last saved configuration from preferences so scene lookups and preloadAds work
     * before getAdsConfig returns. Nothing happens when the cache is empty or fails to
     * deserialize.
     */
    public void init() {
        String adsConfig = PreferenceKvtBiz.getSettingString(ADS_CONFIG_KEY, "");
        if (!TextUtils.isEmpty(adsConfig)) {
            GameAppConfig config = MyGson.fromJson(adsConfig, GameAppConfig.class);
            if (config != null) {
                parseAdsConfig(config.getContent());
            }
        }
    }

    /**
     * Creates the adapter once. An empty name or app key aborts with a log. Only the name "Kwaiad"
     * yields an implementation, so any other name leaves the manager without an adapter. Calls
     * made after a successful init are no-ops.
     */
    public void init(Context context, String adsName, String appId, String adsAppkey, boolean debug) {
        if (TextUtils.isEmpty(adsName) || TextUtils.isEmpty(adsAppkey)) {
            if (MyLog.enableDebugLog()) {
                MyLog.e(TAG, "init AdsManager but adsname or appkey is null");
            }
            return;
        }
        if (mAdvertisement == null) {
            // Locks the same class monitor as getInstance; the second null check stops two threads
            // from creating two adapters.
            synchronized (MyAdsManager.class) {
                if (mAdvertisement == null) {
                    IAdvertisement ads = null;
                    if ("Kwaiad".equals(adsName)) {
                        ads = new KwaiAdV2Impl();
                    }
                    MyLog.w(TAG, "init adsName=" + adsName);
                    if (ads != null) {
                        ads.setAdsCallback(new AdvertisementCallback());
                        try {
                            ads.init(context, appId, adsAppkey, debug);
                            // Assigned only after init returns normally; if init throws, the field
                            // stays null and a later call can try again.
                            mAdvertisement = ads;
                        } catch (Exception e) {
                            MyLog.e(TAG, e.getMessage());
                        }
                    }
                }
            }
        }
    }


    /**
     * Needs both the adapter and a non-empty scene map, so init() or getAdsConfig and the
     * five-argument init must run first. Skipped once the adapter reports it has preloaded. The
     * scenes of every key are handed to the adapter before preloading starts.
     */
    public void preloadAds(Activity activity, boolean startPreload) {
        List<AdsSceneInfo> adsSceneInfoList = getAllAdsSceneInfos();
        if (hasPreLoaded() || adsSceneInfoList == null || adsSceneInfoList.isEmpty()) {
            return;
        }

        if (mAdvertisement != null) {
            mAdvertisement.setAllSceneIds(adsSceneInfoList);
            preloadAdsInternal(activity, startPreload);
        }
    }

    /**
     * Preloads just the given scenes, for example the list from getAdsBySceneKey; null or empty
     * lists are ignored.
     */
    public void preloadAds(List<AdsSceneInfo> adsSceneInfos) {
        if (mAdvertisement != null && adsSceneInfos != null && !adsSceneInfos.isEmpty()) {
            mAdvertisement.preloadAds(adsSceneInfos);
        }
    }

    private void preloadAdsInternal(Activity activity, boolean startPreload) {
        if (mAdvertisement != null && activity != null) {
            mAdvertisement.preloadAds(activity, startPreload);
            MyLog.w(TAG, "preloadAds starts");
        } else {
            MyLog.e(TAG, "preloadAds but not inited");
        }
    }

    public boolean hasPreLoaded() {
        return mAdvertisement != null && mAdvertisement.hasPreLoaded();
    }

    /**
     * Every call records an ADV_SHOW_STATUS event, with status 1 when ready and 2 otherwise, even
     * when no adapter exists.
     */
    public boolean isReady(String sceneId, int showAdType) {
        boolean isReady = mAdvertisement != null && mAdvertisement.isReady(sceneId, showAdType);
        Map<String, String> data = new HashMap<>();
        data.put("adv_name", getAdsFirmName());
        data.put("adv_id", sceneId);
        if (isReady) {
            data.put("status", String.valueOf(1));
        } else {
            data.put("status", String.valueOf(2));
        }
        Statistics.onEvent("ADV_SHOW_STATUS", data);
        return isReady;
    }

    /**
     * Clearing the award flag first keeps a reward from an earlier show from being reported on
     * this show's finish event. Returns false without an adapter or activity.
     */
    public boolean showAds(Activity activity, String sceneId, int showAdType, String extra) {
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "showAds sceneId=" + sceneId + ", type=" + showAdType);
        }
        if (mAdvertisement != null && activity != null) {
            mShowAdsAwardSuc = false;
            return mAdvertisement.showAds(activity, sceneId, showAdType, extra);
        }
        return false;
    }

    public void reportNegativeEvent(Object eventObj) {
        if (eventObj == null) {
            return;
        }
        if (MyLog.enableDebugLog()) {
            MyLog.d(TAG, "reportNegativeEvent");
        }
        if (mAdvertisement != null) {
            mAdvertisement.reportNegativeEvent(eventObj);
        }
    }

    /**
     * Each lifecycle forwarder below reaches the adapter only when isRegisterLifecycleFunc allows
     * it, so the host activity can call them unconditionally.
     */
    public void onActivityStart(Activity activity) {
        if (isRegisterLifecycleFunc(activity)) {
            mAdvertisement.onStart(activity);
        }
    }

    public void onActivityResume(Activity activity) {
        if (isRegisterLifecycleFunc(activity)) {
            mAdvertisement.onResume(activity);
        }
    }

    public void onActivityPause(Activity activity) {
        if (isRegisterLifecycleFunc(activity)) {
            mAdvertisement.onPause(activity);
        }
    }

    public void onActivityStop(Activity activity) {
        if (isRegisterLifecycleFunc(activity)) {
            mAdvertisement.onStop(activity);
        }
    }

    public void onActivityDestroy(Activity activity) {
        if (isRegisterLifecycleFunc(activity)) {
            mAdvertisement.onDestroy(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (isRegisterLifecycleFunc(activity)) {
            mAdvertisement.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (isRegisterLifecycleFunc(activity)) {
            mAdvertisement.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * True only with an adapter that asks for lifecycle calls and a non-null activity.
     */
    private boolean isRegisterLifecycleFunc(Activity activity) {
        return (mAdvertisement != null && mAdvertisement.needRegisterLifecycleFunc() && activity != null);
    }

    /**
     * Fetches the configuration on a long-running background task. The cached version string goes
     * with the request. The reply is parsed and saved only when it succeeds and is flagged as an
     * update, so an unchanged configuration keeps the map from init().
     */
    public void getAdsConfig() {
        if (mIsGettingConfig) {
            return;
        }
        mIsGettingConfig = true;
        AsyncTaskManager.exeLongTimeConsumingTask(() -> {

            String contentMd5 = "";
            String adsConfig = PreferenceKvtBiz.getSettingString(ADS_CONFIG_KEY, "");
            if (!TextUtils.isEmpty(adsConfig)) {
                GameAppConfig config = MyGson.fromJson(adsConfig, GameAppConfig.class);
                if (config != null) {
                    contentMd5 = config.getVersion();
                }
            }

            GlobalPBParseResponse<GameAppConfig> response = AppConfigBiz.getConfig(ADS_CONFIG_KEY, contentMd5);
            if (response != null && response.isSuccess()
                    && response.getData() != null
                    && response.getData().isUpdate()) {
                // Parsed before saving, so the map and the sticky event come from the fresh
                // content. The whole response object, version included, becomes the cache that is
                // read next time.
                parseAdsConfig(response.getData().getContent());
                //保存
                PreferenceKvtBiz.setSettingString(ADS_CONFIG_KEY, MyGson.toJson(response.getData()));
            }
            // Cleared on the background thread once the task ends, allowing the next call to fetch
            // again.
            mIsGettingConfig = false;
        });
    }

    /**
     * Expects content shaped like
     * {"android":{"scene_keys":{key:{"showAdType":n,"scene_ids":[{"id":..,"adType":n,"preLoad":b}]}}}}.
     * Empty content sets the map to null and posts no event. A missing android or scene_keys
     * object leaves the old map but still posts the event.
     */
    private void parseAdsConfig(String content) {
        if (TextUtils.isEmpty(content)) {
            mAdsSceneMap = null;
            return;
        }

        try {
            JSONObject json = new JSONObject(content);
            JSONObject adsJson = json.optJSONObject("android");
            if (adsJson != null) {
                JSONObject sceneKeysJson = adsJson.optJSONObject("scene_keys");
                if (sceneKeysJson != null && sceneKeysJson.keys() != null) {
                    // The new map is built separately and replaces the old one only after every
                    // entry is read. If an entry throws, the old map stays and no finish event
                    // is posted.
                    Map<String, AdsSceneConfig> sceneMap = new HashMap<>();
                    Iterator<String> it = sceneKeysJson.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        JSONObject sceneKeyJson = sceneKeysJson.optJSONObject(key);
                        if (sceneKeyJson != null) {
                            AdsSceneConfig sceneKeyData = new AdsSceneConfig();
                            // Set to -1 when absent, which getAdsSceneId treats as no override of
                            // the requested type.
                            sceneKeyData.setShowAdType(sceneKeyJson.optInt("showAdType", -1));
                            JSONArray sceneIdsArray = sceneKeyJson.optJSONArray("scene_ids");
                            if (sceneIdsArray != null && sceneIdsArray.length() > 0) {
                                int length = sceneIdsArray.length();
                                List<AdsSceneInfo> adsSceneList = new ArrayList<>(length);
                                JSONObject tempJson;
                                for (int i = 0; i < length; i++) {
                                    tempJson = sceneIdsArray.optJSONObject(i);
                                    if (tempJson != null) {
                                        // Ids are reduced at parse time, so "p#42" is stored as
                                        // "42", and entries whose id ends up empty are dropped.
                                        // adType defaults to 1 and preLoad to false.
                                        String rawSceneId = tempJson.optString("id", "");
                                        String sceneId = getAdjustSceneId(rawSceneId);

                                        int adsType = tempJson.optInt("adType", 1);
                                        boolean preLoad = tempJson.optBoolean("preLoad", false);
                                        if (!TextUtils.isEmpty(sceneId)) {
                                            adsSceneList.add(new AdsSceneInfo(sceneId, adsType, preLoad));
                                        }
                                    }
                                }
                                // When scene_ids is missing or empty, no list is set on the
                                // config.
                                sceneKeyData.setAdsScenes(adsSceneList);
                            }

                            sceneMap.put(key, sceneKeyData);
                        }
                    }
                    mAdsSceneMap = sceneMap;
                }
            }
            // Posted sticky, so a subscriber that registers later still learns that a parse
            // finished.
            EventBusProxy.postSticky(new AdsLoadConfigFinishEvent());
        } catch (Exception e) {
            MyLog.e(TAG, "parseAdsConfig e=" + e.getMessage());
        }
    }

    /**
     * Returns the stored list for a key. It returns null when nothing is loaded, the key is empty
     * or unknown, or the key has no scene ids.
     */
    public List<AdsSceneInfo> getAdsBySceneKey(String sceneKey) {
        if (mAdsSceneMap == null || TextUtils.isEmpty(sceneKey)) {
            return null;
        }
        AdsSceneConfig config = mAdsSceneMap.get(sceneKey);
        if (config != null && config.hasSceneIds()) {
            return config.getAdsScenes();
        }
        return null;
    }

    /**
     * Uses ad type 1, the same default adType that parseAdsConfig gives entries.
     */
    public String getAdsSceneId(String sceneKey) {
        return getAdsSceneId(sceneKey, 1);
    }

    /**
     * Returns the first scene whose adType equals the type in use, or an empty string. A positive
     * showAdType in the key's config replaces the caller's value. With config showAdType 2, a call
     * with 1 searches for type-2 scenes; with -1, the call's 1 is kept.
     */
    public String getAdsSceneId(String sceneKey, int showAdType) {
        if (mAdsSceneMap != null) {
            AdsSceneConfig config = mAdsSceneMap.get(sceneKey);
            if (config != null &&
                    config.hasSceneIds()) {
                if (config.getShowAdType() > 0) {
                    showAdType = config.getShowAdType();
                }
                List<AdsSceneInfo> adsSceneInfoList = config.getAdsScenes();
                if (adsSceneInfoList != null) {
                    for (AdsSceneInfo sceneInfo : adsSceneInfoList) {
                        if (sceneInfo == null) {
                            continue;
                        }
                        if (sceneInfo.getAdsType() == showAdType
                                && !TextUtils.isEmpty(sceneInfo.getSceneId())) {
                            return getAdjustSceneId(sceneInfo.getSceneId());
                        }
                    }
                }
            }
        }
        return "";
    }

    // An id of the form "prefix#id" is reduced to the part after '#'
    private String getAdjustSceneId(String rawSceneId) {
        // Only a split into exactly two parts is reduced. "ab#7" gives "7" and "#7" gives "7".
        // "a#b#c" splits into three parts and is kept. "7#" splits into one part because
        // String.split drops trailing empties, so it is kept too. Null or empty input is returned
        // as is.
        if (!TextUtils.isEmpty(rawSceneId)) {
            String[] splitArr = rawSceneId.split("#");
            if (splitArr != null && splitArr.length == 2) {
                rawSceneId = splitArr[1];
            }
        }
        return rawSceneId;
    }

    /**
     * Concatenates the scene lists of all keys into one new list, so a scene listed under two keys
     * appears twice. Returns null when no map is loaded or the map is empty.
     */
    private List<AdsSceneInfo> getAllAdsSceneInfos() {
        if (mAdsSceneMap != null && !mAdsSceneMap.isEmpty()) {
            List<AdsSceneInfo> adsSceneInfoList = new ArrayList<>();
            for (AdsSceneConfig config : mAdsSceneMap.values()) {
                if (config != null && config.hasSceneIds()) {
                    adsSceneInfoList.addAll(config.getAdsScenes());
                }
            }
            return adsSceneInfoList;
        }
        return null;
    }

    //记录埋点
    public void setExtraInfo(String sceneKey, String uniqueSeq, String extraJson) {
        // Call before showAds: the callbacks take the scene key, sequence and extra JSON for the
        // statistics and finish event from these fields.
        mSceneKey = sceneKey;
        mAdUniqueSeq = uniqueSeq;
        mExtraJson = StringUtils.getStringNotNull(extraJson);
    }

    /**
     * Clears the award flag and sequence after a show ends; the scene key and extra JSON are kept
     * until the next setExtraInfo.
     */
    private void resetAdShowData() {
        mShowAdsAwardSuc = false;
        mAdUniqueSeq = "";
    }

    /**
     * Runs the report on the network scheduler and subscribes without observers, so the result and
     * any error are not handled here.
     */
    public void reportAdUnfilled(String uniqueSeq) {
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse> e) throws Exception {
                MyAdsBiz.reportAdUnfilled(uniqueSeq);
                if (!e.isDisposed()) {
                    e.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .subscribe();
    }

    /**
     * The fields read here tie events to the current show. onAdsShow starts the timer, and the
     * video-complete and award callbacks set the award flag. onAdsComplete reports that flag in
     * the finish event and then resets the show data.
     */
    private class AdvertisementCallback implements IAdsCallback {

        @Override
        public void onGetAdsConfigSuc(String s) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "onGetAdsConfigSuc s=" + s);
            }
            Map<String, String> data = new HashMap<>();
            data.put("adv_name", getAdsFirmName());
            data.put("status", String.valueOf(1));
            data.put("times", String.valueOf(System.currentTimeMillis()));
            Statistics.onEvent("ADV_CONFIG_GET", data);
        }

        @Override
        public void onGetAdsConfigFailed(String s, int i, String s1) {
            MyLog.d(TAG, "onGetAdsConfigFailed s=" + s + ", i=" + i + ", s1=" + s1);
            Map<String, String> data = new HashMap<>();
            data.put("adv_name", getAdsFirmName());
            data.put("status", String.valueOf(2));
            data.put("times", String.valueOf(System.currentTimeMillis()));
            Statistics.onEvent("ADV_CONFIG_GET", data);
        }

        @Override
        public void onAdsReady(String s, int adsType, boolean isReady) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "onVideoAdsReady s=" + s);
            }
            Map<String, String> data = new HashMap<>();
            data.put("adv_name", getAdsFirmName());
            data.put("adv_id", s);
            data.put("times", String.valueOf(System.currentTimeMillis()));
            Statistics.onEvent("ADV_LOAD_SUC", data);
        }

        @Override
        public void onAdsShow(int adsType, String s) {
            MyLog.d(TAG, "onAdsShow s=" + s);
            // Start time for the play and video durations computed in the skip, video-complete and
            // award callbacks.
            mStartShowTime = System.currentTimeMillis();
            EventBusProxy.post(new AdsPlayStartEvent(adsType));
            Map<String, String> data = new HashMap<>();
            data.put("adv_name", getAdsFirmName());
            // The reported ad id is looked up again from mSceneKey with type 1, not taken from the
            // s argument.
            data.put("adv_id", getAdsSceneId(mSceneKey));
            data.put("status", String.valueOf(1));
            data.put("times", String.valueOf(System.currentTimeMillis()));
            Statistics.onEvent("ADV_PLAY_STATUS", data);
        }

        @Override
        public void onAdsShowFailed(int adsType, String s, String s1) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "onAdsShowFailed s=" + s + ", s1=" + s1);
            }
            // Posts a failed finish with 3 as its third argument and no sequence; the skip path
            // uses 2 and a normal close uses 1.
            EventBusProxy.post(new AdsFinishEvent(adsType, false, 3, ""));
            resetAdShowData();
            Map<String, String> data = new HashMap<>();
            data.put("adv_name", getAdsFirmName());
            data.put("adv_id", getAdsSceneId(mSceneKey));
            data.put("status", String.valueOf(2));
            data.put("times", String.valueOf(System.currentTimeMillis()));
            Statistics.onEvent("ADV_PLAY_STATUS", data);
        }

        @Override
        public void onAdsShowSkipped(int adsType, String s) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "onAdsShowSkipped s=" + s);
            }
            EventBusProxy.post(new AdsFinishEvent(adsType, false, 2, ""));
            resetAdShowData();
            // Duration in millis since the last onAdsShow. For a show started at t=1000 and
            // skipped at t=6000, this is 5000.
            long playTime = System.currentTimeMillis() - mStartShowTime;
            Map<String, String> data = new HashMap<>();
            data.put("adv_name", getAdsFirmName());
            data.put("adv_id", getAdsSceneId(mSceneKey));
            data.put("play_time", String.valueOf(playTime));
            data.put("extra", mExtraJson);
            data.put("times", String.valueOf(System.currentTimeMillis()));
            Statistics.onEvent("ADV_VIDEO_QUIT", data);
        }

        @Override
        public void onAdsClick(String s) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "onAdsClick s=" + s);
            }
        }

        @Override
        public void onAdsVideoComplete(String s) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "onAdsVideoComplete s=" + s);
            }
            // Completing the video counts as earning the reward, the same as onAdsAwardSuc. The
            // two differ only in the reported status, 2 here and 1 there.
            mShowAdsAwardSuc = true;
            long playTime = System.currentTimeMillis() - mStartShowTime;
            Map<String, String> data = new HashMap<>();
            data.put("adv_name", getAdsFirmName());
            data.put("adv_id", getAdsSceneId(mSceneKey));
            data.put("video_time", String.valueOf(playTime));
            data.put("extra", mExtraJson);
            data.put("status", String.valueOf(2));
            data.put("times", String.valueOf(System.currentTimeMillis()));
            Statistics.onEvent("ADV_CALLBACK", data);
        }

        @Override
        public void onAdsAwardSuc(String s) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "onAdsAwardSuc s=" + s);
            }
            mShowAdsAwardSuc = true;
            long playTime = System.currentTimeMillis() - mStartShowTime;
            Map<String, String> data = new HashMap<>();
            data.put("adv_name", getAdsFirmName());
            data.put("adv_id", getAdsSceneId(mSceneKey));
            data.put("video_time", String.valueOf(playTime));
            data.put("extra", mExtraJson);
            data.put("status", String.valueOf(1));
            data.put("times", String.valueOf(System.currentTimeMillis()));
            Statistics.onEvent("ADV_CALLBACK", data);
        }

        @Override
        public void onAdsAwardFailed(String s, String s1) {
            if (MyLog.enableDebugLog()) {
                MyLog.d(TAG, "onAdsAwardFailed s=" + s + ", s1=" + s1);
            }
            // Clears the award flag so a later onAdsComplete reports the show as not rewarded.
            resetAdShowData();
        }

        @Override
        public void onAdsComplete(int adsType, String s) {
            MyLog.d(TAG, "onAdsComplete s=" + s + ", mAdUniqueSeq=" + mAdUniqueSeq + ", suc=" + mShowAdsAwardSuc);
            Map<String, String> data = new HashMap<>();
            data.put("adv_name", getAdsFirmName());
            data.put("adv_id", getAdsSceneId(mSceneKey));
            data.put("times", String.valueOf(System.currentTimeMillis()));
            Statistics.onEvent("ADV_CLOSE", data);
            // The finish event carries the award flag and sequence gathered during the show. They
            // are read before resetAdShowData clears them, so this order must stay.
            EventBusProxy.post(new AdsFinishEvent(adsType, mShowAdsAwardSuc, 1, mAdUniqueSeq));
            resetAdShowData();
        }

        @Override
        public void onAdsLoadStart(String sceneId, int showAdType) {

        }
    }

    /**
     * Constant name used in every statistics event; it matches the only name init accepts.
     */
    public String getAdsFirmName() {
        return "Kwaiad";
    }
}
