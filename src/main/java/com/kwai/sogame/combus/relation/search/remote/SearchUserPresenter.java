/*
 * Starts a user search and delivers its result to a view held only weakly. The work runs through
 * `SearchSubscriber` on an IO thread. `SearchResponseConsumer` and `SearchErrorConsumer` then call
 * back `setDataToView` on the main thread.
 */
package com.kwai.sogame.combus.relation.search.remote;

import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.rx.RxHelper;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class SearchUserPresenter {

    /**
     * A weak reference lets the view be garbage-collected while a search is still in flight.
     */
    private WeakReference<ISearchBridge> searchViewWeakReference = null;

    public SearchUserPresenter(ISearchBridge viewBridge) {
        searchViewWeakReference = new WeakReference<ISearchBridge>(viewBridge);
    }


    public void searchUser(final String phoneNoOrUid) {
        // With no live view there is no lifecycle to bind to, so no request is sent.
        if (searchViewWeakReference == null || searchViewWeakReference.get() == null) {
            return;
        }

        // The order matters. The blocking request runs on IO, results move to the main thread, and
        // `bindLifecycle` ends the stream when the view's lifecycle ends.
        Observable.create(new SearchSubscriber(this, phoneNoOrUid))
                .subscribeOn(RxHelper.getIOScheduler())
                .observeOn(RxHelper.getMainThreadScheduler())
                .compose(searchViewWeakReference.get().bindLifecycle())
                .subscribe(new SearchResponseConsumer(this), new SearchErrorConsumer(this));
    }

    final void setDataToView(GlobalPBParseResponse<SearchUserResult> response) {
        // The view may have been collected between the request and the reply, so the reference is
        // checked again here.
        if (searchViewWeakReference == null || searchViewWeakReference.get() == null) {
            return;
        }

        searchViewWeakReference.get().setSearchResponse(response);
    }

}
