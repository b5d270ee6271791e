/*
 * Loads pending friend requests from the local database and recommendations from the server,
 * merges them into one header-and-item list, and hands it to a weakly held view bridge. Two
 * observables are built once in the constructor and re-subscribed as needed. getFriendData zips
 * both, getRecommendFromServer reruns only the recommendation one, and refreshRequestFromDB reruns
 * only the database one. Each path caches its latest list in a field so the other section can be
 * merged back in. isLoadingRequestFromServer keeps the two server paths from overlapping, and
 * prsid from the last recommendation load goes out with action reports.
 */
package com.kwai.sogame.combus.relation.friendrquest.presenter;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestBiz;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestInternalMgr;
import com.kwai.sogame.combus.relation.friendrquest.bridge.IFriendRequestListBridge;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendListData;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRecoListResult;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.combus.relation.friendrquest.data.NewFriendReco;
import com.kwai.sogame.combus.relation.profile.ProfileInternalMgr;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.rx.RxHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FriendRequestListPresenter {
    /**
     * Written by the recommendation observable: the response's value on success, an empty string
     * on failure, and null before any load.
     */
    String prsid;
    /**
     * Latest lists from each source; null until first loaded. They are reused when only the other
     * source is refreshed.
     */
    List<NewFriendReco> friendRecoList;
    List<FriendRequest> friendRequestList;
    /**
     * Shared by getFriendData and getRecommendFromServer, so only one of them runs at a time. It
     * is set before subscribing and cleared on result or error.
     */
    boolean isLoadingRequestFromServer = false;
    private Observable<List<FriendRequest>> friendRequestObservable;
    private Observable<List<NewFriendReco>> friendRecoObservable;
    /**
     * Every public entry point checks get() for null and returns early once the view is gone.
     */
    private WeakReference<IFriendRequestListBridge> friendRquestViewWeakReference = null;

    public FriendRequestListPresenter(IFriendRequestListBridge iFriendRequestListBridge) {
        friendRquestViewWeakReference = new WeakReference<>(iFriendRequestListBridge);
        initObservable();
    }

    private void initObservable() {
        // Built with create, so each subscription runs the database query again rather than
        // replaying an old result.
        friendRequestObservable = Observable.create(new ObservableOnSubscribe<List<FriendRequest>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<FriendRequest>> e) throws Exception {
                List<FriendRequest> list = FriendRequestBiz.getAllFriendRequestFromDB();
                // Emits nothing if the subscriber has already disposed.
                if (!e.isDisposed()) {
                    e.onNext(list);
                    e.onComplete();
                }
            }
        });
        friendRecoObservable = Observable.create(new ObservableOnSubscribe<List<NewFriendReco>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<NewFriendReco>> e) throws Exception {
                GlobalPBParseResponse<FriendRecoListResult> globalPBParseResponse = FriendRequestBiz.getFriendRecoList();
                // Any null or unsuccessful step falls to the else branch, which emits an empty
                // list, so zip still receives exactly one value.
                if (globalPBParseResponse != null && globalPBParseResponse.isSuccess() && globalPBParseResponse.getData() != null && globalPBParseResponse
                        .getData().getFriendRecoList() != null) {
                    if (!e.isDisposed()) {
                        prsid = globalPBParseResponse.getData().getPrsid();
                        e.onNext(globalPBParseResponse.getData().getFriendRecoList());
                    }
                } else if (!e.isDisposed()) {
                    prsid = "";
                    e.onNext(new ArrayList<>());
                }
                e.onComplete();
            }
        }).map(new Function<List<NewFriendReco>, List<NewFriendReco>>() {
            @Override
            public List<NewFriendReco> apply(@NonNull List<NewFriendReco> newFriendRecos) throws Exception {
                // A null or empty list passes through unchanged with no profile request.
                if (newFriendRecos != null && newFriendRecos.size() > 0) {
                    //设置服务端排序index
                    List<Long> uids = new ArrayList<>();
                    // Stores the server order before anything can reorder the list; for example,
                    // the third recommendation gets index 2. The ids are collected for one batch
                    // profile request.
                    for (int i = 0; i < newFriendRecos.size(); i++) {
                        newFriendRecos.get(i).setIndex(i);
                        uids.add(newFriendRecos.get(i).getUserId());
                    }
                    List<Profile> profiles = ProfileInternalMgr.getInstance().getUserCoreProfilesFromServer(uids);
                    // Each recommendation takes the core profile of the first profile with the
                    // same user id. Recommendations with no match keep their existing profile
                    // core.
                    if (profiles != null && !profiles.isEmpty()) {
                        for (NewFriendReco friendReco : newFriendRecos) {
                            for (Profile profile : profiles) {
                                if (friendReco.getUserId() == profile.getUserId()) {
                                    friendReco.setProfileCore(profile.getProfileCore());
                                    break;
                                }
                            }
                        }
                    }
                }
                return newFriendRecos;
            }
        });
    }

    public void getFriendData() {
        if (friendRquestViewWeakReference == null || friendRquestViewWeakReference.get() == null) {
            return;
        }
        if (isLoadingRequestFromServer) {
            return;
        }
        isLoadingRequestFromServer = true;
        // Each source emits once, so the zip function and the consumer run at most once per call.
        // The zip function runs off the main thread and stores both lists in the fields.
        Observable.zip(friendRequestObservable, friendRecoObservable, new BiFunction<List<FriendRequest>, List<NewFriendReco>, List<FriendListData>>() {
            @Override
            public List<FriendListData> apply(List<FriendRequest> friendRequests, List<NewFriendReco> newFriendRecos) throws Exception {
                isLoadingRequestFromServer = false;
                friendRequestList = friendRequests;
                friendRecoList = newFriendRecos;
                return getMergeList(friendRequests, newFriendRecos);
            }
        }).subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(friendRquestViewWeakReference.get().bindLifecycle()).subscribe(new Consumer<List<FriendListData>>() {
            @Override
            public void accept(@NonNull List<FriendListData> friendListDataList) throws Exception {
                // A full reload scrolls to the top.
                setFriendListData(friendListDataList, 0);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // On error the flag is cleared so a later call can retry, and the view is left as
                // it was.
                isLoadingRequestFromServer = false;
            }
        });
    }

    /**
     * Produces one type-1 header per non-empty section, followed by its type-2 items; isRecommend
     * marks the section. For example, 2 requests and 3 recommendations give [request header, req,
     * req, recommend header, reco, reco, reco], 7 entries. A null or empty section is left out,
     * header included. A non-empty section needs the bridge still held, for getContext.
     */
    final List<FriendListData> getMergeList(List<FriendRequest> friendRequests, List<NewFriendReco> newFriendRecos) {
        List<FriendListData> list = new ArrayList<>();
        if (friendRequests != null && !friendRequests.isEmpty()) {
            FriendListData friendRequestHeader = new FriendListData();
            friendRequestHeader.type = 1;
            friendRequestHeader.isRecommend = false;
            // The request header title is formatted with the request count.
            friendRequestHeader.title = friendRquestViewWeakReference.get().getContext().getString(R.string.friend_add_new_request, friendRequests.size());
            list.add(friendRequestHeader);
            for (FriendRequest friendRequest : friendRequests) {
                FriendListData friendRequestItem = new FriendListData();
                friendRequestItem.type = 2;
                friendRequestItem.isRecommend = false;
                friendRequestItem.friendRequest = friendRequest;
                list.add(friendRequestItem);
            }
        }
        if (newFriendRecos != null && !newFriendRecos.isEmpty()) {
            FriendListData friendRequestHeader = new FriendListData();
            friendRequestHeader.type = 1;
            friendRequestHeader.isRecommend = true;
            friendRequestHeader.title = friendRquestViewWeakReference.get().getContext().getString(R.string.friend_recommend);
            list.add(friendRequestHeader);
            for (NewFriendReco recommend : newFriendRecos) {
                FriendListData recomendItem = new FriendListData();
                recomendItem.type = 2;
                recomendItem.isRecommend = true;
                recomendItem.friendReco = recommend;
                list.add(recomendItem);
            }
        }
        return list;
    }

    /**
     * Refreshes only the recommendation section and keeps the cached request list.
     */
    public void getRecommendFromServer() {
        if (friendRquestViewWeakReference == null || friendRquestViewWeakReference.get() == null) {
            return;
        }
        if (isLoadingRequestFromServer) {
            return;
        }
        isLoadingRequestFromServer = true;
        friendRecoObservable.subscribeOn(RxHelper.getNetworkScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(friendRquestViewWeakReference.get().bindLifecycle()).subscribe(new Consumer<List<NewFriendReco>>() {
            @Override
            public void accept(@NonNull List<NewFriendReco> recommendsWithProfileList) throws Exception {
                isLoadingRequestFromServer = false;
                friendRecoList = recommendsWithProfileList;

                // Points at the first recommendation item. With no requests the recommend header
                // is at 0, so the index is 1. With 3 requests the entries at 0 to 3 are the
                // request header and items, the recommend header is at 4, and the index is 2 + 3 =
                // 5.
                int scrollToIndex = 1;//num header  recommend header
                if (friendRequestList != null && !friendRequestList.isEmpty()) {
                    scrollToIndex = 2 + friendRequestList.size(); //num header + request num + recommend header
                }
                setFriendListData(getMergeList(friendRequestList, friendRecoList), scrollToIndex);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                isLoadingRequestFromServer = false;
            }
        });
    }

    /**
     * Not guarded by the loading flag. It re-queries only the database on the IO scheduler and
     * reuses the cached recommendations.
     */
    public void refreshRequestFromDB() {
        if (friendRquestViewWeakReference == null || friendRquestViewWeakReference.get() == null) {
            return;
        }
        friendRequestObservable.subscribeOn(RxHelper.getIOScheduler()).observeOn(RxHelper.getMainThreadScheduler())
                .compose(friendRquestViewWeakReference.get().bindLifecycle())
                .subscribe(new Consumer<List<FriendRequest>>() {
                    @Override
                    public void accept(@NonNull List<FriendRequest> friendRequests) throws Exception {
                        friendRequestList = friendRequests;
                        setFriendListData(getMergeList(friendRequests, friendRecoList), 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // If the query fails, the request section is cleared and the list is
                        // redrawn with recommendations only.
                        friendRequestList = null;
                        setFriendListData(getMergeList(null, friendRecoList), 0);
                    }
                });
    }

    /**
     * bshowRecommend comes from the cached friendRecoList, not from listData. It is false when
     * that cache is null or empty.
     */
    public void setFriendListData(List<FriendListData> listData, int scrollToPosition) {
        if (friendRquestViewWeakReference == null || friendRquestViewWeakReference.get() == null) {
            return;
        }
        boolean bshowRecommend = true;
        if (friendRecoList == null || friendRecoList.isEmpty()) {
            bshowRecommend = false;
        }

        friendRquestViewWeakReference.get().setFriendListData(listData, bshowRecommend, scrollToPosition);
    }

    /**
     * Wraps a single recommendation so both report paths share one code path.
     */
    public void reportAction(int action, NewFriendReco recommend) {
        List<NewFriendReco> recommends = new ArrayList<>(1);
        recommends.add(recommend);
        reportActionList(action, recommends);
    }

    public void reportActionList(int action, List<NewFriendReco> recommends) {
        // A null or empty list sends no report.
        if (recommends == null || recommends.isEmpty()) {
            return;
        }
        // Runs off the calling thread with the prsid from the most recent recommendation load.
        // That value is null if none has loaded yet.
        AsyncTaskManager.exeLongTimeConsumingTask(() -> FriendRequestBiz.reportFriendRecoAction(action, prsid, recommends));
    }

    //清除未处理的朋友请求
    public void clearFriendRequest() {
        // Checks only the cached request list. The clear goes to the manager, and the cache is not
        // changed here.
        if (friendRequestList == null || friendRequestList.isEmpty()) {
            return;
        }
        AsyncTaskManager.exeLongTimeConsumingTask(() -> FriendRequestInternalMgr.getInstance().clearFriendRequest());
    }

}
