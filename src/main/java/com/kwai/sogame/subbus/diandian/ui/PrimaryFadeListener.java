/*
 * Swaps a DiandianEntry from its icon to its avatar. When the watched animation ends, the avatar
 * is grown from zero scale and alpha to full over the stored duration, with PrimaryRevealListener
 * on the follow-up. The animating flag is set at start and cleared on cancel here or when the
 * follow-up ends or is cancelled.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PrimaryFadeListener extends AnimatorListenerAdapter {

	final SquareHeaderBtnView.DiandianEntry host;
	final int duration;

	PrimaryFadeListener(SquareHeaderBtnView.DiandianEntry host, int duration) {
		this.host = host;
		this.duration = duration;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		this.host.iconView.setScaleX(1f);
		this.host.iconView.setScaleY(1f);
		this.host.iconView.setAlpha(1f);
		// A cancel leaves the icon fully visible in size and alpha, and the flag is cleared so a
		// new swap can begin.
		this.host.animating = false;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// The icon is hidden, and its scale and alpha are reset to 1 so it shows
		// normally next time.
		this.host.iconView.setVisibility(View.INVISIBLE);
		this.host.iconView.setScaleX(1f);
		this.host.iconView.setScaleY(1f);
		this.host.iconView.setAlpha(1f);
		this.host.avatarView.setScaleX(0f);
		this.host.avatarView.setScaleY(0f);
		this.host.avatarView.setAlpha(0f);
		// Stopping any running avatar animator first keeps it from overriding the zero start
		// values set just above.
		this.host.avatarView.animate().cancel();
		this.host.avatarView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration((long) this.duration).setListener(
				new PrimaryRevealListener(this)).start();
	}

	@Override
	public void onAnimationStart(Animator animator) {
		this.host.animating = true;
	}
}
