/*
 * Loads a fan list page by page and turns it into header and user rows for a weakly held view. A
 * request fetches a page in a background stream. If the page has any fans, a second stream looks
 * up their profiles in one blocking call, builds the rows and delivers them; otherwise the bare
 * page is delivered directly. The cursor field carries the next offset between calls, and the
 * loading flag stops load-more requests from overlapping. EventBus handlers remove users from the
 * shown list when block, friend or profile-list events arrive.
 */
package app.core;

import android.util.LongSparseArray;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.FriendManager;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.combus.relation.follow.data.FanPageData;
import com.kwai.sogame.combus.relation.follow.data.FollowFanItem;
import com.kwai.sogame.combus.relation.follow.data.FollowMenuItem;
import com.kwai.sogame.combus.relation.friend.event.BlacklistChangeEvent;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 粉丝列表
 */
public class FollowListPresenter {
    /**
     * Held weakly so a pending request does not keep the view alive; callbacks re-check
     * isViewAttached before touching it.
     */
    private WeakReference<FollowListView> viewRef;

    /**
     * Offset for the next page, replaced from each delivered page's next offset. It starts empty,
     * and the value "-1" makes hasMore report false, so loadMore stops.
     */
    private String cursor = "";
    /**
     * Set by loadMore and cleared only when a result or error reaches an attached view, so a
     * second loadMore in the meantime is ignored.
     */
    private boolean loading = false;

