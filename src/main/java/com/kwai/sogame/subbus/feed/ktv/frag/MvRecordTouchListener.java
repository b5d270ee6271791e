/*
 * Turns horizontal drags on the MV seekbar thumb into seek positions for the presenter, measured
 * at the thumb's centre.
 */
package com.kwai.sogame.subbus.feed.ktv.frag;

import android.view.MotionEvent;
import android.view.View;

class MvRecordTouchListener implements View.OnTouchListener {

    /**
     * Raw X of the previous event. Each move resets it, so every move adds only its own delta.
     */
    float downX;
    final KtvMvRecordFragment fragment;

    MvRecordTouchListener(KtvMvRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Before the presenter is ready, touches are not consumed.
        if (!fragment.presenter.isReady()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release or cancel, the final centre is sent with false, which is the only
                // call that passes false.
                fragment.presenter.onSeekDrag(fragment.seekbarBtn.getTranslationX() + KtvMvRecordFragment.THUMB_SIZE / 2, false);
                break;
            case MotionEvent.ACTION_MOVE:
                // New left edge is the old translation plus the finger delta. For example,
                // translation 50, last raw X 100 and now 130 give 80.
                float now = event.getRawX() - downX + fragment.seekbarBtn.getTranslationX();
                downX = event.getRawX();
                // keep the thumb centre inside the seekbar track
                if (now + KtvMvRecordFragment.THUMB_SIZE / 2 < fragment.seekBar.getTrackStartX()) {
                    now = fragment.seekBar.getTrackStartX() - KtvMvRecordFragment.THUMB_SIZE / 2;
                }
                if (now + KtvMvRecordFragment.THUMB_SIZE / 2 > fragment.seekBar.getTrackEndX()) {
                    now = fragment.seekBar.getTrackEndX() - KtvMvRecordFragment.THUMB_SIZE / 2;
                }
                // While dragging, the clamped centre is sent with true.
                fragment.presenter.onSeekDrag(now + KtvMvRecordFragment.THUMB_SIZE / 2, true);
                break;
            default:
                break;
        }
        // Every touch is consumed once the presenter is ready.
        return true;
    }
}
