/*
 * Keeps a singleton's game-side state and wraps game level and skin requests. Per-game dynamic
 * tips live in an in-memory map that mirrors stored kvt rows of type 37. Each tip change updates
 * the map under its lock, posts a GameDynamicTipUpdateEvent, then writes storage on a background
 * task. Badge flags for new skins and game titles come from EventBus events, and the home invite
 * tip is spaced out using private preferences. init() must run first so that events are received
 * and stored tips are loaded. The skin share path loads four bitmaps, binds them into a
 * ShareGameSkinView, saves the view as a JPEG and hands the file path to a listener.
 */
package com.kwai.sogame.subbus.game.mgr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.appbiz.kvt.KvtBiz;
import com.kwai.chat.components.appbiz.kvt.KvtDataObj;
import com.kwai.chat.components.clogic.MyPrivatePreference;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mygson.MyGson;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.CloseUtils;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.base.LocalServerTimeManager;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.share.ShareUtils;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.biz.GameLevelBiz;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameWatchAdsAwardInfo;
import com.kwai.sogame.subbus.game.event.GameDynamicTipUpdateEvent;
import com.kwai.sogame.subbus.game.event.GameLevelChangeEvent;
import com.kwai.sogame.subbus.game.event.GameSkinBadgeEvent;
import com.kwai.sogame.subbus.game.event.GameTitleBadgeEvent;
import com.kwai.sogame.subbus.game.skin.biz.GameSkinBiz;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.game.skin.data.GameSkinData;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.ui.ShareGameSkinView;
import com.kwai.sogame.subbus.playstation.data.GameDynamicTipParams;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameExtraInternalMgr {

    /**
     * One day in milliseconds (86,400,000), the unit for the invite tip back-off in
     * isShowInviteTip.
     */
    private static final long ONE_DAY = 24L * 60L * 60L * 1000L;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile GameExtraInternalMgr sInstance;

    /**
     * Server time of the last badge event that was applied; setHasNewSkin ignores events that are
     * not newer than this.
     */
    private long mNewSkinChangeTime = 0l;
    /**
     * Sent along with every skin list request in getSkinList, and exposed through hasNewSkin.
     */
    private boolean mHasNewSkin = false;
    private boolean mHasGameTitle = false;

    /**
     * Tips keyed by game id; every read and write locks on this map, because HashMap itself is not
     * thread-safe.
     */
    private HashMap<String, GameDynamicTipParams> mShownDynamicTipMap = new HashMap<>();

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two threads from both building one.
     */
    public static GameExtraInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (GameExtraInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new GameExtraInternalMgr();
                }
            }
        }
        return sInstance;
    }

    private GameExtraInternalMgr() {

    }

    /**
     * Registration lets the onEvent handlers below receive badge events; the load fills the tip
     * map from storage.
     */
    public void init() {
        EventBusProxy.register(this);
        initShownGameDynamicTipInfo();
    }

    /**
     * Rebuilds the map from every stored type-37 row, parsing each JSON value back into
     * GameDynamicTipParams; with no rows the map stays as it is.
     */
    private void initShownGameDynamicTipInfo() {
        // 37 is the kvt type under which dynamic game tips are stored
        List<KvtDataObj> list = KvtBiz.getKvtByType(37);
        if (list == null || list.isEmpty()) {
            return;
        }
        synchronized (mShownDynamicTipMap) {
            for (KvtDataObj obj : list) {
                mShownDynamicTipMap.put(obj.getKey(), MyGson.fromJson(obj.getValue(), GameDynamicTipParams.class));
            }
        }
    }

    /**
     * Returns the text only while the tip has uses left and the server time lies strictly between
     * start and end. Example: count 3, consumeTimes 2, start 100, end 200, server time 150 gives
     * the text; after one more show, consumeTimes 3 gives null.
     */
    public String getDynamicTip(final String gameId) {
        synchronized (mShownDynamicTipMap) {
            GameDynamicTipParams params = mShownDynamicTipMap.get(gameId);
            long serverTime = LocalServerTimeManager.getInstance().getServerTime(false);
            if (params != null && params.getConsumeTimes() < params.getCount()
                    && params.getStart() < serverTime && params.getEnd() > serverTime) {
                return params.getText();
            }
            return null;
        }
    }

    /**
     * Null or empty text removes the tip for this game; any other text replaces it with new params
     * built from the id and text. The event is posted after the lock is released, and storage is
     * updated afterwards on a background task.
     */
    public void setDynamicTip(final String gameId, String text) {
        GameDynamicTipParams params = null;
        final boolean remove = TextUtils.isEmpty(text);
        synchronized (mShownDynamicTipMap) {
            if (remove) {
                mShownDynamicTipMap.remove(gameId);
            } else {
                params = new GameDynamicTipParams(gameId, text);
                mShownDynamicTipMap.put(gameId, params);
            }
        }
        EventBusProxy.post(new GameDynamicTipUpdateEvent(gameId));
        // The lambda needs an effectively final copy, because params is reassigned above.
        final GameDynamicTipParams params1 = params;
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            if (remove) {
                KvtBiz.deleteKvt(37, gameId);
            } else if (params1 != null) {
                KvtBiz.insertKvt(new KvtDataObj(gameId,
                        MyGson.toJson(params1), 37));
            }
        });
    }

    /**
     * Ignores a tip with no game id or text; otherwise it replaces any tip for that game, both in
     * memory and in storage.
     */
    public void addDynamicTip(final GameDynamicTipParams params) {
        if (params == null || TextUtils.isEmpty(params.getGameId()) || TextUtils.isEmpty(params.getText())) {
            return;
        }
        synchronized (mShownDynamicTipMap) {
            mShownDynamicTipMap.put(params.getGameId(), params);
        }
        EventBusProxy.post(new GameDynamicTipUpdateEvent(params.getGameId()));
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            KvtBiz.insertKvt(new KvtDataObj(params.getGameId(),
                    MyGson.toJson(params), 37));
        });
    }

    /**
     * Counts one more showing of the tip. The entry is taken out of the map in every case, so
     * getDynamicTip returns null for this game until init reloads the map. Storage keeps the new
     * count, or the row is deleted once the tip is used up or expired.
     */
    public void addDynamicTipShowTimes(final String gameId) {
        GameDynamicTipParams params = null;
        final boolean remove;
        synchronized (mShownDynamicTipMap) {
            params = mShownDynamicTipMap.get(gameId);
            mShownDynamicTipMap.remove(gameId);
            if (params != null) {
                params.setConsumeTimes(params.getConsumeTimes() + 1);
                // Example: count 2 and consumeTimes 1 becomes 2, and 2 >= 2 marks it for removal;
                // an end time already passed also removes it.
                remove = (params.getConsumeTimes() >= params.getCount() ||
                        LocalServerTimeManager.getInstance().getServerTime(false) > params.getEnd());

            } else {
                // With no tip for this game, nothing is written to storage, but the update event
                // is still posted.
                remove = false;
            }
        }
        EventBusProxy.post(new GameDynamicTipUpdateEvent(gameId));
        final GameDynamicTipParams params1 = params;
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            if (remove) {
                KvtBiz.deleteKvt(37, gameId);
            } else if (params1 != null) {
                KvtBiz.insertKvt(new KvtDataObj(gameId,
                        MyGson.toJson(params1), 37));
            }
        });
    }

    /**
     * Fetches levels from the server. Only the current user's own levels are cached in the
     * database, so other users' levels are never written locally.
     */
    public GlobalPBParseResponse<GameLevelInfo> getGameLevelInfo(long uid, String[] gameIdList) {
        GlobalPBParseResponse<GameLevelInfo> response = GameLevelBiz.getGameLevelInfo(uid, gameIdList);
        if (response != null && response.isSuccess() && MyAccountManager.getInstance().isMe(uid)
                && response.getDataList() != null) {
            GameLevelBiz.bulkInsertGameLevelInfo(response.getDataList());
        }
        return response;
    }

    /**
     * A null level is ignored; anything else is passed to GameLevelBiz to be stored.
     */
    public void updateGameLevelInfo(GameLevelInfo gameLevelInfo) {
        if (gameLevelInfo == null) {
            return;
        }
        GameLevelBiz.updateGameLevelInfo(gameLevelInfo);
    }

    public List<GameLevelInfo> getGameLevelListDB() {
        return GameLevelBiz.getGameLevelListDB();
    }

    public GameLevelInfo getGameLevelInfoDB(String gameId) {
        return GameLevelBiz.getGameLevelInfoDB(gameId);
    }

    /**
     * Sends the badge flag with the request, then keeps only skins whose game is in the online
     * game list. An unlock skin for a game that is not online is set to null, and null entries are
     * dropped. The skin list is replaced with the filtered copy.
     */
    public GlobalPBParseResponse<GameSkinData> getSkinList() {
        GlobalPBParseResponse<GameSkinData> response = GameSkinBiz.getSkinList(mHasNewSkin);
        if (response != null && response.isSuccess()) {
            GameSkinData data = response.getData();
            if (data != null) {
                if (data.getUnlockGameSkin() != null
                        && !GameListInternalMgr.getInstance().existOnlineGameInfo(
                        data.getUnlockGameSkin().getGameId())) {
                    data.setUnlockGameSkin(null);
                }
                List<GameSkin> list = data.getGameSkinList();
                if (list != null) {
                    List<GameSkin> list2 = new ArrayList(list.size());
                    for (GameSkin skin : list) {
                        if (skin == null) {
                            continue;
                        }
                        if (GameListInternalMgr.getInstance().existOnlineGameInfo(skin.getGameId())) {
                            list2.add(skin);
                        }
                    }
                    data.setGameSkinList(list2);

                }
            }
        }
        return response;
    }

    public GlobalPBParseResponse useSkin(int skinId, String gameId, int op, boolean defaultSkin) {
        return GameSkinBiz.useSkin(skinId, gameId, op, defaultSkin);
    }

    public boolean hasNewSkin() {
        return mHasNewSkin;
    }

    public boolean hasGameTitle() {
        return mHasGameTitle;
    }

    /**
     * Applies a badge change only if its time is strictly newer, so events that arrive out of
     * order cannot bring back an older state. Example: a change at 200 followed by one at 150
     * leaves the state from 200.
     */
    private void setHasNewSkin(long changeTime, boolean hasNewSkin) {
        if (changeTime > mNewSkinChangeTime) {
            mNewSkinChangeTime = changeTime;
            mHasNewSkin = hasNewSkin;
        }
    }

    /**
     * The previous level is read from the database before updateGameLevelInfo overwrites it. With
     * no cached row, the new level is used as the last level, so the caller sees no change. The
     * game id is used only for this lookup; the request itself needs only the ads id.
     */
    public GlobalPBParseResponse<GameWatchAdsAwardInfo> getWatchAdsAward(String gameId, String adsId) {
        GlobalPBParseResponse<GameWatchAdsAwardInfo> response = GameBiz.getWatchAdsAward(adsId);
        if (response != null && response.isSuccess() && response.getData() != null
                && response.getData().getGameLevelInfo() != null) {
            GameLevelInfo gameLevelInfo = getGameLevelInfoDB(gameId);
            if (gameLevelInfo != null) {
                response.getData().setLastLevel(gameLevelInfo.getLevel());
            } else {
                response.getData().setLastLevel(response.getData().getGameLevelInfo().getLevel());
            }
            updateGameLevelInfo(response.getData().getGameLevelInfo());
            EventBusProxy.post(new GameLevelChangeEvent(response.getData().getGameLevelInfo()));
        }
        return response;
    }

    /**
     * Runs on the main thread; priority 10 puts it ahead of lower-priority subscribers for the
     * same event.
     */
    @Subscribe(priority = 10, threadMode = ThreadMode.MAIN)
    public void onEvent(GameSkinBadgeEvent event) {
        if (event == null) {
            return;
        }
        setHasNewSkin(event.serverTime, event.isShow);
    }

    /**
     * Unlike the skin badge, no time is checked here, so the latest event always wins.
     */
    @Subscribe(priority = 10, threadMode = ThreadMode.MAIN)
    public void onEvent(GameTitleBadgeEvent event) {
        if (event == null) {
            return;
        }
        mHasGameTitle = event.isShow;
    }

    /**
     * Adds one to the count of times the home invite was closed and stamps the time of this close;
     * isShowInviteTip reads both.
     */
    public void recordInviteCloseNumAndTime() {
        MyPrivatePreference.setInt("KEY_CLOSE_HOME_INVITE_NUM",
                MyPrivatePreference.getInt("KEY_CLOSE_HOME_INVITE_NUM", 0) + 1);
        MyPrivatePreference.setLong("KEY_CLOSE_HOME_INVITE_TIME", System.currentTimeMillis());
    }

    /**
     * Back-off schedule: with no closes the tip shows; after 1, 2 or 3 closes it shows again only
     * once 2, 4 or 8 days have passed since the last close; after 4 or more it never shows.
     * Example: 2 closes, the last 5 days ago, gives 5 days > 4 days, so true.
     */
    public boolean isShowInviteTip() {
        int num = MyPrivatePreference.getInt("KEY_CLOSE_HOME_INVITE_NUM", 0);
        if (num <= 0) {
            return true;
        } else if (num >= 4) {
            return false;
        } else {
            long interval = System.currentTimeMillis() - MyPrivatePreference.getLong(
                    "KEY_CLOSE_HOME_INVITE_TIME", 0);
            if (num == 3) {
                return interval > 8L * ONE_DAY;
            } else if (num == 2) {
                return interval > 4L * ONE_DAY;
            } else if (num == 1) {
                return interval > 2L * ONE_DAY;
            }
        }
        return false;
    }

    /**
     * Loads four images: the share background from shareInfo.image, the scaled avatar of the
     * current user, the scaled skin image and the scaled game cover. It binds them into a new
     * share view and saves that view as share.jpg in the app image directory, so each call
     * overwrites the file from the last one. The listener, if one is given, gets the path, or
     * onFail for an empty path or any error.
     */
    public void getGameSkinShareInfoEnhance(final ThirdPartyShareInfo shareInfo,
            final GameSkinInfo gameSkinInfo, final ShareUtils.OnShareImageListener listener) {
        final ShareGameSkinView view = ShareGameSkinView.create();
        Observable<Bitmap> bgQ = FrescoImageWorker.getBitmapCallBackIOThread(shareInfo.image);

        String avatarUrl = RP.getUserDisplayIcon(MyAccountFacade.getMeProfileDetail().getProfileCore());
        avatarUrl = ResourceConfig.getScaledUrl(avatarUrl, 5);
        Observable<Bitmap> avatarQ = FrescoImageWorker.getBitmapCallBackIOThread(avatarUrl);

        String skin = (gameSkinInfo == null ? "" : gameSkinInfo.getSkinImage());
        skin = ResourceConfig.getScaledUrl(skin, 2);
        final Observable<Bitmap> skinQ = FrescoImageWorker.getBitmapCallBackIOThread(skin);

        GameInfo gameInfo = (gameSkinInfo == null ? null
                : GameListInternalMgr.getInstance().getOnlineGameInfo(gameSkinInfo.getGameId()));
        String gameIcon = (gameInfo == null ? "" : gameInfo.getCoverImage());
        gameIcon = ResourceConfig.getScaledUrl(gameIcon, 5);
        final Observable<Bitmap> gameIconQ = FrescoImageWorker.getBitmapCallBackIOThread(gameIcon);

        // zip emits only after all four loads have each produced a bitmap; an error from any of
        // them goes to the error consumer below.
        Observable.zip(bgQ, avatarQ, skinQ, gameIconQ, new io.reactivex.functions.Function4<Bitmap, Bitmap, Bitmap, Bitmap, Boolean>() {
            @Override
            public Boolean apply(Bitmap bgBitmap, Bitmap avatarBitmap, Bitmap skinBitmap, Bitmap gameIconBitmap) {
                view.setBackground(bgBitmap);
                view.setAvatar(avatarBitmap);
                view.setSkin(skinBitmap);
                view.setGameIcon(gameIconBitmap);
                view.bindData(AccountManager.getInstance().getProfile(), shareInfo, gameSkinInfo);
                return true;
            }
        }).subscribeOn(RxHelper.getMainThreadScheduler()).observeOn(RxHelper.getIOScheduler()).flatMap(new Function<Boolean, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Boolean aBoolean) throws Exception {
                // An empty url picks the branch that draws the already bound view at once;
                // forShare true saves it in the app image directory rather than the camera folder.
                return getGameSkinShareImage(GlobalData.app(), "", view, true, false, "share.jpg");
            }
        }).observeOn(RxHelper.getMainThreadScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String savePath) throws Exception {
                if (listener != null) {
                    if (!TextUtils.isEmpty(savePath)) {
                        listener.onSuccess(savePath);
                    } else {
                        listener.onFail();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MyLog.e(throwable);
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    /**
     * Both branches draw the view and save it on the main thread. A non-empty url first waits for
     * that url's bitmap to load, and only then draws.
     */
    final Observable<String> getGameSkinShareImage(final Context context, String url, final View view, final boolean forShare,
            final boolean shareAccess, final String name) {
        if (TextUtils.isEmpty(url)) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                    String filePath = composeGameSkinShareImage(context, view, forShare, name);
                    // Skips emitting once the subscriber is disposed, so no path is delivered
                    // after the chain is cancelled.
                    if (!subscriber.isDisposed()) {
                        subscriber.onNext(filePath);
                        subscriber.onComplete();
                    }
                }
            }).subscribeOn(RxHelper.getMainThreadScheduler());
        }
        return FrescoImageWorker.getBitmapCallBackIOThread(url).observeOn(RxHelper.getMainThreadScheduler())
                .flatMap(new Function<Bitmap, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Bitmap bitmap) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> subscriber) throws Exception {
                                String filePath = composeGameSkinShareImage(context, view, forShare, name);
                                if (!subscriber.isDisposed()) {
                                    subscriber.onNext(filePath);
                                    subscriber.onComplete();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Measures the view with UNSPECIFIED specs, so it takes its content size, and lays it out at
     * that size before reading its drawing cache. If the cache is null it falls back to
     * ShareUtils.convertViewToBitmap. Returns the saved path, or an empty string for a null view
     * or a file that cannot be opened.
     */
    final String composeGameSkinShareImage(Context context, View imageView, boolean forShare, String fileName) {
        if (imageView == null) {
            return "";
        }
        String result = "";
        imageView.setDrawingCacheEnabled(true);
        imageView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        imageView.layout(0, 0, imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
        Bitmap bitmap = imageView.getDrawingCache();
        if (bitmap == null) {
            bitmap = ShareUtils.convertViewToBitmap(imageView);
        }
        String filePath;
        // Shared images go to the app image directory. Other images go to DCIM/Camera on external
        // storage, which is created if missing, and a media scan broadcast is then sent so that
        // gallery apps list the file.
        if (forShare) {
            File file = BizUtils.getImageDirFileAndMakeDirs();
            File chatImage = new File(file, fileName);
            filePath = chatImage.getAbsolutePath();
        } else {
            File dir = new File(Environment.getExternalStorageDirectory(),
                    Environment.DIRECTORY_DCIM + File.separator + "Camera");
            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }
            File file = new File(dir, fileName);
            filePath = file.getAbsolutePath();
        }
        boolean success = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            if (!forShare) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(filePath)));
                context.sendBroadcast(intent);
            }
            success = true;
        } catch (FileNotFoundException e) {
            MyLog.e(e);
        } finally {
            // Runs on every path, including the FileNotFoundException case, so the stream is never
            // left open.
            CloseUtils.closeQuietly(fos);
        }

        // success is set only after compress and the optional broadcast have run without a
        // FileNotFoundException.
        if (success) {
            result = filePath;
        }

        return result;
    }
}
