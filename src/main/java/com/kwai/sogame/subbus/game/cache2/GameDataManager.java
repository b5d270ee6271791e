/*
 * Holds app-wide game state behind a lazily created singleton: time-limited per-game text entries,
 * game levels, skin lists, invite-banner throttling and share-image generation. Entries live in a
 * HashMap guarded by synchronizing on the map. Each change updates memory first, posts a
 * GameIdEvent, then writes or deletes the JSON record in AppBizDataManager on a short-task thread.
 * register() must run before the stored entries and the event-driven latestValid and sharing flags
 * are populated. Share images flow through an RxJava chain built from the Share* helper classes,
 * which call back into generateShareImage and saveViewToFile.
 */
package com.kwai.sogame.subbus.game.cache2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.appbiz.store.AppBizDataManager;
import com.kwai.chat.components.appbiz.store.AppBizRecord;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.ServerTimeManager;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.share.ShareImageUtils;
import com.kwai.sogame.combus.share.ShareImageUtils.ShareCallback;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.cache.GameLevelCache;
import com.kwai.sogame.subbus.game.data.GameAdWatchResult;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.event.GameIdEvent;
import com.kwai.sogame.subbus.game.event.UserIdFlagEvent;
import com.kwai.sogame.subbus.game.event.UserIdStateEvent;
import com.kwai.sogame.subbus.game.event.GameLevelChangeEvent;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.data.GameSkinListData;
import com.kwai.sogame.subbus.game.ui.ShareGameSkinView;
import com.kwai.sogame.subbus.game.skin.biz.GameSkinFetcher;
import com.kwai.sogame.subbus.playstation.data.GameTimeParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 游戏缓存处理类
 */
public class GameDataManager {

    /**
     * Store category under which every play-station entry is saved, loaded and removed.
     */
    private static final int BIZ_TYPE_GAME_TIME_PARAMS = 37;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile GameDataManager instance;

