/*
 * Presenter that saves album photos for an AlbumView held by weak reference. uploadImages shows
 * loading and runs AlbumBatchSaveFunction on the io scheduler, then delivers the Boolean to
 * AlbumLoadSuccessConsumer or a throwable to AlbumLoadErrorConsumer on the main thread, bound to
 * the view's lifecycle. Those helpers share viewRef, tag and enabled with this class.
 */
package com.kwai.sogame.subbus.diandian.presenter;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.SparseArray;

import app.core.ActivityLifecycle;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.kwai.sogame.combus.rx.RxSchedulers;

import java.io.File;
import java.lang.ref.WeakReference;

import io.reactivex.Observable;

/**
 * 相册存储功能
 */

public class AlbumPresenter {

    public interface AlbumView extends ActivityLifecycle {
        /**
         * 提示消息
         *
         * @param resId 提示消息ID
         */
        void showMessage(@StringRes int resId);

        /**
         * 获取上下文
         *
         * @return 当前View的上下文
         */
        Context getActivityContext();

        LifecycleTransformer bindLifecycle();

        void showLoading();

        void hideLoading();

        void onSaveResult(boolean succ);
    }

    /**
     * Weak so a pending upload does not keep the view alive; check isViewAttached before each
     * get().
     */
    WeakReference<AlbumView> viewRef;

    String tag = "AlbumPresenter@" + hashCode();
    /**
     * Cleared by BatchThumbnailCallback when an upload fails; AlbumBatchSaveFunction resets it at
     * the start of each run.
     */
    boolean enabled = true;

    public AlbumPresenter(AlbumView v) {
        viewRef = new WeakReference<>(v);
    }

    /**
     * 批量上传、修改相册
     * 1、上传文件
     * 2、修改相册
     *
     * @param avatars 相册文件数组
     */
    public void uploadImages(final SparseArray<String> avatars) {
        //无文件,直接返回
        if (avatars == null || avatars.size() <= 0 || !isViewAttached()) {
            return;
        }

        viewRef.get().showLoading();
        Observable.just(avatars)
                .map(new AlbumBatchSaveFunction(this))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().bindLifecycle())
                .subscribe(new AlbumLoadSuccessConsumer(this),
                        new AlbumLoadErrorConsumer(this));
    }

    boolean pathExists(String path) {
        File file = new File(path);
        // True when the file exists or its parent directory does, so a local path in an existing
        // folder counts even if the file itself is gone.
        if (file != null && (file.exists() || file.getParentFile() != null && file.getParentFile().exists())) {
            return true;
        }
        return false;
    }

    /**
     * 检测View依赖是否存在
     *
     * @return true 存在，false 不存在
     */
    final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
