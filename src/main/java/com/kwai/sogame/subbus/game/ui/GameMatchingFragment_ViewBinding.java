/*
 * Connects a single-opponent matching fragment to its layout. The constructor finds a close button
 * plus fifteen display views under source: names, profile info, cities, avatars, wait time,
 * status, a tip switcher and two Lottie animations. It writes each of them into the fragment's
 * fields. Only the close button gets a click listener, which calls onCloseBtn with no arguments.
 * unbind nulls every field and detaches that listener; calling it a second time throws.
 */
package com.kwai.sogame.subbus.game.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.commonview.imageview.AlphaAnimatedImageView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

public class GameMatchingFragment_ViewBinding implements Unbinder {
	private GameMatchingFragment target;
	
	/**
	 * Kept so that unbind can remove the close button's listener. It is the same view object as
	 * the fragment's mCloseBtn.
	 */
	private View closeBtnView;
	
	@UiThread
	public GameMatchingFragment_ViewBinding(final GameMatchingFragment target, View source) {
		this.target = target;
		
		View view;
		// The description string names both the field and the handler, so a missing close_btn id
		// reports both in the thrown exception.
		view = Utils.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn' and method 'onCloseBtn'");
		target.mCloseBtn = Utils.castView(view, R.id.close_btn, "field 'mCloseBtn'", AlphaAnimatedImageView.class);
		closeBtnView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCloseBtn();
			}
		});
		// findRequiredViewAsType looks up the id and also checks the view's class. It throws if
		// the id is absent or the view has another type, so every field here is non-null after
		// construction.
		target.mOtherEmptyIv = Utils.findRequiredViewAsType(source, R.id.other_empty_iv, "field 'mOtherEmptyIv'", ImageView.class);
		target.mGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'mGameName'", TextView.class);
		target.mMeName = Utils.findRequiredViewAsType(source, R.id.me_name, "field 'mMeName'", TextView.class);
		target.mOtherName = Utils.findRequiredViewAsType(source, R.id.other_name, "field 'mOtherName'", TextView.class);
		target.mMeProfileInfo = Utils.findRequiredViewAsType(source, R.id.me_profile_info, "field 'mMeProfileInfo'", TextView.class);
		target.mOtherProfileInfo = Utils.findRequiredViewAsType(source, R.id.other_profile_info, "field 'mOtherProfileInfo'", TextView.class);
		target.mWaitTime = Utils.findRequiredViewAsType(source, R.id.wait_time, "field 'mWaitTime'", TextView.class);
		target.mLottieSuccess = Utils.findRequiredViewAsType(source, R.id.lottie_success, "field 'mLottieSuccess'", LottieAnimationView.class);
		target.mMatchStatus = Utils.findRequiredViewAsType(source, R.id.match_status, "field 'mMatchStatus'", TextView.class);
		target.mMeCity = Utils.findRequiredViewAsType(source, R.id.me_city, "field 'mMeCity'", TextView.class);
		target.mOtherCity = Utils.findRequiredViewAsType(source, R.id.other_city, "field 'mOtherCity'", TextView.class);
		target.mMeAvatar = Utils.findRequiredViewAsType(source, R.id.me_avatar, "field 'mMeAvatar'", SogameDraweeView.class);
		target.mOtherAvatar = Utils.findRequiredViewAsType(source, R.id.other_avatar, "field 'mOtherAvatar'", SogameDraweeView.class);
		target.mMatchingTips = Utils.findRequiredViewAsType(source, R.id.vtv_on_tip, "field 'mMatchingTips'", VerticalTextSwitcher.class);
		target.mHeadLoading = Utils.findRequiredViewAsType(source, R.id.lottie_head_loading, "field 'mHeadLoading'", LottieAnimationView.class);
	}
	
	@Override
	@CallSuper
	public void unbind() {
		GameMatchingFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Clearing target first makes a repeated unbind fail at the check above instead of running
		// again.
		this.target = null;
		
		target.mCloseBtn = null;
		target.mOtherEmptyIv = null;
		target.mGameName = null;
		target.mMeName = null;
		target.mOtherName = null;
		target.mMeProfileInfo = null;
		target.mOtherProfileInfo = null;
		target.mWaitTime = null;
		target.mLottieSuccess = null;
		target.mMatchStatus = null;
		target.mMeCity = null;
		target.mOtherCity = null;
		target.mMeAvatar = null;
		target.mOtherAvatar = null;
		target.mMatchingTips = null;
		target.mHeadLoading = null;
		
		// Detaching the listener releases the fragment it captured. closeBtnView is read without a
		// null check because the constructor always assigns it before returning.
		closeBtnView.setOnClickListener(null);
		closeBtnView = null;
	}
}
