/*
 * Queues gift events and plays their animations one at a time inside a container FrameLayout:
 * combo gifts use a full-width lottie overlay and luxury gifts use a centered webp view. The
 * enqueue methods append to pendingGifts and call playNext. The dispatcher is also the animator
 * listener passed to both views, so when an animation ends or is cancelled it clears isPlaying and
 * posts playNext to start the next gift. Each view is created on first use and added to the
 * container, and all calls are expected on the UI thread.
 */
package com.kwai.sogame.subbus.chat.imagewatch;

import android.animation.Animator;
import android.content.Context;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.chat.view.ComposeGiftLottieView;
import com.kwai.sogame.subbus.chatroom.ui.WebpGiftView;
import com.kwai.sogame.subbus.gift.data.GiftInfo;
import com.kwai.sogame.subbus.gift.enums.GiftTypeEnum;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 礼物动画调度器根据礼物类型分别交给 ComposeGiftLottieView、WebpGiftView 播放； 所有送礼事件分别收集到队列中，由分配器 延续播放
 */
public class GiftAnimationDispatcher implements Animator.AnimatorListener {

  private Context context;
  private FrameLayout container;
  private View anchorView;
  private ComposeGiftLottieView giftLottieView;
  private WebpGiftView webpGiftView;
  /**
   * FIFO queue: gifts are appended at the tail and playNext removes the head.
   */
  private List<GiftInfo> pendingGifts = new LinkedList<>();
  /**
   * Set only after a view accepts a gift and cleared in onAnimationEnd, so a second animation
   * cannot start over a running one.
   */
  private volatile boolean isPlaying = false;

  @UiThread
  public GiftAnimationDispatcher(Context context, FrameLayout container, View anchorView) {
    this.context = context;
    this.container = container;
    this.anchorView = anchorView;
  }

  @UiThread
  public void clear() {
    // Only queued gifts are dropped; an animation already playing runs to its end.
    pendingGifts.clear();
  }

  @UiThread
  public void enqueue(GiftInfo gift) {
    // While the container is detached, gifts are discarded rather than kept for later.
    if (!isAvailable()) {
      return;
    }
    if (gift == null || TextUtils.isEmpty(gift.getResourceUrl())) {
      return;
    }
    pendingGifts.add(gift);
    playNext();
  }

  @UiThread
  public void enqueueAll(List<GiftInfo> list) {
    if (!isAvailable()) {
      return;
    }
    if (list == null || list.isEmpty()) {
      return;
    }
    Iterator<GiftInfo> iterator = list.iterator();
    while (iterator.hasNext()) {
      GiftInfo gift = iterator.next();
      // Null entries and entries with an empty resource URL are skipped; the rest keep their list
      // order.
      if (gift != null && !TextUtils.isEmpty(gift.getResourceUrl())) {
        pendingGifts.add(gift);
      }
    }
    playNext();
  }

  private void playNext() {
    if (Logger.isEnabled()) {
      Logger.debug("ComposeMsgFragGiftAnimeDispatcher", "playAnime() mIsPlaying=" + isPlaying
          + " list.size=" + pendingGifts.size() + " isAvailable=" + isAvailable());
    }
    if (!isPlaying && !pendingGifts.isEmpty() && isAvailable()) {
      GiftInfo gift = pendingGifts.remove(0);
      if (GiftTypeEnum.isComboGift(gift.type)) {
        ensureLottieView();
        if (giftLottieView.playGiftEffect(gift, this)) {
          isPlaying = true;
          return;
        }
      } else if (GiftTypeEnum.isLuxuryGift(gift.type)) {
        ensureWebpView();
        // 确保Webp礼物控件没有残留的礼物效果
        webpGiftView.cancelAnimation2();
        if (webpGiftView.showGift(gift, this)) {
          isPlaying = true;
          return;
        }
      }
      // A gift that is neither combo nor luxury, or that the view refused, is discarded and the
      // next one is tried. Each pass removes one entry, so the recursion stops when the queue
      // empties, at a depth of up to the queue length.
      playNext();
    }
  }

  private boolean isAvailable() {
    return context != null && container != null && container.isAttachedToWindow();
  }

  @Override
  public void onAnimationStart(Animator animation) {

  }

  @Override
  public void onAnimationEnd(Animator animation) {
    isPlaying = false;
    if (isAvailable()) {
      // Posting runs playNext from the message loop after this callback returns, not inside the
      // listener call.
      container.post(this::playNext);
    }
  }

  @Override
  public void onAnimationCancel(Animator animation) {
    // A cancel is handled like a normal end so the queue keeps moving.
    onAnimationEnd(animation);
  }

  @Override
  public void onAnimationRepeat(Animator animation) {

  }

  private void ensureLottieView() {
    if (giftLottieView == null) {
      giftLottieView = new ComposeGiftLottieView(context);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      if (anchorView != null) {
        // Uses the anchor's height when the view is created; if the anchor is not laid out yet
        // this is 0.
        params.topMargin = anchorView.getHeight();
      }
      // Height is the screen short side scaled by 1266/1080, e.g. a 720 short side gives
      // 720*1266/1080 = 844.
      params.height = ScreenMetrics.getShortSide() * 1266 / 1080;
      giftLottieView.setLayoutParams(params);
      giftLottieView.setTag("GiftLottie");
      container.addView(giftLottieView);
    }
  }

  private void ensureWebpView() {
    if (webpGiftView == null) {
      webpGiftView = new WebpGiftView(context);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
      params.gravity = Gravity.CENTER;      // webp时居中显示
      webpGiftView.setLayoutParams(params);
      webpGiftView.setTag("GiftWebp");
      container.addView(webpGiftView);
    }
  }

}
