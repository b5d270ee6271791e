/*
 * Connects LiveInputInviteCodeActivity's code field and its two click targets to the layout. The
 * constructor finds each required view and routes close and OK taps through debouncing listeners
 * to onClick. unbind may run only once; it clears the field and detaches both listeners.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class LiveInputInviteCodeActivity_ViewBinding implements Unbinder {
  private LiveInputInviteCodeActivity target;

  private View viewClose;

  private View viewOk;

  @UiThread
  public LiveInputInviteCodeActivity_ViewBinding(final LiveInputInviteCodeActivity target,
      View source) {
    this.target = target;

    View view;
    target.etInviteCode = Utils.findRequiredViewAsType(source, R.id.et_invite_code, "field 'etInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only the close and OK views are kept here, since they have no activity field but still need
    // their listeners removed in unbind.
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A second call throws because target is already null; detaching the listeners drops their hold
   * on the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveInputInviteCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInviteCode = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
  }
}
