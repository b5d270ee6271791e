/*
 * Connects a game view to game data and download services. Detail and download-state lookups run
 * as RxJava observables off the main thread and report back on the main scheduler, while the
 * version and download checks answer synchronously. The view is held only through a weak
 * reference, and every callback checks it again before using it. Each stream is composed with the
 * view's own lifecycle provider.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.va.VAManager;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameJointOperationInfo;
import com.kwai.sogame.subbus.game.enums.GameEngineTypeEnum;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.lang.ref.WeakReference;

public class GameActionPresenter {

    /**
     * Weak so that a pending request does not keep the view alive; callbacks read it again and do
     * nothing once it has been cleared.
     */
    private WeakReference<GameCallbackView> viewRef;

    public GameActionPresenter(GameCallbackView viewImpl) {
        viewRef = new WeakReference<>(viewImpl);
    }

    /**
     * Fetches the joint-operation detail for gameId on the computation scheduler and hands it to
     * showGameSkin on the main scheduler. Any failure, including an empty result, calls
     * showGameSkin(null), so the view is told either way. Nothing runs when the view is gone or
     * gameId is null or empty.
     */
    public void loadGameDetail(final String gameId) {
        if (viewRef == null || viewRef.get() == null || TextUtils.isEmpty(gameId)) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<GameJointOperationInfo>() {
            @Override
            public void subscribe(ObservableEmitter<GameJointOperationInfo> emitter) throws Exception {
                PbResult result = GameBiz.getGameJointOperation(gameId);
                // Skips emitting once the subscriber has disposed, for example after the lifecycle
                // provider ended the stream while the blocking call ran.
                if(!emitter.isDisposed()) {
                    if(result != null && result.getData() != null) {
                        emitter.onNext((GameJointOperationInfo) result.getData());
                    } else {
                        // A null result or null data becomes an error, which is routed to
                        // onLoadError below.
                        emitter.onError(new Exception("null"));
                    }
                }
            }
        })
        .subscribeOn(SchedulerProvider.computationScheduler())
        .observeOn(SchedulerProvider.mainScheduler())
        .compose(viewRef.get().getLifecycleProvider())
        .subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onDetailLoaded((GameJointOperationInfo) o);
            }

            public void onDetailLoaded(GameJointOperationInfo detail) throws Exception {
                if(viewRef != null && viewRef.get() != null) {
                    viewRef.get().showGameSkin(detail);
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onLoadError((Throwable) o);
            }

            public void onLoadError(Throwable throwable) throws Exception {
                if(viewRef != null && viewRef.get() != null) {
                    viewRef.get().showGameSkin(null);
                }
            }
        });
    }

    /**
     * Reads the download status of gameInfo on the IO scheduler and passes it, with isTypeVariant0
     * unchanged, to showState on the main scheduler.
     */
    public void loadDownloadProgress(final GameInfo gameInfo, final boolean isTypeVariant0) {
        if(viewRef == null || viewRef.get() == null || gameInfo == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                int state = GameDownloadManager.getInstance().getGameDownloadStatus(gameInfo);
                emitter.onNext(state);
            }
        })
        .subscribeOn(SchedulerProvider.ioScheduler())
        .observeOn(SchedulerProvider.mainScheduler())
        .compose(viewRef.get().getLifecycleProvider())
        .subscribe(new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                onProgressLoaded((Integer) o);
            }

            public void onProgressLoaded(Integer downloadState) throws Exception {
                if(viewRef != null && viewRef.get() != null) {
                    viewRef.get().showState(downloadState, isTypeVariant0);
                }
            }
        });
    }

    /**
     * Hands gameInfo to startDownload with the application context and the flags false, true; a
     * null gameInfo does nothing.
     */
    public void discardGame(GameInfo gameInfo) {
        if(gameInfo == null) {
            return;
        }
        GameDownloadManager.getInstance().startDownload(AppContext.getContext(), gameInfo, false, true);
    }

    public File getGameFile(GameInfo gameInfo) {
        return GameCacheUtils.getGameApkFile(gameInfo);
    }

    /**
     * True only when the package is installed and its installed version name is non-empty and
     * equal to gameInfo.getGameVersion(). For example, installed "1.2" against "1.2" is true,
     * while "1.3" or an empty name gives false.
     */
    public boolean isVersionMatched(GameInfo gameInfo) {
        if(gameInfo == null) {
            return false;
        }
        if(!VAManager.getInstance().isInstalled(gameInfo.getPackageName())) {
            return false;
        }

        String installVersion = VAManager.getInstance().getVersionName(gameInfo.getPackageName());
        return !TextUtils.isEmpty(installVersion) && installVersion.equals(gameInfo.getGameVersion());
    }

    /**
     * Decides whether gameInfo still has to be downloaded; null gives false.
     */
    public boolean needsDownload(GameInfo gameInfo) {
        if(gameInfo == null) {
            return false;
        }
        // For engine types accepted by isType4Variant1, a pending upgrade for the same version
        // whose file exists on disk means no download is needed.
        if(GameEngineTypeEnum.isType4Variant1(gameInfo.getGameEngineType())) {
            VAManager.VAUnfinishedUpgradeInfo upgradeInfo = VAManager.getInstance().getPendingUpgrade(gameInfo.getPackageName());
            if(upgradeInfo != null && gameInfo.getGameVersion().equals(upgradeInfo.version)) {
                if(!TextUtils.isEmpty(upgradeInfo.filePath) && new File(upgradeInfo.filePath).exists()) {
                    return false;
                }
            }
        }
        GameDownloadManager downloadManager = GameDownloadManager.getInstance();
        // The decision uses the GameManager copy looked up by game id, not the passed object; when
        // GameManager has no copy, the answer is true.
        GameInfo originGameInfo = GameManager.getInstance().getGameInfo(gameInfo.getGameId());
        if(originGameInfo != null) {
            return downloadManager.needsGameDownload(originGameInfo);
        } else {
            return true;
        }
    }
}
