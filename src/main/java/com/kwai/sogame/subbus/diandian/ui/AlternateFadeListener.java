/*
 * Chains two animations on a DiandianEntry's avatar. When the watched animation ends, the avatar
 * is hidden and then grown from zero scale and alpha back to full over the stored duration, with
 * AlternateRevealListener handling the follow-up. The host's animating flag is raised at start and
 * cleared on cancel here or by the follow-up.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AlternateFadeListener extends AnimatorListenerAdapter {

	final SquareHeaderBtnView.DiandianEntry host;
	final int duration;

	AlternateFadeListener(SquareHeaderBtnView.DiandianEntry host, int duration) {
		this.host = host;
		this.duration = duration;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		// A cancel leaves the avatar at full size and opacity instead of half-faded.
		this.host.avatarView.setScaleX(1f);
		this.host.avatarView.setScaleY(1f);
		this.host.avatarView.setAlpha(1f);
		this.host.animating = false;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// The avatar is hidden, then restarted from zero scale and alpha.
		this.host.avatarView.setVisibility(View.INVISIBLE);
		this.host.avatarView.setScaleX(1f);
		this.host.avatarView.setScaleY(1f);
		this.host.avatarView.setAlpha(1f);
		this.host.avatarView.setScaleX(0f);
		this.host.avatarView.setScaleY(0f);
		this.host.avatarView.setAlpha(0f);
		// Cancelling first stops any avatar animator still running, so it cannot override these
		// start values.
		this.host.avatarView.animate().cancel();
		this.host.avatarView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration((long) this.duration)
				.setListener(new AlternateRevealListener(this)).start();
	}

	@Override
	public void onAnimationStart(Animator animator) {
		this.host.animating = true;
	}
}