    public static GameDataManager getInstance() {
        if (instance == null) {
            synchronized (GameDataManager.class) {
                if (instance == null) {
                    instance = new GameDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * Highest userId seen by updateLatest; only events carrying a larger value change latestValid.
     */
    private long latestTimestamp = 0;
    /**
     * Forwarded to GameSkinFetcher.fetchSkins and set only from UserIdFlagEvent.
     */
    private boolean latestValid = false;
    /**
     * Set only from UserIdStateEvent.
     */
    private boolean sharing = false;

    /**
     * Game id to its parameters; every read and write synchronizes on this map.
     */
    private HashMap<String, GameTimeParams> playstationCache = new HashMap<>();

    private GameDataManager() {

    }

    /**
     * Subscribes this manager for its two onEvent handlers, then fills the cache from the store.
     */
    public void register() {
        EventBusUtils.register(this);
        loadCache();
    }

    private void loadCache() {
        // Each stored record's key is the game id and its value the JSON written by the setters
        // and consumePlaystation; loaded entries are put over whatever is already in memory.
        List<AppBizRecord> recordList = AppBizDataManager.getRecords(BIZ_TYPE_GAME_TIME_PARAMS);
        if(recordList != null && !recordList.isEmpty()) {
            synchronized (playstationCache) {
                for(AppBizRecord record : recordList) {
                    playstationCache.put(record.getKey(), GsonUtils.fromJson(record.getValue(), GameTimeParams.class));
                }
            }
        }
    }

    /**
     * 获取此游戏的参数文本
     */
    public String getPlaystationValue(String gameId) {
        synchronized (playstationCache) {
            GameTimeParams gameTimeParams = playstationCache.get(gameId);
            long curTime = ServerTimeManager.getInstance().getServerTime(false);
            // Text is returned only while uses remain and server time lies strictly between start
            // and end. With count 3, consumed 2, start 100, end 200 and now 150, the text is
            // returned; consumed 3 or now 200 gives null.
            return gameTimeParams != null && gameTimeParams.getConsumeTimes() < gameTimeParams.getCount() && gameTimeParams.getStart() < curTime && gameTimeParams.getEnd() > curTime ? gameTimeParams.getText() : null;
        }
    }

    /**
     * 设置此游戏的参数文本，为空时移除
     */
    public void setPlaystation(String gameId, String value) {
        // An empty or null value means remove; otherwise a new entry built from gameId and value
        // replaces any existing one.
        boolean needRemove = TextUtils.isEmpty(value);
        GameTimeParams gameTimeParams = null;
        if(needRemove) {
            synchronized (playstationCache) {
                playstationCache.remove(gameId);
            }
        } else {
            gameTimeParams = new GameTimeParams(gameId, value);
            synchronized (playstationCache) {
                playstationCache.put(gameId, gameTimeParams);
            }
        }
        // Posted after the memory update, so listeners reading getPlaystationValue see the new
        // state, but possibly before the store write finishes.
        EventBusUtils.post(new GameIdEvent(gameId));
        // Copied into a final local so the lambda can capture it; the store mirrors the memory
        // change off the calling thread.
        GameTimeParams finalGameTimeParams = gameTimeParams;
        ThreadPools.executeShort(() -> {
            if (needRemove) {
                AppBizDataManager.remove(BIZ_TYPE_GAME_TIME_PARAMS, gameId);
            } else if(finalGameTimeParams != null) {
                AppBizDataManager.save(new AppBizRecord(gameId, GsonUtils.toJson(finalGameTimeParams), BIZ_TYPE_GAME_TIME_PARAMS));
            }
        });
    }

    /**
     * 保存游戏参数
     */
    public void savePlaystationData(GameTimeParams gameTimeParams) {
        // Null input and entries with no game id or no text are ignored, so nothing is cached,
        // posted or stored for them.
        if(gameTimeParams == null || TextUtils.isEmpty(gameTimeParams.getGameId()) || TextUtils.isEmpty(gameTimeParams.getText())) {
            return;
        }
        synchronized (playstationCache) {
            playstationCache.put(gameTimeParams.getGameId(), gameTimeParams);
        }
        EventBusUtils.post(new GameIdEvent(gameTimeParams.getGameId()));
        ThreadPools.executeShort(() -> AppBizDataManager.save(new AppBizRecord(gameTimeParams.getGameId(), GsonUtils.toJson(gameTimeParams), BIZ_TYPE_GAME_TIME_PARAMS)));
    }

    /**
     * 消耗此游戏的某种参数
     */
    public void consumePlaystation(String gameId) {
        GameTimeParams gameTimeParams;
        boolean needRemove = false;
        synchronized (playstationCache) {
            gameTimeParams = playstationCache.get(gameId);
            // The entry leaves memory on every call, used up or not, so getPlaystationValue
            // returns null for this game until it is set again or reloaded by loadCache.
            playstationCache.remove(gameId);
            if (gameTimeParams != null) {
                gameTimeParams.setConsumeTimes(gameTimeParams.getConsumeTimes() + 1);
                // Used up when consumed reaches count or server time is past end. With count 2,
                // the first call makes consumed 1 and re-saves the record; the second makes it 2
                // and deletes it from the store.
                needRemove = gameTimeParams.getConsumeTimes() >= gameTimeParams.getCount() || ServerTimeManager.getInstance().getServerTime(false) > gameTimeParams.getEnd();
            }
        }
        // Posted even when no entry existed; then needRemove stays false and nothing is written.
        EventBusUtils.post(new GameIdEvent(gameId));
        boolean finalNeedRemove = needRemove;
        ThreadPools.executeShort(() -> {
            if (finalNeedRemove) {
                AppBizDataManager.remove(BIZ_TYPE_GAME_TIME_PARAMS, gameId);
            } else if (gameTimeParams != null) {
                AppBizDataManager.save(new AppBizRecord(gameId, GsonUtils.toJson(gameTimeParams), BIZ_TYPE_GAME_TIME_PARAMS));
            }
        });
    }

    public PbResult<GameLevelInfo> fetchGameLevels(long curUserId, String[] gameIds) {
        PbResult<GameLevelInfo> result = GameLevelCache.requestGameLevels(curUserId, gameIds);
        // Levels are cached only on success and only when curUserId is the signed-in user; the
        // result is returned either way.
        if(result != null && result.isSuccess() && AccountManager.getInstance().isUserId(curUserId)) {
            if(result.getDataList() != null) {
                GameLevelCache.saveGameLevels(result.getDataList());
            }
        }
        return result;
    }

    public void saveGameLevel(GameLevelInfo gameLevelInfo) {
        if(gameLevelInfo == null) {
            return;
        }
        GameLevelCache.saveGameLevel(gameLevelInfo);
    }

    public List<GameLevelInfo> getGameLevels() {
        return GameLevelCache.getGameLevels();
    }

    public GameLevelInfo getGameLevel(String gameId) {
        return GameLevelCache.getGameLevel(gameId);
    }

    public PbResult<GameSkinListData> fetchGameSkins() {
        PbResult<GameSkinListData> pbResult = GameSkinFetcher.fetchSkins(latestValid);
        if (pbResult != null && pbResult.isSuccess()) {
            GameSkinListData gameSkinListData = pbResult.getData();
            if (gameSkinListData != null) {
                // A new-skin highlight for a game unknown to GameListManager is dropped.
                if (gameSkinListData.getNewSkin() != null
                        && !GameListManager.getInstance().hasGameInfo(gameSkinListData.getNewSkin().getGameId())) {
                    gameSkinListData.setNewSkin(null);
                }
                List<GameSkin> skinList = gameSkinListData.getGameSkins();
                if (skinList != null) {
                    // The skin list is rebuilt keeping only non-null skins whose game is known, in
                    // the original order.
                    List<GameSkin> resultList = new ArrayList<>(skinList.size());
                    for (GameSkin gameSkin : skinList) {
                        if (gameSkin != null && GameListManager.getInstance().hasGameInfo(gameSkin.getGameId())) {
                            resultList.add(gameSkin);
                        }
                    }
                    gameSkinListData.setGameSkins(resultList);
                }
            }
        }
        return pbResult;
    }

    public PbResult fetchSkinInfo(int type, String id, int offset, boolean showOnTop) {
        return GameSkinFetcher.fetchSkinInfo(type, id, offset, showOnTop);
    }

    public boolean isLatestValid() {
        return latestValid;
    }

    public boolean isSharing() {
        return sharing;
    }

    private void updateLatest(long userId, boolean valid) {
        // Values not greater than the last one seen are ignored, so an older or repeated event
        // cannot override a newer flag. After 100, an event with 90 is skipped and one with 120
        // applies its flag.
        if (userId > latestTimestamp) {
            latestTimestamp = userId;
            latestValid = valid;
        }
    }

    public PbResult<GameAdWatchResult> fetchGameInfo(String gameId, String gameCode) {
        PbResult<GameAdWatchResult> result = GameBiz.watchGameAd(gameCode);
        // Acts only when the call succeeded and carried new level info.
        if (result != null && result.isSuccess() && result.getData() != null && result.getData().getLevelInfo() != null) {
            GameLevelInfo oldLevel = getGameLevel(gameId);
            // The result's level is set to the level cached before this call, or to the new level
            // when none was cached. Only then is the new level saved and announced; doing it the
            // other way round would read the new level back as the old one.
            if(oldLevel != null) {
                result.getData().setLevel(oldLevel.getLevel());
            } else {
                result.getData().setLevel(result.getData().getLevelInfo().getLevel());
            }
            saveGameLevel(result.getData().getLevelInfo());
            EventBusUtils.post(new GameLevelChangeEvent(result.getData().getLevelInfo()));
        }
        return result;
    }

    /**
     * Both handlers run on the main thread at priority 10 and only copy event fields into this
     * manager.
     */
    @Subscribe(priority = 10, threadMode = ThreadMode.MAIN)
    public void onEvent(UserIdFlagEvent event) {
        if (event != null) {
            updateLatest(event.userId, event.flag);
        }
    }

    @Subscribe(priority = 10, threadMode = ThreadMode.MAIN)
    public void onEvent(UserIdStateEvent event) {
        if (event != null) {
            sharing = event.flag;
        }
    }

    /**
     *  首页邀请-记录关闭次数和关闭时间
     */
    public void recordInviteClose() {
        // Counts every close and stamps its wall-clock time; shouldShowInvite reads both keys.
        int count = PrefsHelper.getInt2("KEY_CLOSE_HOME_INVITE_NUM", 0) + 1;
        PrefsHelper.putInt2("KEY_CLOSE_HOME_INVITE_NUM", count);
        PrefsHelper.putLong2("KEY_CLOSE_HOME_INVITE_TIME", System.currentTimeMillis());
    }

    /**
     *  首页邀请-是否应该展示【关闭1次：限制2天；2次：限制4天；3次：限制8天；4次及以上：不再展示】
     */
    public boolean shouldShowInvite() {
        boolean test = false;
        int count = PrefsHelper.getInt2("KEY_CLOSE_HOME_INVITE_NUM", 0);
        // Never closed: show.
        if (count <= 0) {
            return true;
        }
        // Four or more closes: never show again.
        if (count >= 4) {
            return false;
        }
        long lastOpen = PrefsHelper.getLong2("KEY_CLOSE_HOME_INVITE_TIME", 0L);
        // Milliseconds since the last close; the waiting window doubles with each close. After two
        // closes, the last three days ago, 3 days is not over 4 days, so the result is false.
        long interval = System.currentTimeMillis() - lastOpen;
        if (test) {
            return true;
        } else {
            switch (count) {
                case 1:
                    // These products use int arithmetic; the largest, 8 days, is 691,200,000 ms
                    // and stays below Integer.MAX_VALUE.
                    return interval > 1000 * 60 * 60 * 24 * 2;
                case 2:
                    return interval > 1000 * 60 * 60 * 24 * 4;
                case 3:
                    return interval > 1000 * 60 * 60 * 24 * 8;
                default:
                    return false;
            }
        }
    }

    /**
     *  【分享皮肤】生成分享图片（异步）
     */
    public void shareSkinImage(ThirdPartyShareInfo shareInfo, GameSkinInfo skinInfo, ShareCallback callback) {
        // A fresh view per share; ShareBitmapCombiner fills it and ShareImageFunction renders it
        // to a file.
        final ShareGameSkinView shareGameSkinView = ShareGameSkinView.create();
        // 加载分享图所需的图片
        Observable<Bitmap> o1 = FrescoImageWorker.loadBitmapObservable(shareInfo.image);
        Observable<Bitmap> o2 = FrescoImageWorker.loadBitmapObservable(ImageUrlResolver.getUrlWithSize(AccountHelper.getAvatarUrl(), 5));
        // A null skinInfo gives empty URLs for the skin and game cover instead of failing here.
        Observable<Bitmap> o3 = FrescoImageWorker.loadBitmapObservable(ImageUrlResolver.getUrlWithSize(skinInfo == null ? "" : skinInfo.getSkinImage(), 2));
        // The skin's extra text is used as the game id for the cached game cover lookup.
        GameInfo gameInfo = skinInfo == null ? null : GameListManager.getInstance().getCachedGameInfo(skinInfo.getExtraText());
        Observable<Bitmap> o4 = FrescoImageWorker.loadBitmapObservable(ImageUrlResolver.getUrlWithSize(gameInfo == null ? "" : gameInfo.getCoverImg(), 5));
        // zip waits for all four bitmaps and passes them in order to the combiner; any load error
        // goes straight to ShareErrorConsumer. The flatMap step is delivered on the main thread,
        // and the final path reaches the consumers on an io thread.
        Observable.zip(o1, o2, o3, o4, new ShareBitmapCombiner(this, shareGameSkinView, shareInfo, skinInfo))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .flatMap(new ShareImageFunction(this, shareGameSkinView))
                .observeOn(RxSchedulers.io())
                .subscribe(new ShareSuccessConsumer(this, callback), new ShareErrorConsumer(this, callback));
    }

    final Observable<String> generateShareImage(Context context, String imageUrl, View view, boolean isCache, boolean isRecycle, String fileName) {
        // An empty URL renders the given view directly on an io thread; otherwise the URL's bitmap
        // is loaded first and mapped through ShareBitmapMapper.
        if (TextUtils.isEmpty(imageUrl)) {
            return Observable.create(new ShareImageSource(this, context, view, isCache, fileName))
                    .subscribeOn(RxSchedulers.io());
        } else {
            return FrescoImageWorker.loadBitmapObservable(imageUrl)
                    .observeOn(RxSchedulers.io())
                    .flatMap(new ShareBitmapMapper(this, context, view, isCache, fileName));
        }
    }

    String saveViewToFile(Context context, View view, boolean isCache, String fileName) {
        // 把一个 View 转换成图片
        if (view == null) {
            // No view gives an empty path, which ShareSuccessConsumer reports as a failure.
            return "";
        }
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED lets the view take its natural size, which layout then applies, so the view
        // has a size even if it was never laid out before.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap saveBitmap = view.getDrawingCache();
        // getDrawingCache can return null; ShareImageUtils.captureView is the fallback.
        if (saveBitmap == null) {
            saveBitmap = ShareImageUtils.captureView(view);
        }
        //添加到文件
        FileOutputStream fos = null;
        String imgPath = "";
        // Cache mode writes to the app image dir; otherwise the file goes under DCIM/Camera on
        // external storage, which is created when missing.
        if (isCache) {
            File file = new File(AppUtils.getImageDir(), fileName);
            imgPath = file.getAbsolutePath();
        } else {
            File file = new File(Environment.getExternalStorageDirectory(),
                    Environment.DIRECTORY_DCIM + File.separator + "Camera");
            //截图文件夹路径"/sdcard/DCIM/Camera"
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            //截图名称
            file = new File(file, fileName);
            imgPath = file.getAbsolutePath();
        }
        try {
            fos = new FileOutputStream(imgPath);
            // JPEG at quality 100; an existing file with the same name is overwritten, since
            // FileOutputStream truncates it.
            saveBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // Only gallery copies are announced to the media scanner so that they appear in the
            // gallery.
            if(!isCache){
                //发广播通知相册扫描图片
                Uri uri = Uri.fromFile(new File(imgPath));
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                context.sendBroadcast(intent);
            }
            return imgPath;
        } catch (FileNotFoundException e) {
            Logger.error(e);
        } finally {
            IoUtils.close(fos);
        }
        return "";
    }

}
