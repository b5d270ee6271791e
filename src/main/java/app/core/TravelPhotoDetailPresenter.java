/*
 * Deletes one travel photo through TravelApi.deleteTravelPhoto and, when the server reports
 * success, hands the photo id back to the weakly held view through showTravelId.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class TravelPhotoDetailPresenter {

    private static final String TAG = "TravelPhotoDetailPresenter";

    private WeakReference<TravelLifecycleView> view = null;

    public TravelPhotoDetailPresenter(TravelLifecycleView view) {
        this.view = new WeakReference<TravelLifecycleView>(view);
    }

    public void deletePhoto(final long photoId) {
        // No request is sent when the view is already gone, since the chain is built with
        // view.get().onDismiss().
        if (view == null || view.get() == null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                PbResult pbResult = TravelApi.deleteTravelPhoto(photoId);
                // On a null or failed result the error is only logged and nothing is emitted, so
                // the view gets no callback for a failed delete.
                if (pbResult == null || !pbResult.isSuccess()) {
                    Logger.logError(TAG, "del travel photo failed!");
                    return;
                }

                if (!e.isDisposed()) {
                    e.onNext(photoId);
                    e.onComplete();
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(view.get().onDismiss())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onDeleted((Long) o);
                    }

                    public void onDeleted(Long photoId) throws Exception {
                        // Re-checked because the weak reference may have been cleared while the
                        // delete ran.
                        if (view == null || view.get() == null) {
                            return;
                        }
                        view.get().showTravelId(photoId);
                    }
                });
    }
}
