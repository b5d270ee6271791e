/*
 * Binds seven views of a TitleBarStyleB from its layout, including two title texts and a notify
 * view, and nulls them in unbind in the same order. Every lookup is required, so a layout missing
 * any of these ids fails in the constructor rather than later.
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

public class TitleBarStyleB_ViewBinding implements Unbinder {
  private TitleBarStyleB target;

  @UiThread
  public TitleBarStyleB_ViewBinding(TitleBarStyleB target, View source) {
    this.target = target;

    target.mLeftIvBtn = Utils.findRequiredViewAsType(source, R.id.left_iv_btn, "field 'mLeftIvBtn'", ImageView.class);
    target.mRightIvBtn = Utils.findRequiredViewAsType(source, R.id.right_iv_btn, "field 'mRightIvBtn'", ImageView.class);
    target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'mTitle1'", TextView.class);
    target.mTitle2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'mTitle2'", TextView.class);
    target.rightUnreadCount = Utils.findRequiredViewAsType(source, R.id.right_unread_count, "field 'rightUnreadCount'", TextView.class);
    // rightNotify and vDivideLine are taken as plain Views, so only their presence is checked, not
    // their class.
    target.rightNotify = Utils.findRequiredView(source, R.id.right_notify, "field 'rightNotify'");
    target.vDivideLine = Utils.findRequiredView(source, R.id.v_divide_line, "field 'vDivideLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBarStyleB target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes a repeated unbind throw before it touches any field.
    this.target = null;

    target.mLeftIvBtn = null;
    target.mRightIvBtn = null;
    target.mTitle1 = null;
    target.mTitle2 = null;
    target.rightUnreadCount = null;
    target.rightNotify = null;
    target.vDivideLine = null;
  }
}
