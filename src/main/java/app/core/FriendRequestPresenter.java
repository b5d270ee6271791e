/*
 * Loads pending friend requests and recommended friends, merges them into one sectioned list and
 * pushes it to a weakly held view. The constructor builds two cold observables that rerun on each
 * subscription: one reads requests, and the other fetches recommendations, stores their paging id
 * in nextCursor and attaches user profiles. loadAll zips both sources, while refreshRecommends and
 * refreshRequests reload one side and rebuild the list with the cached other side. The loading
 * flag keeps loadAll and refreshRecommends from overlapping, and the report and mark-read calls
 * run on a background pool.
 */
package app.core;

import com.kwai.chat.components.mydao.Index;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestHelper;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestManager;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRecoList;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendReco;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequestItem;
import com.kwai.sogame.combus.relation.profile.ProfileCache;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FriendRequestPresenter {
    /**
     * Cold sources: nothing runs until one is subscribed, and each subscription repeats the load.
     */
    private Observable<List<FriendRequest>> requestSource;
    private Observable<List<FriendReco>> recommendSource;

    /**
     * The last lists shown; each refresh rebuilds the whole item list from these.
     */
    private List<FriendRequest> requests;
    private List<FriendReco> recommends;

    /**
     * Paging id from the latest recommendation response, sent along with reports; it is empty
     * after a failed load.
     */
    private String nextCursor;

    /**
     * Set while loadAll or refreshRecommends is in flight. It is cleared on a result or an error,
     * and also on disposal for refreshRecommends.
     */
    private boolean loading = false;

    private WeakReference<FriendRequestView> viewRef = null;

    public FriendRequestPresenter(FriendRequestView view) {
        viewRef = new WeakReference<FriendRequestView>(view);
        initSources();
    }

    private void initSources() {
        requestSource = Observable.create(new ObservableOnSubscribe<List<FriendRequest>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<FriendRequest>> e) throws Exception {
                List<FriendRequest> result = FriendRequestHelper.loadFriendRequests();
                // Emits nothing once disposed, so a torn-down view gets no list.
                if (!e.isDisposed()) {
                    e.onNext(result);
                    e.onComplete();
                }
            }
        });

        recommendSource = Observable.create(new ObservableOnSubscribe<List<FriendReco>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<FriendReco>> e) throws Exception {
                PbResult<FriendRecoList> recoResult = FriendRequestHelper.loadRecommendList();
                // A failed or empty response becomes an empty list rather than an error, so the
                // zip in loadAll still produces a result.
                if (recoResult != null && recoResult.isSuccess() && recoResult.getData() != null
                        && recoResult.getData().getRecos() != null && !e.isDisposed()) {
                    FriendRequestPresenter.this.nextCursor = recoResult.getData().getPrsid();
                    e.onNext(recoResult.getData().getRecos());
                } else {
                    if (!e.isDisposed()) {
                        FriendRequestPresenter.this.nextCursor = "";
                        e.onNext(new ArrayList<>());
                    }
                }
                e.onComplete();
            }
        }).map(new ResultMapper() {
            @Override
            public Object apply(@NonNull Object o) throws Exception {
                return fillProfiles((List) o);
            }

            public List<FriendReco> fillProfiles(@NonNull List<FriendReco> friendRecos) throws Exception {
                if (friendRecos != null && friendRecos.size() > 0) {
                    List<Long> uids = new ArrayList<>();
                    for (int i = 0; i < friendRecos.size(); i++) {
                        // Each reco's source is set to its position in the response; for example,
                        // the third item gets 2.
                        friendRecos.get(i).setSource(i);
                        uids.add(friendRecos.get(i).getUid());
                    }
                    // Profiles for all uids are fetched in one batch call and matched back by uid;
                    // a reco with no matching profile keeps its current profile.
                    List<UserProfile> profiles = ProfileCache.getInstance().fetchProfilesInBatches(uids);
                    if (profiles != null && !profiles.isEmpty()) {
                        for (FriendReco r : friendRecos) {
                            for (UserProfile p : profiles) {
                                if (r.getUid() == p.getUid()) {
                                    r.setProfile(p.getCoreProfile());
                                    break;
                                }
                            }
                        }
                    }
                }
                return friendRecos;
            }
        });
    }

    /**
     * 读取好友请求列表和推荐列表
     */
    public void loadAll() {
        // Ignored while another load is running or once the view is gone.
        if (viewRef == null || viewRef.get() == null || loading) {
            return;
        }
        loading = true;
        // zip waits for one list from each source and combines them in a single pass.
        Observable.zip(requestSource, recommendSource, new ResultCombiner() {
            @Override
            public Object apply(Object o, Object o1) throws Exception {
                return combine((List) o, (List) o1);
            }

            public List<FriendRequestItem> combine(List<FriendRequest> requests, List<FriendReco> recos) throws Exception {
                // The combiner clears loading and caches both lists before the items are built.
                loading = false;
                FriendRequestPresenter.this.requests = requests;
                FriendRequestPresenter.this.recommends = recos;
                return buildItems(requests, recos);
            }
        })
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onItems((List) o);
                    }

                    public void onItems(@NonNull List<FriendRequestItem> items) throws Exception {
                        // Offset 0 because the whole list is new.
                        showItems(items, 0);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // An error from either source clears loading so a later call can retry.
                        loading = false;
                    }
                });
    }

    /**
     * Builds a flat list: a type-1 title followed by type-2 rows for the requests, then the same
     * for the recommendations. selected is false in the request section and true in the
     * recommendation section. Example: 3 requests and 2 recos give 7 items, with the request title
     * at 0 and the recommendation title at 4. A null or empty list adds no section, not even its
     * title.
     */
    private List<FriendRequestItem> buildItems(List<FriendRequest> requests, List<FriendReco> recos) {
        List<FriendRequestItem> list = new ArrayList<>();
        // 添加当前好友请求列表
        if (requests != null && !requests.isEmpty()) {
            // 添加标题
            FriendRequestItem title = new FriendRequestItem();
            title.type = 1;
            title.selected = false;
            // The title text includes the request count.
            title.title = viewRef.get().getLifecycleProvider2().getString(R.string.friend_add_new_request, requests.size());
            list.add(title);
            // 添加请求列表
            for (FriendRequest r : requests) {
                FriendRequestItem item = new FriendRequestItem();
                item.type = 2;
                item.selected = false;
                item.request = r;
                list.add(item);
            }
        }
        // 添加推荐列表
        if (recos != null && !recos.isEmpty()) {
            // 添加标题
            FriendRequestItem title = new FriendRequestItem();
            title.type = 1;
            title.selected = true;
            title.title = viewRef.get().getLifecycleProvider2().getString(R.string.friend_recommend);
            list.add(title);
            for (FriendReco r : recos) {
                FriendRequestItem item = new FriendRequestItem();
                item.type = 2;
                item.selected = true;
                item.reco = r;
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 刷新推荐好友
     */
    public void refreshRecommends() {
        if (viewRef == null || viewRef.get() == null || loading) {
            return;
        }
        loading = true;
        recommendSource
                .subscribeOn(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .doOnDispose(new Action() {
                    @Override
                    public void run() throws Exception {
                        loading = false;
                    }
                })
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onRecommends((List) o);
                    }

                    public void onRecommends(@NonNull List<FriendReco> recos) throws Exception {
                        loading = false;
                        FriendRequestPresenter.this.recommends = recos;
                        int offset;
                        // offset is the index of the first recommendation row in the rebuilt list.
                        // With 3 requests it is 3 + 2 = 5 (request title, three requests,
                        // recommendation title); with no requests it is 1, just after the
                        // recommendation title.
                        if (requests != null && !requests.isEmpty()) {
                            offset = requests.size() + 2;
                        } else {
                            offset = 1;
                        }
                        showItems(buildItems(requests, recommends), offset);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        loading = false;
                    }
                });
    }

    /**
     * 刷新请求列表
     */
    public void refreshRequests() {
        // Not guarded by loading, so it can run alongside the other loads.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        requestSource.subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().provideLifecycle())
                .subscribe(new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onRequests((List) o);
                    }

                    public void onRequests(@NonNull List<FriendRequest> requests) throws Exception {
                        FriendRequestPresenter.this.requests = requests;
                        showItems(buildItems(requests, recommends), 0);
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(@NonNull Throwable throwable) throws Exception {
                        // On error, the request section is dropped and the list is rebuilt from
                        // the cached recommendations only.
                        FriendRequestPresenter.this.requests = null;
                        showItems(buildItems(null, recommends), 0);
                    }
                });
    }

    public void showItems(List<FriendRequestItem> items, int reportOffset) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // The load-more button appears only when there are cached recommendations.
        boolean showLoadMoreBtn = recommends != null && !recommends.isEmpty();
        viewRef.get().showFriendRequests(items, showLoadMoreBtn, reportOffset);
    }

    public void reportRecommendation(int source, FriendReco reco) {
        // Wraps the single reco in a one-element list and reuses the batch path.
        List<FriendReco> reports = new ArrayList<>(1);
        reports.add(reco);
        reportRecommendations(source, reports);
    }

    public void reportRecommendations(final int source, final List<FriendReco> recos) {
        if (recos == null || recos.isEmpty()) {
            return;
        }
        ThreadPoolManager.executeLong(new Runnable() {
            @Override
            public void run() {
                // nextCursor is read when the task runs, not when it is queued.
                FriendRequestHelper.reportRecommendations(source, nextCursor, recos);
            }
        });
    }

    public void markRequestsRead() {
        // Skipped when no requests were loaded; the reset itself runs on the background pool.
        if (requests == null || requests.isEmpty()) {
            return;
        }
        ThreadPoolManager.executeLong(new Runnable() {
            @Override
            public void run() {
                FriendRequestManager.getInstance().reset();
            }
        });
    }

}
