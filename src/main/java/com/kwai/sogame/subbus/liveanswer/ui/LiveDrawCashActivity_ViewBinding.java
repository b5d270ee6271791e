/*
 * Fills the withdraw screen's title bar, account field, withdraw button and balance text from its
 * layout, and clears those fields on unbind. Each view is required, so a layout missing one of
 * these ids fails at bind time.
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

public class LiveDrawCashActivity_ViewBinding implements Unbinder {
  private LiveDrawCashActivity target;

  @UiThread
  public LiveDrawCashActivity_ViewBinding(LiveDrawCashActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarStyleA.class);
    target.etCount = Utils.findRequiredViewAsType(source, R.id.et_alipay, "field 'etCount'", EditText.class);
    target.tvDrawCash = Utils.findRequiredViewAsType(source, R.id.tv_draw_cash, "field 'tvDrawCash'", TextView.class);
    target.tvCashNum = Utils.findRequiredViewAsType(source, R.id.tv_cash_num, "field 'tvCashNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDrawCashActivity target = this.target;
    // target is cleared first, so any second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etCount = null;
    target.tvDrawCash = null;
    target.tvCashNum = null;
  }
}
