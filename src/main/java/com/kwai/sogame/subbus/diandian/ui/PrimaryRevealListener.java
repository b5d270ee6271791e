/*
 * Finishes the icon-to-avatar swap started by PrimaryFadeListener: whether the avatar grow-in ends
 * or is cancelled, the avatar is left at full scale and alpha and the host's animating flag is
 * cleared.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class PrimaryRevealListener extends AnimatorListenerAdapter {

	final PrimaryFadeListener parent;

	PrimaryRevealListener(PrimaryFadeListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		// Cancel and end perform the same reset, so an interrupted swap still shows a full-size
		// avatar.
		this.parent.host.animating = false;
		this.parent.host.avatarView.setScaleX(1f);
		this.parent.host.avatarView.setScaleY(1f);
		this.parent.host.avatarView.setAlpha(1f);
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		this.parent.host.animating = false;
		this.parent.host.avatarView.setScaleX(1f);
		this.parent.host.avatarView.setScaleY(1f);
		this.parent.host.avatarView.setAlpha(1f);
	}

	@Override
	public void onAnimationStart(Animator animator) {
		// The avatar must be shown as its grow-in begins.
		this.parent.host.avatarView.setVisibility(View.VISIBLE);
	}
}
