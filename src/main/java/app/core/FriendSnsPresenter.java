/*
 * Drives a view for linking an external social account and showing friend counts. checkSnsBound
 * reads locally cached account info synchronously. bindKwaiAccount and loadFriendCount each call a
 * remote API on the computation scheduler, hand the result to the main scheduler and bind to the
 * view's lifecycle. The view is held weakly and checked before it is called. Bind failures reach
 * the view, while friend-count failures are only logged.
 */
package app.core;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.data.PbResult;
import com.trello.rxlifecycle2.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.List;

public class FriendSnsPresenter {

    /**
     * Callbacks the presenter drives; provideLifecycle supplies the transformer that ends
     * subscriptions together with the view.
     */
    public interface SnsView {
        void showFriendCount(int cntKs, int cntSNs);

        LifecycleTransformer provideLifecycle();

        void showSnsBound(boolean bind);

        void showBindSuccess(SnsBindResult result);

        void showBindFailure(SnsBindResult result);

        void showBindError();
    }

    /**
     * Log tag used only on loadFriendCount's error path.
     */
    private String tag = "FriendSnsPresenter";
    private WeakReference<SnsView> viewRef = null;

    public FriendSnsPresenter(SnsView view) {
        viewRef = new WeakReference<SnsView>(view);
    }

    public void checkSnsBound() {
        if (!isViewAttached()) {
            return;
        }
        // Bound only if some third-party profile reports platform 6; missing or unsuccessful
        // account info leaves it false.
        boolean hasSnsBound = false;
        OwnerExtraInfo ownerExtraInfo = AccountManager2.getInstance().getOwnerExtraInfo();
        if (ownerExtraInfo != null && ownerExtraInfo.isSuccess()) {
            List<OwnerExtraInfo.ThirdProfile> list = ownerExtraInfo.getThirdProfiles();
            if (list != null && !list.isEmpty()) {
                for (OwnerExtraInfo.ThirdProfile profile : list) {
                    if (profile != null && profile.getPlatform() == 6) {
                        hasSnsBound = true;
                    }
                }
            }
        }
        viewRef.get().showSnsBound(hasSnsBound);
    }

    public void bindKwaiAccount(final String accessCode) {
        if (!isViewAttached()) {
            return;
        }
        // A null or empty access code fails at once, without a network call.
        if (TextUtils.isEmpty(accessCode)) {
            MyLog.e(" bind Kwai Account error snsbindFailNoAccessToken ");
            viewRef.get().showBindError();
            return;
        }
        Observable.create(new ObservableOnSubscribe<SnsBindResult>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<SnsBindResult> e) throws Exception {
                // Exchanges the access code for a binding, using a fixed provider identifier.
                SnsBindResult response = AccountApi.bindSnsByAuthorizationCode("gm_kuaishou", accessCode);
                // A null response becomes an error, which the view sees as showBindError.
                if (response == null) {
                    if (!e.isDisposed()) {
                        e.onError(new NullPointerException("no bind response"));
                    }
                } else {
                    if (!e.isDisposed()) {
                        e.onNext(response);
                        e.onComplete();
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onBindResult((SnsBindResult) o);
                    }

                    public void onBindResult(@NonNull SnsBindResult sb) throws Exception {
                        // The result's success flag picks the success or failure display; the view
                        // may be gone by the time the result arrives.
                        if (isViewAttached()) {
                            if (sb.isSuccess()) {
                                viewRef.get().showBindSuccess(sb);
                            } else {
                                viewRef.get().showBindFailure(sb);
                            }
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(@NonNull Throwable throwable) throws Exception {
                        MyLog.e(" bind Kwai error " + throwable);
                        if (isViewAttached()) {
                            viewRef.get().showBindError();
                        }
                    }
                });
    }

    public void loadFriendCount() {
        if (!isViewAttached()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                PbResult result = FriendApi2.getFriendCount();
                if (!e.isDisposed()) {
                    // A null or unsuccessful result becomes an error whose message carries the
                    // error code and message, or notes that the response was null.
                    if (result != null && result.isSuccess()) {
                        e.onNext(result);
                        e.onComplete();
                    } else {
                        e.onError(new Throwable("rsp is " + (result != null ? " err=" + result.getErrorCode() + " err msg=" + result.getErrorMsg() : " null")));
                    }
                }
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .compose(viewRef.get().provideLifecycle())
                .observeOn(SchedulerProvider.mainScheduler())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        PbResult result = (PbResult) o;
                        // Counts are shown only for a FriendCountResponse payload; any other
                        // payload is ignored.
                        if (isViewAttached() && result.getResponse() != null && result.getResponse() instanceof ImGameFriend.FriendCountResponse) {
                            ImGameFriend.FriendCountResponse response = (ImGameFriend.FriendCountResponse) result.getResponse();
                            viewRef.get().showFriendCount(response.kuaishouFansCount, response.qqWechatCount);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        // The failure is only logged; the view is not told.
                        MyLog.e(tag, "getSnsFriendCnt faled;" + throwable);
                    }
                });
    }


    /**
     * True while the weakly held view has not been collected.
     */
    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
