/*
 * Builds the result-screen record list for a weakly held view. loadRecords runs RecordListBuilder
 * on the io scheduler and binds the stream to the view's lifecycle provider. It delivers the list
 * to RecordsConsumer on the main thread, and errors go to RecordsErrorConsumer.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGamePlayResult;
import com.kwai.sogame.subbus.multigame.whospy.view.WhoSpyGameResultView;

import java.lang.ref.WeakReference;
import java.util.Map;

import io.reactivex.Observable;

public class WhoSpyRecordLoader {
    WeakReference<WhoSpyGameResultView> viewRef;

    public WhoSpyRecordLoader(WhoSpyGameResultView view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void loadRecords(WhoSpyGamePlayResult snapshot, Map<Long, UserProfile> profiles) {
        // With no live view there is nothing to show, so no work starts.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }

        Observable.create(new RecordListBuilder(this, snapshot, profiles))
                .subscribeOn(RxSchedulers.io()).observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().getLifecycleProvider())
                .subscribe(new RecordsConsumer(this), new RecordsErrorConsumer(this));

    }
}
