/*
 * Tells a tap from a drag on a card view. The press position is saved on the view at ACTION_DOWN,
 * and at ACTION_UP the card's handleSwipe runs only if the finger stayed inside the platform touch
 * slop on both axes.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

class CardTouchListener implements View.OnTouchListener {

	final MyCardView view;

	CardTouchListener(MyCardView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent evt) {
		switch (evt.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				view.pressX = evt.getX();
				view.pressY = evt.getY();
				return true;
			}

			case MotionEvent.ACTION_MOVE: {
				float x = evt.getX();
				float y = evt.getY();
				if (Math.abs(view.pressX - x) >= ViewConfiguration.get(view.getContext()).getScaledTouchSlop()
						|| Math.abs(view.pressY - y) >= ViewConfiguration.get(view.getContext())
						.getScaledTouchSlop()) {
					// Once movement reaches the slop, the event is no longer consumed, so the
					// view's own onTouchEvent receives it.
					return false;
				}

				return true;

			}

			case MotionEvent.ACTION_UP: {
				float x = evt.getX();
				float y = evt.getY();
				// only a release within the touch slop of the press counts as a tap
				if (Math.abs(view.pressX - x) < ViewConfiguration.get(view.getContext()).getScaledTouchSlop()
						&& Math.abs(view.pressY - y) < ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
					view.handleSwipe(evt);
				}
				return true;
			}
		}

		// Any other action, such as a cancel, is not consumed.
		return false;
	}
}
