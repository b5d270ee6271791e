/*
 * Binds a ComposeImagePickerView: the send button and recycler view go into the target's fields,
 * and both the send and album buttons get click listeners. The views with listeners are kept here
 * so unbind() can detach them.
 */
package com.kwai.sogame.subbus.chat.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class ComposeImagePickerView_ViewBinding implements Unbinder {
  private ComposeImagePickerView target;

  private View sendBtnView;

  private View albumBtnView;

  @UiThread
  public ComposeImagePickerView_ViewBinding(final ComposeImagePickerView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'mSendBtn' and method 'onClickSendBtn'");
    target.mSendBtn = Utils.castView(view, R.id.send_btn, "field 'mSendBtn'", TextView.class);
    sendBtnView = view;
    view.setOnClickListener(new ImagePickerSendClickListener(this, target));
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The album button is only looked up to attach a listener; the target gets no field for it, so
    // unbind() has no field to clear for it.
    view = Utils.findRequiredView(source, R.id.ablum_btn, "method 'onClickAblumBtn'");
    albumBtnView = view;
    view.setOnClickListener(new ImagePickerAlbumClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    ComposeImagePickerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendBtn = null;
    target.mRecyclerView = null;

    // Detaching both listeners stops the buttons from referring to the target after the binding is
    // cleared.
    sendBtnView.setOnClickListener(null);
    sendBtnView = null;
    albumBtnView.setOnClickListener(null);
    albumBtnView = null;
  }
}
