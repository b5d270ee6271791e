/*
 * Rotates a DiandianEntry's header through userAvatars, with 300 ms steps. An empty list hides the
 * avatar. Otherwise the icon is hidden, and one avatar is set directly, while several are cycled
 * through hideAvatarWithText.
 */
package com.kwai.sogame.subbus.diandian.ui;

class TitleRotateTask implements Runnable {

	final SquareHeaderBtnView.DiandianEntry host;

	TitleRotateTask(SquareHeaderBtnView.DiandianEntry host) {
		this.host = host;
	}

	@Override
	public void run() {
		if(!this.host.userAvatars.isEmpty()) {
			this.host.hideIcon(300);
			if(this.host.userAvatars.size() > 1) {
				// Example: with three avatars and userCount 2, the result is (2 + 1) % 3 = 0,
				// which wraps to the first avatar.
				this.host.userCount = (Math.abs(this.host.userCount) + 1) % this.host.userAvatars.size();
				this.host.hideAvatarWithText(300, this.host.userAvatars.get(this.host.userCount));
				return;
			}

			this.host.avatarView.setImageURI(this.host.userAvatars.get(0));
			return;
		}

		this.host.hideAvatar(300);
	}
}
