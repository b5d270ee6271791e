/*
 * Binds the activity's Lottie loading animation view from its layout into loadingView and sets it
 * back to null on unbind.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.sogame.R;

public class GameEngineLoadingActivity_ViewBinding implements Unbinder {
  private GameEngineLoadingActivity target;

  @UiThread
  public GameEngineLoadingActivity_ViewBinding(GameEngineLoadingActivity target, View source) {
    this.target = target;

    target.loadingView = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'loadingView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameEngineLoadingActivity target = this.target;
    // Only the first unbind runs; it clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
  }
}
