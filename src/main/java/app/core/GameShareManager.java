/*
 * Singleton that wraps game-level, skin and ad requests with local caching and event posting,
 * tracks two toggles fed by event-bus events, throttles a home invite through shared preferences,
 * and renders a skin share card to a JPEG. The constructor registers the single instance on the
 * event bus, so the toggle handlers update latestFlag and switchOn, and loadSkins reads latestFlag
 * when requesting skins. shareGameSkin fetches three bitmaps into a ShareGameSkinView, then
 * saveShareImage and saveViewToFile lay it out, write it to disk and return the path or an empty
 * string.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.kwai.chat.components.clogic.AppSharedPrefs;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.combus.config.client.ResourceUrlConfig;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.share.ShareUtils;
import com.kwai.sogame.combus.share.data.ThirdPartyShareInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.WatchAdResult;
import com.kwai.sogame.subbus.game.event.GameLevelChangeEvent;
import com.kwai.sogame.subbus.game.event.SwitchToggleEvent;
import com.kwai.sogame.subbus.game.event.TimestampToggleEvent;
import com.kwai.sogame.subbus.game.skin.data.GameSkin;
import com.kwai.sogame.subbus.game.skin.data.GameSkinInfo;
import com.kwai.sogame.subbus.game.skin.data.GameSkinListData;
import com.kwai.sogame.subbus.game.ui.ShareGameSkinView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameShareManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile GameShareManager instance;

    private GameShareManager() {
        // Registration happens once, here, so toggle events reach this object only after the first
        // getInstance call has created it.
        EventBusHelper.register(this);
    }


    public static GameShareManager getInstance() {
        if (instance == null) {
            synchronized (GameShareManager.class) {
                if (instance == null) {
                    instance = new GameShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches levels for any user but stores them locally only when the request succeeds with a
     * list and userId is the logged-in account, so another user's levels never overwrite the
     * cached own levels. The result is returned whether or not it was stored, and may be null.
     */
    public com.kwai.sogame.combus.data.PbResult<GameLevelInfo> loadLevelInfo(long userId, String[] gameIds) {
        com.kwai.sogame.combus.data.PbResult<GameLevelInfo> result = GameLevelUtils.fetchGameLevels(userId, gameIds);
        if (result != null && result.isSuccess() && AccountManager.getInstance().isUserId(userId) && result.getList() != null) {
            GameLevelUtils.saveGameLevels(result.getList());
        }
        return result;
    }

    /**
     * Null input is ignored rather than passed to the store.
     */
    public void saveLevelInfo(GameLevelInfo gameLevelInfo) {
        if (gameLevelInfo == null) {
            return;
        }
        GameLevelUtils.saveGameLevel(gameLevelInfo);
    }

    public List<GameLevelInfo> getLevelInfoList() {
        return GameLevelUtils.getGameLevelList();
    }

    public GameLevelInfo getLevelInfo(String gameId) {
        return GameLevelUtils.getGameLevel(gameId);
    }


    /**
     * Requests skins with the current latestFlag, then on success drops entries whose game is not
     * in GameInfoCache: the new-skin entry is cleared and the list rebuilt. Example: skins for
     * games A, B and C with only A and C cached leave [A, C] in their original order; null entries
     * are dropped too. A failed or null result is returned untouched.
     */
    public com.kwai.sogame.combus.data.PbResult<GameSkinListData> loadSkins() {
        PbResult<GameSkinListData> pbResult = GameSkinApi.requestSkinList(latestFlag);
        if (pbResult != null && pbResult.isSuccess()) {
            GameSkinListData skinListData = pbResult.getData();
            if (skinListData != null) {
                if (skinListData.getNewSkin() != null && !GameInfoCache.getInstance().containsGameInfo(skinListData.getNewSkin().getGameId())) {
                    skinListData.setNewSkin(null);
                }
                List<GameSkin> skinList = skinListData.getSkins();
                if (skinList != null) {
                    List<GameSkin> validList = new ArrayList<>(skinList.size());
                    for (GameSkin gameSkin : skinList) {
                        if (gameSkin != null && GameInfoCache.getInstance().containsGameInfo(gameSkin.getGameId())) {
                            validList.add(gameSkin);
                        }
                    }
                    skinListData.setSkins(validList);
                }
            }
        }
        return pbResult;
    }

    /**
     * Passes the three values unchanged to GameSkinApi.useSkin and returns its result; nothing
     * here is cached.
     */
    public com.kwai.sogame.combus.data.PbResult queryGameList(int skinId, String gameId, int skinStatus) {
        return GameSkinApi.useSkin(skinId, gameId, skinStatus);
    }

    /**
     * Timestamp of the newest toggle applied; it starts at 0, so the first event with a positive
     * timestamp is applied.
     */
    private long latestTime = 0;
    private boolean latestFlag = false;
    /**
     * Overwritten by each SwitchToggleEvent with no timestamp check.
     */
    private boolean switchOn = false;

    public boolean isLatestFlag() {
        return latestFlag;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    /**
     * Applies a flag only when its timestamp is strictly newer, so events arriving out of order
     * cannot roll the flag back. Example: with latestTime 100, (90, true) and (100, true) are
     * ignored, while (120, false) sets latestTime to 120 and latestFlag to false.
     */
    private void updateLatest(long time, boolean flag) {
        if (time > latestTime) {
            latestTime = time;
            latestFlag = flag;
        }
    }

    /**
     * Reports an ad watch for adGameId. When the response carries a user game level, adCount is
     * set to the level cached for currGameId before this call, or to the new level if none was
     * cached; only then is the new level saved and a GameLevelChangeEvent posted. Reading the old
     * level first matters because saving first could replace the cached entry it is read from.
     */
    public com.kwai.sogame.combus.data.PbResult<WatchAdResult> loadGameLevel(String currGameId, String adGameId) {
        com.kwai.sogame.combus.data.PbResult<WatchAdResult> result = GameBiz.watchGameAd(adGameId);
        if (result != null && result.isSuccess() && result.getData() != null
                && result.getData().getUserGameLevel() != null) {
            GameLevelInfo oldGameLevel = getLevelInfo(currGameId);
            if (oldGameLevel != null) {
                result.getData().setAdCount(oldGameLevel.getLevel());
            } else {
                result.getData().setAdCount(result.getData().getUserGameLevel().getLevel());
            }
            saveLevelInfo(result.getData().getUserGameLevel());
            EventBusHelper.post(new GameLevelChangeEvent(result.getData().getUserGameLevel()));
        }
        return result;
    }

    /**
     * Runs on the main thread at priority 10; null events are ignored.
     */
    @Subscribe(priority = 10, threadMode = ThreadMode.MAIN)
    public void onEvent(TimestampToggleEvent gameTimestampToggle) {
        if (gameTimestampToggle != null) {
            updateLatest(gameTimestampToggle.timestamp, gameTimestampToggle.flag);
        }
    }

    @Subscribe(priority = 10, threadMode = ThreadMode.MAIN)
    public void onEvent(SwitchToggleEvent switchToggleEvent) {
        if (switchToggleEvent != null) {
            switchOn = switchToggleEvent.flag;
        }
    }

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static long INVITE_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * Increments the stored close count and stamps the close time; shouldShowHomeInvite reads both
     * keys.
     */
    public void recordHomeInviteClose() {
        int num = AppSharedPrefs.getInt("KEY_CLOSE_HOME_INVITE_NUM", 0);
        AppSharedPrefs.putInt("KEY_CLOSE_HOME_INVITE_NUM", ++num);
        AppSharedPrefs.putLong("KEY_CLOSE_HOME_INVITE_TIME", System.currentTimeMillis());
    }

    // The wait after each close doubles; after four closes the invite stays hidden.
    public boolean shouldShowHomeInvite() {
        int num = AppSharedPrefs.getInt("KEY_CLOSE_HOME_INVITE_NUM", 0);
        // With no recorded close the invite shows at once; a count of 4 or more hides it for good.
        if (num <= 0) {
            return true;
        } else if (num >= 4) {
            return false;
        }
        // Example: after two closes the wait is 4 × 86,400,000 = 345,600,000 ms, four days, so a
        // close three days ago still hides the invite.
        long time = System.currentTimeMillis() - AppSharedPrefs.getLong("KEY_CLOSE_HOME_INVITE_TIME", 0);
        if (num == 3) {
            return time > 8 * INVITE_INTERVAL;
        } else if (num == 2) {
            return time > 4 * INVITE_INTERVAL;
        } else if (num == 1) {
            return time > 2 * INVITE_INTERVAL;
        } else {
            return false;
        }
    }

    /**
     * Builds the share card and reports through callback: onSuccess with the saved file path, or
     * onFailure when the path is empty or any step throws. A null callback is skipped; errors are
     * still logged.
     */
    public void shareGameSkin(ThirdPartyShareInfo shareInfo, GameSkinInfo skinInfo, final ShareUtils.ShareCallback callback) {
        final ShareGameSkinView skinView = ShareGameSkinView.create();
        // Observable.b takes three bitmap fetches and a TriFunction: the background from
        // shareInfo.imageUrl, an avatar URL built from the display name with type 5, and the skin
        // image with type 2 (an empty name when skinInfo is null). The function binds those
        // bitmaps and the profile into skinView.
        Observable.b(FrescoImageWorker.fetchBitmapObservable(shareInfo.imageUrl),
                FrescoImageWorker.fetchBitmapObservable(ResourceUrlConfig.getUrlWithType(RelationUtils.getDisplayName(AccountHelper.getProfile().getCoreProfile()), 5)),
                FrescoImageWorker.fetchBitmapObservable(ResourceUrlConfig.getUrlWithType(skinInfo == null ? "" : skinInfo.getSkinImage(), 2)),
                new TriFunction<Bitmap, Bitmap, Bitmap, Boolean>() {
                    @Override
                    public Boolean apply(Bitmap bmp1, Bitmap bmp2, Bitmap bmp3) {
                        skinView.setBackground(bmp1);
                        skinView.setAvatar(bmp2);
                        skinView.setSkinImage(bmp3);
                        skinView.bindData(AccountHelper.getProfile(), shareInfo, skinInfo);
                        return true;
                    }
                })
                .subscribeOn(SchedulerProvider.mainScheduler())
                .observeOn(SchedulerProvider.ioScheduler())
                .j(new MapFunction<Boolean, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Boolean aBoolean) throws Exception {
                        // The empty url sends saveShareImage down its direct branch, which writes
                        // share.jpg to the internal image directory; that branch subscribes on the
                        // main scheduler, so the view work in saveViewToFile runs there.
                        return saveShareImage(AppContext.getContext(), "", skinView,
                                true, false, "share.jpg");
                    }
                })
                .observeOn(SchedulerProvider.mainScheduler())
                .b(new ResultConsumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        if (callback != null) {
                            if (!TextUtils.isEmpty(result)) {
                                callback.onSuccess(result);
                            } else {
                                callback.onFailure();
                            }
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error(throwable);
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * Returns an observable emitting one path from saveViewToFile, possibly empty. With an empty
     * url the view is saved right away; otherwise the bitmap at url is fetched first and the save
     * starts from its emission on the main scheduler.
     */
    private Observable<String> saveShareImage(final Context context, String url, final View view, final boolean isInternal,
                                             final boolean showInGallery, final String fileName) {
        if (TextUtils.isEmpty(url)) {
            return Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    String path = saveViewToFile(context, view, isInternal, fileName);
                    // Emission is skipped when the subscriber has already disposed, though the
                    // file has already been written by then.
                    if (!emitter.isDisposed()) {
                        emitter.onNext(path);
                        emitter.onComplete();
                    }
                }
            })
                    .subscribeOn(SchedulerProvider.mainScheduler());
        }

        return FrescoImageWorker
                .fetchBitmapObservable(url)
                .observeOn(SchedulerProvider.mainScheduler())
                .j(new MapFunction<Bitmap, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Bitmap bitmap) throws Exception {
                        return Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                String path = saveViewToFile(context, view, isInternal, fileName);
                                if (!emitter.isDisposed()) {
                                    emitter.onNext(path);
                                    emitter.onComplete();
                                }
                            }
                        });
                    }
                });

    }

    /**
     * Renders view to a JPEG file and returns its path, or an empty string when view is null or
     * the file cannot be opened.
     */
    private String saveViewToFile(Context context, View view, boolean isInternal, String fileName) {
        if (view == null) {
            return "";
        }
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED specs let the view measure at its own preferred size; layout then places it
        // at that size so the drawing cache has something to draw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = view.getDrawingCache();
        // Falls back to ShareUtils.captureView when the drawing cache yields no bitmap.
        if (bitmap == null) {
            bitmap = ShareUtils.captureView(view);
        }
        FileOutputStream fos = null;
        String localPath = "";
        // Internal files go to the app image directory; otherwise the file goes into DCIM/Camera
        // on external storage, and that folder is created when missing.
        if (isInternal) {
            localPath = FileUtils.buildPath(AppUtils.getImageDir(), fileName);
        } else {
            File cameraFile =
                    new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + File.separator + "Camera");
            if (!cameraFile.exists() || !cameraFile.isDirectory()) {
                cameraFile.mkdirs();
            }
            localPath = FileUtils.buildPath(cameraFile, fileName);
        }

        try {
            fos = new FileOutputStream(localPath);
            // JPEG at quality 100, the highest setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // Only external files are announced to the media scanner, so they can appear in the
            // gallery.
            if (!isInternal) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(new File(localPath));
                intent.setData(uri);
                context.sendBroadcast(intent);
            }

            return localPath;
        } catch (FileNotFoundException e) {
            Logger.error(e);
        } finally {
            // The stream is closed on both the success and the failure path.
            IoUtils.closeQuietly(fos);
        }

        return "";
    }
}
