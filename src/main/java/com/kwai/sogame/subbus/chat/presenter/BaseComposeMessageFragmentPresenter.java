/*
 * Abstract base presenter for the chat compose screen that holds a weak reference to the fragment
 * bridge and runs background Rx jobs: cancelling pending game invites, loading a multiplayer game
 * list, fetching a user profile from the server and fetching travel cities. Each loader does
 * blocking work inside the Observable's subscribe on a network or IO scheduler, then observes on
 * the main thread and hands the result to the bridge. The game list and profile chains are also
 * composed with the bridge's bindLifecycle transformer, and they return early if the bridge is
 * already gone. Draft, sending and teardown are left abstract for subclasses.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.chat.bridge.IComposeMessageFragmentBridge;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.model.GameListModel;
import com.kwai.sogame.subbus.travel.TravelManager;
import com.kwai.sogame.subbus.travel.data.TravelCityInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * MessageFragmentPresenter
 * 立场：聊天Fragment的presenter逻辑是在操作MessageFragment的数据，以及告知Model层更改。因此接口也不会写太多业务逻辑
 * 换言之，Presenter是分发者。对于逻辑相对复杂的功能，可抽象出业务接口。
 * 比如{@link #sendAudioImMessageAsync(String, int)}
 */
public abstract class BaseComposeMessageFragmentPresenter {

    /**
     * Weak so the fragment can be collected; the loaders check get() because it may then return
     * null.
     */
    protected WeakReference<IComposeMessageFragmentBridge> mMessageFragmentWeakReference;

    public BaseComposeMessageFragmentPresenter(IComposeMessageFragmentBridge messageFragmentBridge){
        mMessageFragmentWeakReference = new WeakReference<>(messageFragmentBridge);
    }


