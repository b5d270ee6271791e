/*
 * Keeps the current user's loading images in step with the server. This process-wide singleton
 * listens for badge events to track whether gallery data is ready, applies a chosen image by name,
 * and preloads the user's own images in the background. Both the name path and the preload path
 * store the 1v1 and 2v2 images in the account manager and prefetch them to the disk cache.
 * Event-bus registration happens in execute and is undone in onReset, so ready changes only
 * between those two calls.
 */
package com.kwai.sogame.subbus.loadimage;

import android.util.LongSparseArray;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.base.StateTask;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageResource;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageUse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingImageManager extends StateTask {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile LoadingImageManager instance;

    private boolean ready = false;

    /**
     * loading and loaded are written on the worker thread in fetchUserImages and read by preload
     * on the caller's thread, which is why both are volatile.
     */
    private volatile boolean loading = false;

    private volatile boolean loaded = false;

    private LoadingImageManager() {

    }

    public static LoadingImageManager getInstance() {
        if (instance == null) {
            synchronized (LoadingImageManager.class) {
                if (instance == null) {
                    instance = new LoadingImageManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected void execute() {
        EventBusUtils.register(this);
    }

    @Override
    protected void onReset() {
        EventBusUtils.unregister(this);
    }

    /**
     * 画廊数据是否准备好了
     * @return 是否准备完成
     */

    public boolean isReady() {
        return ready;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoadingImageBadgeEvent event) {
        if (event != null) {
            // Copies the event's isShow flag; a null event leaves ready unchanged.
            this.ready = event.isShow;
        }
    }

    /**
     * 设置本地的加载图
     */
    public PbResult<LoadingImageUse> loadImageByName(String name) {
        // This is a blocking server call, so run it off the main thread, as LoadingImageNameSource
        // does on the long pool.
        PbResult<LoadingImageUse> result = LoadingImageBiz.useLoadingImage(name);
        if (result != null && result.isSuccess()) {
            LoadingImageUse resource = result.getData();
            if (resource != null) {
                AccountManager.getInstance().setLoadingImages(resource.getImage().getImage1v1(), resource.getImage().getImage2v2());
                // The prefetches use the URLs read back from AccountHelper after they are stored,
                // with size 0 and no callback.
                FrescoImageWorker.prefetchToDiskCache2(ImageUrlResolver
                        .getUrlWithSize(AccountHelper.getLoadingImg1(), 0), (FrescoImageWorker.PrefetchCallback) null);
                FrescoImageWorker.prefetchToDiskCache2(ImageUrlResolver
                        .getUrlWithSize(AccountHelper.getLoadingImg2(), 0), (FrescoImageWorker.PrefetchCallback) null);
            }
        }
        return result;
    }

    /**
     * 预加载接口
     */
    public void preload() {
        // A failed fetch leaves loaded false, so a later preload retries. A successful fetch stops
        // any further preloads for the life of the singleton.
        if (loading || loaded) return;
        loading = true;
        ThreadPools.executeLong(() -> fetchUserImages());
    }

    private void fetchUserImages() {
        List<Long> userIds = new ArrayList<>();
        userIds.add(AccountHelper.getUserId());
        PacketResult<LongSparseArray<LoadingImageResource>> res = LoadingImageBiz.getUsersLoadingImages(userIds);
        if (res != null && res.isSuccess()) {
            loaded = true;
            LongSparseArray<LoadingImageResource> result = res.getData();
            if (result != null) {
                LoadingImageResource item = result.get(AccountHelper.getUserId());
                if (item != null) {
                    AccountManager.getInstance().setLoadingImages(item.getImage1v1(), item.getImage2v2());
                    FrescoImageWorker.prefetchToDiskCache2(ImageUrlResolver.getUrlWithSize(AccountHelper.getLoadingImg1(), 0), (FrescoImageWorker.PrefetchCallback) null);
                    FrescoImageWorker.prefetchToDiskCache2(ImageUrlResolver.getUrlWithSize(AccountHelper.getLoadingImg2(), 0), (FrescoImageWorker.PrefetchCallback) null);
                }
            }
        }
        loading = false;
    }
}
