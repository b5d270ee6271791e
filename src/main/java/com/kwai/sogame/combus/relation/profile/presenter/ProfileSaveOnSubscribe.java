/*
 * Runs the profile save on subscription. If ProfileEditPresenter holds a picked image, it first
 * uploads it and, on success, sets the returned key as the avatar; it then sends the profile with
 * the presenter's changedFields to ProfileManager, refreshes the self profile and emits the
 * PbResult once. A failed upload skips the update and emits an error.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import android.text.TextUtils;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class ProfileSaveOnSubscribe implements ObservableOnSubscribe<PbResult> {

    /**
     * Changed by setAvatar when an upload succeeds, so the caller's object carries the new key
     * afterwards.
     */
    final UserProfile profile;
    final ProfileEditPresenter owner;

    ProfileSaveOnSubscribe(ProfileEditPresenter owner, UserProfile profile) {
        this.owner = owner;
        this.profile = profile;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PbResult> emitter) throws Exception {
        // 有新头像时先上传头像，再保存资料
        if (!TextUtils.isEmpty(owner.localPath)) {
            // Blocks this io thread for up to 8 seconds while the upload finishes.
            if (owner.uploadImage(owner.localPath)) {
                // uploadImage reports success only when this key is non-empty, so this check just
                // guards the avatar write.
                if (!TextUtils.isEmpty(owner.uploadedUrl)) {
                    profile.setAvatar(owner.uploadedUrl);
                }

                // changedFields comes from detectChanges and is null here if that was never
                // called.
                PbResult result = ProfileManager.getInstance().updateProfile(profile, owner.changedFields);
                // Runs after updateProfile whether or not a result came back.
                RelationUtils.getSelfProfileData();
                if (!emitter.isDisposed()) {
                    if (result != null) {
                        emitter.onNext(result);
                        emitter.onComplete();
                    } else {
                        // A null PbResult becomes an error with no message, which
                        // SaveErrorConsumer turns into the save-failed state.
                        emitter.onError(new Throwable());
                    }
                }
            } else {
                if (!emitter.isDisposed()) {
                    // An upload failure, timeout or interruption ends here, and the profile is not
                    // updated.
                    emitter.onError(new Throwable());
                }
            }
        } else {
            // With no picked image the profile is saved directly, with the same result handling as
            // the upload branch.
            PbResult result = ProfileManager.getInstance().updateProfile(profile, owner.changedFields);
            RelationUtils.getSelfProfileData();
            if (!emitter.isDisposed()) {
                if (result != null) {
                    emitter.onNext(result);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable());
                }
            }
        }
    }
}
