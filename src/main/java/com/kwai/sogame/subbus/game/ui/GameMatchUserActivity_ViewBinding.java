/*
 * Connects fifteen views of the match screen to GameMatchUserActivity's fields and disconnects
 * them on unbind. The first group is the close button, the wait-time text, the tips switcher and
 * the head loading animation. Then come the user's own avatar, name, gender, profile info and
 * city, and the matched user's same five plus an empty-state image. Unbind may run only once; a
 * second call throws because the target reference is cleared first.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.commonview.imageview.AlphaAnimatedImageView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

public class GameMatchUserActivity_ViewBinding implements Unbinder {
  private GameMatchUserActivity target;

  @UiThread
  public GameMatchUserActivity_ViewBinding(GameMatchUserActivity target, View source) {
    // Each lookup searches source by id and checks the view's type; a missing or mismatched view
    // makes binding fail, with the quoted field name in the message.
    this.target = target;

    target.aivCloseBtn = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'aivCloseBtn'", AlphaAnimatedImageView.class);
    target.tvWaitTime = Utils.findRequiredViewAsType(source, R.id.tv_wait_time, "field 'tvWaitTime'", TextView.class);
    target.sdvMyAvatar = Utils.findRequiredViewAsType(source, R.id.me_avatar, "field 'sdvMyAvatar'", SogameDraweeView.class);
    target.tvMyName = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'tvMyName'", TextView.class);
    target.tvMyGender = Utils.findRequiredViewAsType(source, R.id.me_gender, "field 'tvMyGender'", TextView.class);
    target.tvMyProfileInfo = Utils.findRequiredViewAsType(source, R.id.me_profile_info, "field 'tvMyProfileInfo'", TextView.class);
    target.tvMyCity = Utils.findRequiredViewAsType(source, R.id.me_city, "field 'tvMyCity'", TextView.class);
    // VerticalTextSwitcher is in this package, so it needs no import.
    target.vtvMatchTips = Utils.findRequiredViewAsType(source, R.id.vtv_on_tip, "field 'vtvMatchTips'", VerticalTextSwitcher.class);
    target.lavHeadLoading = Utils.findRequiredViewAsType(source, R.id.lottie_head_loading, "field 'lavHeadLoading'", LottieAnimationView.class);
    target.tvOtherName = Utils.findRequiredViewAsType(source, R.id.other_name, "field 'tvOtherName'", TextView.class);
    target.ivOtherEmpty = Utils.findRequiredViewAsType(source, R.id.other_empty_iv, "field 'ivOtherEmpty'", ImageView.class);
    target.sdvOtherAvatar = Utils.findRequiredViewAsType(source, R.id.other_avatar, "field 'sdvOtherAvatar'", SogameDraweeView.class);
    target.tvOtherGender = Utils.findRequiredViewAsType(source, R.id.other_gender, "field 'tvOtherGender'", TextView.class);
    target.tvOtherProfileInfo = Utils.findRequiredViewAsType(source, R.id.other_profile_info, "field 'tvOtherProfileInfo'", TextView.class);
    target.tvOtherCity = Utils.findRequiredViewAsType(source, R.id.other_city, "field 'tvOtherCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameMatchUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views, so code that uses them
    // after unbind meets null.
    target.aivCloseBtn = null;
    target.tvWaitTime = null;
    target.sdvMyAvatar = null;
    target.tvMyName = null;
    target.tvMyGender = null;
    target.tvMyProfileInfo = null;
    target.tvMyCity = null;
    target.vtvMatchTips = null;
    target.lavHeadLoading = null;
    target.tvOtherName = null;
    target.ivOtherEmpty = null;
    target.sdvOtherAvatar = null;
    target.tvOtherGender = null;
    target.tvOtherProfileInfo = null;
    target.tvOtherCity = null;
  }
}
