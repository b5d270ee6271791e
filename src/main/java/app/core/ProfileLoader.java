/*
 * Looks up a user by phone number off the main thread, caches a successful profile and hands the
 * result to a callback on the main thread. The callback is held weakly, and each delivery checks
 * that it is still alive. Failures reach it as a result object with code -3 and a shared error
 * string, not as an exception.
 */
package app.core;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.profile.ProfileService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.lang.ref.WeakReference;

public class ProfileLoader {

    /**
     * Weak, so a pending lookup does not keep the callback alive.
     */
    private WeakReference<BuddySearchCallback> viewRef = null;

    public ProfileLoader(BuddySearchCallback view) {
        this.viewRef = new WeakReference<>(view);
    }


    /**
     * Returns without subscribing when the callback is already gone, because its lifecycle
     * transformer is needed to build the chain.
     */
    public void loadProfile(String phoneNo) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult<ProfileResult>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<PbResult<ProfileResult>> emitter) throws Exception {
                // Blocking lookup that runs on the short pool through ioScheduler.
                PbResult<ProfileResult> result = BuddyPhoneNoFinder.findByPhoneNo(phoneNo);
                if (result != null && result.isSuccess() && result.getData() != null) {
                    ProfileService.saveProfile(result.getData().getProfile());
                }
                // A null result becomes an error; the disposed checks skip emitting once the
                // subscription has ended.
                if (result != null && !emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().getLifecycleProvider2())
                .subscribe(new ResultConsumer<PbResult<ProfileResult>>() {
                    @Override
                    public void accept(@NonNull PbResult<ProfileResult> result) throws Exception {
                        deliverResult(result);
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        PbResult<ProfileResult> result = new PbResult<>();
                        result.setCode(-3);
                        result.setMessage(AppContext.getContext().getString(R.string.common_response_null));
                        deliverResult(result);
                    }
                });
    }

    private void deliverResult(PbResult<ProfileResult> result) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().deliverResult(result);
    }
}
