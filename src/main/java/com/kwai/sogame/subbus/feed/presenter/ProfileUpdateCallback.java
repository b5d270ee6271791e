/*
 * Turns an upload result into a profile background update. On a successful upload, the URL is
 * saved through ProfileManager and reported to the presenter; on upload failure, an empty string
 * is reported.
 */
package com.kwai.sogame.subbus.feed.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.combus.relation.profile.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

class ProfileUpdateCallback implements FileUploadService.UploadCallback {

    final AvatarUploadPresenter presenter;

    ProfileUpdateCallback(AvatarUploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int type, IOException e) {
        presenter.notifyView("");
    }

    @Override
    public void onSuccess(String url) {
        if (presenter.profileData != null) {
            try {
                // The change goes on a clone, so the held profile is changed only after the update
                // returns success. The field set sent with it holds just 11.
                UserProfile clone = (UserProfile) presenter.profileData.clone();
                clone.setBackground(url);
                Set<Integer> set = new HashSet<>();
                set.add(11);
                PbResult result = ProfileManager.getInstance().updateProfile(clone, set);
                if (result != null && result.isSuccess()) {
                    presenter.profileData.setBackground(url);
                    presenter.notifyView(url);
                } else {
                    presenter.notifyView("");
                }
            } catch (CloneNotSupportedException e) {
                // A clone failure is only logged. The presenter gets no notification in that case,
                // nor when profileData is null.
                Logger.d(e.getMessage());
            }
        }
    }

    @Override
    public void onProgress(long uploaded, long total) {

    }
}
