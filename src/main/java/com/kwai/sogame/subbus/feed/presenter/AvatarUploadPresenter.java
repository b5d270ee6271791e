/*
 * The path is checked first, then compression and the upload request run on a long-task thread
 * pool, and the upload result goes to ProfileUpdateCallback. notifyView brings a url back to the
 * main thread. The view is held weakly, so a view that has been collected is skipped rather than
 * kept alive.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.lang.ref.WeakReference;

/**
 * Uploads an image file and hands the resulting url to the view.
 */

public class AvatarUploadPresenter {
    protected WeakReference<StringCallback> viewRef;

    UserProfile profileData;

    public AvatarUploadPresenter(StringCallback view, RelationProfile userInfo) {
        this.viewRef = new WeakReference<>(view);
        this.profileData = new UserProfile(userInfo);
    }

    public void uploadImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        ThreadPools.executeLong(() -> {
            // The file at imagePath is compressed before upload, and the extension and mime type
            // are both derived from that same path.
            ImageUtils.compressImageFile(imagePath);

            FileUploadService.uploadFile(imagePath, FileUtils.getFileExtension(imagePath),
                    MimeTypes.getMimeType(imagePath), "0", new ProfileUpdateCallback(this));
        });
    }

    final void notifyView(String url) {
        AppContext.getMainHandler().post(() -> {
            // Checked inside the posted runnable because the view can go away between the post and
            // the run.
            if (isViewAttached()) {
                viewRef.get().onResult(url);
            }
        });
    }

    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
