/*
 * Uploads a local image as the profile background and reports the outcome to a weakly held view.
 * uploadValue compresses and uploads the file on a pool thread; on upload success it saves a
 * cloned profile with only property type 11 requested, then copies the key into the held profile.
 * Results go to the main thread: the key on success, an empty string when the upload or save
 * fails.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.relation.profile.ProfileCache;
import com.kwai.sogame.combus.relation.profile.data.ProfileData;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

import app.core.AppContext;
import app.core.FileUploader;
import app.core.ImageUtils;
import app.core.MimeTypes2;
import app.core.ThreadPoolManager;

public class ProfileUpdatePresenter {

    /**
     * Weak, so the view may be collected; every use goes through isViewAttached.
     */
    protected WeakReference<FeedMessageListener> viewRef;

    private UserProfile profileData;


    public ProfileUpdatePresenter(FeedMessageListener view, ProfileData data) {
        this.viewRef = new WeakReference<>(view);
        profileData = new UserProfile(data);
    }

    public void uploadValue(String filePath) {
        // Null or empty paths return with no callback to the view.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        ThreadPoolManager.executeLong(() -> {
            // Compression runs before the upload on the same path, so the compressed file is what
            // gets uploaded.
            ImageUtils.compressImageFile(filePath);
            FileUploader.upload(filePath, FileUtils.getFileExtension(filePath), MimeTypes2.getMimeType(filePath), "0", new FileUploader.UploadListener() {
                @Override
                public void onError(int errCode, IOException e) {
                    notifyResult("");
                }

                @Override
                public void onProgress(long progress, long total) {

                }

                @Override
                public void onSuccess(String key) {
                    if (profileData != null) {
                        try {
                            // Editing a clone leaves the held profile unchanged when the save
                            // fails.
                            UserProfile clone = (UserProfile) profileData.clone();
                            clone.setBackground(key);
                            Set<Integer> propertyTypes = new HashSet<>();
                            // Only this one property type is sent to the save.
                            propertyTypes.add(11);
                            PbResult result = ProfileCache.getInstance().saveProfileWithTypes(clone, propertyTypes);
                            if (result != null && result.isSuccess()) {
                                profileData.setBackground(key);
                                notifyResult(key);
                            } else {
                                notifyResult("");
                            }
                        } catch (CloneNotSupportedException e) {
                            // A clone failure is only logged; the view gets no message.
                            Logger.d(e.getMessage());
                        }

                    }
                }
            });
        });
    }

    private void notifyResult(final String result) {
        AppContext.getMainHandler().post(() -> {
            // The view may be gone by the time the posted task runs.
            if (isViewAttached()) {
                viewRef.get().showMessage(result);
            }
        });
    }


    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
