/*
 * Frame layout for a travel animation that holds references to its background, ring progress bar,
 * icons, tip and location texts, Lottie completion animation and content frame. The references are
 * looked up by id once inflation finishes.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.liveanswer.ui.RingProgressBar;

public class ComposeTravelAnimLayout extends FrameLayout {

  private View bgView;
  private RingProgressBar progressBar;
  private BaseImageView travelIconCenter;
  private BaseImageView travelIcon;
  private BaseImageView shiningBg;

  private BaseTextView targetTipText;
  private BaseTextView targetLocationText;
  private LottieAnimationView completeAnimation;
  private FrameLayout contentLayout;

  /**
   * Starts false.
   */
  private boolean animating = false;

  public ComposeTravelAnimLayout(@NonNull Context context) {
    super(context);
  }

  public ComposeTravelAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ComposeTravelAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Children exist only after inflation, so lookups happen here rather than in the constructors;
   * an instance built in code without inflating children keeps these fields null.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    bindViews();

  }

  private void bindViews() {
    bgView = findViewById(R.id.view_travel_anim_bg);
    progressBar = (RingProgressBar) findViewById(R.id.pgbar_travel_progress);
    travelIcon = (BaseImageView) findViewById(R.id.img_travel_icon);
    travelIconCenter = (BaseImageView) findViewById(R.id.img_travel_icon_center);
    shiningBg = (BaseImageView) findViewById(R.id.img_travel_shining_bg);
    targetTipText = findViewById(R.id.txt_travel_target_tip);
    targetLocationText = findViewById(R.id.txt_travel_target_location);
    completeAnimation = (LottieAnimationView) findViewById(R.id.lottie_travel_complete);
    contentLayout = findViewById(R.id.fl_travel_content);
  }

}
