/*
 * Loads a travel album and a user profile for a view that it holds only weakly. Each load wraps
 * one blocking call in an Observable that emits a single value and completes, or emits an error.
 * The call runs on the computation scheduler, the result arrives on the main scheduler, and the
 * view's lifecycle transformer bounds the subscription. Success handlers pass the data to the
 * view. Error handlers log the throwable and pass null, so the view gets one callback per load
 * unless the view is gone or the stream was disposed.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.travel.data.TravelAlbum;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TravelAlbumPresenter {
    private static final String TAG = "TravelAlbumPresenter";

    /**
     * The presenter keeps the view only weakly, so a pending request does not keep the view alive.
     * Every handler calls get() again because the view may be collected between the request and
     * its result.
     */
    private WeakReference<TravelAlbumView> view = null;

    public TravelAlbumPresenter(TravelAlbumView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * If the view is already gone, nothing is requested and the view gets no callback at all.
     */
    public void loadAlbum(final long travelId, final long uid) {

        if (view == null || view.get() == null)
            return;
        // The subscribe body runs once per subscription. It blocks the computation thread until
        // the fetch returns.
        Observable.create(new ObservableOnSubscribe<PbResult<TravelAlbum>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<TravelAlbum>> emitter) throws Exception {
                // The view's hashCode is passed as the first argument to the fetch.
                // TravelInvitePresenter passes its viewHash to TravelApi in the same position.
                PbResult<TravelAlbum> result = TravelApi.fetchTravelAlbumDefault(view.get().hashCode(), travelId, uid);
                // Once the subscription is disposed, neither a value nor an error is emitted.
                if (!emitter.isDisposed()) {
                    // A null result and an unsuccessful result both become the same
                    // IllegalStateException, so the error handler cannot tell them apart.
                    if (result != null && result.isSuccess()) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IllegalStateException("request Album no response"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(view.get().provideLifecycle())
                .subscribe(new ResultConsumer() {

                    @Override
                    public void accept(Object o) throws Exception {
                        // ResultConsumer hands over an untyped Object, so the value is cast back
                        // to the PbResult emitted above.
                        handleResult((PbResult) o);
                    }

                    public void handleResult(PbResult<TravelAlbum> item) throws Exception {
                        if (view == null || view.get() == null){
                            return;
                        }
                        // This branch is reached only for a successful result, but getData()
                        // itself may still be null.
                        view.get().showAlbum(item.getData());
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable item) throws Exception {
                        Logger.logThrowable(item);
                        if (view == null || view.get() == null){
                            return;
                        }
                        // A null album is how the view learns that the load failed.
                        view.get().showAlbum(null);
                    }
                });
    }

    public void loadProfile(final long uid) {

        if (view == null || view.get() == null)
            return;
        Observable.create(new ObservableOnSubscribe<UserProfile>() {
            @Override
            public void subscribe(ObservableEmitter<UserProfile> emitter) throws Exception {
                // The profile comes from RelationUtils with true as the second argument. A null
                // profile is turned into an error instead of being emitted.
                UserProfile profile = RelationUtils.getProfileData(uid, true);
                if (!emitter.isDisposed()) {
                    if (profile != null) {
                        emitter.onNext(profile);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IllegalStateException("can't fetch Profile"));
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(view.get().provideLifecycle())
                .subscribe(new ResultConsumer() {

                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((UserProfile) o);
                    }

                    public void handleResult(UserProfile item) throws Exception {
                        if (view == null || view.get() == null)
                            return;
                        // The uid is passed back with the profile so the view can match the answer
                        // to the request.
                        view.get().showUserProfile(uid, item);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable item) throws Exception {
                        // Unlike the album error path, this one logs under the presenter's TAG.
                        Logger.logThrowableWithTag(TAG, item);
                        if (view == null || view.get() == null)
                            return;
                        view.get().showUserProfile(uid, null);
                    }
                });
    }
}
