/*
 * Blocking map step that uploads new album photos and then saves the album. Each slot whose value
 * is an existing file is uploaded, and the thread waits on a semaphore until each
 * BatchThumbnailCallback has reported. Successful callbacks replace paths with returned URLs in a
 * cloned array. If no upload failed, values that pathExists rejects are sent to
 * DianDianApi.updateAlbum and cached in DiandianManager on success.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import android.text.TextUtils;
import android.util.SparseArray;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.api.DianDianApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import io.reactivex.functions.Function;

/**
 * 批量保存照片
 */
class AlbumBatchSaveFunction implements Function<SparseArray<String>, Boolean> {

    final AlbumPresenter presenter;

    AlbumBatchSaveFunction(AlbumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean apply(SparseArray<String> avatars) throws Exception {
        // Reset per run; any upload error clears it, which skips the album update.
        presenter.enabled = true;
        // Callbacks overwrite this clone, leaving the caller's array as it was.
        SparseArray<String> avatarsCopy = avatars.clone();
        //1、上传头像
        final Map<String, Integer> records = new HashMap<>();
        final Semaphore sem = new Semaphore(0);
        int total = 0;
        for (int i = 0; i < avatarsCopy.size(); i++) {
            if (new File(avatarsCopy.valueAt(i)).exists()) {
                final String path = avatarsCopy.valueAt(i);
                // Records the slot position by path; a duplicate path keeps only its later
                // position.
                records.put(path, i);
                FileUploadService.uploadFile(path, "jpg",
                        "image/jpeg", "0", new BatchThumbnailCallback(this, sem, avatarsCopy, records, path));
                total++;
            }
        }
        // Waits for one release per started upload; with no existing files total is 0 and this
        // returns at once.
        sem.acquire(total);

        //2、更新相册
        if (presenter.enabled) {
            List<String> newUrls = new ArrayList<>();
            for (int i = 0; i < avatarsCopy.size(); i++) {
                if (!TextUtils.isEmpty(avatarsCopy.valueAt(i))
                        && !presenter.pathExists(avatarsCopy.valueAt(i))) {
                    newUrls.add(avatarsCopy.valueAt(i));
                }
            }
            PbResult result = DianDianApi.updateAlbum(
                    presenter.isViewAttached() ? presenter.viewRef.get().getActivityContext() : null,
                    newUrls.toArray(new String[newUrls.size()])
            );
            if (result != null && result.isSuccess()) {
                DiandianManager.getInstance().updateAvatars(newUrls);
                return true;
            }
        } else if (presenter.isViewAttached()) {
            presenter.viewRef.get().showMessage(R.string.save_failed);
        }
        return false;
    }
}
