/*
 * Holds the state shared by native feed ad adapters for one third-party platform: the platform
 * name, app key, secret and block id passed to the constructor, plus a handler on the main looper.
 * Subclasses supply loading (preload), view registration, release, and status and timeout queries.
 * They use postTask to move SDK callbacks onto the main thread. getId joins the platform name, key
 * and block id into one key, and isVisibleToUser gives a shared on-screen check for item views.
 */
package com.valretix.platform.feed;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.ads.api.FeedAdInteractionListener;
import com.valretix.ads.api.FeedAdLoadListener;
import com.valretix.core.bean.AdRequestBean;

import java.util.List;

import app.core.PlatformSpec;

/**
 * 原生信息流三方平台接入适配器的基类
 */
public abstract class BaseFeedAdAdapter {

    /**
     * These fields are package-private, so subclasses in this package read the constructor values
     * directly.
     */
    String mSolicitedPlatformName;
    String mThirdPartyAppKey;
    String mThirdPartyBlockId;
    String mThirdPartyAppSecret;
    String mRealPlatformName;

    private Rect mItemViewRect;
    private Handler mMainHandler;
    int mPlatformLevel;// 平台分级

    public BaseFeedAdAdapter(String solicitedPlatformName, String appKey, String secret,
                             String blockId) {
        mSolicitedPlatformName = solicitedPlatformName;
        mThirdPartyAppKey = appKey;
        mThirdPartyAppSecret = secret;
        mThirdPartyBlockId = blockId;
        // The level is derived once from the solicited platform name, so it never changes for this
        // adapter.
        mPlatformLevel = new PlatformSpec(solicitedPlatformName).getIndex();
        // The handler is bound to the main looper, so every task given to postTask runs on the UI
        // thread, whatever thread posts it.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    public void postTask(Runnable task) {
        // A zero delay still queues the task instead of running it inline, so on the main thread
        // it runs after the current message finishes.
        postTask(task, 0L);
    }

    public void postTask(Runnable task, long delay) {
        mMainHandler.postDelayed(task, delay);
    }

    public String getId() {
        // For example, platform "x", key "k1" and block "b7" give "x:k1:b7". A null field shows up
        // as "null" in the key.
        return mSolicitedPlatformName + ":" + mThirdPartyAppKey + ":" + mThirdPartyBlockId;
    }

    /**
     * 该SDK是否支持多实例
     *
     * @return 返回true表示支持多实例，这样同一个广告位上可以加载多个广告；返回false表示不支持多实例
     */
    protected boolean isSupportMultiInstance() {
        // The default is true; a subclass overrides this to report a single-instance SDK.
        return true;
    }

    /**
     * 获取当前广告位申请广告的状态码
     */
    public abstract int getStatusCode();

    /**
     * 检查所有必须的类是否存在
     *
     * @return true-condition meets
     */
    public abstract boolean isIncludeOk();

    /**
     * 是否超时
     */
    public abstract boolean isTimeout();

    /**
     * 加载信息流广告，这些广告还未展示出来
     */
    public abstract void preload(Context context, AdRequestBean blockId, FeedAdLoadListener callback);

    /**
     * 注册可交互的视图，在注册前，确保调用 {@link #preload(Context, AdRequestBean, FeedAdLoadListener)} 方法加载了一个有效的信息流广告。
     */
    public abstract void registerViewForInteraction(ViewGroup containerToRemove,
                                                    ViewGroup containerToAdd,
                                                    List<View> clickableViews,
                                                    List<View> creativeViews,
                                                    Object target,
                                                    FeedAdInteractionListener listener);

    /**
     * 释放与本广告数据相关的资源
     *
     * @param target
     */
    public abstract void release(Object target);

    public boolean isVisibleToUser(View itemView) {
        boolean isVisible = false;
        // A null or not-VISIBLE view counts as hidden without measuring.
        if (itemView != null && itemView.getVisibility() == View.VISIBLE) {
            mItemViewRect = new Rect();
            // Both conditions must hold: some part of the view lies inside its visible area, and
            // that part is wider than zero. Each call replaces the stored Rect with a fresh one.
            isVisible = itemView.getLocalVisibleRect(mItemViewRect) && mItemViewRect.width() > 0;
        }
        return isVisible;
    }
}
