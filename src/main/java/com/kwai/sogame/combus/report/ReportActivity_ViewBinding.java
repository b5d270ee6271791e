/*
 * Connects the report screen's layout to fields on ReportActivity. The constructor looks up the
 * title bar, the reporter row, the reason radio group with its six reason buttons, a switch and
 * the submit text, and stores each in the matching activity field. unbind reverses this by
 * clearing those fields, so the activity no longer holds the views after teardown. Construction
 * comes first, and unbind may run only once.
 */
package com.kwai.sogame.combus.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field from its quoted description if the
    // id is absent from source or the view is not of the stated type. A layout that drops one of
    // these ids therefore fails at bind time rather than later with a null.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.report_title_bar, "field 'titleBar'", TitleBarStyleA.class);
    target.rlReportMan = Utils.findRequiredViewAsType(source, R.id.rl_report_man, "field 'rlReportMan'", RelativeLayout.class);
    target.rgReason = Utils.findRequiredViewAsType(source, R.id.rg_reason, "field 'rgReason'", RadioGroup.class);
    target.rbSex = Utils.findRequiredViewAsType(source, R.id.rb_sex, "field 'rbSex'", RadioButton.class);
    target.rbAds = Utils.findRequiredViewAsType(source, R.id.rb_ads, "field 'rbAds'", RadioButton.class);
    target.rbViolence = Utils.findRequiredViewAsType(source, R.id.rb_violence, "field 'rbViolence'", RadioButton.class);
    target.rbIllegal = Utils.findRequiredViewAsType(source, R.id.rb_illegal, "field 'rbIllegal'", RadioButton.class);
    target.rbUncivilized = Utils.findRequiredViewAsType(source, R.id.rb_uncivilized, "field 'rbUncivilized'", RadioButton.class);
    target.rbAbuse = Utils.findRequiredViewAsType(source, R.id.rb_abuse, "field 'rbAbuse'", RadioButton.class);
    target.sbForbid = Utils.findRequiredViewAsType(source, R.id.sb_forbid, "field 'sbForbid'", SwitchButton.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.rlReportMan = null;
    target.rgReason = null;
    target.rbSex = null;
    target.rbAds = null;
    target.rbViolence = null;
    target.rbIllegal = null;
    target.rbUncivilized = null;
    target.rbAbuse = null;
    target.sbForbid = null;
    target.tvSubmit = null;
  }
}
