/*
 * Binds the social login fragment. The QQ, phone, WeChat and user-agreement text views are stored
 * on the target and each given its own click listener, while rl_login_kwai is stored as a plain
 * View without a listener. unbind clears the five fields and the four listeners and throws if run
 * twice.
 */
package com.kwai.sogame.combus.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class LoginSNSFragment_ViewBinding implements Unbinder {
  private LoginSNSFragment target;

  /**
   * Private copies of the four clickable views, so their listeners can be removed after the target
   * fields are nulled.
   */
  private View qqView;

  private View phoneView;

  private View wechatView;

  private View userAgreementView;

  @UiThread
  public LoginSNSFragment_ViewBinding(LoginSNSFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, and it appears in the exception
    // thrown if qq_tv is absent.
    view = Utils.findRequiredView(source, R.id.qq_tv, "field 'mQqTv' and method 'onClick'");
    target.mQqTv = Utils.castView(view, R.id.qq_tv, "field 'mQqTv'", TextView.class);
    qqView = view;
    view.setOnClickListener(new LoginSNSQqClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv' and method 'onClick'");
    target.mPhoneTv = Utils.castView(view, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    phoneView = view;
    view.setOnClickListener(new LoginSNSPhoneClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.wechat_tv, "field 'mWechatTv' and method 'onClick'");
    target.mWechatTv = Utils.castView(view, R.id.wechat_tv, "field 'mWechatTv'", TextView.class);
    wechatView = view;
    view.setOnClickListener(new LoginSNSWechatClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.tv_user_agreement, "field 'mUserAgreementTv' and method 'onClick'");
    target.mUserAgreementTv = Utils.castView(view, R.id.tv_user_agreement, "field 'mUserAgreementTv'", TextView.class);
    userAgreementView = view;
    view.setOnClickListener(new LoginSNSUserAgreementClickListener(this,target));
    // No listener is attached here; this view is only stored on the target.
    target.mLoginKwaiBtn = Utils.findRequiredView(source, R.id.rl_login_kwai, "field 'mLoginKwaiBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginSNSFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled first, so a repeat unbind fails at the check instead of touching nulled
    // views.
    this.target = null;

    target.mQqTv = null;
    target.mPhoneTv = null;
    target.mWechatTv = null;
    target.mUserAgreementTv = null;
    target.mLoginKwaiBtn = null;

    qqView.setOnClickListener(null);
    qqView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    userAgreementView.setOnClickListener(null);
    userAgreementView = null;
  }
}
