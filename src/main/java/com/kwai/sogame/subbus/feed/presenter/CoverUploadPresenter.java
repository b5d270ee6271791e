/*
 * Uploads an image file as the user's profile background and passes the outcome to a weakly held
 * ICoverUploadBridge. processAndUpload runs the work as a long background task: it hands the file
 * to BizImageUtils.compressBitmap, uploads it, and on success edits a clone of the held Profile
 * through ProfileInternalMgr. mProfile takes the new URL only after the server response reports
 * success. Upload or edit failures reach the bridge as an empty string through updateBackground,
 * which posts to the global UI handler.
 */
package com.kwai.sogame.subbus.feed.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.consts.MimeTypeConst;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.http.file.FileUploader;
import com.kwai.sogame.combus.image.BizImageUtils;
import com.kwai.sogame.combus.relation.profile.ProfileInternalMgr;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileDetail;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class CoverUploadPresenter {

    /**
     * Weak reference: once the bridge is collected, isValid returns false and results are dropped.
     */
    protected WeakReference<ICoverUploadBridge> mBridgeWr;
    Profile mProfile;

    public CoverUploadPresenter(ICoverUploadBridge bridge, ProfileDetail profileDetail) {
        mBridgeWr = new WeakReference<>(bridge);
        // Built from the detail passed in; its background changes only after a confirmed edit.
        mProfile = new Profile(profileDetail);
    }

    public void processAndUpload(final String path) {
        // A null or empty path returns at once, and the bridge is never called.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        AsyncTaskManager.exeLongTimeConsumingTask(new Runnable() {
            @Override
            public void run() {
                BizImageUtils.compressBitmap(path);

                FileUploader.upload(path,
                        FileUtils.getFileExt(path), MimeTypeConst.getMimeType(path), "0",
                        new FileUploader.FileTransferListener() {

                            @Override
                            public void onFailure(int errorCode, IOException exception) {
                                updateBackground("");
                            }

                            @Override
                            public void onSuccess(String url) {
                                if (mProfile != null) {
                                    try {
                                        // Editing a clone keeps mProfile unchanged if the server
                                        // rejects the edit or returns null.
                                        Profile clone = (Profile) mProfile.clone();
                                        clone.setBackground(url);
                                        Set<Integer> updateKeys = new HashSet<>();
                                        // profile field key of the background
                                        updateKeys.add(11);
                                        GlobalPBParseResponse rsp = ProfileInternalMgr.getInstance().editMyProfile(clone, updateKeys);
                                        if (rsp != null && rsp.isSuccess()) {
                                            mProfile.setBackground(url);
                                            updateBackground(url);
                                        } else {
                                            updateBackground("");
                                        }

                                    } catch (CloneNotSupportedException e) {
                                        MyLog.w(e.getMessage());
                                    }
                                }

                            }

                            @Override
                            public void onProgress(long now, long total) {
                            }
                        });

            }
        });
    }

    /**
     * Posting to the UI handler means the bridge is called on the UI thread, whatever thread the
     * upload listener runs on.
     */
    final void updateBackground(final String url) {
        GlobalData.getGlobalUIHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isValid()) {
                    mBridgeWr.get().updateBackground(url);
                }
            }
        });
    }

    private boolean isValid() {
        return mBridgeWr != null && mBridgeWr.get() != null;
    }

}
