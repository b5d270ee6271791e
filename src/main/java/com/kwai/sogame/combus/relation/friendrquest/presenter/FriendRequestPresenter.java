/*
 * Drives a screen that lists pending friend requests followed by recommended users. The
 * constructor builds two cold observables once, and each fetches its list on a worker pool.
 * loadData zips them, while loadRecommends and loadFriendRequests refresh one side, and every path
 * ends in buildItems and showItems on the main thread. The presenter holds the last lists, the
 * recommendation cursor and a loading flag, which the collaborator classes in this package write
 * directly.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestHelper;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestManager;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRecoData;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.combus.relation.friendrquest.data.RequestResult;
import com.kwai.sogame.combus.relation.friendrquest.view.FriendRequestView;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FriendRequestPresenter {

    /**
     * Last loaded request list. It is null before the first load and after a failed reload, and
     * markFriendRequestsRead also reads it.
     */
    List<FriendRequest> friendRequests;

    List<FriendRecoData> recommends;
    /**
     * Page session id from the last recommendation response, or an empty string after a failed
     * one. RecommendFetcher writes it on the worker thread, and sendRecommendations sends it with
     * each action.
     */
    String cursor;
    /**
     * Stops overlapping runs of loadData and loadRecommends. It is cleared by CombineFunction and
     * RecommendConsumer when results arrive, or when the load fails.
     */
    boolean loading = false;

    /**
     * Held weakly, so every entry point checks that it still resolves before use.
     */
    private WeakReference<FriendRequestView> view = null;

    private Observable<List<FriendRequest>> friendRequestsObservable;
    private Observable<List<FriendRecoData>> recommendsObservable;

    public FriendRequestPresenter(FriendRequestView v) {
        view = new WeakReference<>(v);
        createObservables();
    }

    /**
     * Both observables are cold, so each subscribe runs its fetch again. The recommendation one
     * also attaches user profiles on the worker thread before it emits.
     */
    private void createObservables() {
        friendRequestsObservable = Observable.create(new FriendRequestFetcher(this));
        recommendsObservable = Observable.create(new RecommendFetcher(this))
                .map(new RecommendProfileFiller(this));
    }

    public void loadData() {
        if (view == null || view.get() == null || loading) {
            return;
        }
        loading = true;

        // zip pairs one list from each source; both sources emit a single list, so CombineFunction
        // runs once per load.
        Observable<List<RequestResult>> combined = Observable.zip(
                friendRequestsObservable, recommendsObservable,
                new CombineFunction(this));
        combined.subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().bindLifecycle())
                .subscribe(new ItemsConsumer(this), e -> loading = false);
    }

    /**
     * Builds a flat row list: a type-1 header followed by type-2 rows for the requests (success
     * false), then the same for the recommendations (success true); a null or empty list adds no
     * section. For example, 2 requests and 3 recommendations give 7 rows, with the recommendation
     * header at index 3 and the first recommendation at index 4. The header strings need an
     * attached view.
     */
    List<RequestResult> buildItems(List<FriendRequest> requests,
                                   List<FriendRecoData> recommends) {
        List<RequestResult> items = new ArrayList<>();
        if (requests != null && !requests.isEmpty()) {
            RequestResult header = new RequestResult();
            header.type = 1;
            header.success = false;
            // The request header text is formatted with the number of requests.
            header.message = view.get().getContext2().getString(R.string.friend_add_new_request, requests.size());
            items.add(header);
            for (FriendRequest rq: requests) {
                RequestResult item = new RequestResult();
                item.type = 2;
                item.success = false;
                item.request = rq;
                items.add(item);
            }
        }
        if (recommends != null && !recommends.isEmpty()) {
            RequestResult header = new RequestResult();
            header.type = 1;
            header.success = true;
            header.message = view.get().getContext2().getString(R.string.friend_recommend);
            items.add(header);
            for (FriendRecoData reco: recommends) {
                RequestResult item = new RequestResult();
                item.type = 2;
                item.success = true;
                item.reco = reco;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Refreshes recommendations only. It shares the loading flag with loadData, so the two never
     * run at the same time.
     */
    public void loadRecommends() {
        if (view == null || view.get() == null || loading) {
            return;
        }
        loading = true;

        recommendsObservable.subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().bindLifecycle())
                .subscribe(new RecommendConsumer(this), e -> loading = false);
    }

    /**
     * It does not check or set the loading flag, so it can run alongside loadData.
     */
    public void loadFriendRequests() {
        if (view == null || view.get() == null) {
            return;
        }

        friendRequestsObservable.subscribeOn(RxSchedulers.longPool())
                .observeOn(RxSchedulers.mainThread())
                .compose(view.get().bindLifecycle())
                .subscribe(new FriendRequestConsumer(this),
                        new FriendRequestErrorConsumer(this));
    }

    public void showItems(List<RequestResult> items, int offset) {
        if (view != null && view.get() != null) {
            // hasMore is true whenever any recommendations are held, whatever the request list
            // holds.
            boolean hasMore = recommends != null && !recommends.isEmpty();
            view.get().showFriendRequests(items, hasMore, offset);
        }
    }

    /**
     * Wraps a single recommendation in a one-element list and sends it through the batch path.
     */
    public void sendRecommendation(int action, FriendRecoData reco) {
        List<FriendRecoData> recos = new ArrayList<>(1);
        recos.add(reco);
        sendRecommendations(action, recos);
    }

    /**
     * Null or empty input does nothing. Otherwise the action goes to the long-task pool and the
     * method returns at once; the cursor field is read when the task runs, not when this is
     * called.
     */
    public void sendRecommendations(final int action, final List<FriendRecoData> recos) {
        if (recos == null || recos.isEmpty()) {
            return;
        }
        ThreadPools.executeLong(() -> FriendRequestHelper.sendRecoAction(action, cursor, recos));
    }

    /**
     * The new-request count is reset on the long-task pool, and only when the last loaded list
     * held any requests.
     */
    public void markFriendRequestsRead() {
        if (friendRequests != null && !friendRequests.isEmpty()) {
            ThreadPools.executeLong(() -> FriendRequestManager.getInstance().resetNewFriendCount());
        }
    }
}
