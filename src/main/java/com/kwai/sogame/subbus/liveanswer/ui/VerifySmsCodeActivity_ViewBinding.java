/*
 * Connects VerifySmsCodeActivity to its layout. The constructor looks up six views into the
 * activity's fields and makes the back and resend views forward clicks to the activity's onClick.
 * unbind nulls every field and removes both listeners, and it throws if the bindings were already
 * cleared.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.kwai.chat.components.commonview.materialprogressbar.CircleProgressBar;
import com.kwai.sogame.R;

public class VerifySmsCodeActivity_ViewBinding implements Unbinder {
  private VerifySmsCodeActivity target;

  /**
   * Kept so unbind can detach the listener set on the back view.
   */
  private View backView;

  private View resendView;

  @UiThread
  public VerifySmsCodeActivity_ViewBinding(final VerifySmsCodeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. castView then checks the view's
    // type, and the message names both uses if the view is missing.
    view = Utils.findRequiredView(source, R.id.login_code_pre, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.login_code_pre, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.login_code_phone, "field 'tvPhoneNum'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.login_code_input, "field 'etCode'", PinEntryEditText.class);
    view = Utils.findRequiredView(source, R.id.login_code_resend, "field 'tvCodeResend' and method 'onClick'");
    target.tvCodeResend = Utils.castView(view, R.id.login_code_resend, "field 'tvCodeResend'", TextView.class);
    resendView = view;
    // Debounced like the back view, so a rapid second tap on resend does not reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.login_code_next, "field 'ivNext'", ImageView.class);
    target.verifyProgress = Utils.findRequiredViewAsType(source, R.id.login_verifying_code, "field 'verifyProgress'", CircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifySmsCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind throws instead of touching views that are
    // already nulled.
    this.target = null;

    target.ivBack = null;
    target.tvPhoneNum = null;
    target.etCode = null;
    target.tvCodeResend = null;
    target.ivNext = null;
    target.verifyProgress = null;

    backView.setOnClickListener(null);
    backView = null;
    resendView.setOnClickListener(null);
    resendView = null;
  }
}
