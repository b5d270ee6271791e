/*
 * Drives a fans screen through four background requests: loading the fans list, sending an
 * invitation to a phone number, following a user, and authorizing an account. Each public method
 * first checks that the weakly held view still exists. It then builds a reactive chain whose
 * source block calls FriendApi2 or FollowManager, binds to the view's lifecycle transformer, and
 * routes values and errors to small helpers. Every helper that calls the view checks the weak
 * reference again, because the view may be gone by the time a result arrives.
 */
package app.core;

import android.util.LongSparseArray;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.follow.FollowManager;
import com.kwai.sogame.combus.relation.friend.data.KwaiUserInfo;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import io.reactivex.ab;
import io.reactivex.ac;
import io.reactivex.annotations.NonNull;
import io.reactivex.z;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class KwaiFansPresenter {

    /**
     * Held weakly so a pending request never keeps a destroyed screen alive; read it through get()
     * and check for null on every use.
     */
    private WeakReference<FansListView> viewRef;

    public KwaiFansPresenter(FansListView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Returns without starting a request when the view is already gone, since building the chain
     * needs the view's lifecycle transformer.
     */
    public void loadFansList(final long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        // The request runs inside the source block, so it happens only once the chain is
        // subscribed; results are observed on the main scheduler, and the lifecycle transformer is
        // read from the view when the chain is built.
        z.a(new ac<ImGameFriend.KuaishouFansListResponse>() {
            @Override
            public void a(ab<ImGameFriend.KuaishouFansListResponse> emitter) throws Exception {
                GenericResult<ImGameFriend.KuaishouFansListResponse> infoGenericResult = FriendApi2.getKuaishouFansList(userId);
                // A result carrying data is emitted and completed; an emitter that is already
                // disposed receives nothing.
                if (infoGenericResult != null && infoGenericResult.getData() != null && !emitter.isDisposed()) {
                    emitter.onNext(infoGenericResult.getData());
                    emitter.onComplete();
                } else if (infoGenericResult != null && infoGenericResult.getCode() == 24102) {
                    AppContext.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyFansRefresh();
                        }
                    });
                } else if (!emitter.isDisposed()) {
                    // Any other outcome, including a null result, becomes an error that the
                    // consumer below only logs.
                    emitter.onError(new NullPointerException("Kwai Fans List Response is Null!"));
                }
            }
        }).c(SchedulerProvider.computationScheduler()).p(new Function() {

            @Override
            public Object apply(Object o) throws Exception {
                return toFansPage((ImGameFriend.KuaishouFansListResponse) o);
            }

            public FansPage toFansPage(ImGameFriend.KuaishouFansListResponse response) throws Exception {
                List<KwaiUserInfo> users = new ArrayList<>();
                // Registered users come first in the merged list, followed by unregistered ones,
                // and each section is added only when it is non-empty.
                List<KwaiUserInfo> register = KwaiUserInfo.fromProtoArray(response.registerList, true);
                if (register != null && register.size() > 0) {
                    // Null entries and ids of 0 or below are left out, so the single blocking
                    // profile lookup covers only real ids.
                    List<Long> list = new ArrayList<>();
                    for (KwaiUserInfo userInfo : register) {
                        if (userInfo != null && userInfo.getUserId() > 0) {
                            list.add(userInfo.getUserId());
                        }
                    }
                    LongSparseArray<ProfileCore> profileArray = ProfileManager.getInstance().getProfilesBlocking(list);
                    // Each registered user with a profile is marked checked according to its
                    // account type; a user with no profile keeps its current state.
                    for (KwaiUserInfo userInfo : register) {
                        ProfileCore profile = profileArray.get(userInfo.getUserId());
                        if (profile != null) {
                            userInfo.setChecked(profile.isValidAccountType());
                        }
                    }
                    // When userId is 0, a label item heads each non-empty section, so registered
                    // A, B and unregistered C give label 2, A, B, label 3, C.
                    if (userId == 0) {
                        register.add(0, KwaiUserInfo.fromLabel(2));
                    }
                    users.addAll(register);
                }

                List<KwaiUserInfo> unregister = KwaiUserInfo.fromProtoArray(response.unregisterList, false);
                if (unregister != null && unregister.size() > 0) {
                    if (userId == 0) {
                        unregister.add(0, KwaiUserInfo.fromLabel(3));
                    }
                    users.addAll(unregister);
                }
                return new FansPage(users, response.offset);
            }

        }).observeOn(SchedulerProvider.mainScheduler()).a(viewRef.get().lifecycleProvider()).b(new ResultConsumer() {

            @Override
            public void accept(Object o) throws Exception {
                handleResult((FansPage) o);
            }

            public void handleResult(FansPage page) throws Exception {
                showFansList(page.users, page.offset);
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            // Errors are only logged; the view receives no call for them.
            public void handleError(Throwable throwable) throws Exception {
                Logger.logException(throwable);
            }
        });
    }

    /**
     * Runs on the 24102 path to stop the loading indicator without showing a list.
     */
    private void notifyFansRefresh() {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().hideLoading();
    }

    private void showFansList(List<KwaiUserInfo> users, long offset) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().showFansList(users, offset);
    }

    /**
     * Sends an invitation to the given phone number; the success and error paths both report back
     * with that same phone.
     */
    public void loadPacketResult(final String phone) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        z.a(new ac<PacketData>() {
            @Override
            public void a(ab<PacketData> emitter) throws Exception {
                PacketData response = FriendApi2.sendInvitation(phone);
                if (!emitter.isDisposed()) {
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            }
        }).c(SchedulerProvider.computationScheduler()).observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().lifecycleProvider()).b(new ResultConsumer() {

            @Override
            public void accept(Object o) throws Exception {
                handleResult((PacketData) o);
            }

            public void handleResult(PacketData response) throws Exception {
                if (viewRef == null || viewRef.get() == null) {
                    return;
                }
                // The response's command code serves as the status: a null response yields -1 and
                // only 0 counts as success, so getCmd 0 reports success with code 0 while 5
                // reports failure with code 5.
                int code = response != null ? response.getCmd() : -1;
                boolean success = (code == 0);
                viewRef.get().showInviteResult(phone, success, code);
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            // Failures are logged and reported as a failed invite with code -1, the same shape a
            // null response produces.
            public void handleError(Throwable throwable) throws Exception {
                Logger.logException(throwable);
                if (viewRef != null && viewRef.get() != null) {
                    viewRef.get().showInviteResult(phone, false, -1);
                }
            }
        });
    }


    /**
     * Follows userId through FollowManager, passing the view's hash code, the value 15 and an
     * empty string, then hands the result to showFansPage.
     */
    public void loadFollowState(final long userId) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        z.a(new ac<GenericResult<Integer>>() {
            @Override
            public void a(@NonNull ab<GenericResult<Integer>> emitter) throws Exception {
                GenericResult<Integer> result = FollowManager.getInstance().follow(viewRef.get().hashCode(), userId,
                        15, "");
                if(!emitter.isDisposed()) {
                    // A null result completes without emitting, so the view gets no call at all.
                    if (result != null) {
                        emitter.onNext(result);
                    }
                    emitter.onComplete();
                }
            }
        })
        .c(SchedulerProvider.computationScheduler())
        .observeOn(SchedulerProvider.mainScheduler())
        .a(viewRef.get().lifecycleProvider())
        .b(new ResultConsumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                handleResult((GenericResult) o);
            }

            public void handleResult(@NonNull GenericResult<Integer> result) throws Exception {
                showFollowState(userId, result);
            }
        }, new ResultConsumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(Throwable throwable) throws Exception {
                // Errors are only logged.
                Logger.logException(throwable);
            }
        });
    }

    private void showFollowState(long userId, GenericResult<Integer> result) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().showFansPage(userId, result);
    }


    /**
     * Authorizes the given account through FriendApi2 and reports success plus an optional message
     * to the view.
     */
    public void authKwaiAccount(final String account) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        z.a(new ac<Integer>() {
            @Override
            public void a(ab<Integer> emitter) throws Exception {
                int result = FriendApi2.authorizeKuaishou(account);
                if (!emitter.isDisposed()) {
                    // Only a return of -1 becomes an error; every other code, including failures,
                    // is emitted for handleResult.
                    if (result != -1) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new IllegalAccessException("authKwaiByServer NetWork Error"));
                    }
                }
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().lifecycleProvider())
                .b(new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((Integer) o);
                    }

                    public void handleResult(Integer result) throws Exception {
                        // Code 0 is success with an empty message, 24103 is failure with the
                        // kwai_fans_auth_fail text, and any other code is failure with an empty
                        // message; for example, 7 reports failure with no text.
                        if (result == 0) {
                            showAuthResult(true, "");
                        } else if (result == 24103) {
                            showAuthResult(false, AppContext.getContext().getResources().getString(R.string.kwai_fans_auth_fail));
                        } else {
                            showAuthResult(false, "");
                        }
                    }
                }, new ResultConsumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    // Errors, including the -1 path, are logged and shown as failure with the
                    // common_response_null text.
                    public void handleError(Throwable throwable) throws Exception {
                        Logger.logException(throwable);
                        showAuthResult(false,
                                AppContext.getContext().getResources().getString(R.string.common_response_null));
                    }
                });
    }

    private void showAuthResult(final boolean success, final String msg) {
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        viewRef.get().showAuthorizeResult(success, msg);
    }

    /**
     * Carries the merged user list and the response offset from the mapping step to the result
     * consumer.
     */
    private class FansPage {
        List<KwaiUserInfo> users;
        long offset;

        public FansPage(List<KwaiUserInfo> users, long offset) {
            this.users = users;
            this.offset = offset;
        }
    }

}
