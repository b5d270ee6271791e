/*
 * Binds the left image button, title and right-side text of a TitleBarStyleC from its layout and
 * releases them on unbind. It has no right image button, unread count or divider field.
 */
package com.kwai.sogame.combus.ui.titlebar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class TitleBarStyleC_ViewBinding implements Unbinder {
  private TitleBarStyleC target;

  @UiThread
  public TitleBarStyleC_ViewBinding(TitleBarStyleC target, View source) {
    this.target = target;

    target.mLeftIvBtn = Utils.findRequiredViewAsType(source, R.id.left_iv_btn, "field 'mLeftIvBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBarStyleC target = this.target;
    // Unbind works once: the null check fires on any call after the first and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftIvBtn = null;
    target.mTitle = null;
    target.tvRight = null;
  }
}
