/*
 * Attaches the voice-setting screen's title bar and its switch to the activity's fields on
 * construction, and nulls them again on unbind. unbind works once and throws if called after the
 * bindings are cleared.
 */
package com.kwai.sogame.combus.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;

public class AppVoiceSettingActivity_ViewBinding implements Unbinder {
  private AppVoiceSettingActivity target;

  @UiThread
  public AppVoiceSettingActivity_ViewBinding(AppVoiceSettingActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing from source or the view found there has
    // a different type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarStyleA.class);
    target.sbVoice = Utils.findRequiredViewAsType(source, R.id.sb_voice, "field 'sbVoice'", SwitchButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppVoiceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.sbVoice = null;
  }
}
