/*
 * Binds the live quiz room activity's views. The constructor looks up seven required views in
 * source, assigns them to the activity's fields, and hooks the back icon to the activity's
 * onClick. unbind nulls those fields and detaches the listener. A missing id or a view of the
 * wrong class fails during construction.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.chat.components.commonview.imageview.AlphaAnimatedImageView;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.liveanswer.view.LiveAnswerVideoView;

public class LiveAnswerActivity_ViewBinding implements Unbinder {
  private LiveAnswerActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's fields are cleared.
   */
  private View backIvView;

  @UiThread
  public LiveAnswerActivity_ViewBinding(final LiveAnswerActivity target, View source) {
    this.target = target;

    View view;
    target.mLiveAnswerVideoView = Utils.findRequiredViewAsType(source, R.id.video_play_view, "field 'mLiveAnswerVideoView'", LiveAnswerVideoView.class);
    // The back icon is fetched once as a plain View and then cast, because the same view also
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onClick'");
    target.mBackIv = Utils.castView(view, R.id.back_iv, "field 'mBackIv'", AlphaAnimatedImageView.class);
    backIvView = view;
    // A debouncing listener, so a tap that arrives right after another does not call onClick
    // again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRenascenceCardTv = Utils.findRequiredViewAsType(source, R.id.renascence_card_tv, "field 'mRenascenceCardTv'", TextView.class);
    target.mOnlineUserTv = Utils.findRequiredViewAsType(source, R.id.online_tv, "field 'mOnlineUserTv'", TextView.class);
    target.mBgIv = Utils.findRequiredViewAsType(source, R.id.start_bg_iv, "field 'mBgIv'", ImageView.class);
    target.mBackLifeIv = Utils.findRequiredViewAsType(source, R.id.back_life_iv, "field 'mBackLifeIv'", ImageView.class);
    target.mHeadArea = Utils.findRequiredViewAsType(source, R.id.head_area, "field 'mHeadArea'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveAnswerActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLiveAnswerVideoView = null;
    target.mBackIv = null;
    target.mRenascenceCardTv = null;
    target.mOnlineUserTv = null;
    target.mBgIv = null;
    target.mBackLifeIv = null;
    target.mHeadArea = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
