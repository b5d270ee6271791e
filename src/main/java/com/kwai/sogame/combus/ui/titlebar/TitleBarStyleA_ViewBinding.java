/*
 * Fills the five view fields of a TitleBarStyleA from its layout and clears them all on unbind:
 * two image buttons, a title, an unread-count text and a divider. Lookups run in the constructor
 * on the UI thread, so the layout must already contain every id.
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

public class TitleBarStyleA_ViewBinding implements Unbinder {
  private TitleBarStyleA target;

  @UiThread
  public TitleBarStyleA_ViewBinding(TitleBarStyleA target, View source) {
    this.target = target;

    target.mLeftIvBtn = Utils.findRequiredViewAsType(source, R.id.left_iv_btn, "field 'mLeftIvBtn'", ImageView.class);
    target.mRightIvBtn = Utils.findRequiredViewAsType(source, R.id.right_iv_btn, "field 'mRightIvBtn'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.rightUnreadCount = Utils.findRequiredViewAsType(source, R.id.right_unread_count, "field 'rightUnreadCount'", TextView.class);
    // The divider is bound as a plain View with no type check, unlike the other fields, so any
    // view type with this id is accepted.
    target.vDivideLine = Utils.findRequiredView(source, R.id.v_divide_line, "field 'vDivideLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleBarStyleA target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftIvBtn = null;
    target.mRightIvBtn = null;
    target.mTitle = null;
    target.rightUnreadCount = null;
    target.vDivideLine = null;
  }
}
