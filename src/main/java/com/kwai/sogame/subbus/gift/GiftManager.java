/*
 * A process-wide singleton that keeps the gift catalogue, per-gift balances and downloaded
 * animation resources in step with the server. syncGifts pulls the catalogue by stored version,
 * falls back to local storage, fills an LRU cache of status-1 gifts and starts downloads for gifts
 * that have no local animation. Lookups try the cache, then storage, then per-id server requests.
 * queryingGiftIds and downloadingGiftIds record ids already in flight so that concurrent callers
 * skip duplicate work. Balances in balanceMap are decremented locally on send and replaced by
 * pushed updates according to version; each change is saved and posted on the event bus.
 */
package com.kwai.sogame.subbus.gift;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.kuaishou.im.game.gift.nano.ImGameGift;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.debug.Preconditions;
import com.kwai.chat.components.utils.Md5Utils;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.PacketDataHandler;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.net.upload.FileDownloader;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.gift.data.ChatGiftIds;
import com.kwai.sogame.subbus.gift.data.GiftBalance;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.data.GiftListData;
import com.kwai.sogame.subbus.gift.enums.GiftTypeEnum;
import com.kwai.sogame.subbus.gift.data2.GiftChatPushData;
import com.kwai.sogame.subbus.gift.data2.GiftCountData;
import com.kwai.sogame.subbus.gift.data2.GiftSnapshot;
import com.kwai.sogame.subbus.payment.PaymentManager;
import com.kwai.sogame.subbus.payment.event.GiftSendFailedEvent;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class GiftManager implements PacketDataHandler {

    /**
     * volatile is needed for the double-checked locking in getInstance; without it another thread
     * could see a reference to an object that is not fully constructed.
     */
    private static volatile GiftManager instance = null;

    public static GiftManager getInstance() {
        if (instance == null) {
            synchronized (GiftManager.class) {
                if (instance == null) {
                    instance = new GiftManager();
                }
            }
        }
        return instance;
    }

    private GiftManager() {
    }


    private static final String TAG = "GiftManager";

    /**
     * Stays 0 until loadModelLevel sets it from the server, at most once every 86400000 ms (24
     * hours), or else from preferences.
     */
    private int modelLevel = 0;
    /**
     * Set only after a server response that carries data, so syncGifts(false) keeps asking the
     * server until one arrives.
     */
    private boolean giftsLoaded = false;

    /**
     * Ids some query is currently resolving. Guard every access by synchronizing on the set
     * itself; the query helper classes share it.
     */
    final Set<String> queryingGiftIds = new HashSet<>();

    /**
     * Ids whose resource download is running; GiftDownloadCallback removes them when the download
     * ends.
     */
    final Set<String> downloadingGiftIds = new HashSet<>();

    private final ConcurrentHashMap<String, GiftBalance> balanceMap = new ConcurrentHashMap<>();
    /**
     * Holds at most 24 entries, the same bound putGiftsInCache stops at.
     */
    final LruCache<String, GiftInfo> giftCache = new LruCache<>(24);

    private String giftVersion;

    public void init() {
        // Both loads hit the network and storage, so they run on the long-task pool.
        ThreadPools.executeLong(() -> syncGifts(false));
        ThreadPools.executeLong(this::loadBalances);
    }

    public boolean isHighLevel() {
        return modelLevel == 3;
    }


    @WorkerThread
    private void loadModelLevel() {
        // The timestamp is written before the fetch. A fetch that returns 0 is therefore not
        // retried within the day and leaves modelLevel unchanged. Math.abs also triggers a refresh
        // when the clock has moved back more than a day.
        if (Math.abs(System.currentTimeMillis() - PrefUtils.getLong(AppContext.getContext(), "pref_key_model_level_ts", 0L)) > 86400000L) {
            PrefUtils.putLong(AppContext.getContext(), "pref_key_model_level_ts", System.currentTimeMillis());
            int level = GiftBiz.fetchPhoneModelLevel();
            if (level != 0) {
                modelLevel = level;
                PrefUtils.putInt(AppContext.getContext(), "pref_key_model_level", modelLevel);
            }
        } else {
            modelLevel = PrefUtils.getInt(AppContext.getContext(), "pref_key_model_level", 0);
        }
    }

    @WorkerThread
    public synchronized void syncGifts(boolean force) {
        // After one successful load, non-forced calls return at once; queries call
        // syncGifts(false) before each lookup, so this keeps them cheap.
        if (giftsLoaded && !force) {
            return;
        }
        if (force) {
            Logger.d(TAG, "sync Gift force!");
        }
        loadModelLevel();
        // The stored version goes with the request; the response's hasUpdate flag decides whether
        // a new list is saved.
        giftVersion = PrefUtils.getString(AppContext.getContext(), "pref_key_gift_version", "");
        boolean success = false;
        PbResult<GiftListData> pbResult = GiftBiz.fetchGiftList(giftVersion);
        if (pbResult != null && pbResult.isSuccess()) {
            GiftListData data = pbResult.getData();
            if (data != null) {
                // With no update, success stays false and the stored list is used below, yet
                // giftsLoaded is still set.
                if (data.hasUpdate) {
                    giftVersion = data.version;
                    PrefUtils.putString(AppContext.getContext(), "pref_key_gift_version", giftVersion);
                    List<GiftInfo> gi = data.gifts;
                    if (gi != null && gi.size() > 0) {
                        GiftBiz.saveGifts(gi);
                        Logger.d(TAG, "sync from remote succ");
                        downloadMissingGifts(gi);
                        putGiftsInCache(gi);
                    }
                    // success is true even for an empty updated list, in which case nothing is
                    // cached or downloaded here.
                    success = true;
                } else {
                    if (Logger.isLogEnabled()) {
                        Logger.verbose(TAG, "nothing update, load from local");
                    }
                }
                giftsLoaded = true;
            }
        }
        // Covers a failed request, a null body and the no-update case alike.
        if (!success) {
            List<GiftInfo> gifts = GiftBiz.getAvailableGifts();
            if (gifts != null) {
                downloadMissingGifts(gifts);
                putGiftsInCache(gifts);
            }
        }
    }

    @WorkerThread
    public void resetGiftVersion() {
        // Removing the preference makes syncGifts read the default "", so the forced fetch is sent
        // with an empty version.
        ThreadPools.executeLong(() -> {
            giftVersion = "";
            PrefUtils.remove(AppContext.getContext(), "pref_key_gift_version");
            syncGifts(true);
        });
    }

    @WorkerThread
    public synchronized void loadBalances() {
        PbResult<GiftBalance> pbResult = GiftBiz.fetchGiftBalance();
        if (pbResult != null && pbResult.isSuccess()) {
            List<GiftBalance> list = pbResult.getDataList();
            // Cleared before the empty check, so an empty server list leaves no balances at all.
            balanceMap.clear();
            GiftBiz.saveGiftBalances(list);
            if (list == null || list.size() <= 0) {
                return;
            }
            for (GiftBalance gb : list) {
                if (gb == null) {
                    continue;
                }
                balanceMap.put(gb.giftId, gb);
            }
        } else {
            List<GiftBalance> list = GiftBiz.getAllGiftBalances();
            if (list == null || list.size() <= 0) {
                return;
            }
            for (GiftBalance gb : list) {
                if (gb == null) {
                    continue;
                }
                GiftBalance obj = balanceMap.get(gb.giftId);
                if (obj == null) {
                    balanceMap.put(gb.giftId, gb);
                } else if (gb.version > obj.version) {
                    balanceMap.put(gb.giftId, gb);
                }
            }
        }
    }

    void downloadMissingGifts(@NonNull Collection<GiftInfo> gifts) {
        for (GiftInfo gift : gifts) {
            // A download is needed only when the gift has a resource URL and no animation file of
            // its type is found in its directory.
            if (gift != null && !TextUtils.isEmpty(gift.getResourceUrl()) && TextUtils.isEmpty(getGiftAnimPath(gift))) {
                downloadGift(gift, null);
            }
        }
    }

    private void putGiftsInCache(@NonNull List<GiftInfo> gifts) {
        int count = 0;
        for (int i = 0; i < gifts.size(); i++) {
            GiftInfo gift = gifts.get(i);
            if (gift == null) {
                continue;
            }
            if (gift.status == 1) {
                // 只有status为1的才放入缓存
                giftCache.put(gift.id, gift);
                count++;
                // Only status-1 gifts are counted, so the first 24 of them in list order are put
                // in the cache.
                if (count >= 24) {
                    break;
                }
            }
        }
    }

    public GiftInfo getCachedGift(String giftId) {
        return giftCache.get(giftId);
    }

    @SuppressLint("CheckResult")
    public void queryGiftsAsync(List<String> idList, final String queryKey, boolean downLoad) {
        if (idList == null || idList.size() == 0) {
            return;
        }

        final HashMap<String, GiftInfo> giftMap = new HashMap<>(idList.size());
        // Cache hits go into giftMap; the returned list holds the ids still to resolve.
        final List<String> restIds = takeCachedGifts(idList, giftMap);
        if (restIds.size() == 0) {
            // Every id came from the cache, so the snapshot is posted synchronously on the calling
            // thread.
            EventBusUtils.post(new GiftSnapshot(giftMap, queryKey));

            if (downLoad) {
                ThreadPools.executeLong(() -> downloadMissingGifts(giftMap.values()));
            }
            return;
        }
        // Runs on the long pool. GiftQuerySource syncs and reads storage, GiftRestMapper asks the
        // server per id for what is still missing, and GiftQueryConsumer fills in the rest and
        // posts the snapshot. All three mutate the same restIds and giftMap in place.
        Observable.create(new GiftQuerySource(this, restIds, giftMap))
                .subscribeOn(RxSchedulers.longPool())
                .map(new GiftRestMapper(this, restIds, giftMap))
                .subscribe(new GiftQueryConsumer(this, giftMap, restIds, downLoad, queryKey));
    }



    @WorkerThread
    public HashMap<String, GiftInfo> queryGifts(List<String> idList, boolean downLoad) {
        Preconditions.checkState(Looper.myLooper() != Looper.getMainLooper(), "You should never call this method in main thread.");
        if (idList == null || idList.size() == 0) {
            // Returns null, not an empty map, for null or empty input.
            return null;
        }
        HashMap<String, GiftInfo> giftMap = new HashMap<>(idList.size());
        List<String> restList = takeCachedGifts(idList, giftMap);
        if (restList.size() == 0) {
            if (downLoad) {
                downloadMissingGifts(giftMap.values());
            }
            return giftMap;
        }

        syncGifts(false);

        // Ids that another query is already resolving are taken out of restList here and later
        // read from the cache instead of being fetched twice.
        List<String> cachedGiftId = takeGiftsInQuery(restList);
        synchronized (queryingGiftIds) {
            // Marked after takeGiftsInQuery, so this call's own ids now count as in flight for
            // other callers.
            queryingGiftIds.addAll(restList);
        }

        // Storage hits are cached and removed from restList, so only ids still missing go to the
        // server.
        fetchGiftInfo(giftMap, restList);
        if (restList.size() != 0) {
            queryGiftsIndividually(giftMap, restList);
        }
        for (String id : cachedGiftId) {
            // Reads the cache at this moment; the value is null if the other query has not stored
            // the gift yet or it was evicted.
            giftMap.put(id, giftCache.get(id));
        }
        if (restList.size() != 0) { // 除去数据库读取，服务器仍未返回
            Logger.e(TAG, "restList is not empty");
            for (String rest : restList) {
                // Ids that neither storage nor the server resolved stay as keys with null values,
                // so every requested id appears in the result.
                giftMap.put(rest, null);
            }
        }
        if (downLoad) {
            downloadMissingGifts(giftMap.values());
        }
        return giftMap;
    }

    private List<String> takeCachedGifts(@NonNull List<String> idList, @NonNull HashMap<String, GiftInfo> giftMap) {
        List<String> res = new ArrayList<>();
        for (String id : idList) {
            GiftInfo gi = giftCache.get(id);
            if (gi != null) {
                // Keyed by the gift's own id, not the requested string.
                giftMap.put(gi.id, gi);
            } else {
                res.add(id);
            }
        }
        return res;
    }


    List<String> takeGiftsInQuery(List<String> queryIdList) {
        List<String> res = new ArrayList<>();
        // Matches are removed from the caller's list in place through the iterator, all while
        // holding the lock.
        Iterator<String> iterator = queryIdList.iterator();
        synchronized (queryingGiftIds) {
            while (iterator.hasNext()) {
                String id = iterator.next();
                if (queryingGiftIds.contains(id)) {
                    res.add(id);
                    iterator.remove();
                }
            }
        }
        return res;
    }

    void fetchGiftInfo(@NonNull HashMap<String, GiftInfo> giftMap, List<String> queryIdList) {
        List<GiftInfo> subList = GiftBiz.getGiftsByIds(queryIdList);
        storeQueriedGifts(subList, giftMap, queryIdList);
    }

    /**
     * Sends one request per id, one after another. A forced catalogue sync is always queued on the
     * long pool afterwards. Every id in the list leaves queryingGiftIds, whether the server
     * returned it or not.
     */
    void queryGiftsIndividually(HashMap<String, GiftInfo> giftMap, List<String> queryIdList) {
        Logger.d(TAG, "queryGiftFromServer individual size = " + queryIdList.size());
        List<GiftInfo> queriedList = new ArrayList<>(queryIdList.size());
        for (String id : queryIdList) {
            PbResult<GiftInfo> pbResult = GiftBiz.fetchGiftDetail(id);
            if (pbResult != null && pbResult.isSuccess() && pbResult.getData() != null) {
                queriedList.add(pbResult.getData());
            }
        }
        ThreadPools.executeLong(() -> syncGifts(true));
        storeQueriedGifts(queriedList, giftMap, queryIdList);
        synchronized (queryingGiftIds) {
            // Found ids were already released in storeQueriedGifts; this also releases the ones
            // the server did not return.
            queryingGiftIds.removeAll(queryIdList);
        }
    }

    /**
     * Each gift with a non-empty id goes into the result map and the cache, whatever its status.
     * It is also released from queryingGiftIds and removed from queryIdList, so the list ends up
     * holding only the unresolved ids.
     */
    private void storeQueriedGifts(List<GiftInfo> subList, HashMap<String, GiftInfo> giftMap, List<String> queryIdList) {
        if (subList != null) {
            for (GiftInfo gi : subList) {
                if (gi == null || TextUtils.isEmpty(gi.id)) {
                    continue;
                }
                giftMap.put(gi.id, gi);
                giftCache.put(gi.id, gi);
                synchronized (queryingGiftIds) {
                    queryingGiftIds.remove(gi.id);
                }
                queryIdList.remove(gi.id);
            }
        }
    }

    public void downloadGift(GiftInfo gift, final FileDownloader.DownloadCallback callback) {
        if (gift == null || TextUtils.isEmpty(gift.getResourceUrl())) {
            return;
        }

        synchronized (downloadingGiftIds) {
            // The check and the add happen under one lock, so two callers cannot start the same
            // download.
            if (downloadingGiftIds.contains(gift.id)) {
                return;
            }
            downloadingGiftIds.add(gift.id);
        }

        // The MD5 of the resource URL names both the temporary archive and the gift directory;
        // getGiftAnimPath and getGiftAnimUri rebuild the same key to find the result.
        String fileId = Md5Utils.md5Hex(gift.getResourceUrl());
        File tmpFile = new File(AppUtils.getDownloadingDir(), fileId);
        final File cacheFile = tmpFile;
        final File unzipDir = AppUtils.getGiftDir(fileId);
        if (unzipDir != null && (unzipDir.exists() || unzipDir.mkdirs())) {
            FileDownloader.download(gift.getResourceUrl(), cacheFile.getAbsolutePath(),
                    new GiftDownloadCallback(this, callback, gift, cacheFile, unzipDir));
        } else {
            // No download starts, so the id is released here and the caller's callback is never
            // invoked.
            synchronized (downloadingGiftIds) {
                downloadingGiftIds.remove(gift.id);
            }
        }
    }

    /**
     * Returns the gift directory, not the file, and only when the file expected for the gift's
     * type exists in it.
     */
    public String getGiftAnimPath(GiftInfo gift) {
        if (gift == null || TextUtils.isEmpty(gift.getResourceUrl())) {
            return null;
        }
        String fileName = Md5Utils.md5Hex(gift.getResourceUrl());
        File giftDownloadDir = AppUtils.getGiftDir(fileName);
        String absFilePath = findAnimFileInFolder(giftDownloadDir, gift);
        if (!TextUtils.isEmpty(absFilePath)) {
            return giftDownloadDir.getAbsolutePath();
        }
        return null;
    }

    public Uri getGiftAnimUri(GiftInfo gift) {
        if (gift == null || TextUtils.isEmpty(gift.getResourceUrl())) {
            return null;
        }
        String fileName = Md5Utils.md5Hex(gift.getResourceUrl());
        File giftDownloadDir = AppUtils.getGiftDir(fileName);
        String absFilePath = findAnimFileInFolder(giftDownloadDir, gift);
        if (!TextUtils.isEmpty(absFilePath)) {
            return Uri.fromFile(new File(absFilePath));
        }
        return null;
    }


    static String findAnimFileInFolder(File giftDownloadDir, GiftInfo gift) {
        if (giftDownloadDir != null && giftDownloadDir.exists() && giftDownloadDir.isDirectory() && gift != null) {
            File unzipedFile = null;
            // Only types 2 and 3 map to a file; any other type is logged and the method returns
            // null.
            switch (gift.type) {
                case 2:
                    unzipedFile = new File(giftDownloadDir, "gift_effect.json");
                    break;
                case 3: // 3 webp 格式
                    unzipedFile = new File(giftDownloadDir, "gift_effect.webp");
                    break;
                default:
                    Logger.e("getUnZipedAnimFileAbsPathInFolder: not anime type[" + gift.type + "] " + gift.id);
            }
            if (unzipedFile != null && unzipedFile.exists() && unzipedFile.isFile()) {
                return unzipedFile.getAbsolutePath();
            }
        }
        return null;
    }


    public GiftInfo getGiftOrRequest(String giftId) {
        GiftInfo gift = giftCache.get(giftId);
        if (gift != null) {
            // Non-special gifts are returned at once. Special ones are returned only once their
            // animation is on disk; otherwise a download starts and null is returned.
            if (!GiftTypeEnum.isSpecialGift(gift.type)) {
                return gift;
            }
            if (!TextUtils.isEmpty(getGiftAnimPath(gift))) {
                return gift;
            } else {
                downloadGift(gift, null);
            }
        } else {
            List<String> ids = new ArrayList<>();
            ids.add(giftId);
            // On a cache miss the caller gets null now; the result arrives later as a GiftSnapshot
            // event under the "inner" key, with downloads enabled.
            queryGiftsAsync(ids, "inner", true);
            return null;

        }
        return null;
    }


    public List<GiftInfo> getAllGifts() {
        return GiftBiz.getAvailableGifts();
    }

    public boolean sendGift(int giveType, String giftId, long receiverUid,
                            String senderUid, long count, String subbusId, int bizType) {
        // The local count drops before the server call and is not restored if the call fails.
        consumeGiftCount(giftId);
        PbResult pbResult = GiftBiz.giveGiftInChatRoom(giveType, giftId, receiverUid, senderUid, count, subbusId, bizType);
        if (pbResult != null) {
            if (pbResult.isSuccess()) {
                return true;
            } else {
                // Error code 50071 posts a GiftSendFailedEvent; any other error resyncs the
                // payment balance instead. A null result returns false and does neither.
                if (pbResult.getErrorCode() == 50071) {
                    EventBusUtils.post(new GiftSendFailedEvent());
                } else {
                    PaymentManager.getInstance().syncBalance();
                }
            }
        }
        return false;
    }


    public boolean sendGiftByCount(String giftId, long receiverUid, long giftCount) {
        consumeGiftCount(giftId);
        PbResult pbResult = GiftBiz.giveGiftC2C(giftId, receiverUid, giftCount);
        if (pbResult != null) {
            if (pbResult.isSuccess()) {
                return true;
            } else {
                if (pbResult.getErrorCode() == 50071) {
                    EventBusUtils.post(new GiftSendFailedEvent());
                } else {
                    PaymentManager.getInstance().syncBalance();
                }
            }
        }
        return false;
    }

    private void consumeGiftCount(String giftId) {
        GiftBalance gb = balanceMap.get(giftId);
        if (gb != null) {
            // Locks the balance object, the same lock handleGiftBalancePush takes, so local
            // decrements and pushed updates to one entry do not interleave.
            synchronized (gb) {
                if (gb.giftNum > 0) {
                    gb.giftNum--;
                    notifyBalanceChanged(gb);
                }
                // Example: giftNum 1 becomes 0, is saved and posted, and the entry is then
                // dropped, so getGiftBalance returns 0.
                if (gb.giftNum <= 0) {
                    balanceMap.remove(giftId);
                }
            }
        }
    }

    private void notifyBalanceChanged(GiftBalance balance) {
        GiftBiz.saveGiftBalance(balance);
        EventBusUtils.post(new GiftCountData(balance.giftId, balance.giftNum));
    }


    public int getGiftBalance(String giftId) {
        GiftBalance gb = balanceMap.get(giftId);
        if (gb == null) {
            return 0;
        }
        return gb.giftNum;
    }

    public List<GiftInfo> getRoomGifts(long timestamp, String subbusId) {
        PbResult<ChatGiftIds> pbResult = GiftBiz.fetchChatNewGiftList(timestamp, subbusId);
        if (pbResult == null || !pbResult.isSuccess() || pbResult.getData() == null) {
            return null;
        }
        List<String> roomGiftIds = pbResult.getData().giftIds;
        if (roomGiftIds == null) {
            return null;
        }

        List<GiftInfo> res = new ArrayList<>(roomGiftIds.size());
        if (!roomGiftIds.isEmpty()) {
            // Duplicates are queried once, but the result keeps the server's order and repeats.
            // For example, ids [a, b, a] give three entries with a's gift at positions 0 and 2,
            // and null where a gift was not resolved.
            Set<String> unis = new HashSet<>(roomGiftIds);
            List<String> ids = new ArrayList<>(unis);
            Map<String, GiftInfo> giftMap = queryGifts(ids, true);
            for (int i = 0; i < roomGiftIds.size(); i++) {
                res.add(i, giftMap.get(roomGiftIds.get(i)));
            }
        }
        return res;
    }

    public void recordGiftSend(String giftId, long receiverUid, @Nullable String subbusId) {
        GiftBiz.consumeChatGiftPush(giftId, receiverUid, subbusId);
    }


    @Override
    public void onPacket(PacketData data) {
        if (data == null) {
            return;
        }
        if (Logger.isLogEnabled()) {
            Logger.verbose(TAG, " processPacketData Command = " + data.getCommand());
        }
        switch (data.getCommand()) {

            case "Push.Gift.Chat": {
                handleGiftChatPush(data);
            }
            break;
            case "Push.Gift.Balance": {
                handleGiftBalancePush(data);
            }
            break;
        }
    }

    @Override
    public boolean accepts(PacketData packetData) {
        if (packetData == null || TextUtils.isEmpty(packetData.getCommand())) {
            return false;
        }
        // Accepts exactly the two commands that onPacket handles.
        switch (packetData.getCommand()) {
            case "Push.Gift.Chat":
            case "Push.Gift.Balance":
                return true;
        }
        return false;
    }

    private void handleGiftChatPush(PacketData packetData) {
        try {
            // Parse failures are logged and the packet is dropped.
            ImGameGift.GiftChatPush push = ImGameGift.GiftChatPush.parseFrom(packetData.getData());
            if (push != null) {
                EventBusUtils.post(new GiftChatPushData(push));
            }
        } catch (InvalidProtocolBufferNanoException e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    private void handleGiftBalancePush(PacketData packetData) {
        try {
            ImGameGift.GiftBalancePush pbModel = ImGameGift.GiftBalancePush.parseFrom(packetData.getData());
            if (pbModel != null && pbModel.balance != null) {

                GiftBalance balance = new GiftBalance(pbModel.balance);
                if (TextUtils.isEmpty(balance.giftId)) {
                    return;
                }
                // Only a presence check: an unknown gift queues a forced catalogue sync, and the
                // balance is applied either way.
                GiftInfo gi = giftCache.get(balance.giftId);
                if (gi == null) {
                    gi = GiftBiz.findGiftById(balance.giftId);
                    if (gi == null) {
                        ThreadPools.executeLong(() -> syncGifts(true));
                    }
                }
                GiftBalance existBalance = balanceMap.get(balance.giftId);
                if (existBalance == null) {
                    balanceMap.put(balance.giftId, balance);
                    notifyBalanceChanged(balance);
                } else {
                    synchronized (existBalance) {
                        // Equal versions are accepted and older ones ignored. Example: existing
                        // version 7 with count 3; a push of version 7 with count 2 sets the count
                        // to 2 and notifies, while a push of version 6 does nothing.
                        if (balance.version >= existBalance.version) {
                            existBalance.version = balance.version;
                            if (balance.giftNum != existBalance.giftNum) {
                                existBalance.giftNum = balance.giftNum;
                                // Saves and posts the pushed object, whose version and count now
                                // match the stored entry.
                                notifyBalanceChanged(balance);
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
