/*
 * Loads travel data for a fragment-hosted card view and pushes results back to it. The view is
 * held through a WeakReference, and every callback re-checks isViewAttached before touching it.
 * requestTravelDetail fetches a detail record, fills in the target user's profile and calls
 * showTravelDetail, passing null on failure. loadTravelCard queries the detail through
 * TravelManager only when the network is up, and turns the card's input on or off by the outcome.
 * Both chains build a FragmentEvent.DESTROY binding from the view's bindUntilEvent.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.travel.data.TravelDetailData;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

public class TravelCardPresenter {

    private static final String TAG = "TravelCardPresenter";

    private WeakReference<TravelCardView> view;

    /**
     * Besides these three calls, the presenter calls bindUntilEvent on the view, which this
     * interface gets from FragmentLifecycle.
     */
    public interface TravelCardView extends FragmentLifecycle {

        void showTravelDetail(TravelDetailData travelDetail);

        int getCardType();

        void setInputEnabled(boolean enabled);

    }

    public TravelCardPresenter(TravelCardView view) {
        this.view = new WeakReference<>(view);
    }

    /**
     * False once the weakly held view has been collected, or if a null view was passed to the
     * constructor.
     */
    public boolean isViewAttached() {
        return view != null && view.get() != null;
    }

    public void requestTravelDetail(long travelId) {
        Logger.logWithTag(TAG, "reqeust travel detail");
        if (!isViewAttached()) {
            return;
        }

        // The card type is read here on the calling thread and captured, so the background
        // subscribe body never dereferences the view.
        final int cardType = view.get().getCardType();
        Observable.create(new ObservableOnSubscribe<TravelDetailData>() {
            @Override
            public void subscribe(ObservableEmitter<TravelDetailData> emitter) throws Exception {
                PbResult pr = TravelApi.fetchTravelDetail(cardType, travelId);
                // A null or unsuccessful result becomes a bare Throwable, which the error consumer
                // turns into showTravelDetail(null); the isDisposed checks skip emission once the
                // DESTROY binding has disposed the chain.
                if (pr != null && pr.isSuccess()) {
                    TravelDetailData data = (TravelDetailData) pr.getData();
                    if (data != null) {
                        // The profile is looked up by targetUid inside the background call, so the
                        // view receives a record that already carries it.
                        data.profile = RelationUtils.getProfileData(data.targetUid, true);
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onNext(data);
                    }
                } else {
                    if (!emitter.isDisposed()) {
                        emitter.onError(new Throwable());
                    }
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(view.get().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onDetail((TravelDetailData) o);
                    }

                    public void onDetail(TravelDetailData detail) throws Exception {
                        Logger.log("recv travel detail");
                        if (isViewAttached()) {
                            view.get().showTravelDetail(detail);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable err) throws Exception {
                        if (isViewAttached()) {
                            // The view must treat a null detail as the failure signal.
                            view.get().showTravelDetail(null);
                        }
                    }
                });
    }

    public void loadTravelCard(final int cardType, final long travelId) {
        // Without network the method returns at once and leaves the view's input state unchanged.
        if (!AppUtils.isNetworkAvailable()) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<PbResult>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
                PbResult result = TravelManager.getInstance().queryTravelDetail(cardType, travelId);
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).c(SchedulerProvider.computationScheduler())
                .a(view.get().bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(SchedulerProvider.mainScheduler())
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((PbResult) o);
                    }

                    public void onResult(PbResult result) throws Exception {
                        // Input is enabled only for a non-null successful result; a failed or null
                        // result and an error both disable it.
                        if (isViewAttached() && result != null && result.isSuccess()) {
                            view.get().setInputEnabled(true);
                        } else if (isViewAttached()) {
                            view.get().setInputEnabled(false);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable err) throws Exception {
                        if (isViewAttached()) {
                            view.get().setInputEnabled(false);
                        }
                    }
                });
    }
}
