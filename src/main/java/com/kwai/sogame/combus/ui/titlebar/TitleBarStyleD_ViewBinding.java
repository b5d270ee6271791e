/*
 * Binds three views of a TitleBarStyleD from its layout and releases them on unbind.
 */
package com.kwai.sogame.combus.ui.titlebar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.sogame.R;

public class TitleBarStyleD_ViewBinding implements Unbinder {
  private TitleBarStyleD target;

  @UiThread
  public TitleBarStyleD_ViewBinding(TitleBarStyleD target, View source) {
    this.target = target;

    target.mLeftIvBtn = Utils.findRequiredViewAsType(source, R.id.left_iv_btn, "field 'mLeftIvBtn'", ImageView.class);
    // The right-side text view lives under tv_right but is stored in mRightBtn. The title comes
    // from tv_title, not the title id used by styles A and C.
    target.mRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mRightBtn'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the view reachable after this.target is cleared, so its fields can
    // still be nulled.
    TitleBarStyleD target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeftIvBtn = null;
    target.mRightBtn = null;
    target.mTitle = null;
  }
}
