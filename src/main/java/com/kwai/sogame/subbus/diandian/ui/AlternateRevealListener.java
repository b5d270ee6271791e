/*
 * Watches the avatar grow-in started by AlternateFadeListener but acts on the host's icon: the
 * icon becomes visible when the grow-in starts and is set to full scale and alpha when it ends or
 * is cancelled.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class AlternateRevealListener extends AnimatorListenerAdapter {

	final AlternateFadeListener parent;

	AlternateRevealListener(AlternateFadeListener parent) {
		this.parent = parent;
	}

	@Override
	public void onAnimationCancel(Animator animator) {
		this.parent.host.iconView.setScaleX(1f);
		this.parent.host.iconView.setScaleY(1f);
		this.parent.host.iconView.setAlpha(1f);
		this.parent.host.animating = false;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		// Clearing the flag here ends the sequence that AlternateFadeListener began.
		this.parent.host.animating = false;
		this.parent.host.iconView.setScaleX(1f);
		this.parent.host.iconView.setScaleY(1f);
		this.parent.host.iconView.setAlpha(1f);
	}

	@Override
	public void onAnimationStart(Animator animator) {
		// The icon is shown as soon as the follow-up animation starts.
		this.parent.host.iconView.setVisibility(View.VISIBLE);
	}
}
