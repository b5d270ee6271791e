/*
 * Binds the three views that GameLoadingView expects from its inflated layout onto the view's
 * fields, and clears them again in unbind. The constructor must run first, and unbind works only
 * once per binding.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.sogame.R;

public class GameLoadingView_ViewBinding implements Unbinder {
  private GameLoadingView target;

  @UiThread
  public GameLoadingView_ViewBinding(GameLoadingView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view there has
    // a different type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.gameLoading = Utils.findRequiredViewAsType(source, R.id.lottie_game_loading, "field 'gameLoading'", LottieAnimationView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.tv_loading, "field 'tvLoading'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameLoadingView target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.gameLoading = null;
    target.tvLoading = null;
  }
}
