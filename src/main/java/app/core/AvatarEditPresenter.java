/*
 * Tracks an edit of the current user's profile and saves it. A newly picked avatar image arrives
 * through EventBus, and hasProfileChanged compares the edited profile with the stored one and
 * records which field ids changed. saveProfile then uploads the avatar if one was picked and saves
 * the profile with those ids. The presenter keeps state between these calls (avatarPath,
 * changedFields, uploadedUrl), so hasProfileChanged has to run before saveProfile. An avatar pick
 * has to come before both for the upload to happen. Results reach the weakly held view on the main
 * thread as onSaveSuccess or onSaveFailed.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.event.ProfileUpdateEvent;
import com.kwai.sogame.combus.image.imagecrop.ClipImageActivity;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.ProfileCache;
import com.kwai.sogame.combus.relation.profile.data.ProfileRegion;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.ab;
import io.reactivex.ac;
import io.reactivex.annotations.NonNull;
import io.reactivex.z;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑个人资料
 */

public class AvatarEditPresenter {

    /**
     * Field ids found changed by the last hasProfileChanged call; null until that method first
     * runs with a non-null profile.
     */
    private Set<Integer> changedFields;
    /**
     * Remote URL from the latest upload. It is reset to null before each upload so an earlier
     * result is never reused.
     */
    private String uploadedUrl;
    /**
     * Local image path from the latest matching ImagePreviewOkEvent; a non-empty value means a new
     * avatar must be uploaded on save.
     */
    private String avatarPath;
    private WeakReference<ActivityView> viewRef;

    public AvatarEditPresenter(ActivityView view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Uploads the file and blocks the calling thread until the uploader answers or 8 seconds pass.
     * An empty path counts as success with nothing uploaded. Otherwise it returns true only when a
     * remote URL was received.
     */
    private boolean uploadAvatar(String destUrl) {
        if (TextUtils.isEmpty(destUrl)) {
            return true;
        }
        uploadedUrl = null;
        final CountDownLatch latch = new CountDownLatch(1);
        FileUploader.upload(destUrl, "jpg", "image/jpg", "0",
                new FileUploader.UploadListener() {
                    @Override
                    public void onSuccess(String remote) {
                        uploadedUrl = remote;
                        // Both callbacks count the latch down, so the await below returns as soon
                        // as either one fires.
                        latch.countDown();
                    }

                    @Override
                    public void onError(int errCode, IOException ex) {
                        Logger.e("upload image failed " + ex.getMessage());
                        latch.countDown();
                    }

                    @Override
                    public void onProgress(long donedBytes, long totalBytes) {

                    }
                });

        try {
            // The boolean from await is not checked. If 8 seconds pass with no answer, uploadedUrl
            // is still the null set above, and the method returns false.
            latch.await(8, TimeUnit.SECONDS);
        } catch (InterruptedException ignore) {
            Logger.exception(ignore);
            // An interrupt is logged and treated as a failed upload.
            return false;
        }
        return !TextUtils.isEmpty(uploadedUrl);
    }

    public void saveProfile(final UserProfile profile) {
        if (!isViewAttached()) {
            return;
        }
        z.a(new ac<PbResult>() {
            @Override
            public void a(@NonNull ab<PbResult> emitter) throws Exception {
                // There are two paths. With a picked avatar, the image is uploaded before saving,
                // and a failed upload ends in an error with nothing saved. Without one, the
                // profile is saved as it is.
                if (!TextUtils.isEmpty(avatarPath)) {
                    if (uploadAvatar(avatarPath)) {
                        // A true result means uploadedUrl holds the remote URL, which replaces the
                        // avatar in the outgoing profile.
                        if (!TextUtils.isEmpty(uploadedUrl)) {
                            profile.setAvatar(uploadedUrl);
                        }
                        // Saves only the fields listed in changedFields, which hasProfileChanged
                        // fills. The cached-profile read that follows is called for its effect;
                        // its return value is not used here.
                        PbResult result = ProfileCache.getInstance().saveProfileWithTypes(profile, changedFields);
                        RelationUtils.getMyCachedProfileData();
                        if (!emitter.isDisposed()) {
                            // A null result becomes an error. A non-null result is emitted even
                            // when unsuccessful, and handleResult turns isSuccess false into
                            // onSaveFailed, so both kinds of failure reach the view the same way.
                            if (result != null) {
                                emitter.onNext(result);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new Throwable());
                            }
                        }
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new Throwable());
                        }
                    }
                } else {
                    PbResult result = ProfileCache.getInstance().saveProfileWithTypes(profile, changedFields);
                    RelationUtils.getMyCachedProfileData();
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
        }).c(SchedulerProvider.computationScheduler()).observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindUntilEvent(ActivityEvent.DESTROY)).b(new ResultConsumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                handleResult((PbResult) o);
            }

