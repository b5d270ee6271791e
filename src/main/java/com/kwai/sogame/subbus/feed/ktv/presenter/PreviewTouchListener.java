/*
 * Turns touches on the preview seekbar into KtvPreviewPresenter.seekRange calls over the range
 * from 0 to the recorded duration.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {
    private final KtvPreviewPresenter presenter;

    PreviewTouchListener(KtvPreviewPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false while touch is disabled leaves the event unconsumed.
        if (!presenter.isTouchEnabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // drag
                presenter.seekRange(presenter.seekbar.timeForX(event.getRawX()), 0, presenter.ktvInfo.getRecordAudioDuration(), true);
                break;
            case MotionEvent.ACTION_UP:
                // release
            case MotionEvent.ACTION_CANCEL:
                // Up falls through to cancel, so either one ends the drag with dragging false,
                // which makes seekRange actually seek the player.
                presenter.seekRange(presenter.seekbar.timeForX(event.getRawX()), 0, presenter.ktvInfo.getRecordAudioDuration(), false);
                break;
        }
        return true;
    }
}
