/*
 * Runs the NGA SDK initialisation once for the process and fans the result out to every caller
 * that asked for it. Callers register through execute: the first call, or the first after a
 * failure, moves the state to LOADING and hands init to one background thread; calls made while
 * loading only queue their callback; once successful, a new call is answered at once.
 * NgaInitCallback records the outcome, snapshots and empties the queue under the instance lock,
 * then notifies outside the lock.
 */
package com.valretix.platform.aliyun;

import android.app.Activity;

import cn.sirius.nga.NGASDK;
import cn.sirius.nga.NGASDKFactory;

import com.valretix.common.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 阿里云初始化管理类
 */
public class AliyunInitManager {

    private static final String TAG = "ValretixAds_" + AliyunInitManager.class.getSimpleName();

    /**
     * Guarded by the instance lock; goes INIT to LOADING to SUCCESSFUL or FAILED, and FAILED lets
     * the next execute retry.
     */
    private int mStatus = INIT;
    private static final int INIT = 0;
    private static final int LOADING = 1;
    private static final int SUCCESSFUL = 2;
    private static final int FAILED = 3;
    /**
     * Callbacks waiting on the current attempt, emptied whenever a result is delivered; a null
     * callback can be queued and notification skips it.
     */
    private List<InitCallback> mInitCallbacks = new ArrayList<>();
    /**
     * A single thread, so init runs never overlap.
     */
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private NgaInitCallback mInitCallback = new NgaInitCallback();

    private static class SingletonHolder {
        private static AliyunInitManager instance = new AliyunInitManager();
    }

    public static AliyunInitManager getInstance() {
        return SingletonHolder.instance;
    }

    private class NgaInitCallback implements NGASDK.InitCallback {
        // 初始化成功
        @Override
        public void success() {
            final List<InitCallback> callbacks;
            synchronized (AliyunInitManager.this) {
                mStatus = SUCCESSFUL;
                // Copying then clearing lets callbacks run outside the lock, and later callers see
                // SUCCESSFUL instead of joining a list already being handled.
                callbacks = new ArrayList<>(mInitCallbacks);
                mInitCallbacks.clear();
            }
            notifySuccess(callbacks);
        }

        // 初始化失败
        @Override
        public void fail(Throwable throwable) {
            final List<InitCallback> callbacks;
            synchronized (AliyunInitManager.this) {
                mStatus = FAILED;
                callbacks = new ArrayList<>(mInitCallbacks);
                mInitCallbacks.clear();
            }
            notifyFailed(callbacks, throwable.getMessage());
        }
    }

    /**
     * 开始初始化，初始化成功和初始失败都会回调
     * @param appKey
     */
    public void execute(final String appKey, final Activity activity, InitCallback initCallback) {
        Logger.info(TAG, "Execute aliyun init : " + appKey);
        // Rejected calls are answered directly; they are never queued and leave the state
        // unchanged.
        if (activity == null || appKey == null) {
            Logger.error(TAG, "Illegal params, activity or appKey is empty");
            if (initCallback != null) {
                initCallback.onFailed("Illegal params");
            }
            return;
        }
        synchronized (this) {
            mInitCallbacks.add(initCallback);
            if (mStatus == SUCCESSFUL) {
                // Already initialised: the whole queue, normally just this caller, is notified
                // while the lock is still held, and notifySuccess empties it.
                notifySuccess(mInitCallbacks);
            } else if (mStatus == INIT || mStatus == FAILED) {
                mStatus = LOADING;
                // 组装执行程序
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        NGASDK ngasdk = NGASDKFactory.getNGASDK();
                        Map<String, String> params = new HashMap<>();
                        params.put("appId", appKey);
                        ngasdk.init(activity, params, mInitCallback);
                    }
                });
            } else if (mStatus == LOADING) {
                // The callback stays queued and is answered when NgaInitCallback fires.
                Logger.info(TAG, "Doing Initial, plz waiting");
            }
        }
    }

    private void notifySuccess(List<InitCallback> callbacks) {
        if (callbacks != null) {
            for (InitCallback callback : callbacks) {
                if (callback != null) {
                    callback.onSuccessful();
                }
            }
            // Clearing matters when mInitCallbacks itself is passed; on a snapshot it only empties
            // the copy.
            callbacks.clear();
        }
    }

    private void notifyFailed(List<InitCallback> callbacks, String failedReason) {
        if (callbacks != null) {
            for (InitCallback callback : callbacks) {
                if (callback != null) {
                    callback.onFailed(failedReason);
                }
            }
            callbacks.clear();
        }
    }

    public interface InitCallback {

        void onSuccessful();

        void onFailed(String failedReason);
    }
}
