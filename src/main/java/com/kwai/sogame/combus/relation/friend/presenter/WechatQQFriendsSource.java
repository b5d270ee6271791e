/*
 * Fetches a user's third-party friend requests, attaches a locally loaded profile to each request,
 * and emits the request list. It makes one blocking call for the requests, then one batched
 * synchronous profile lookup for all their user ids, then a second pass that attaches profiles by
 * id. On failure, the error carries the response's error code and message.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.ProfileManager;
import com.kwai.sogame.combus.relation.friend.api.ThirdPartyApi;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequestList;
import com.kwai.sogame.combus.relation.friendrquest.data.FriendRequest;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class WechatQQFriendsSource implements ObservableOnSubscribe<Object> {

    final WechatQQFansPresenter presenter;
    final long userId;

    WechatQQFriendsSource(WechatQQFansPresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        PbResult pbResult = ThirdPartyApi.getThirdPartyFriends(userId);
        // Profiles are attached only when the response holds a request list. This runs before the
        // success check, so a failed response that has data is still filled in but then reported
        // as an error.
        if (pbResult != null && pbResult.getData() != null
                && ((FriendRequestList) pbResult.getData()).getRequests() != null) {
            // Gathers every request's user id so all profiles come from one batched lookup instead
            // of one per request.
            List<Long> uids = new ArrayList<>();
            for (FriendRequest r : ((FriendRequestList) pbResult.getData()).getRequests()) {
                uids.add(r.getUserId());
            }
            // The lookup is synchronous and runs on the subscribing io thread.
            LongSparseArray<ProfileCore> profileMap = ProfileManager.getInstance().getProfilesSync(uids);
            ProfileCore userProfile;
            for (FriendRequest r : ((FriendRequestList) pbResult.getData()).getRequests()) {
                userProfile = profileMap.get(r.getUserId());
                // A request with no profile in the lookup keeps its existing profile and extra
                // flag.
                if (userProfile != null) {
                    r.setProfile(userProfile);
                    // The extra flag carries the profile's gender.
                    r.setExtraFlag(userProfile.getGender());
                }
            }
        }

        if (!e.isDisposed()) {
            // On success, the data object is emitted rather than the PbResult, and
            // WechatQQFriendsConsumer casts it to FriendRequestList.
            if (pbResult != null && pbResult.isSuccess()) {
                e.onNext(pbResult.getData());
                e.onComplete();
            } else {
                // Example messages: a null response gives "rsp is null", and error code 5 with
                // message "x" gives "rsp is 5_x".
                e.onError(new Throwable(
                        "rsp is " + (pbResult == null ? "null" : (pbResult.getErrorCode() + "_" + pbResult.getMessage()))));
            }
        }
    }

}