    public void cancelAllInviteGameMessage(){
        // Fire-and-forget: it runs on the network scheduler with an empty subscribe() and no
        // lifecycle binding, so the fragment gets no result.
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                GameManager.getInstance().markAllInviteGameAsCancel(true, false);
                emitter.onComplete();
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).subscribe();
    }

    public void loadGameListInfo(){
        // bindLifecycle is called on the bridge while the chain is being built, so nothing is
        // started when it is absent.
        if (mMessageFragmentWeakReference == null || mMessageFragmentWeakReference.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<List<GameInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GameInfo>> emitter) throws Exception {
                List<GameInfo> gameInfos = new GameListModel().getGameList();
                // A null list from the model becomes an empty list, so showGameInfo receives an
                // empty result rather than the chain failing.
                if (gameInfos == null) {
                    gameInfos = new ArrayList<>();
                }
                // Removing through the iterator avoids a ConcurrentModificationException while
                // single-player games are dropped.
                Iterator<GameInfo> iterator = gameInfos.iterator();
                while(iterator.hasNext()){
                    GameInfo gameInfo = iterator.next();
                    if (GameManager.getInstance().isSinglePlayerGame(gameInfo)) {
                        iterator.remove();
                    }
                }
                // Nothing is emitted if the subscriber has already disposed.
                if (!emitter.isDisposed()) {
                    emitter.onNext(gameInfos);
                    emitter.onComplete();
                }
            }
        }).flatMapIterable(new Function<List<GameInfo>, List<GameInfo>>() {
            // Flattening to single items lets the filter drop invite-hidden games, and toList
            // gathers the rest again: from [A single-player, B, C hidden] the loop leaves [B, C]
            // and the fragment receives [B].
            @Override
            public List<GameInfo> apply(List<GameInfo> gameInfos) throws Exception {
                return gameInfos;
            }
        }).filter(new Predicate<GameInfo>() {
            @Override
            public boolean test(GameInfo gameInfo) throws Exception {
                return !gameInfo.isInviteHide();
            }
        }).toList().subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mMessageFragmentWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<List<GameInfo>>() {
                       // Runs on the main thread; an empty list is delivered when no games remain.
                       @Override
                       public void accept(List<GameInfo> gameInfos) throws Exception {
                           mMessageFragmentWeakReference.get().showGameInfo(gameInfos);
                       }
                   }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Errors from the model or the filter are only logged, and the
                                // fragment gets no callback.
                                MyLog.e("BaseComposeMessageFragmentPresenter loadGameListInfo " + throwable);
                            }
                        });
    }

    /**
     * 刷新草稿的展示
     */
    public abstract void loadDraft();

    /**
     * 保存草稿
     */
    public abstract void saveDraft(String draft);

    /**
     * 发送文本消息
     *
     * @param keyword 文本内容
     */
    public abstract void sendTextMessageAsync(final String keyword);

    /**
     * 发送音频消息
     * @param path 音频文件路径
     */
    public abstract void sendAudioImMessageAsync(final String path, final int duration);

    /**
     * 发送图片消息
     * @param attachments   图片信息
     * @param isOriginal    是否发送原图
     */
    public abstract void sendPicMessage(List<Attachment> attachments, boolean isOriginal);

    /**
     * 发送gif表情消息
     * @param attachment    gif表情信息
     */
    public abstract void sendGifMessage(Attachment attachment);

    /**
     * 加载用户信息
     * @param id 用户id
     */
    public void loadProfileAsync(final long id, final String key) {
        // Same guard as loadGameListInfo, since bindLifecycle is called on the bridge while the
        // chain is built.
        if (mMessageFragmentWeakReference == null || mMessageFragmentWeakReference.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Profile>() {
            @Override
            public void subscribe(ObservableEmitter<Profile> emitter) throws Exception {
                // Blocking server call on the network scheduler; a null profile is turned into an
                // IllegalArgumentException, so the error consumer logs it and the fragment never
                // receives null.
                Profile profile = RP.getUserProfileFromServer(id);
                if(!emitter.isDisposed()){
                    if (profile == null) {
                        emitter.onError(new IllegalArgumentException("Can not find profile of user " + id));
                    } else{
                        emitter.onNext(profile);
                        emitter.onComplete();
                    }
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(mMessageFragmentWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<Profile>() {
                    @Override
                    public void accept(Profile profile) throws Exception {
                        // The id and key from the caller are passed back unchanged alongside the
                        // fetched profile.
                        mMessageFragmentWeakReference.get().onFetchProfile(id, profile, key);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e(throwable);
                    }
                });

    }

    /**
     * 如有需要重新同步用户信息
     */
    public abstract void reSyncUserInfoIfNeed();

    public void getTravelCities(final int activityUniqueCode, final long userId) {
        // Unlike the other loaders, this one checks connectivity first, returning when the check
        // fails, and has no lifecycle binding, so whether the bridge is present is only checked
        // when the response arrives.
        if ( !BizUtils.checkHasNetworkAndShowToast()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<GlobalPBParseResponse<TravelCityInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<GlobalPBParseResponse<TravelCityInfo>> emitter)
                    throws Exception {
                // The response is emitted as it is, whether or not it succeeded; the consumer
                // decides what to do with it.
                GlobalPBParseResponse<TravelCityInfo> response = TravelManager.getInstance()
                        .getTravelCities(activityUniqueCode, userId);
                if (!emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            }
        }).subscribeOn(RxHelper.getNetworkScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .subscribe(new Consumer<GlobalPBParseResponse<TravelCityInfo>>() {
                    @Override
                    public void accept(GlobalPBParseResponse<TravelCityInfo> response)
                            throws Exception {
                        // Only a successful response reaches the fragment, and only while the
                        // bridge is still present; failed responses are dropped without a
                        // callback.
                        if (response.isSuccess() && isValid()) {
                            mMessageFragmentWeakReference.get().getTravelCitySuc(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyLog.e(throwable);
                    }
                });

    }

    private boolean isValid(){
        return mMessageFragmentWeakReference != null && mMessageFragmentWeakReference.get() != null;
    }

    /**
     * The base class stores none of the Disposables its subscribe calls return, so it has nothing
     * of its own here to cancel.
     */
    public abstract void destroy();
}
