/*
 * Scroll callback that reports its AdTemplateView as visible once a scroll leaves it passing
 * isViewVisible with a template set; the report also unregisters this listener, so it fires once
 * per registration.
 */
package com.kwad.sdk.view;

import android.view.ViewTreeObserver;

class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
  final AdTemplateView view;

  ScrollChangeListener(AdTemplateView adTemplateView) {
    this.view = adTemplateView;
  }

  public void onScrollChanged() {
    if ((view.template != null) && view.isViewVisible()) {
      view.onVisibleReport();
    }
  }
}
