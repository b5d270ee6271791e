/*
 * Frame layout that reports its ad template as visible once it is laid out and on screen. On the
 * first non-zero size with visibility checks on, it reports at once if visible, otherwise it
 * registers a scroll listener that re-checks and reports; reporting removes that listener.
 * Attaching registers the listener, while detaching removes it and re-arms the first-size check.
 */
package com.kwad.sdk.view;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.kwad.sdk.utils.VisibleRect;
import com.kwad.sdk.protocol.report.AdReportHelper;
import com.kwad.sdk.protocol.model.AdTemplateBase;

/**
 * 支持visible曝光判定的,一个既布局用于显示广告view
 */
public abstract class AdTemplateView<T extends AdTemplateBase> extends FrameLayout {
  private int screenBottom;
  protected T template;
  private boolean visibilityCheckEnabled;
  private boolean sizeReady;
  private ViewTreeObserver.OnScrollChangedListener scrollListener;
  private ViewTreeObserver viewTreeObserver;
  private VisibleRect visibleRect;

  public T getTemplate() {
    return template;
  }

  @Override
  protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
    // True only for the first change from 0x0 to a non-empty size since the last detach; OR-ing
    // the dimensions tests both for zero at once, e.g. 0|0 is 0 while 0|300 is not.
    final boolean layoutReady = !sizeReady && (oldw | oldh) == 0 && ((w | h) != 0);
    if (layoutReady) {
      sizeReady = true;
    }
    super.onSizeChanged(w, h, oldw, oldh);
    if (layoutReady) {
      onLayoutReady();
    }
  }

  protected void onLayoutReady() {
    if (visibilityCheckEnabled) {
      checkVisibility();
    }
  }

  private void checkVisibility() {
    if (isViewVisible()) {
      onVisibleReport();
    } else {
      registerScrollListener();
    }
  }

  /**
   * view 可见上报
   */
  protected void onVisibleReport() {
    AdReportHelper.reportVisible(getTemplate());
    unregisterScrollListener();
  }

  final boolean isViewVisible() {
    // The screen height is re-read on each check, so a change in display height is picked up.
    screenBottom = getResources().getDisplayMetrics().heightPixels;
    // The visible rect's height must be within 90% of the view height, e.g. a 200 px view passes
    // with a visible height from 20 to 380, and the rect must overlap the screen vertically.
    return visibleRect.checkVisible() && Math.abs(visibleRect.rect.height() - getHeight()) <= getHeight() * 0.9f
        && getHeight() > 0 && getWidth() > 0
        && visibleRect.rect.bottom > 0 && visibleRect.rect.top < screenBottom;
  }

  private void registerScrollListener() {
    // Registration is skipped while a listener already exists, and nothing is registered without a
    // template.
    if (scrollListener == null && template != null) {
      scrollListener = new ScrollChangeListener(this);
      // The observer is kept so removal goes to the same observer the listener was added to.
      viewTreeObserver = getViewTreeObserver();
      if (viewTreeObserver != null) {
        viewTreeObserver.addOnScrollChangedListener(scrollListener);
      }
    }
  }

  protected void unregisterScrollListener() {
    try {
      if (scrollListener == null || viewTreeObserver == null) {
        return;
      }
      viewTreeObserver.removeOnScrollChangedListener(scrollListener);
      // Clearing the field lets a later attach or check register a new listener.
      scrollListener = null;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    unregisterScrollListener();
    // Resetting sizeReady lets the first non-empty size after reattaching run the visibility check
    // again.
    sizeReady = false;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    registerScrollListener();
  }

  protected AdTemplateView() {
    super(null);
  }
}