    public FollowListPresenter(FollowListView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * 加载第一页
     */
    public void refresh() {
        // Always sends an empty cursor with load-more false; it neither checks nor sets the
        // loading flag.
        requestFollowList(false, "");
    }

    public void loadMore() {
        // Example: after a page returns next offset "-1", this call does nothing; with offset "20"
        // and nothing pending, it asks for the page at "20".
        if (hasMore() && !loading) {
            loading = true;
            requestFollowList(true, cursor);
        }
    }

    /**
     * Returns at once when the view is gone, because the chain below needs viewRef.get() to supply
     * the lifecycle transformer.
     */
    private void requestFollowList(boolean loadmore, String cursor) {
        if (!isViewAttached()) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<PbResult<FanPageData>>() {
            @Override
            public void subscribe(ObservableEmitter<PbResult<FanPageData>> emitter) throws Exception {
                PbResult<FanPageData> result = FollowManager.getInstance().getFansList(loadmore, cursor);
                if (!emitter.isDisposed()) {
                    // A null, unsuccessful or data-less result becomes an error, which ends in
                    // deliverError.
                    if (result == null || !result.isSuccess() || result.getData() == null) {
                        emitter.onError(new Throwable());
                        return;
                    }
                    // Only a page with both lists null or empty is emitted here; the result
                    // consumer then stores its offset and delivers it with no profile lookup.
                    if (result.getData().getFans() == null || result.getData().getFans().isEmpty()) {
                        if (result.getData().getNewFans() == null || result.getData().getNewFans().isEmpty()) {
                            emitter.onNext(result);
                            emitter.onComplete();
                            return;
                        }
                    }
                    // Pages with any fans go to fetchProfiles, and this stream completes without a
                    // value, so the result consumer below never runs for them; the nested stream
                    // sets the cursor and delivers instead.
                    fetchProfiles(loadmore, result.getData());
                    emitter.onComplete();
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().provideLifecycle())
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((PbResult) o);
                    }

                    public void onResult(PbResult<FanPageData> result) throws Exception {
                        if (isViewAttached()) {
                            if (result != null && result.isSuccess()) {
                                if (result.getData() != null) {
                                    FollowListPresenter.this.cursor = result.getData().getNextOffset();
                                }
                                deliverResult(loadmore, result.getData());
                            } else {
                                deliverError(loadmore);
                            }
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable error) throws Exception {
                        if (isViewAttached()) {
                            deliverError(loadmore);
                        }
                    }
                });
    }

    /**
     * Second stage: resolves profiles for every fan on the page, attaches them to rows and
     * delivers the page itself. It does nothing if the page or the view is missing.
     */
    private void fetchProfiles(final boolean loadmore, final FanPageData page) {
        if (!isViewAttached() || page == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<FanPageData>() {
            @Override
            public void subscribe(ObservableEmitter<FanPageData> emitter) throws Exception {
                List<Long> ids = new ArrayList<>();
                if (page.getNewFans() != null && !page.getNewFans().isEmpty()) {
                    for (FollowFanItem item : page.getNewFans()) {
                        ids.add(item.getUid());
                    }
                }
                if (page.getFans() != null && !page.getFans().isEmpty()) {
                    for (FollowFanItem item : page.getFans()) {
                        ids.add(item.getUid());
                    }
                }
                // One blocking lookup for all ids. A null map counts as failure; an id missing
                // from a non-null map leaves that item's profile null.
                LongSparseArray<ProfileCore> profiles = ProfileManager.getInstance().getProfilesBlocking(ids);
                if (!emitter.isDisposed()) {
                    if (profiles != null) {
                        page.setItems(buildItems(profiles, page));
                        emitter.onNext(page);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable("getProfile Error"));
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .compose(viewRef.get().provideLifecycle())
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResult((FanPageData) o);
                    }

                    public void onResult(FanPageData page) throws Exception {
                        if (isViewAttached()) {
                            // The cursor is only taken from the page here, so a failed profile
                            // lookup leaves the previous cursor in place.
                            FollowListPresenter.this.cursor = page.getNextOffset();
                            deliverResult(loadmore, page);
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable error) throws Exception {
                        if (isViewAttached()) {
                            // Only load-more failures show a toast; a failed first page just
                            // reports the error to the view.
                            if (loadmore) {
                                AppUtils.showToast((CharSequence) AppContext.getContext().getString(R.string.common_response_null));
                            }
                            deliverError(loadmore);
                        }
                    }
                });
    }

    /**
     * Builds the display rows, where id 1 marks a header and id 2 a user row holding its
     * FollowFanItem as target. With new fans, a selected new-fans header comes first, then each
     * new fan as a selected row, then an unselected all-fans header. Regular fans follow as
     * unselected rows.
     */
    private List<FollowMenuItem> buildItems(LongSparseArray<ProfileCore> profiles, FanPageData page) {
        List<FollowMenuItem> items = new ArrayList<>();
        if (page.getNewFans() != null && !page.getNewFans().isEmpty()) {
            FollowMenuItem newHeader = new FollowMenuItem();
            newHeader.id = 1;
            newHeader.title = viewRef.get().getContext().getString(R.string.new_follow, page.getLatestCount());
            newHeader.iconRes = R.drawable.solid_circle_ff55a9;
            newHeader.selected = true;
            items.add(newHeader);

            for (FollowFanItem item : page.getNewFans()) {
                ProfileCore profile = profiles.get(item.getUid());
                item.setProfile(profile);
                FollowMenuItem menuItem = new FollowMenuItem();
                menuItem.id = 2;
                menuItem.target = item;
                menuItem.selected = true;
                items.add(menuItem);
            }
            // Example: total 50 and latest 3 give an all-fans header showing 47, while total 3 and
            // latest 3 give 0, so no header. This header only appears when there are new fans.
            int count = page.getTotalCount() - page.getLatestCount();
            if (count > 0) {
                FollowMenuItem allHeader = new FollowMenuItem();
                allHeader.id = 1;
                allHeader.title = viewRef.get().getContext().getString(R.string.all_follow, count);
                allHeader.iconRes = R.drawable.solid_circle_9882ff;
                allHeader.selected = false;
                items.add(allHeader);
            }
        }
        if (page.getFans() != null && !page.getFans().isEmpty()) {
            for (FollowFanItem item : page.getFans()) {
                ProfileCore profile = profiles.get(item.getUid());
                item.setProfile(profile);
                FollowMenuItem menuItem = new FollowMenuItem();
                menuItem.id = 2;
                menuItem.target = item;
                menuItem.selected = false;
                items.add(menuItem);
            }
        }
        return items;
    }

    /**
     * True for any cursor except "-1", including the initial empty string, so a loadMore before
     * any refresh still sends a request.
     */
    public boolean hasMore() {
        return !"-1".equals(cursor);
    }

    /**
     * Shows the rows, clears the loading flag, and for a first page publishes its total count to
     * FriendManager. Nothing happens, not even clearing the flag, when the view is gone.
     */
    private void deliverResult(boolean loadmore, FanPageData page) {
        if (isViewAttached()) {
            viewRef.get().showFollowList(loadmore, page);
            loading = false;
            if (!loadmore && page != null) {
                FriendManager.getInstance().updateFansCount(page.getTotalCount());
            }
        }
    }

    private void deliverError(boolean loadmore) {
        if (isViewAttached()) {
            // Input is re-enabled only for a failed load-more; a failed refresh passes false.
            viewRef.get().setInputEnabled(loadmore);
            loading = false;
        }
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * EventBus calls these handlers on the main thread, and each one only removes rows from the
     * attached view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserIdEvent event) {
        if (event == null) {
            return;
        }

        if (isViewAttached()) {
            viewRef.get().removeUser(event.userId);
        }
    }

    /**
     * 黑名单变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlacklistChangeEvent event) {
        if (event == null) {
            return;
        }
        // Only events whose type is 1 and which carry ids remove users.
        if (isViewAttached() && event.getType() == 1
                && event.getUids() != null) {
            for (Long uid : event.getUids()) {
                viewRef.get().removeUser(uid);
            }
        }
    }

    /**
     * 好友变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent event) {
        if (isViewAttached() && event != null && event.getChanges() != null) {
            // Reads the list stored under key 1 of the change map; the cast assumes it holds Long
            // ids.
            List<Long> uids = (List<Long>) event.getChanges().get(1);
            if (uids != null && !uids.isEmpty()) {
                for (Long uid : uids) {
                    viewRef.get().removeUser(uid);
                }
            }
        }
    }

    /**
     * 用户列表变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileListEvent event) {
        if (isViewAttached() && event != null && event.getIdsByType() != null) {
            // Only ids listed under KEY_FAN are removed; lists under other keys are ignored.
            List<Long> uids = event.getIdsByType().get(ProfileListEvent.KEY_FAN);
            if (uids != null && !uids.isEmpty()) {
                for (Long uid : uids) {
                    viewRef.get().removeUser(uid);
                }
            }
        }
    }
}
