/*
 * Binds the phone-input login fragment. The input field, next button and progress bar are stored
 * on the target, while the title and close views get only click listeners and are held privately
 * here. unbind nulls the three target fields, removes both listeners, and throws on a second call.
 */
package com.kwai.sogame.combus.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseEditText;
import com.kwai.chat.components.commonview.materialprogressbar.CircleProgressBar;
import com.kwai.sogame.R;

public class InputPhoneFragment_ViewBinding implements Unbinder {
  private InputPhoneFragment target;

  /**
   * Neither the title view nor the close view has a target field, so these copies are the only
   * references unbind can use to detach their listeners.
   */
  private View titleView;

  private View closeBtnView;

  @UiThread
  public InputPhoneFragment_ViewBinding(InputPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.mPhoneInput = Utils.findRequiredViewAsType(source, R.id.login_phone_input, "field 'mPhoneInput'", BaseEditText.class);
    target.mNextButton = Utils.findRequiredViewAsType(source, R.id.login_phone_next, "field 'mNextButton'", ImageView.class);
    target.mSendingView = Utils.findRequiredViewAsType(source, R.id.login_sending_code, "field 'mSendingView'", CircleProgressBar.class);
    // findRequiredView throws an exception quoting this description if tv_title is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onClickPhoneText'");
    titleView = view;
    view.setOnClickListener(new InputPhoneTitleClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onClickCloseBtn'");
    closeBtnView = view;
    view.setOnClickListener(new InputPhoneCloseClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared, so any later call throws.
    this.target = null;

    target.mPhoneInput = null;
    target.mNextButton = null;
    target.mSendingView = null;

    titleView.setOnClickListener(null);
    titleView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
