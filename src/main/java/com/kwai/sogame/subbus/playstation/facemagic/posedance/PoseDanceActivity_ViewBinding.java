/*
 * Connects PoseDanceActivity to its layout in the same way as the face dance screen. It stores
 * four looked-up views on the activity and attaches back and mic click listeners, each built with
 * this binding and the activity. unbind nulls those fields, removes both listeners and drops the
 * button references, and it is valid only once.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class PoseDanceActivity_ViewBinding implements Unbinder {
  private PoseDanceActivity target;

  private View backView;

  private View micView;

  @UiThread
  public PoseDanceActivity_ViewBinding(final PoseDanceActivity target, View source) {
    this.target = target;

    View view;
    target.mLogoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogoView'", ImageView.class);
    target.mSignalIcon = Utils.findRequiredViewAsType(source, R.id.iv_signal_icon, "field 'mSignalIcon'", ImageView.class);
    target.mSignalMessage = Utils.findRequiredViewAsType(source, R.id.tv_signal_message, "field 'mSignalMessage'", TextView.class);
    // This container is fetched as a plain View, with no type check, unlike the three views above
    // it.
    target.mSignalContainer = Utils.findRequiredView(source, R.id.ll_signal_container, "field 'mSignalContainer'");
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onClickBack'");
    // The binding keeps this reference because unbind needs it to clear the listener. The activity
    // does not store the button.
    backView = view;
    view.setOnClickListener(new PoseDanceBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.bt_mic, "method 'onClickMic'");
    micView = view;
    view.setOnClickListener(new PoseDanceMicClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PoseDanceActivity target = this.target;
    // Unbinding twice throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoView = null;
    target.mSignalIcon = null;
    target.mSignalMessage = null;
    target.mSignalContainer = null;

    backView.setOnClickListener(null);
    backView = null;
    micView.setOnClickListener(null);
    micView = null;
  }
}
