/*
 * Listener for a DiandianEntry animation: it raises the animating flag at start, and restores the
 * icon and clears the flag on cancel. On end, it animates the avatar to full scale and alpha over
 * the stored duration, with a ScaleOutAnimListener built from this listener.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TextSwapListener extends AnimatorListenerAdapter {

	final SquareHeaderBtnView.DiandianEntry host;
	final int duration;
	final String text;

	TextSwapListener(SquareHeaderBtnView.DiandianEntry host, int duration, String text) {
		this.host = host;
		this.duration = duration;
		this.text = text;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		this.host.iconView.setScaleX(1f);
		this.host.iconView.setScaleY(1f);
		this.host.iconView.setAlpha(1f);
		this.host.animating = false;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		this.host.avatarView.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration((long) this.duration)
				.setListener(new ScaleOutAnimListener(this)).start();
	}

	@Override
	public void onAnimationStart(Animator animator) {
		this.host.animating = true;
	}
}
