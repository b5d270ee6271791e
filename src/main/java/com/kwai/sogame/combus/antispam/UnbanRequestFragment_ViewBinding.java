/*
 * Butter Knife view binding for the unban request fragment. The constructor fills the title bar,
 * reason input and length tip fields, then attaches a click listener to the submit view. The
 * submit view is kept in a field so unbind can detach that listener. A second unbind throws.
 */
package com.kwai.sogame.combus.antispam;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseEditText;
import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;

public class UnbanRequestFragment_ViewBinding implements Unbinder {

  private UnbanRequestFragment target;

  /**
   * Kept only so that unbind can remove the listener set in the constructor.
   */
  private View submitView;

  @UiThread
  public UnbanRequestFragment_ViewBinding(final UnbanRequestFragment target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titlebar_unban,
        "field 'mTitleView'", TitleBarStyleA.class);
    target.mEtUnbanReason = Utils
        .findRequiredViewAsType(source, R.id.et_unban_reason, "field 'mEtUnbanReason'",
            BaseEditText.class);
    target.mTvTipReasonLength = Utils
        .findRequiredViewAsType(source, R.id.tv_tip_reason_length, "field 'mTvTipReasonLength'",
            BaseTextView.class);
    // The string goes into the error message if the view is absent, and the view is not stored on
    // the fragment.
    submitView = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    submitView.setOnClickListener(new UnbanSubmitListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    UnbanRequestFragment target = this.target;
    // Target is cleared on the first call, so any repeat call lands here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitleView = null;
    target.mEtUnbanReason = null;
    target.mTvTipReasonLength = null;

    // Removes the listener created in the constructor before the reference is dropped.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
