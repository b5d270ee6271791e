/*
 * Binds a RichMediaInputPanel's tab indicator and view pager from its layout and clears both on
 * unbind. The two are looked up separately, and no link between them is made here.
 */
package com.kwai.sogame.combus.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;
import com.shizhefei.view.indicator.ScrollIndicatorView;

public class RichMediaInputPanel_ViewBinding implements Unbinder {
  private RichMediaInputPanel target;

  @UiThread
  public RichMediaInputPanel_ViewBinding(RichMediaInputPanel target, View source) {
    this.target = target;

    target.sivTab = Utils.findRequiredViewAsType(source, R.id.siv_tab, "field 'sivTab'", ScrollIndicatorView.class);
    // The pager is under viewpager_rich_text, and it must be a support ViewPager for the type
    // check to pass.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_rich_text, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichMediaInputPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sivTab = null;
    target.viewPager = null;
  }
}
