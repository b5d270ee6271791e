/*
 * Turns finger movement on the seekbar into preview seeks. Down and move seek with the dragging
 * flag set, and up or cancel make a final seek with it cleared.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.view.MotionEvent;
import android.view.View;

class KtvTouchListener implements View.OnTouchListener {

    final KtvPreviewPresenter presenter;

    KtvTouchListener(KtvPreviewPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Before the player reports loaded data, touches are returned unhandled and no seek is
        // made.
        if (!presenter.isTouchEnabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Raw X is a screen coordinate, so timeForX must map screen position, not
                // view-local position.
                presenter.seekRange(presenter.seekbar.timeForX(event.getRawX()), 0L,
                    presenter.ktvInfo.getRecordAudioDuration(), false);
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                presenter.seekRange(presenter.seekbar.timeForX(event.getRawX()), 0L,
                    presenter.ktvInfo.getRecordAudioDuration(), true);
                break;
            default:
        }
        // Every other action is consumed without a seek once touch is enabled.
        return true;
    }

}
