/*
 * Binds the identity-bind activity's views. The constructor finds four required views in source by
 * id, checks their classes and stores them in the target's fields, and unbind clears those fields
 * again. A missing id or a view of the wrong class fails inside the constructor, before the
 * activity uses any of its fields.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;

public class IdentityBindActivity_ViewBinding implements Unbinder {
  private IdentityBindActivity target;

  @UiThread
  public IdentityBindActivity_ViewBinding(IdentityBindActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarStyleA.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'etRealName'", EditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentityBindActivity target = this.target;
    // unbind works only once: this.target is cleared on the first call, so a second call throws
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etRealName = null;
    target.etIdCard = null;
    target.tvOk = null;
  }
}
