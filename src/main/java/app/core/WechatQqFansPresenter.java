/*
 * Loads a page of third-party friend requests and follows users from it, reporting to a weakly
 * held view. loadWechatQqFriends fetches the page and fills each request with its profile and
 * relation type in one blocking batch. It shows the page, or a null page on failure. followUser
 * maps the request source to a follow source code and tells the view when the follow succeeds.
 * Both chains bind to the view's lifecycle and deliver on the main scheduler, and their consumers
 * check isViewAttached before calling the view.
 */
package app.core;

import android.util.LongSparseArray;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.friend.data.FriendRequestPage;
import com.kwai.sogame.combus.relation.friendrquest.FriendRequestEnum;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ab;
import io.reactivex.ac;
import io.reactivex.z;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WechatQqFansPresenter {

    private WeakReference<FriendListView> viewRef;
    /**
     * Includes this instance's hash code so log lines from different presenters can be told apart.
     */
    private String tag = "WechatQQFansPresenter@"+ hashCode();

    /**
     * Contract the presenter calls back; getSourceType supplies the first argument of every follow
     * request.
     */
    public interface FriendListView extends ActivityLifecycle {

        void showFriendList(FriendRequestPage data);

        void onFollowed(long userId);

        int getSourceType();
    }

    public WechatQqFansPresenter(FriendListView view) {
        viewRef = new WeakReference<>(view);
    }

    public void loadWechatQqFriends(final long timestamp) {
        // The timestamp goes to FriendApi2 unchanged; a null result, null data or null request
        // list skips the profile step.
        z.a(new ac<Object>() {
            @Override
            public void a(ab<Object> emitter) throws Exception {
                PbResult result = FriendApi2.getThirdPartyList(timestamp);
                if(result != null && result.getData() != null && ((FriendRequestPage) result.getData()).getRequests() != null) {
                    List<Long> list = new ArrayList<>();
                    for (FriendRequest friendRequest : ((FriendRequestPage) result.getData()).getRequests()) {
                        list.add(friendRequest.getUid());
                    }
                    // One blocking profile lookup covers every request; a request whose uid has no
                    // profile keeps its existing profile and source type.
                    LongSparseArray<ProfileCore> profileArray = ProfileManager.getInstance().getProfilesBlocking(list);
                    for (FriendRequest friendRequest : ((FriendRequestPage) result.getData()).getRequests()) {
                        ProfileCore profile = profileArray.get(friendRequest.getUid());
                        if (profile != null) {
                            friendRequest.setProfile(profile);
                            friendRequest.setSourceType(profile.getRelationType());
                        }
                    }
                }
                // Profiles are attached before the success check, so a failing result may be
                // enriched but is never emitted.
                if(!emitter.isDisposed()) {
                    if(result != null && result.isSuccess()) {
                        emitter.onNext(result.getData());
                        emitter.onComplete();
                    } else {
                        // The error text is "rsp is null", or the code and message joined by an
                        // underscore, so code 5 with message busy gives "rsp is 5_busy".
                        emitter.onError(new Throwable("rsp is " + (result == null ? "null" : result.getCode() +"_"+ result.getMessage())));
                    }
                }
            }
        })
        .c(SchedulerProvider.computationScheduler())
        .a(viewRef.get().bindToLifecycle())
        .observeOn(SchedulerProvider.mainScheduler())
        .b(new ResultConsumer<Object>() {
            @Override
            public void accept(Object data) throws Exception {
                if(isViewAttached()) {
                    viewRef.get().showFriendList((FriendRequestPage)data);
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            // Failure is logged and shown as a null page, so showFriendList must accept null.
            public void handleError(Throwable throwable) throws Exception {
                Logger.e(tag, "getWechatQQFriendList failed =" + throwable);
                if(isViewAttached()) {
                    viewRef.get().showFriendList(null);
                }
            }
        });
    }

    /**
     * Returns early when no view is attached, because the source block reads the view's source
     * type.
     */
    public void followUser(final long userId, int source) {
        if(!isViewAttached()){
            return;
        }
        // The chain is bound until the activity's DESTROY event, so it is disposed when the screen
        // is destroyed.
        z.a(new ac<Object>() {
            @Override
            public void a(ab<Object> emitter) throws Exception {
                // The source is converted by mapRequestState before the call, and the result is
                // emitted as it comes back.
                GenericResult<Integer> result = RelationUtils.followUser(viewRef.get().getSourceType(),userId, mapRequestState(source), "");
                if(!emitter.isDisposed()) {
                    emitter.onNext(result);
                    emitter.onComplete();
                }
            }
        })
            .c(SchedulerProvider.computationScheduler())
            .a(viewRef.get().bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(SchedulerProvider.mainScheduler())
            .b(new ResultConsumer() {

                @Override
                public void accept(Object data) throws Exception {
                    // Only a successful GenericResult counts as followed.
                    if(isViewAttached() && data instanceof GenericResult && ((GenericResult) data).isSuccess()) {
                        viewRef.get().onFollowed(userId);
                    }
                }
            }, new ResultConsumer() {

                @Override
                public void accept(Object o) throws Exception {
                    handleError((Throwable) o);
                }

                // Follow errors are only logged; the view is not told.
                public void handleError(Throwable throwable) throws Exception {
                    Logger.e(tag, "followUser failed="+ throwable.getMessage());
                }
            });
    }

    /**
     * Sources for which isWechatSource holds give 33, those for which isQqSource holds give 34,
     * and anything else gives 0; the first check runs first, so a source matching both gives 33.
     */
    public int mapRequestState(int src) {
        if(FriendRequestEnum.isWechatSource(src)) {
            return 33;
        } else if(FriendRequestEnum.isQqSource(src)) {
            return 34;
        } else {
            return 0;
        }
    }

    /**
     * Both the reference and its target must be present; every view call in the consumers goes
     * through this check.
     */
    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
