/*
 * Loads travel lists for a weakly held list view. When uid is the signed-in user it loads the
 * user's own list, otherwise the common list with that user. The work runs on the computation
 * scheduler and fills in each item's profile before the list is emitted. Results arrive on the
 * main scheduler and stop once the activity reaches DESTROY. On failure the view gets
 * showTravelList(null).
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.subbus.travel.data.TravelDetailData;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class TravelInvitePresenter {
    private static final String TAG="TravelInvitePresenter";
    /**
     * The presenter holds the view weakly, and each handler checks it again because it may have
     * been collected by the time a result arrives.
     */
    private WeakReference<TravelListView> view= null;

    public TravelInvitePresenter(TravelListView view){
        this.view = new WeakReference<>(view);
    }

    public void loadMyTravels(long uid){
        Logger.log(TAG,"reqeust MyTravelList");
        if (view == null || view.get() == null)
            return;
        // The hash is captured on the calling thread, so the background fetch uses this value and
        // does not read the view reference again.
        final int viewHash = view.get().hashCode();

        Observable.create(new ObservableOnSubscribe<List<TravelDetailData>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TravelDetailData>> emitter) throws Exception {
                PbResult result ;
                // The uid check picks between fetchMyTravelList, which takes only the hash, and
                // fetchCommonTravelList, which also takes the other user's uid.
                if (UserManager.getInstance().isUserId(uid)){
                    result = TravelApi.fetchMyTravelList(viewHash);
                }else {
                    result = TravelApi.fetchCommonTravelList(viewHash,uid);
                }

                if (result != null && result.isSuccess()){
                    // The list is cast without checking its type. An empty list passes straight
                    // through and is emitted as an empty result.
                    ArrayList data = result.getList();
                    for (TravelDetailData item:(ArrayList<TravelDetailData>) data){
                        if (item != null){
                            // Profiles are fetched one item at a time on the computation thread,
                            // so the list is delivered only after every lookup returns. Null items
                            // stay in the list without a profile.
                            item.profile = RelationUtils.getProfileData(item.targetUid,true);
                        }
                    }

                    if (!emitter.isDisposed()) {
                        emitter.onNext(data);
                        emitter.onComplete();
                    }
                }else {
                    if (!emitter.isDisposed())
                        emitter.onError(new Throwable());
                }
            }
        }).subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(view.get().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((List) o);
                    }

                    // This handler runs on the main thread. An empty list still goes to the view,
                    // which keeps it distinct from the null sent on failure.
                    public void handleResult(List<TravelDetailData> data) throws Exception {
                        Logger.logMessage("recv MyTravelList");

                        if (view == null || view.get() == null)
                            return;

                        view.get().showTravelList(data);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable item) throws Exception {
                        if (view == null || view.get() == null)
                            return;

                        // Null tells the view the load failed, while an empty list means the fetch
                        // succeeded with no travels.
                        view.get().showTravelList(null);
                    }
                });
    }
}
