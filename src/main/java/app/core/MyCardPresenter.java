/*
 * Drives a card screen that loads the user's album and replaces its first picture with a newly
 * chosen image. The view is held only through a WeakReference, and the callbacks recheck
 * isViewAttached before touching it. String.valueOf(hashCode()) serves as a correlation key. It is
 * handed to the picker and camera, and attachment and preview events are acted on only when they
 * carry the same key. An accepted preview event starts the upload-and-save path, while a link
 * state event reloads the album.
 */
package app.core;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.image.imagecrop.ClipImageActivity;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.ui.PhotoPickerActivity;
import com.kwai.sogame.combus.videoprocess.CameraActivity;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MyCard 业务逻辑
 */

public class MyCardPresenter {
    /**
     * Holds the current album load so that a new load can dispose of one still running.
     */
    private io.reactivex.disposables.Disposable disposable;
    private WeakReference<MyCardView2> viewRef;
    /**
     * Includes hashCode so log lines from different instances can be told apart.
     */
    private String tag;

    public MyCardPresenter(MyCardView2 view) {
        tag = "MyCardPresenter@" + hashCode();
        viewRef = new WeakReference<>(view);
    }

    /**
     * Implemented by the screen. The bindUntilEvent it provides ties each stream below to the
     * fragment's DESTROY event.
     */
    public interface MyCardView2 extends FragmentLifecycle {

        void showErrorRes(@StringRes int resId);

        void showPostedMedia(LocalMediaItem item, final String key);

        void setInputEnabled(boolean isFree);

        void refreshList();

        void showSaveResult(boolean isSuccess);

        Context getHostContext();

        void hideLoading();

        void dismissLoading();
    }

