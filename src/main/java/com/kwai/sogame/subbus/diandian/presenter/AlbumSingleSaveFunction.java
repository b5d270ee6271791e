/*
 * Blocking map step that puts one uploaded photo in the first album slot. It uploads path and
 * waits on a semaphore until ThumbnailUploadCallback reports. It then copies the cached album
 * pictures, puts the new URL in slot 0, or adds it to an empty list. Finally it sends the list
 * with DianDianApi.updateAlbum and caches it on success.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.net.upload.FileUploadService;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.api.DianDianApi;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import io.reactivex.functions.Function;

/**
 * 单张照片保存
 */
class AlbumSingleSaveFunction implements Function<Object, Boolean> {

    final MyCardPresenter presenter;
    final String path;

    AlbumSingleSaveFunction(MyCardPresenter presenter, String path) {
        this.presenter = presenter;
        this.path = path;
    }

    @Override
    public Boolean apply(Object o) throws Exception {
        //1、上传头像(阻塞)
        final Semaphore sem = new Semaphore(0);
        final List<String> filenames = new ArrayList<>();
        FileUploadService.uploadFile(path, "jpg", "image/jpeg",
                "0", new ThumbnailUploadCallback(this, sem, filenames));
        // Blocks until the callback releases on success or error; an error leaves filenames empty,
        // which leads to the failure branch.
        sem.acquire(1);

        //2、上传相册(阻塞)
        DianDianAlbumData oldData = DiandianManager.getInstance().getFilterSettings();
        if (!filenames.isEmpty() && oldData != null) {
            List<String> avatars;
            if (oldData.getPictures() == null) {
                avatars = new ArrayList<>();
            } else {
                // Copied so the manager's cached list is not changed before the server accepts the
                // update.
                avatars = new ArrayList<>(oldData.getPictures());
            }
            if (avatars.isEmpty()) {
                avatars.addAll(filenames);
            } else {
                // For example old [a, b, c] with uploaded u gives [u, b, c]; an empty album gives
                // [u].
                avatars.set(0, filenames.get(0));
            }
            PbResult result = DianDianApi.updateAlbum(
                    presenter.isViewAttached() ? presenter.viewRef.get().getViewContext() : null,
                    avatars.toArray(new String[avatars.size()])
            );
            if (result != null && result.isSuccess()) {
                DiandianManager.getInstance().updateAvatars(avatars);
                return true;
            }
        } else if (presenter.isViewAttached()) {
            presenter.viewRef.get().showToast(R.string.save_failed);
        }
        return false;
    }
}
