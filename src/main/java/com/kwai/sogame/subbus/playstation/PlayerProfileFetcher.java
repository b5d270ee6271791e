/*
 * Looks up a user by the phone number or uid in the request key and turns the answer into a
 * PSGameUidsRequestEvent. A successful lookup is saved locally and sent to the Rx subscriber, with
 * the avatar given as a cached local file when one exists. A failed lookup is posted on the event
 * bus with its message and error code instead of going through the emitter.
 */
package com.kwai.sogame.subbus.playstation;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.ProfileBiz;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;
import com.kwai.sogame.combus.relation.search.presenter.PhoneSearchApi;
import com.kwai.sogame.combus.relation.search.presenter.SearchResult;
import com.kwai.sogame.subbus.playstation.data.KeyParams;
import com.kwai.sogame.subbus.playstation.event.PSGameUidsRequestEvent;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.io.File;

class PlayerProfileFetcher implements ObservableOnSubscribe<PSGameUidsRequestEvent> {

    final PlayStationManager manager;
    final KeyParams request;

    PlayerProfileFetcher(PlayStationManager manager, KeyParams request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PSGameUidsRequestEvent> emitter) throws Exception {
        PSGameUidsRequestEvent event = new PSGameUidsRequestEvent();
        PbResult<SearchResult> result = PhoneSearchApi.findByPhoneNoOrUid(request.getKey());
        if (result != null) {
            if (result.isSuccess() && result.getData() != null) {
                UserProfile user = result.getData().getProfile();
                // When the data has no profile, the event is still emitted below, just without any
                // user fields set.
                if (user != null) {
                    ProfileBiz.saveProfile(user);
                    event.setUid(String.valueOf(user.getUid()));
                    event.setNickname(RelationUtils.getDisplayNickname(user.getProfileCore()));
                    event.setGender(user.getGender());
                    event.setBirthday(user.getBirthday());
                    // Only the boolean from hasBitTwo is passed on, not the full account type.
                    event.setAccountType(AccountTypeEnum.hasBitTwo(user.getAccountType()));
                    event.setType(4);
                    // 取图片
                    String displayName = RelationUtils.getDisplayName(user.getProfileCore());
                    String url = ImageUrlResolver.getUrlWithSize(displayName, 5);
                    // The stripped URL is the fallback avatar path. The Fresco cache lookup below
                    // uses the unstripped sized URL, and if that cached file exists, its absolute
                    // path replaces the fallback.
                    String avatarUrl = ImageUrlResolver.stripPropertyKey(url);
                    event.setAvatarPath(avatarUrl);
                    File cachedFile = FrescoImageWorker.getCachedFile(url);
                    if (cachedFile != null && cachedFile.exists()) {
                        event.setAvatarPath(cachedFile.getAbsolutePath());
                    }
                }
                // Skips emitting when the subscriber has already disposed, so a cancelled request
                // produces nothing.
                if (!emitter.isDisposed()) {
                    emitter.onNext(event);
                    emitter.onComplete();
                }
            } else {
                // 请求失败时通过事件总线通知
                event.setMessage(result.getMessage());
                event.setErrorCode(result.getErrorCode());
                EventBusUtils.post(event);
            }
        }
    }
}