            public void handleResult(@NonNull PbResult result) throws Exception {
                if (isViewAttached()) {
                    if (result.isSuccess()) {
                        viewRef.get().onSaveSuccess();
                    } else {
                        viewRef.get().onSaveFailed();
                    }
                }
            }
        }, new ResultConsumer() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                handleError((Throwable) o);
            }

            public void handleError(@NonNull Throwable throwable) throws Exception {
                if (isViewAttached()) {
                    viewRef.get().onSaveFailed();
                }
            }
        });
    }

    /**
     * Builds a fresh changedFields set on each call and returns whether anything differs from
     * RelationUtils.getMyProfileData(). A pending avatarPath adds 3, the name adds 1, the avatar
     * string 4, status 6 and gender 2, and a region change adds 5, 7 and 10 together. Example:
     * changing only the gender gives {2} and true. A null newProfile returns false and leaves the
     * previous set in place.
     */
    public boolean hasProfileChanged(UserProfile newProfile) {
        if (newProfile == null) {
            return false;
        }
        changedFields = new HashSet<>();
        boolean hasChanged = false;
        UserProfile oldProfile = RelationUtils.getMyProfileData();
        // ids of the changed profile fields, sent along with the update
        if (!TextUtils.isEmpty(avatarPath)) {
            changedFields.add(3);
            hasChanged = true;
        }
        if (isStringChanged(oldProfile.getName(), newProfile.getName())) {
            changedFields.add(1);
            hasChanged = true;
        }
        if (isStringChanged(oldProfile.getAvatar(), newProfile.getAvatar())) {
            changedFields.add(4);
            hasChanged = true;
        }
        if (oldProfile.getStatus() != newProfile.getStatus()) {
            changedFields.add(6);
            hasChanged = true;
        }
        if (oldProfile.getGender() != newProfile.getGender()) {
            changedFields.add(2);
            hasChanged = true;
        }
        if (isFieldChanged(oldProfile.getRegion(), newProfile.getRegion())) {
            changedFields.add(5);
            changedFields.add(7);
            changedFields.add(10);
            hasChanged = true;
        }
        return hasChanged;
    }

    /**
     * Null and empty count as equal: (null, "") is unchanged, while ("a", "") and ("", "a") are
     * changed. Two non-empty values are compared with equals, so "a" against "A" is changed.
     */
    private boolean isStringChanged(String oldValue, String newValue) {
        if (TextUtils.isEmpty(oldValue) && TextUtils.isEmpty(newValue)) {
            return false;
        } else if (TextUtils.isEmpty(oldValue) && !TextUtils.isEmpty(newValue)
                || !TextUtils.isEmpty(oldValue) && TextUtils.isEmpty(newValue)) {
            return true;
        } else {
            return !oldValue.equals(newValue);
        }
    }

    /**
     * Only the city of each region is compared. A missing region equals one whose city is empty:
     * (null, region with empty city) is unchanged, while (null, region with city "x") is changed.
     */
    private boolean isFieldChanged(ProfileRegion oldRegion, ProfileRegion newRegion) {
        if (oldRegion == null && newRegion == null) {
            return false;
        } else if (oldRegion != null && newRegion == null) {
            return !TextUtils.isEmpty(oldRegion.city);
        } else if (oldRegion == null && newRegion != null) {
            return !TextUtils.isEmpty(newRegion.city);
        } else {
            return isStringChanged(oldRegion.city, newRegion.city);
        }
    }

    /**
     * The ImagePreviewOkEvent handler runs on an EventBus background thread. The view update is
     * therefore posted to the main handler, and attachment is checked again there because the view
     * may be gone by then.
     */
    private void notifyAvatarUpdated(String avatar) {
        AppContext.getMainHandler().post(() -> {
            if (isViewAttached()) {
                viewRef.get().showLoadingWithMessage(avatar);
            }
        });
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Forwards profile updates to the view on the main thread while it is still attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileUpdateEvent event) {
        if (isViewAttached()) {
            viewRef.get().handleEvent(event);
        }
    }

    /**
     * Accepts the picked image only when event.path equals this view's hashCode as a string, so
     * events tagged for another view are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ImagePreviewOkEvent event) {
        if (event == null || !isViewAttached()) {
            return;
        }
        if (!String.valueOf(viewRef.get().hashCode()).equals(event.path)) {
            return;
        }
        avatarPath = event.url;
        notifyAvatarUpdated(avatarPath);
    }

    /**
     * Starts cropping for an attachment that has a non-empty local path and whose id matches this
     * view's hash tag. The same tag, in the same string form, is passed to
     * ClipImageActivity.start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentMessage event) {
        if (event == null || !isViewAttached()) {
            return;
        }
        if (event.attachment == null || TextUtils.isEmpty(event.attachment.path)) {
            return;
        }
        if (!String.valueOf(viewRef.get().hashCode()).equals(event.id)) {
            return;
        }
        LocalMediaItem item = new LocalMediaItem(event.attachment.path);
        ClipImageActivity.start(viewRef.get().getContext(), item, String.valueOf(viewRef.get().hashCode()));
    }
}
