/*
 * Binds the login profile form: scroll view, avatar icon, nickname input, male and female buttons,
 * age text, enter button and upload progress bar. Five views (icon, nick, male, female, enter) are
 * stored on the target and also given click listeners. The age row rl_age gets a listener only.
 * Each view gets a different listener class, though every description names the method 'onClick'.
 * unbind nulls eight target fields, then removes all six listeners through the private copies, and
 * throws if the binding was already cleared.
 */
package com.kwai.sogame.combus.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseEditText;
import com.kwai.chat.components.commonview.materialprogressbar.CircleProgressBar;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

public class LoginProfileFragment_ViewBinding implements Unbinder {
  private LoginProfileFragment target;

  private View iconView;

  private View nickView;

  private View maleButtonView;

  private View femaleButtonView;

  private View enterView;

  /**
   * rl_age has no target field, so this is its only reference and unbind needs it to detach the
   * row's listener.
   */
  private View ageLayoutView;

  @UiThread
  public LoginProfileFragment_ViewBinding(LoginProfileFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each one is saved to its own field before the
    // variable is overwritten, or unbind could not reach it.
    View view;
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.login_profile_icon, "field 'mIconView' and method 'onClick'");
    target.mIconView = Utils.castView(view, R.id.login_profile_icon, "field 'mIconView'", SogameDraweeView.class);
    iconView = view;
    view.setOnClickListener(new LoginProfileIconClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.login_profile_nick, "field 'mNickView' and method 'onClick'");
    // castView throws if the view found is not a BaseEditText; this view also receives a click
    // listener below.
    target.mNickView = Utils.castView(view, R.id.login_profile_nick, "field 'mNickView'", BaseEditText.class);
    nickView = view;
    view.setOnClickListener(new LoginProfileNickClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.login_profile_male, "field 'mMaleButton' and method 'onClick'");
    target.mMaleButton = Utils.castView(view, R.id.login_profile_male, "field 'mMaleButton'", TextView.class);
    maleButtonView = view;
    view.setOnClickListener(new LoginProfileMaleClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.login_profile_female, "field 'mFemaleButton' and method 'onClick'");
    target.mFemaleButton = Utils.castView(view, R.id.login_profile_female, "field 'mFemaleButton'", TextView.class);
    femaleButtonView = view;
    view.setOnClickListener(new LoginProfileFemaleClickListener(this,target));
    // mTvAge gets no listener; the age click is bound on rl_age at the end of the constructor.
    target.mTvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTvAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_profile_enter, "field 'mEnterView' and method 'onClick'");
    target.mEnterView = Utils.castView(view, R.id.login_profile_enter, "field 'mEnterView'", ImageView.class);
    enterView = view;
    view.setOnClickListener(new LoginProfileEnterClickListener(this,target));
    target.mCircleProgressBar = Utils.findRequiredViewAsType(source, R.id.login_upload_progress, "field 'mCircleProgressBar'", CircleProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rl_age, "method 'onClick'");
    ageLayoutView = view;
    view.setOnClickListener(new LoginProfileAgeClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before any other clearing makes a second call throw at the check
    // above.
    this.target = null;

    target.mScrollView = null;
    target.mIconView = null;
    target.mNickView = null;
    target.mMaleButton = null;
    target.mFemaleButton = null;
    target.mTvAge = null;
    target.mEnterView = null;
    target.mCircleProgressBar = null;

    // Each listener is detached so the views no longer hold a reference to the target through it.
    iconView.setOnClickListener(null);
    iconView = null;
    nickView.setOnClickListener(null);
    nickView = null;
    maleButtonView.setOnClickListener(null);
    maleButtonView = null;
    femaleButtonView.setOnClickListener(null);
    femaleButtonView = null;
    enterView.setOnClickListener(null);
    enterView = null;
    ageLayoutView.setOnClickListener(null);
    ageLayoutView = null;
  }
}
