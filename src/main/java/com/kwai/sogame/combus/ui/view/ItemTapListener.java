/*
 * Turns single taps on an AnimTextureView into barrage clicks. It walks the view's items and
 * reports the first FloatingTextItem whose bounds contain the tap point.
 */
package com.kwai.sogame.combus.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.kwai.sogame.subbus.chatroom.ui.FloatingTextItem;

class ItemTapListener extends GestureDetector.SimpleOnGestureListener {

    final AnimTextureView view;

    ItemTapListener(AnimTextureView view) {
        this.view = view;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // With no barrage listener the tap is reported as not handled.
        if (view.barrageListener == null) {
            return false;
        }

        // The list order decides which item wins when items overlap. The first match is reported
        // and the search stops.
        for (AnimItem item : view.waves) {
            if (item instanceof FloatingTextItem) {
                FloatingTextItem floatingItem = (FloatingTextItem) item;
                if (floatingItem.contains(e.getX(), e.getY())) {
                    view.barrageListener.onBarrageClick(floatingItem);
                    return true;
                }
            }
        }
        // A tap that hits no item is still reported as handled once a listener exists.
        return true;
    }
}
