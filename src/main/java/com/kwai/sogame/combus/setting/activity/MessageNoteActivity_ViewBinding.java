/*
 * Binds the message-notification settings screen. The title bar, two switches and a text view are
 * looked up by id in the given root view and stored on MessageNoteActivity, then released by
 * unbind. The fields are valid only between construction and unbind, and a second unbind throws.
 */
package com.kwai.sogame.combus.setting.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;

public class MessageNoteActivity_ViewBinding implements Unbinder {
  private MessageNoteActivity target;

  @UiThread
  public MessageNoteActivity_ViewBinding(MessageNoteActivity target, View source) {
    this.target = target;

    // If any of these ids is missing, or is present with another view class, construction aborts
    // with IllegalStateException naming the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.message_note_title, "field 'titleBar'", TitleBarStyleA.class);
    target.sbSound = Utils.findRequiredViewAsType(source, R.id.sb_sound, "field 'sbSound'", SwitchButton.class);
    target.sbVibrate = Utils.findRequiredViewAsType(source, R.id.sb_vibrate, "field 'sbVibrate'", SwitchButton.class);
    target.tvNoteEnable = Utils.findRequiredViewAsType(source, R.id.tv_note_enable, "field 'tvNoteEnable'", BaseTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageNoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.sbSound = null;
    target.sbVibrate = null;
    target.tvNoteEnable = null;
  }
}
