/*
 * Binds the verification-code fragment. The back and resend views are cast, stored on the target
 * and given click listeners, while the phone-number text, PinEntryEditText code input, next icon
 * and progress bar are only stored. unbind nulls the six target fields, detaches the two listeners
 * and throws if the binding was already cleared.
 */
package com.kwai.sogame.combus.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.kwai.chat.components.commonview.materialprogressbar.CircleProgressBar;
import com.kwai.sogame.R;

public class VerifyCodeFragment_ViewBinding implements Unbinder {
  private VerifyCodeFragment target;

  /**
   * Copies of the two clickable views, kept so unbind can still clear their listeners once ivBack
   * and tvCodeResend are nulled.
   */
  private View backView;

  private View resendView;

  @UiThread
  public VerifyCodeFragment_ViewBinding(VerifyCodeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.login_code_pre, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.login_code_pre, "field 'ivBack'", ImageView.class);
    backView = view;
    view.setOnClickListener(new VerifyCodeBackClickListener(this,target));
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.login_code_phone, "field 'tvPhoneNum'", TextView.class);
    // findRequiredViewAsType throws if login_code_input is missing or is not a PinEntryEditText.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.login_code_input, "field 'etCode'", PinEntryEditText.class);
    view = Utils.findRequiredView(source, R.id.login_code_resend, "field 'tvCodeResend' and method 'onClick'");
    target.tvCodeResend = Utils.castView(view, R.id.login_code_resend, "field 'tvCodeResend'", TextView.class);
    resendView = view;
    view.setOnClickListener(new VerifyCodeResendClickListener(this,target));
    // ivNext gets no listener in this binding.
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.login_code_next, "field 'ivNext'", ImageView.class);
    target.verifyProgress = Utils.findRequiredViewAsType(source, R.id.login_verifying_code, "field 'verifyProgress'", CircleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Later calls detect this cleared target and throw.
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
