/*
 * Wires FaceDanceActivity to its layout. Four views are looked up in source and stored on the
 * activity's fields. The back and mic buttons get click listeners built from this binding and the
 * activity. unbind reverses both steps, nulling the fields and detaching the listeners, and it can
 * succeed only once per binding.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class FaceDanceActivity_ViewBinding implements Unbinder {
  private FaceDanceActivity target;

  private View backView;

  private View micView;

  @UiThread
  public FaceDanceActivity_ViewBinding(final FaceDanceActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in order and throw on the first missing id or wrong view type, so any later
    // field is left unset.
    target.mLogoView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogoView'", ImageView.class);
    target.mSignalIcon = Utils.findRequiredViewAsType(source, R.id.iv_signal_icon, "field 'mSignalIcon'", ImageView.class);
    target.mSignalMessage = Utils.findRequiredViewAsType(source, R.id.tv_signal_message, "field 'mSignalMessage'", TextView.class);
    target.mSignalContainer = Utils.findRequiredView(source, R.id.ll_signal_container, "field 'mSignalContainer'");
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'onClickBack'");
    // The button is kept on the binding so unbind can remove its listener later; the activity
    // holds no field for it.
    backView = view;
    view.setOnClickListener(new FaceDanceBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.bt_mic, "method 'onClickMic'");
    micView = view;
    view.setOnClickListener(new FaceDanceMicClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceDanceActivity target = this.target;
    // A repeated call sees target already null and throws, so callers must unbind at most once.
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
