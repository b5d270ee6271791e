/*
 * Binds the account-binding screen. The constructor fills the activity's title bar field and four
 * row fields, and attaches a separate click listener to each row, each constructed with this
 * binding and the activity. The row views are also kept in this binding's own fields so that
 * unbind can later detach their listeners and then drop both the activity's references and its
 * own.
 */
package com.kwai.sogame.combus.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;

public class AccountBindActivity_ViewBinding implements Unbinder {
  private AccountBindActivity target;

  /**
   * Held so that unbind can remove listeners from the same view objects they were set on.
   */
  private View phoneBindView;
  private View kwaiBindView;
  private View wxBindView;
  private View qqBindView;

  @UiThread
  public AccountBindActivity_ViewBinding(final AccountBindActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.account_bind_title_bar, "field 'mTitleBar'", TitleBarStyleA.class);
    // findRequiredView followed by castView separates lookup from the type check, so the same view
    // can be both stored in the field and given a listener. A missing id or a wrong type throws
    // IllegalStateException.
    view = Utils.findRequiredView(source, R.id.rl_phone_bind, "field 'mPhoneBindRL' and method 'onClick'");
    target.mPhoneBindRL = Utils.castView(view, R.id.rl_phone_bind, "field 'mPhoneBindRL'", RelativeLayout.class);
    phoneBindView = view;
    view.setOnClickListener(new PhoneBindListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_kwai_bind, "field 'mKwaiBindRl' and method 'onClick'");
    target.mKwaiBindRl = Utils.castView(view, R.id.rl_kwai_bind, "field 'mKwaiBindRl'", RelativeLayout.class);
    kwaiBindView = view;
    view.setOnClickListener(new KwaiBindListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_wx_bind, "field 'mWXBindRL' and method 'onClick'");
    target.mWXBindRL = Utils.castView(view, R.id.rl_wx_bind, "field 'mWXBindRL'", RelativeLayout.class);
    wxBindView = view;
    view.setOnClickListener(new WxBindListener(this, target));
    view = Utils.findRequiredView(source, R.id.rl_qq_bind, "field 'mQQBindRL' and method 'onClick'");
    target.mQQBindRL = Utils.castView(view, R.id.rl_qq_bind, "field 'mQQBindRL'", RelativeLayout.class);
    qqBindView = view;
    view.setOnClickListener(new QqBindListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPhoneBindRL = null;
    target.mKwaiBindRl = null;
    target.mWXBindRL = null;
    target.mQQBindRL = null;

    // Removing the listeners matters because each one was constructed with the activity; leaving
    // them set would keep the activity reachable from these views.
    phoneBindView.setOnClickListener(null);
    phoneBindView = null;
    kwaiBindView.setOnClickListener(null);
    kwaiBindView = null;
    wxBindView.setOnClickListener(null);
    wxBindView = null;
    qqBindView.setOnClickListener(null);
    qqBindView = null;
  }
}
