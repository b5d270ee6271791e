/*
 * Callbacks a header view implements to follow pulling and releasing with progress and offsets,
 * animate, finish with an OnAnimEndListener, and reset.
 */
package com.kwai.sogame.combus.ui;

import android.view.View;

public interface IHeaderView {

  View getView();

  void onPullingDown(float progress, float offset, float refreshOffset);

  void onPullReleasing(float progress, float offset, float refreshOffset);

  void startAnim(float offset, float refreshOffset);

  void onFinish(OnAnimEndListener listener);

  void reset();
}
