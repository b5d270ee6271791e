/*
 * Binds six views of a GlobalEmptyView from its layout and nulls each in unbind: a back image, a
 * circular progress bar, a content layout, a tip text and image, and an action text. Both methods
 * expect the UI thread, and unbind works once, after which it throws.
 */
package com.kwai.sogame.combus.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseImageView;
import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.materialprogressbar.CircleProgressBar;
import com.kwai.sogame.R;

public class GlobalEmptyView_ViewBinding implements Unbinder {
  private GlobalEmptyView target;

  @UiThread
  public GlobalEmptyView_ViewBinding(GlobalEmptyView target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The id here is progressBar in camel case. The view must be a CircleProgressBar, not a
    // platform ProgressBar, or the lookup throws.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", CircleProgressBar.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", BaseTextView.class);
    target.ivTip = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'ivTip'", BaseImageView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", BaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GlobalEmptyView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.progressBar = null;
    target.llContent = null;
    target.tvTip = null;
    target.ivTip = null;
    // Fields are cleared in the order they were bound. Each assignment is independent, so the
    // order has no effect.
    target.tvAction = null;
  }
}
