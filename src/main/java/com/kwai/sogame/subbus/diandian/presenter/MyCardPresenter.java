/*
 * Drives the card screen: it loads the album into DiandianManager, opens the photo picker and the
 * cropper, and saves a chosen image, reporting each result to a weakly held view. Loads and saves
 * run as single-item Rx chains that do their work on the io scheduler and deliver results on the
 * main thread through the small consumer classes beside it. Each chain ends when the view's
 * fragment is destroyed. EventBus events close the loops: a picker or preview result counts only
 * when its label matches this presenter's hash code, and a link reconnect triggers a reload.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.image.imagecrop.ClipImageActivity;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.event.KwaiLinkStateChangeEvent;
import com.kwai.sogame.combus.launch.SogameLaunchInitManager;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.ui.PhotoPickerActivity;
import com.kwai.sogame.combus.videoprocess.event.AttachmentInfo;
import com.kwai.sogame.subbus.diandian.DiandianManager;
import com.kwai.sogame.subbus.diandian.data.DianDianAlbumData;
import com.kwai.sogame.subbus.diandian.event.AlbumUpdateEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.lang.ref.WeakReference;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCardPresenter {

    /**
     * ErrorConsumer and the link-state handler log with this tag, and the hash code tells
     * instances apart in the log.
     */
    String tag = "MyCardPresenter@" + hashCode();
    /**
     * Held weakly so the presenter does not keep a destroyed view alive; each use checks
     * isViewAttached first.
     */
    WeakReference<MyCardView2> viewRef;
    /**
     * Holds only the latest card load, so a new load can dispose the previous one.
     */
    private Disposable disposable;

    public MyCardPresenter(MyCardView2 view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * Synchronized because the ASYNC link-state handler below also calls it, off the main thread.
     */
    public synchronized void loadCards() {
        if (!isViewAttached()) {
            return;
        }
        // Disposing a running load first means overlapping requests never both deliver to the
        // view; only the latest one reports.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // just(0) only starts the chain, since CacheLoadFunction ignores the value. The DESTROY
        // binding ends the subscription together with the fragment.
        disposable = Observable.just(0)
                .map(new CacheLoadFunction(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(
                        new LoadingConsumer(this),
                        new ErrorConsumer(this));
    }

    /**
     * Reached for a preview that this instance confirmed. An empty path shows a failure toast and
     * starts no background work.
     */
    private void saveImage(String imagePath) {
        if (!isViewAttached()) {
            return;
        }
        if (TextUtils.isEmpty(imagePath)) {
            viewRef.get().showToast(R.string.save_failed);
            return;
        }
        // SaveResultConsumer hides this progress when a result arrives. The save subscription is
        // not stored, so loadCards never disposes it.
        viewRef.get().showProgress();
        Observable.just(0)
                .map(new AlbumSingleSaveFunction(this, imagePath))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(
                        new SaveResultConsumer(this),
                        new AlbumUploadErrorHandler(this));
    }

    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    public void openPhotoPicker(Context context) {
        if (context != null) {
            // The hash code becomes the label that the AttachmentInfo handler later compares,
            // which ties the picked file to this presenter.
            PhotoPickerActivity.startPreview(context, String.valueOf(hashCode()));
        }
    }

    public void openImageCrop(Context context, LocalMediaItem mediaItem, String label) {
        if (context != null) {
            ClipImageActivity.start(context, mediaItem, label);
        }
    }

    /**
     * Refreshes the cards only when the stored album has at least one picture; an empty or missing
     * album leaves the view unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumUpdateEvent event) {
        DianDianAlbumData album = DiandianManager.getInstance().getFilterSettings();
        if (isViewAttached() && event != null && album != null && album.getPictures() != null
                && album.getPictures().size() > 0) {
            viewRef.get().refreshCards();
        }
    }

    /**
     * Accepts a picked file only when its label equals this presenter's hash code, so results
     * meant for another instance are ignored. The item goes to the view with the same label, which
     * carries the key on to the next step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AttachmentInfo event) {
        if (isViewAttached() && event != null && event.attachment != null
                && !TextUtils.isEmpty(event.attachment.filePath)
                && String.valueOf(hashCode()).equals(event.label)) {
            LocalMediaItem item = new LocalMediaItem(event.attachment.filePath);
            viewRef.get().showMediaItem(item, String.valueOf(hashCode()));
        }
    }

    /**
     * Saves a confirmed preview only when its unique key is this instance's hash code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ImagePreviewOkEvent event) {
        if (event != null && String.valueOf(hashCode()).equals(event.uniqueKey)) {
            saveImage(event.filePath);
        }
    }

    /**
     * Runs on a background thread. It reloads only when the account has finished loading and the
     * link reports connected, so a disconnect alone sends no request.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEvent(KwaiLinkStateChangeEvent event) {
        Logger.info(tag, "KwaiLinkStateChangeEvent isSendAvailableState=" + KwaiLinkClientManager.getInstance().isConnected());
        if (SogameLaunchInitManager.getInstance().isAccountLoadCompleted() && KwaiLinkClientManager.getInstance().isConnected()) {
            loadCards();
        }
    }

    /**
     * Contract for the hosting screen. bindUntilEvent supplies the lifecycle transformer that ties
     * each Rx chain to the fragment.
     */
    public interface MyCardView2 {
        <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event);


        void setRefreshing(boolean refresh);

        void refreshCards();

        Context getViewContext();

        void showToast(@StringRes int resId);

        void showProgress();

        void hideProgress();

        void showMediaItem(LocalMediaItem item, String label);

        void onSaveResult(boolean isSuccess);
    }
}
