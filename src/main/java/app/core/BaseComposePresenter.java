/*
 * Runs chat-page loading work as RxJava chains and delivers the results to a ChatPageView that is
 * held only weakly, so the presenter does not keep the page alive. Most public loaders first check
 * that the view is still present. Each then builds an Observable whose subscribe body does the
 * lookup, and hands the result back on the main scheduler to a view callback. Subclasses supply
 * the draft, sending and chat-info behaviour through the abstract methods; ComposeMessagePresenter
 * is the one in this document.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.travel.data.TravelCityInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseComposePresenter {
    /**
     * Weak, so get() can turn null once the page is gone; this is why the loaders test it before
     * they build a chain.
     */
    protected WeakReference<ChatPageView> viewRef;

    public BaseComposePresenter(ChatPageView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Fire-and-forget: asks GameManager to cancel invites and completes with no value. Nothing is
     * reported to the view, so no view guard is needed.
     */
    public void resetGameState() {
        Observable.create(new ObservableOnSubscribe<Void>() {
            @Override
            public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                GameManager.getInstance().cancelInvites(true, false);
                emitter.onComplete();
            }
        }).c(SchedulerProvider.computationScheduler())
                .I();
    }

    public void loadGameList() {
        // The view is read again below for its lifecycle provider while the chain is assembled, so
        // a missing view has to stop the call here.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<List<GameInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GameInfo>> e) throws Exception {

                // A null result from the sorter becomes an empty list, so the loop below never
                // sees null.
                List<GameInfo> gameInfos = new GameInfoSorter().getSortedGameInfos();
                if (gameInfos == null) {
                    gameInfos = new ArrayList<>();
                }

                // Entries go through the iterator's remove because removing from the list inside a
                // for-each would throw ConcurrentModificationException. The entries dropped are
                // those for which isGameAvailable returns true.
                for (Iterator<GameInfo> iterator = gameInfos.iterator();
                        iterator.hasNext(); ) {
                    GameInfo gameInfo = iterator.next();
                    if (GameManager.getInstance().isGameAvailable(gameInfo)) {
                        iterator.remove();
                    }
                }

                // Emits only while a subscriber is still attached; a disposed stream gets neither
                // the list nor completion.
                if (!e.isDisposed()) {
                    e.onNext(gameInfos);
                    e.onComplete();
                }
            }
        }).e(new ThrowingFunction<List<GameInfo>, List<GameInfo>>() {
            @Override
            public List<GameInfo> apply(List<GameInfo> gameInfo) throws Exception {
                return gameInfo;
            }
        }).c(new ThrowingPredicate<GameInfo>() {
            @Override
            public boolean test(GameInfo gameInfo) throws Exception {
                return !gameInfo.isInviteHide();
            }
        }).L().subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().getLifecycleProvider())
                .a(new ThrowingConsumer<List<GameInfo>>() {
                    @Override
                    public void accept(List<GameInfo> gameInfos) throws Exception {
                        viewRef.get().showGames(gameInfos);
                    }
                }, new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged, and the view's game list is not touched.
                        Logger.e("BaseComposeMessageFragmentPresenter loadGameListInfo " + throwable);
                    }
                });
    }

    /**
     * Shows a user card from the locally cached profile only; uid and name pass unchanged to
     * showUserCard.
     */
    public void loadProfile(final long uid, final String name) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<UserProfile>() {
            @Override
            public void subscribe(ObservableEmitter<UserProfile> e) throws Exception {
                UserProfile userProfile = RelationUtils.getCachedProfileData(uid);
                if (!e.isDisposed()) {
                    // A profile missing from the cache becomes an IllegalArgumentException that
                    // reaches the error consumer below, so no card is shown and the throwable is
                    // only logged.
                    if (userProfile == null) {
                        e.onError(new IllegalArgumentException("Can not find profile of user " + uid));
                    } else {
                        e.onNext(userProfile);
                        e.onComplete();
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().getLifecycleProvider())
                .b(new ThrowingConsumer<UserProfile>() {
                    @Override
                    public void accept(UserProfile profile) throws Exception {
                        viewRef.get().showUserCard(uid, profile, name);
                    }
                }, new ThrowingConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.logThrowable(throwable);
                    }
                });
    }

    /**
     * Guards on AppUtils.isAvailable instead of the view, so the query can run with no page
     * present; the view is checked only when the result arrives.
     */
    public void loadTravelCity(final int cityId, final long version) {
        if (!AppUtils.isAvailable()) {
            return;
        }

        Observable.create(
                new ObservableOnSubscribe<PbResult<TravelCityInfo>>() {
                    @Override
                    public void subscribe(ObservableEmitter<PbResult<TravelCityInfo>> e) throws Exception {
                        PbResult<TravelCityInfo> pbResult = TravelManager.getInstance()
                                .queryTravelCity(cityId, version);
                        if (!e.isDisposed()) {
                            e.onNext(pbResult);
                            e.onComplete();
                        }
                    }
                })
                .c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .j(
                        new ThrowingConsumer<PbResult<TravelCityInfo>>() {
                            @Override
                            public void accept(PbResult<TravelCityInfo> pbResult) throws Exception {
                                // A failed PbResult is dropped silently. setCity is called only
                                // with data from a successful result, and only if the view still
                                // exists at that moment.
                                if (!pbResult.isSuccess()) {
                                    return;
                                }
                                if (isViewAttached()) {
                                    viewRef.get().setCity(pbResult.getData());
                                }
                            }
                        });
    }

    /**
     * Because this method is private, the subclass method of the same name does not override it.
     * Calls written in this class, such as the one in loadTravelCity, bind to this version, which
     * does not log.
     */
    private boolean isViewAttached() {
        if (viewRef == null || viewRef.get() == null) {
            return false;
        }
        return true;
    }

    public abstract void loadDraft();

    public abstract void sendText(String text);

    public abstract void sendMessageWithType(String filepath, int type);

    /**
     * In ComposeMessagePresenter this flag goes to statistics reporting as addToLocal.
     */
    public abstract void sendAttachments(List<Attachment> attachments, boolean b);

    public abstract void sendAttachment(Attachment attachment);

    public abstract void loadChatInfo();

    public abstract void saveDraft(String draft);

    public abstract void resetDraftState();


}
