/*
 * Queues gift animations for the private chat screen and plays them one at a time inside the given
 * FrameLayout. Gifts enter through addGiftAnim or addGiftAnims. playAnime takes the head of the
 * queue and hands it to a lazily created Lottie or WebP view, depending on the gift type. This
 * object, as the animator listener, gets the end or cancel callback, which clears mIsPlaying and
 * posts the next playAnime. Nothing plays while the container is detached from its window.
 */
package com.kwai.sogame.subbus.chat.utils;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwai.chat.components.appbiz.ScreenCompat;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.chat.view.ComposeGiftLottieView;
import com.kwai.sogame.subbus.chatroom.ui.WebpGiftView;
import com.kwai.sogame.subbus.gift.data.Gift;
import com.kwai.sogame.subbus.gift.enums.GiftTypeEnum;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 私聊界面-动画效果分发器
 *
 *
 */
public class ComposeMsgFragGiftAnimeDispatcher implements Animator.AnimatorListener {

    private static final String TAG = "ComposeMsgFragGiftAnimeDispatcher";
    private Context mContext;
    private FrameLayout mViewGroup;
    private ComposeGiftLottieView mLottieView;
    private WebpGiftView mWebpView;
    private View mTitleBar;

    /**
     * Gifts still to show, in arrival order. The head is removed before it is tried, so a gift
     * that fails to play is dropped rather than retried.
     */
    private List<Gift> mWaitingList = new LinkedList<>();

    /**
     * True from a successful play call until onAnimationEnd or onAnimationCancel runs; while it is
     * set, playAnime leaves the queue alone.
     */
    private volatile boolean mIsPlaying = false;

    @UiThread
    public ComposeMsgFragGiftAnimeDispatcher(Context context, FrameLayout viewGroup, View titleBar) {
        this.mContext = context;
        this.mViewGroup = viewGroup;
        this.mTitleBar = titleBar;
    }

    @UiThread
    public void clear() {
        // Drops only the queued gifts; an animation that is already running keeps playing.
        mWaitingList.clear();
    }

    @UiThread
    public void addGiftAnim(Gift gift) {
        if (!isAvailable()) {
            return;
        }
        if (gift == null || TextUtils.isEmpty(gift.getAnimResUrl())) {
            return;
        }
        mWaitingList.add(gift);
        playAnime();
    }

    @UiThread
    public void addGiftAnims(List<Gift> giftList) {
        if (!isAvailable()) {
            return;
        }
        // filter
        if (giftList == null || giftList.isEmpty()) {
            return;
        }
        // Filtering removes entries from the caller's own list before those entries are queued.
        Iterator<Gift> itor = giftList.iterator();
        while (itor.hasNext()) {
            Gift gift = itor.next();
            if (gift == null || TextUtils.isEmpty(gift.getAnimResUrl())) {
                itor.remove();
            }
        }

        mWaitingList.addAll(giftList);
        playAnime();
    }

    private void playAnime() {

        if(MyLog.enableDebugLog()) {
            MyLog.e(TAG, "playAnime() mIsPlaying=" + mIsPlaying + " list.size=" + mWaitingList.size() + " isAvailable=" + isAvailable());
        }

        if (mIsPlaying || mWaitingList.isEmpty()) {
            return;
        }
        if (!isAvailable()) {
            return;
        }

        Gift sr = mWaitingList.remove(0);

        boolean success = false;

        // A gift of neither animation type is consumed with success left false, and the next gift
        // is tried.
        if (GiftTypeEnum.isTypeLottieAnim(sr.type)) {
            initGiftLottieViewIfNeeded();
            if (mLottieView.playLottieGift(sr, this)) {
                success = true;
                mIsPlaying = true;
            }
        } else if (GiftTypeEnum.isTypeWebpAnim(sr.type)) {
            initGiftWebpViewIfNeeded();
            mWebpView.cancelAnimation();
            if (mWebpView.playWebPGift(sr, this)) {
                success = true;
                mIsPlaying = true;
            }
        }

        // 播放失败，继续播放
        if (!success) {
            // Recursion moves on to the next queued gift and stops once the queue is empty or a
            // play call succeeds.
            playAnime();
        }
    }

    private boolean isAvailable() {
        return mContext != null && mViewGroup != null && mViewGroup.isAttachedToWindow();
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        mIsPlaying = false;
        if (isAvailable()) {
            // Posting runs the next gift after this callback returns, on the container's thread,
            // instead of starting it from inside the animator's own callback.
            mViewGroup.post(()-> playAnime());
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        onAnimationEnd(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    private void initGiftLottieViewIfNeeded() {
        if (mLottieView == null) {
            mLottieView = new ComposeGiftLottieView(mContext);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mTitleBar != null) {
                lp.topMargin = mTitleBar.getHeight();
            }
            // Height keeps a 1080:1266 ratio to screen width; for example, a 720 px screen gives
            // 720*1266/1080 = 844 px. The top margin is the title bar height read when the view is
            // first created.
            lp.height = ScreenCompat.getScreenWidth() * 1266 / 1080;
            mLottieView.setLayoutParams(lp);
            mLottieView.setTag("GiftLottie");
            mViewGroup.addView(mLottieView);
        }
    }

    private void initGiftWebpViewIfNeeded() {
        if (mWebpView == null) {
            mWebpView = new WebpGiftView(mContext);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            mWebpView.setLayoutParams(lp);
            mWebpView.setTag("GiftWebp");
            mViewGroup.addView(mWebpView);
        }
    }
}
