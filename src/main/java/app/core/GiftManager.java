/*
 * Process-wide singleton that keeps gift metadata and per-gift balances in memory, loads them from
 * local storage and the server, downloads animation archives, and handles gift push packets.
 * syncGifts refreshes the gift list by stored version and fills a 12-entry LRU cache, and
 * syncBalances fills the balance map. Lookups by id try the cache, then local storage, then one
 * server query per id. mLoadingIds marks ids that another request is already fetching. Sending a
 * gift lowers the local balance first, and balance pushes overwrite it only when their version is
 * not older.
 */
package app.core;

import android.annotation.SuppressLint;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.LruCache;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.chat.components.utils.ZipUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.PacketDataListener;
import com.kwai.sogame.subbus.payment.gift.enums.GiftTypeEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class GiftManager implements PacketDataListener {
    private static final String TAG = "GiftManager";
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile GiftManager sInstance;

    private static final String VERSION_KEY = "pref_key_gift_version";

    private static final String EFFECT_FILE_NAME = "gift_effect.json";

    /**
     * Set once a sync gets a parsed list from the server; after that, non-forced syncs return at
     * once. Only read or written inside synchronized syncGifts.
     */
    private boolean mSynced = false;

    //正在拉取的礼物
    private final Set<String> mLoadingIds = new HashSet<>();
    /**
     * Ids with an animation download in flight, guarded by its own monitor, so each gift id has at
     * most one download at a time.
     */
    private final Set<String> mDownloadingIds = new HashSet<>();

    //礼物余量
    private final ConcurrentHashMap<String, GiftBalance> mBalances = new ConcurrentHashMap<>();


    //最多缓存12个礼物到内存
    private final static int MAX_CACHE_SIZE = 12;
    /**
     * Evicts the least recently used entry past 12, so getGift can miss a gift that was synced
     * earlier.
     */
    private final LruCache<String, GiftInfo> mGiftCache = new LruCache<>(MAX_CACHE_SIZE);

    /**
     * Last known list version, sent to the server so it can answer that nothing changed.
     */
    private String mVersion;

    private GiftManager() {
    }

    public static GiftManager getInstance() {
        if (sInstance == null) {
            synchronized (GiftManager.class) {
                if (sInstance == null) {
                    sInstance = new GiftManager();
                }
            }
        }
        return sInstance;
    }

    public void init() {
        // Both syncs are synchronized on this instance, so these two tasks run one after the other
        // rather than in parallel.
        ThreadPoolManager.executeLong(() -> syncGifts(false));
        ThreadPoolManager.executeLong(this::syncBalances);
    }

    /**
     * 同步礼物
     */
    @WorkerThread
    public synchronized void syncGifts(boolean force) {
        // Synchronized so concurrent callers wait for a running sync and then usually return here
        // once mSynced is set.
        if (mSynced && !force) {
            return;
        }
        if (force) {
            Logger.d(TAG, "sync Gift force!");
        }
        // Reloaded from preferences on each run, so a forced sync still sends the last persisted
        // version.
        mVersion = PreferenceUtils.getString(AppContext.getContext(), VERSION_KEY, "");
        PbResult<GiftListResult> result = GiftBiz.fetchGiftList(mVersion);
        boolean returnMemoryCache = false;
        if (result != null && result.isSuccess()) {
            GiftListResult giftListResult = result.getData();
            if (giftListResult != null) {
                if (giftListResult.hasUpdate) {
                    mVersion = giftListResult.version;
                    PreferenceUtils.putString(AppContext.getContext(), VERSION_KEY, mVersion);
                    List<GiftInfo> list = giftListResult.gifts;
                    // A reported update with an empty list still persists the new version, so the
                    // next sync will not fetch it again.
                    if (list != null && list.size() > 0) {
                        GiftBiz.saveGifts(list);
                        Logger.d(TAG, "sync from remote succ");
                        downloadMissing(list);
                        cacheEffectGifts(list);
                    }
                    // True only when the server reported an update; the fresh list was already
                    // used for downloads and caching, so the local fallback below is skipped.
                    returnMemoryCache = true;
                } else if (Logger.isEnabled()) {
                    Logger.verbose(TAG, "nothing update, load from local");
                }
                // Set even when nothing changed, but not when the request failed, so a later
                // non-forced call retries.
                mSynced = true;
            }
        }
        // On failure or no update, the on-sale gifts from local storage feed downloads and the
        // cache instead.
        if (!returnMemoryCache) {
            List<GiftInfo> onSale = GiftBiz.getOnSaleGifts();
            if (onSale != null) {
                downloadMissing(onSale);
                cacheEffectGifts(onSale);
            }
        }
    }

    /**
     * 同步礼物余量
     */
    @WorkerThread
    public synchronized void syncBalances() {
        // On success the server list replaces the map completely; clearing first drops gifts no
        // longer listed. On failure, stored balances are merged in, and the higher version wins: a
        // memory version 5 against a stored version 4 keeps the memory entry.
        PbResult<GiftBalance> result = GiftBiz.fetchGiftBalance();
        if (result != null && result.isSuccess()) {
            List<GiftBalance> list = result.getList();
            mBalances.clear();
            GiftBiz.saveBalances(list);
            if (list != null && list.size() > 0) {
                for (GiftBalance giftBalance : list) {
                    if (giftBalance != null) {
                        mBalances.put(giftBalance.giftId, giftBalance);
                    }
                }
            }
        } else {
            List<GiftBalance> list = GiftBiz.getAllBalances();
            if (list != null && list.size() > 0) {
                for (GiftBalance galance : list) {
                    if (galance != null) {
                        GiftBalance gb = mBalances.get(galance.giftId);
                        if (gb == null) {
                            mBalances.put(galance.giftId, galance);
                        } else if (galance.version > gb.version) {
                            mBalances.put(galance.giftId, galance);
                        }
                    }
                }
            }
        }
    }

    private void downloadMissing(@NonNull Collection<GiftInfo> list) {
        // A download starts only for gifts with an animation URL whose effect file is not yet on
        // disk; downloadGift also ignores ids already downloading.
        for (GiftInfo giftInfo : list) {
            if (giftInfo != null && !TextUtils.isEmpty(giftInfo.animationUrl)
                    && TextUtils.isEmpty(getEffectPath(giftInfo))) {
                downloadGift(giftInfo, null);
            }
        }
    }

    // only gifts with status 1 go into the memory cache
    private void cacheEffectGifts(@NonNull List<GiftInfo> list) {
        // Stops after 12 status-1 gifts, the cache size, so this pass never evicts its own earlier
        // entries; 20 qualifying gifts leave the first 12 in list order cached.
        int cacheSize = 0;
        for (int i = 0; i < list.size(); i++) {
            GiftInfo giftInfo = list.get(i);
            if (giftInfo != null && giftInfo.status == 1) {
                mGiftCache.put(giftInfo.id, giftInfo);
                cacheSize++;
                if (cacheSize >= MAX_CACHE_SIZE) {
                    break;
                }
            }
        }
    }

    public GiftInfo getGift(String giftId) {
        // Checks memory only; an uncached id gives null without any loading.
        return mGiftCache.get(giftId);
    }

    public List<GiftInfo> getGifts(List<String> giftIds) {
        // The result keeps the input order and size, with null for each id not in the cache.
        if (giftIds == null) {
            return null;
        }
        List<GiftInfo> result = new ArrayList<>(giftIds.size());
        for (int i = 0; i < giftIds.size(); i++) {
            String giftId = giftIds.get(i);
            GiftInfo cachedGiftInfo = mGiftCache.get(giftId);
            result.add(i, cachedGiftInfo);
        }
        return result;
    }

    //后台加载礼物，通过事件发送
    @SuppressLint("CheckResult")
    public void requestGifts(final List<String> giftIds, String tag, boolean needDownload) {
        // Asynchronous form of fetchGifts: the result map is delivered as a GiftGroup event with
        // the caller's tag instead of being returned. If every id is cached, the event is posted
        // at once on the calling thread.
        if (giftIds == null || giftIds.size() == 0) {
            return;
        }
        final HashMap<String, GiftInfo> ret = new HashMap<>(giftIds.size());
        // ret starts with the cached gifts; restList keeps the ids still to be found.
        final List<String> restList = splitCached(giftIds, ret);
        if (restList.size() == 0) {
            EventBusHelper.post(new GiftGroup(ret, tag));
            if (needDownload) {
                // Runs on a background task because downloadMissing checks files on disk.
                ThreadPoolManager.executeLong(() -> downloadMissing(ret.values()));
            }
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(ObservableEmitter<List<String>> e) throws Exception {
                // 1. 同步礼物合辑
                syncGifts(false);
                // Ids another request is already loading are taken out of restList before this
                // request marks its own, so each id is fetched by one request; marking first would
                // make every id look pending.
                final List<String> loading = takePending(restList);
                synchronized (mLoadingIds) {
                    mLoadingIds.addAll(restList);
                }
                // 2. 从本地读取
                fillFromLocal(ret, restList);
                if (!e.isDisposed()) {
                    e.onNext(loading);
                    e.onComplete();
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .p(new Function<List<String>, List<String>>() {
                    @Override
                    public List<String> apply(List<String> strings) throws Exception {
                        // Only ids found neither in the cache nor locally are queried on the
                        // server.
                        if (restList.size() != 0) {
                            queryServerIndividually(ret, restList);
                        }
                        return strings;
                    }
                }).j(new ResultConsumer<List<String>>() {
            @Override
            public void accept(List<String> loading) throws Exception {
                // Ids loaded by another request are read from the cache now; if that request has
                // not stored them yet, they map to null.
                for (String s : loading) {
                    GiftInfo cachedGift = mGiftCache.get(s);
                    ret.put(s, cachedGift);
                }
                // Ids the server could not supply are mapped to null so every requested id has a
                // key.
                if (restList.size() != 0) {
                    Logger.e(TAG, "restList is not empty");
                    for (String leftId : restList) {
                        ret.put(leftId, null);
                    }
                }
                if (needDownload) {
                    downloadMissing(ret.values());
                }
                EventBusHelper.post(new GiftGroup(ret, tag));
            }
        });
    }

    //在后台线程获取礼物
    @WorkerThread
    public HashMap<String, GiftInfo> fetchGifts(List<String> giftIds, boolean needDownload) {
        // Blocking form of the same pipeline, returning the map directly: cache, then sync, then
        // local storage, then server per id. Null or empty input gives null.
        Asserts.requireTrue(Looper.myLooper() != Looper.getMainLooper()
                , "You should never call this method in main thread.");
        if (giftIds == null || giftIds.size() == 0) {
            return null;
        }
        HashMap<String, GiftInfo> ret = new HashMap<>(giftIds.size());
        List<String> restList = splitCached(giftIds, ret);
        // When every id is cached, it returns without syncing or touching storage.
        if (restList.size() == 0) {
            if (needDownload) {
                downloadMissing(ret.values());
            }
            return ret;
        }
        // 1. 同步礼物合辑
        syncGifts(false);
        List<String> loading = takePending(restList);
        synchronized (mLoadingIds) {
            mLoadingIds.addAll(restList);
        }
        // 2. 从本地读取
        fillFromLocal(ret, restList);
        if (restList.size() != 0) {
            queryServerIndividually(ret, restList);
        }
        // Pending ids from other requests are read from the cache and may be null if those
        // requests have not finished.
        for (String s : loading) {
            GiftInfo giftInfo = mGiftCache.get(s);
            ret.put(s, giftInfo);
        }
        if (restList.size() != 0) {
            Logger.e(TAG, "restList is not empty");
            for (String s : restList) {
                ret.put(s, null);
            }
        }
        if (needDownload) {
            downloadMissing(ret.values());
        }
        return ret;
    }

    private List<String> splitCached(@NonNull List<String> giftIds, @NonNull HashMap<String, GiftInfo> ret) {
        // Results are keyed by the cached gift's own id, which matches the requested id because
        // the cache is keyed by gift id; uncached duplicates appear twice in restList.
        List<String> restList = new ArrayList<>();
        for (String s : giftIds) {
            GiftInfo cachedGift = mGiftCache.get(s);
            if (cachedGift != null) {
                ret.put(cachedGift.id, cachedGift);
            } else {
                restList.add(s);
            }
        }
        return restList;
    }

    // moves ids that are already being loaded out of restList and returns them
    private List<String> takePending(List<String> restList) {
        // Removes the ids from the caller's list in place through the iterator, which is why
        // callers pass their own restList.
        List<String> ret = new ArrayList<>();
        Iterator<String> iterator = restList.iterator();
        synchronized (mLoadingIds) {
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (mLoadingIds.contains(key)) {
                    iterator.remove();
                    ret.add(key);
                }
            }
        }
        return ret;
    }

    private void fillFromLocal(@NonNull HashMap<String, GiftInfo> ret, List<String> restList) {
        // Anything found locally goes through storeGifts, so it is cached and no longer counted as
        // missing.
        List<GiftInfo> gifts = GiftBiz.getGiftsByIds(restList);
        storeGifts(gifts, ret, restList);
    }

    private void queryServerIndividually(HashMap<String, GiftInfo> ret, List<String> restList) {
        // Makes one server call per id; failed calls and null data are skipped, so those ids stay
        // in restList for the caller to map to null.
        Logger.d(TAG, "queryGiftFromServer individual size = " + restList.size());
        List<GiftInfo> list = new ArrayList<>(restList.size());
        for (String idStr : restList) {
            PbResult<GiftInfo> result = GiftBiz.fetchGiftDetail(idStr);
            if (result != null && result.isSuccess() && result.getData() != null) {
                list.add(result.getData());
            }
        }
        // A forced full sync is queued so the local store gets the gifts that had to be fetched
        // one by one.
        ThreadPoolManager.executeLong(() -> syncGifts(true));
        storeGifts(list, ret, restList);
        synchronized (mLoadingIds) {
            // Clears the marks for every id this request still holds, including ones not found, so
            // later requests can try them again.
            mLoadingIds.removeAll(restList);
        }
    }

    private void storeGifts(List<GiftInfo> list, HashMap<String, GiftInfo> ret, List<String> restList) {
        // Skips entries with null or empty id. Each stored gift goes into the result and the cache
        // and loses its loading mark, and one occurrence of its id is removed from restList.
        if (list == null) {
            return;
        }
        for (GiftInfo giftInfo : list) {
            if (giftInfo == null || TextUtils.isEmpty(giftInfo.id)) {
                continue;
            }
            ret.put(giftInfo.id, giftInfo);
            mGiftCache.put(giftInfo.id, giftInfo);
            synchronized (mLoadingIds) {
                mLoadingIds.remove(giftInfo.id);
            }
            restList.remove(giftInfo.id);
        }
    }

    public void downloadGift(final GiftInfo giftInfo, final FileDownloader.DownloadListener listener) {
        // Downloads the animation archive named by the MD5 hex of its URL into the temp directory,
        // unzips it into the gift directory for that hash, then deletes the archive. The listener
        // may be null.
        if (giftInfo == null || TextUtils.isEmpty(giftInfo.animationUrl)) {
            return;
        }
        // The check and the add share one lock so two callers cannot both start the same gift.
        synchronized (mDownloadingIds) {
            if (mDownloadingIds.contains(giftInfo.id)) {
                return;
            }
            mDownloadingIds.add(giftInfo.id);
        }
        final String urlHex = Md5Utils.md5Hex(giftInfo.animationUrl);
        File tempDir = AppUtils.getTmpDir();
        final File zipFile = new File(tempDir, urlHex);
        final File giftDir = AppUtils.getGiftFile(urlHex);
        // Needs an existing or newly created directory; otherwise the mark is dropped and it
        // returns without notifying the listener.
        if (giftDir == null || !(giftDir.exists() || giftDir.mkdirs())) {
            synchronized (mDownloadingIds) {
                mDownloadingIds.remove(giftInfo.id);
            }
            return;
        }
        FileDownloader.download(giftInfo.animationUrl, zipFile.getAbsolutePath(), new FileDownloader.DownloadListener() {
            @Override
            public void onProgress(long current, long total) {
                if (listener != null) {
                    listener.onProgress(current, total);
                }
            }

            @Override
            public void onError(Exception e) {
                // Clearing the mark on error lets a later call retry the download.
                synchronized (mDownloadingIds) {
                    mDownloadingIds.remove(giftInfo.id);
                }
                if (listener != null) {
                    listener.onError(e);
                }
            }

            @Override
            public void onComplete(String url, String path) {
                boolean success = ZipUtils.unzipFile(zipFile, giftDir);
                // The archive is deleted whether or not unzipping succeeded.
                FileUtils.deleteRecursively(zipFile);
                synchronized (mDownloadingIds) {
                    mDownloadingIds.remove(giftInfo.id);
                }
                if (listener != null) {
                    if (success) {
                        // On success the listener gets the effect file path, or null if the
                        // archive had no gift_effect.json.
                        listener.onComplete(url, getEffectPathInDir(giftDir));
                    } else {
                        listener.onError(new RuntimeException("unzip failure"));
                    }
                }
            }
        });
    }

    public String getEffectPath(GiftInfo giftInfo) {
        // Returns the gift's directory, not the file, and only when gift_effect.json exists there;
        // downloadMissing uses this as its already-downloaded test.
        if (giftInfo == null || TextUtils.isEmpty(giftInfo.animationUrl)) {
            return null;
        }
        String urlHex = Md5Utils.md5Hex(giftInfo.animationUrl);
        File giftDir = AppUtils.getGiftFile(urlHex);
        File effectFile = new File(giftDir, EFFECT_FILE_NAME);
        if (effectFile.exists() && effectFile.isFile()) {
            return giftDir.getAbsolutePath();
        }
        return null;
    }

    private String getEffectPathInDir(File giftDir) {
        // Unlike getEffectPath, this returns the path of the effect file itself.
        if (giftDir == null || !giftDir.exists() || !giftDir.isDirectory()) {
            return null;
        }
        File effectFile = new File(giftDir, EFFECT_FILE_NAME);
        if (effectFile.exists() && effectFile.isFile()) {
            return effectFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * 获取某个礼物的特效动画路径，需要在后台线程调用
     * 如果礼物不存在则从服务器拉取单个礼物详情
     */
    @WorkerThread
    public String getGiftEffectPath(String giftId) {
        // The empty check comes before the thread assertion, so an empty id returns null on any
        // thread. A gift found on the server is not added to the cache, and no download is started
        // if the effect is missing.
        if (TextUtils.isEmpty(giftId)) {
            return null;
        }
        Asserts.requireTrue(Looper.myLooper() != Looper.getMainLooper()
                , "You should never call this method in main thread.");
        GiftInfo giftInfo = mGiftCache.get(giftId);
        if (giftInfo == null) {
            giftInfo = GiftBiz.getGiftById(giftId);
        }
        if (giftInfo == null) {
            PbResult<GiftInfo> result = GiftBiz.fetchGiftDetail(giftId);
            if (result != null && result.isSuccess() && result.getData() != null) {
                giftInfo = result.getData();
            }
        }
        if (giftInfo == null) {
            return null;
        }
        return getEffectPath(giftInfo);
    }

    public GiftInfo getAvailableGift(String giftId) {
        // Returns at once without blocking: a cached gift is returned unless it is a VIP type
        // whose effect is not on disk. In that case a download starts; an uncached id starts a
        // background request tagged "inner". Both of these return null, so the caller must ask
        // again later.
        GiftInfo giftInfo = mGiftCache.get(giftId);
        if (giftInfo != null) {
            if (GiftTypeEnum.isVip(giftInfo.type)) {
                String path = getEffectPath(giftInfo);
                if (!TextUtils.isEmpty(path)) {
                    return giftInfo;
                } else {
                    downloadGift(giftInfo, null);
                }
            } else {
                return giftInfo;
            }
        } else {
            List<String> list = new ArrayList<>();
            list.add(giftId);
            // needDownload is true, so the animation is fetched once the info arrives.
            requestGifts(list, "inner", true);
        }
        return null;
    }

    //获取本地的
    public List<GiftInfo> getLocalGifts() {
        return GiftBiz.getOnSaleGifts();
    }

    public boolean sendGift(int targetType, String giftId, long targetId, String roomId, long groupId,
                            String ownerId, int groupMemberCount) {
        // The local count drops before the server call and is not restored here when the call
        // fails. Code 50071 posts an EmptyMarker, other failures ask PaymentManager to resync, and
        // a null result returns false with neither.
        consumeBalance(giftId);
        PbResult result = GiftBiz.giveGiftToChatRoom(targetType, giftId, targetId,
                roomId, groupId, ownerId, groupMemberCount);
        if (result != null) {
            if (result.isSuccess()) {
                return true;
            } else {
                if (result.getCode() == 50071) {
                    EventBusHelper.post(new EmptyMarker());
                } else {
                    PaymentManager.getInstance().syncBalanceFromServer();
                }
            }
        }
        return false;
    }

    public boolean sendGift(String giftId, long receiver, long coinGem) {
        // Same balance and failure handling as the chat-room variant, for a send to one receiver.
        consumeBalance(giftId);
        PbResult result = GiftBiz.giveGiftC2C(giftId, receiver, coinGem);
        if (result != null) {
            if (result.isSuccess()) {
                return true;
            } else {
                if (result.getCode() == 50071) {
                    EventBusHelper.post(new EmptyMarker());
                } else {
                    PaymentManager.getInstance().syncBalanceFromServer();
                }
            }
        }
        return false;
    }

    private void consumeBalance(String giftId) {
        // Locks the balance object so it does not interleave with a balance push updating the same
        // object. The count never goes below zero; a count of 1 becomes 0, is saved and announced,
        // and then the entry is removed, so getBalance reads 0.
        GiftBalance g = mBalances.get(giftId);
        if (g != null) {
            synchronized (g) {
                if (g.count > 0) {
                    g.count--;
                    saveBalance(g);
                }
                if (g.count <= 0) {
                    mBalances.remove(giftId);
                }
            }
        }
    }

    private void saveBalance(GiftBalance g) {
        // Persists the balance and posts its id and count as a NamedCount event.
        GiftBiz.saveBalance(g);
        EventBusHelper.post(new NamedCount(g.giftId, g.count));
    }

    public int getBalance(String giftId) {
        // A missing entry reads as 0, the same as a used-up one.
        GiftBalance giftBalance = mBalances.get(giftId);
        if (giftBalance == null) {
            return 0;
        }
        return giftBalance.count;
    }

    public List<GiftInfo> getGiftList(long version, String targetId) {
        // Fetches the ordered id list, then loads each distinct id once through fetchGifts, so it
        // must run off the main thread. The list is rebuilt in server order, so repeated ids share
        // one GiftInfo and unknown gifts are null. It returns null on failure or a null id list,
        // and an empty list for no ids.
        PbResult<NewGiftIdList> pbResult = GiftBiz.fetchChatNewGiftList(version, targetId);
        if (pbResult != null && pbResult.isSuccess() && pbResult.getData() != null) {
            NewGiftIdList idList = pbResult.getData();
            List<String> giftIds = idList.giftIds;
            if (giftIds != null) {
                List<GiftInfo> giftList = new ArrayList<>(giftIds.size());
                if (!giftIds.isEmpty()) {
                    Set<String> set = new HashSet<>(giftIds);
                    // fetchGifts returns null only for empty input, which the isEmpty check rules
                    // out.
                    HashMap<String, GiftInfo> giftMap = fetchGifts(new ArrayList<>(set), true);
                    for (int i = 0; i < giftIds.size(); i++) {
                        String id = giftIds.get(i);
                        giftList.add(i, giftMap.get(id));
                    }
                }
                return giftList;
            }
        }
        return null;
    }

    public void recordGift(String roomId, long version, @Nullable String payload) {
        GiftBiz.consumeChatGiftPush(roomId, version, payload);
    }

    @Override
    public void onPacket(PacketData data) {
        // Only the two gift push topics are handled; any other topic is ignored.
        if (data == null) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.verbose(TAG, " processPacketData Command = " + data.getTopic());
        }
        switch (data.getTopic()) {
            case "Push.Gift.Chat":
                onGiftChatPush(data);
                break;
            case "Push.Gift.Balance":
                onGiftBalancePush(data);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean accepts(PacketData packet) {
        // Accepts the same two topics that onPacket handles; a null packet or empty topic is
        // rejected.
        if (packet != null) {
            if (!TextUtils.isEmpty(packet.getTopic())) {
                switch (packet.getTopic()) {
                    case "Push.Gift.Chat":
                    case "Push.Gift.Balance":
                        return true;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    private void onGiftChatPush(PacketData data) {
        // A payload that fails to parse is logged and dropped.
        try {
            ImGameGift.GiftChatPush push = ImGameGift.GiftChatPush.parseFrom(data.getPayload());
            if (push != null) {
                EventBusHelper.post(new GiftChatPushData(push));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.e(TAG, e.getMessage());
        }
    }


    private void onGiftBalancePush(PacketData data) {
        // A push for a gift unknown to both the cache and local storage queues a forced sync. A
        // new balance is stored directly. An existing one is updated under its lock only if the
        // push version is not older, and equal versions are accepted. The count is persisted only
        // when it changed: local count 3 at version 7 plus a push of count 3 at version 8 updates
        // the version in memory only.
        try {
            ImGameGift.GiftBalancePush push = ImGameGift.GiftBalancePush.parseFrom(data.getPayload());
            if (push != null && push.balance != null) {
                GiftBalance remote = new GiftBalance(push.balance);
                if (TextUtils.isEmpty(remote.giftId)) {
                    return;
                }
                if (mGiftCache.get(remote.giftId) == null
                        && GiftBiz.getGiftById(remote.giftId) == null) {
                    ThreadPoolManager.executeLong(() -> syncGifts(true));
                }
                GiftBalance balance = mBalances.get(remote.giftId);
                if (balance == null) {
                    mBalances.put(remote.giftId, remote);
                    saveBalance(remote);
                } else {
                    synchronized (balance) {
                        if (remote.version >= balance.version) {
                            balance.version = remote.version;
                            if (remote.count != balance.count) {
                                balance.count = remote.count;
                                saveBalance(remote);
                            }
                        }
                    }
                }
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.e(TAG, e.getMessage());
        }
    }
}
