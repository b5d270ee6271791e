/*
 * Drives a profile edit screen: it remembers an image the user picked, works out which profile
 * fields differ from the stored self profile, and saves the update on a background thread.
 * Event-bus handlers link the steps: an AttachmentInfo for this view opens the crop screen, an
 * ImagePreviewOkEvent for this view stores localPath, and ProfileEvent is passed to the view.
 * detectChanges must run before saveProfile, because ProfileSaveOnSubscribe sends changedFields
 * with the update and first uploads localPath when it is set.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.event.ProfileEvent;
import com.kwai.sogame.combus.image.imagecrop.ClipImageActivity;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.view.EventView;
import com.kwai.sogame.combus.relation.profile.data.Region2;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.videoprocess.event.AttachmentInfo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

/**
 * 资料页，保存头像/性别/生日/地区/bio/昵称
 */
public class ProfileEditPresenter {

    /**
     * Held weakly so the presenter does not keep the screen alive; handlers check isViewAlive
     * before touching it.
     */
    WeakReference<EventView> viewRef;

    /**
     * Path of the chosen image, set from ImagePreviewOkEvent; while non-empty, detectChanges marks
     * field 3 and the save uploads it before updating the profile.
     */
    String localPath;

    /**
     * Written by ImageUploadCallback on success; cleared at the start of each upload so a key from
     * an earlier upload is not read as this one's success.
     */
    String uploadedUrl;

    /**
     * Field codes built by detectChanges and sent with updateProfile; null until detectChanges has
     * run with a non-null profile.
     */
    Set<Integer> changedFields;

    public ProfileEditPresenter(EventView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * 上传头像图片
     *
     * @return 是否上传成功
     */
    boolean uploadImage(String path) {
        String srcThumbPath = path;
        // An empty or null path means there is nothing new to upload, and the caller goes on with
        // the save.
        if (TextUtils.isEmpty(srcThumbPath)) {
            return true;// 没有上传新的图片，视为成功
        }
        uploadedUrl = null;
        // One count, released by either upload callback.
        CountDownLatch latch = new CountDownLatch(1);
        FileUploadService.uploadFile(srcThumbPath, "jpg", "image/jpg", "0", new ImageUploadCallback(this,latch));
        try {
            // Waits at most 8 seconds; await's boolean is not checked, so success is judged only
            // by whether uploadedUrl got set in time.
            latch.await(8, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Interruption counts as a failed upload.
            Logger.exception(e);
            return false;
        }
        // True only when the callback stored a non-empty key; onError or a timeout leaves it null
        // and yields false.
        return !TextUtils.isEmpty(uploadedUrl);
    }

    public void saveProfile(UserProfile profile) {
        // With no live view there is nothing to bind the stream's lifetime to, so nothing is
        // saved.
        if (!isViewAlive()) {
            return;
        }

        // The upload and update run on the io scheduler and the result comes back on the main
        // thread. The subscription is disposed when the activity reaches DESTROY, and
        // SaveResultConsumer and SaveErrorConsumer report the outcome.
        Observable.create(
                new ProfileSaveOnSubscribe(this,profile)
        )
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get()
                        .bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new SaveResultConsumer(this), new SaveErrorConsumer(this));
    }

    /**
     * 检查用户资料是否有变化
     */
    public boolean detectChanges(UserProfile update) {
        // A null update counts as unchanged and leaves changedFields as it was.
        if (update == null) {
            return false;
        }
        // A fresh set on each call, so codes from an earlier check do not carry over.
        changedFields = new HashSet<>();
        boolean changed = false;
        UserProfile local = RelationUtils.getSelfProfile();
        if (!TextUtils.isEmpty(localPath)) { //这里没有比较前后头像的差异
            changedFields.add(3);
            changed = true;
        }
        // Example: a local nickname "a" and an update "" count as changed, while null and "" count
        // as equal (see isChanged).
        if (isChanged(local.getNickname(), update.getNickname())) {
            changedFields.add(1);
            changed = true;
        }
        if (isChanged(local.getDescription(), update.getDescription())) {
            changedFields.add(4);
            changed = true;
        }
        if (local.getBirthday() != update.getBirthday()) {
            changedFields.add(6);
            changed = true;
        }
        if (local.getGender() != update.getGender()) {
            changedFields.add(2);
            changed = true;
        }
        // A region change marks three codes at once: 5, 7 and 10.
        if (isAddressChanged(local.getRegion(), update.getRegion())) {
            changedFields.add(5);
            changedFields.add(7);
            changedFields.add(10);
            changed = true;
        }
        return changed;
    }

    /**
     * Treats null and empty as the same value: both empty gives false and exactly one empty gives
     * true; otherwise it is a case-sensitive equals, so ("Ann", "ann") is a change and (null, "")
     * is not.
     */
    private boolean isChanged(String local, String update) {
        boolean changed;
        if (TextUtils.isEmpty(local) && TextUtils.isEmpty(update)) {
            changed = false;
        } else if (TextUtils.isEmpty(local) && !TextUtils.isEmpty(update)) {
            changed = true;
        } else if (!TextUtils.isEmpty(local) && TextUtils.isEmpty(update)) {
            changed = true;
        } else {
            changed = !local.equals(update);
        }
        return changed;
    }

    /**
     * Only the city of each region is compared, and a missing region equals a region whose city is
     * empty, so (null, region with city "") gives false.
     */
    private boolean isAddressChanged(Region2 local, Region2 update) {

        if (local == null && update == null) {
            return false;
        }
        if (local != null && update == null) {
            return !TextUtils.isEmpty(local.city);
        }
        if (local == null && update != null) {
            return !TextUtils.isEmpty(update.city);
        }

        return isChanged(local.city, update.city);
    }

    /**
     * Posts to the main handler because its caller, the ImagePreviewOkEvent handler, runs on an
     * async thread; liveness is checked again inside the task, since the view may be gone by then.
     */
    private void notifyImagePath(final String path) {
        AppContext.getMainHandler().post(() -> {
            if (isViewAlive()) {
                viewRef.get().showToast(path);
            }
        });
    }

    final boolean isViewAlive() {
        return viewRef != null && viewRef.get() != null;
    }

    /**
     * Delivered on the main thread and passed straight to the live view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProfileEvent event) {
        if (isViewAlive()) {
            viewRef.get().showEvent(event);
        }
    }

    /**
     * Runs on an event-bus background thread, which is why notifyImagePath posts to the main
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(ImagePreviewOkEvent event) {
        if (event == null || !isViewAlive()) {
            return;
        }
        // Events carry a view's hashCode as a string key; only events tagged with this view's key
        // are taken, and the rest are ignored.
        if (String.valueOf(viewRef.get().hashCode()).equals(event.uniqueKey)) {
            // Stored here so that detectChanges and the save pick it up.
            localPath = event.filePath;
            notifyImagePath(localPath);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentInfo imgInfo) {
        // Events without an attachment file path are ignored.
        if (imgInfo == null || !isViewAlive() || imgInfo.attachment == null
                || TextUtils.isEmpty(imgInfo.attachment.filePath)) {
            return;
        }
        // Matches the same hashCode key, which is then passed on to the crop screen.
        if (String.valueOf(viewRef.get().hashCode()).equals(imgInfo.label)) {
            LocalMediaItem item = new LocalMediaItem(imgInfo.attachment.filePath);
            ClipImageActivity.start(viewRef.get().getContext(), item, String.valueOf(viewRef.get().hashCode()));
        }
    }
}
