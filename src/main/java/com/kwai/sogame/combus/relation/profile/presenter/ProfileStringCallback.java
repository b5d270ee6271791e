/*
 * Upload callback that, on success, writes the uploaded URL into a clone of the presenter's
 * profile, saves it through ProfileManager.updateProfile and reports the URL back. With isFollow
 * set, the URL goes to the background and is reported through updateNickname. Otherwise it goes to
 * the avatar and is reported through updateSignature. A failure reports an empty string through
 * the same method.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.net.upload.FileUploadService.UploadCallback;
import com.kwai.sogame.combus.relation.profile.ProfileManager;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

class ProfileStringCallback implements UploadCallback {

    final ProfilePresenter2 presenter;

    final boolean isFollow;

    ProfileStringCallback(ProfilePresenter2 presenter, boolean isFollow) {
        this.presenter = presenter;
        this.isFollow = isFollow;
    }

    @Override
    public void onError(int index, IOException e) {
        if (isFollow) {
            presenter.updateNickname("");
        } else {
            presenter.updateSignature("");
        }
    }

    @Override
    public void onProgress(long totalLength, long currentLength) {
    }

    @Override
    public void onSuccess(String url) {
        // With no loaded profile data there is nothing to clone, so the upload result is dropped
        // and no callback runs.
        if (presenter.profileData == null) {
            return;
        }

        // 复制当前资料并更新对应字段
        try {
            UserProfile profile = (UserProfile) presenter.profileData.clone();
            // The set passed with the profile holds 11 in the background case and 3 in the avatar
            // case.
            Set<Integer> set = new HashSet<>();
            if (isFollow) {
                set.add(11);
                profile.setBackground(url);
            } else {
                set.add(3);
                profile.setAvatar(url);
            }

            PbResult result = ProfileManager.getInstance().updateProfile(profile, set);
            // A null result calls back nothing. A non-null failure reports an empty string, as
            // onError does.
            if (result != null) {
                boolean b = result.isSuccess();
                if (isFollow) {
                    presenter.updateNickname(b ? url : "");
                } else {
                    presenter.updateSignature(b ? url : "");
                }
            }

        } catch (CloneNotSupportedException e) {
            Logger.e(e.getMessage());
        }
    }
}
