/*
 * Connects an AudioRecordPanel to its layout: a time label, an audio icon, a tip label, a progress
 * bar and a ripple background view. All five are located once in the constructor and dropped in
 * unbind. The binding holds only references, so unbind leaves the view hierarchy itself untouched.
 */
package com.kwai.sogame.combus.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.view.RippleBackgroundView;

public class AudioRecordPanel_ViewBinding implements Unbinder {
  private AudioRecordPanel target;

  @UiThread
  public AudioRecordPanel_ViewBinding(AudioRecordPanel target, View source) {
    this.target = target;

    target.mRecordTimeTv = Utils.findRequiredViewAsType(source, R.id.record_time_tv, "field 'mRecordTimeTv'", TextView.class);
    target.mAudioIv = Utils.findRequiredViewAsType(source, R.id.audio_iv, "field 'mAudioIv'", ImageView.class);
    target.mAudioRecordTipTv = Utils.findRequiredViewAsType(source, R.id.audo_record_tip_tv, "field 'mAudioRecordTipTv'", TextView.class);
    target.mAudioRecordPB = Utils.findRequiredViewAsType(source, R.id.record_pb, "field 'mAudioRecordPB'", ProgressBar.class);
    // RippleBackgroundView comes from the chat package, and the type check means the layout must
    // use that class or a subclass for this id.
    target.mRippleBackgroundView = Utils.findRequiredViewAsType(source, R.id.rippleBackgroundView, "field 'mRippleBackgroundView'", RippleBackgroundView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioRecordPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecordTimeTv = null;
    target.mAudioIv = null;
    target.mAudioRecordTipTv = null;
    target.mAudioRecordPB = null;
    target.mRippleBackgroundView = null;
  }
}
