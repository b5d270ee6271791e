/*
 * Butter Knife view binding that finds the fragment's web view and title bar in the source view
 * and assigns them to its fields. findRequiredViewAsType throws if an id is missing or has the
 * wrong type. unbind clears the fields and works once only.
 */
package com.kwai.sogame.combus.antispam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;
import com.kwai.sogame.combus.webview.SogameWebView;

public class SlideCodeFragment_ViewBinding implements Unbinder {

  private SlideCodeFragment target;

  @UiThread
  public SlideCodeFragment_ViewBinding(SlideCodeFragment target, View source) {
    this.target = target;

    target.mWebView = Utils
        .findRequiredViewAsType(source, R.id.wv_verify_code, "field 'mWebView'", SogameWebView.class);
    target.mTitleView = Utils
        .findRequiredViewAsType(source, R.id.titlebar_slide_code, "field 'mTitleView'",
            TitleBarStyleA.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideCodeFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of clearing fields
    // twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mWebView = null;
    target.mTitleView = null;
  }
}