    /**
     * 加载MyCard数据
     */
    public void loadCardData() {
        if (!isViewAttached()) {
            return;
        }
        // Disposing an unfinished previous load first keeps a stale album result from reaching the
        // view after a newer request.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = io.reactivex.z.a(0).p(new MapFunction<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
                // Returns true only when the request succeeds with data, after storing the album
                // in DiandianManager. Any other outcome yields false.
                PbResult<DiandianAlbum> res = DianDianApi.requestAlbum();
                if (res != null && res.isSuccess() && res.getData() != null) {
                    DiandianManager.getInstance().setAlbum(res.getData());
                    return true;
                }
                return false;
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY))
                .b(new ResultConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) throws Exception {
                        if(isViewAttached()) {
                            // The success flag directly enables or disables input, so a failed
                            // load leaves input off.
                            viewRef.get().setInputEnabled(isSuccess);
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An error in the chain also disables input. Only the tag is logged, not
                        // the throwable.
                        Logger.error(tag);
                        if(isViewAttached()) {
                            viewRef.get().setInputEnabled(false);
                        }
                    }
                });
    }

    /**
     * 保存缩略图
     */
    private void saveThumbnail(final String path) {
        if (!isViewAttached()) {
            return;
        }
        // An empty path reports save_failed and starts no upload.
        if (TextUtils.isEmpty(path)) {
            viewRef.get().showErrorRes(R.string.save_failed);
            return;
        }
        viewRef.get().hideLoading();
        io.reactivex.z.a(0).p(new MapFunction<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) throws Exception {
                // The semaphore starts at zero, so the acquire below blocks until onError or
                // onSuccess releases it.
                final Semaphore semaphore = new Semaphore(0);
                final List<String> urlList = new ArrayList<>();
                FileUploader.upload(path, "jpg", "image/jpeg",
                        "0", new FileUploader.UploadListener() {
                    @Override
                    public void onError(int errCode, IOException e) {
                        Logger.error(tag, "thumbnail upload failure ---- errCode=" + errCode);
                        semaphore.release();
                    }

                    @Override
                    public void onProgress(long totalSize, long currentSize) {

                    }

                    @Override
                    public void onSuccess(String url) {
                        Logger.info(tag, "onSuccess---- url=" + url);
                        // The list stays empty on error, which the check after the wait relies on.
                        urlList.add(0, url);
                        semaphore.release();
                    }
                });
                // 等待上传回调
                semaphore.acquire(1);
                DiandianAlbum album = DiandianManager.getInstance().getProfile();
                if (!urlList.isEmpty() && album != null) {
                    // Pictures are copied before editing. With pictures [a, b, c] and uploaded URL
                    // u, the new list is [u, b, c]; with no pictures it becomes [u].
                    List<String> pictureList = album.getPictures() == null ?
                            new ArrayList<String>() :
                            new ArrayList<>(album.getPictures());
                    if (pictureList.isEmpty()) {
                        pictureList.addAll(urlList);
                    } else {
                        pictureList.set(0, urlList.get(0));
                    }
                    // A null context is passed when the view is gone. Cached avatars change only
                    // after the server reports success.
                    PbResult res = DianDianApi.updateAlbum(
                            isViewAttached() ? (viewRef.get()).getHostContext() : null,
                            pictureList.toArray(new String[pictureList.size()]));
                    if (res != null && res.isSuccess()) {
                        DiandianManager.getInstance().updateAvatars(pictureList);
                        return true;
                    }
                } else if (isViewAttached()) {
                    viewRef.get().showErrorRes(R.string.save_failed);
                }
                return false;
            }
        }).c(SchedulerProvider.computationScheduler())
                .observeOn(SchedulerProvider.mainScheduler())
                .a(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY))
                .b(new ResultConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean isSuccess) throws Exception {
                        // Both paths dismiss the loading state before reporting, and errors are
                        // shown as a failed save.
                        if (isViewAttached()) {
                            viewRef.get().dismissLoading();
                            viewRef.get().showSaveResult(isSuccess);
                        }
                    }
                }, new ResultConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error(tag);
                        if (isViewAttached()) {
                            viewRef.get().dismissLoading();
                            viewRef.get().showSaveResult(false);
                        }
                    }
                });
    }

    /**
     * True while a view was given and has not been garbage collected.
     */
    private boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public void openPhotoPicker(Context context) {
        if (context != null) {
            // The hashCode string passed here is what the attachment event must echo back as its
            // id.
            PhotoPickerActivity.startCrop(context, String.valueOf(hashCode()));
        }
    }

    public void openCamera(Context context) {
        if (context != null) {
            CameraActivity.start(context, true, String.valueOf(hashCode()));
        }
    }

    /**
     * Unlike the two methods above, the caller supplies the id.
     */
    public void openImageCrop(Context context, LocalMediaItem item, String id) {
        if (context != null) {
            ClipImageActivity.start(context, item , id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaceholderData info) {
        // The event's content is not read. The list is refreshed only when the album has at least
        // one picture.
        DiandianAlbum album = DiandianManager.getInstance().getProfile();
        if (isViewAttached() && info != null && album != null && album.getPictures() != null
                && album.getPictures().size() > 0) {
            viewRef.get().refreshList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentMessage event) {
        // Only an attachment with a non-empty path and this presenter's key is shown, and it is
        // passed on tagged with the same key.
        if (isViewAttached() && event != null && event.attachment != null && !TextUtils.isEmpty(event.attachment.path) &&
                String.valueOf(hashCode()).equals(event.id)) {
            LocalMediaItem item = new LocalMediaItem(event.attachment.path);
            viewRef.get().showPostedMedia(item, String.valueOf(hashCode()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImagePreviewOkEvent event) {
        // The event's path field carries the key, and its url field is the local image path handed
        // to saveThumbnail.
        if (event != null && String.valueOf(hashCode()).equals(event.path)) {
            saveThumbnail(event.url);
        }
    }


    /**
     * ASYNC mode delivers this on a background thread. The album is reloaded only once the account
     * is loaded and the link reports connected, and the logged value comes from the link manager,
     * not from the event.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(SendAvailableStateChangeEvent event) {
        Logger.info(tag, "SendAvailableStateChangeEvent isSendAvailableState=" + KwaiLinkManager.getInstance()
                .isLinked());
        if (AppBootstrap.getInstance().getAccountLoaded() && KwaiLinkManager.getInstance().isLinked()) {
            loadCardData();
        }
    }

}
