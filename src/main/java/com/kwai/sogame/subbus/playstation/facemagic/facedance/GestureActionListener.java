package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.graphics.PointF;

/**
 * Passes touch actions from the node to the game: action 0 calls onTouchDown, and actions 1 and 3
 * call onTouchUp.
 */
class GestureActionListener implements org.wysaid.c.b.o {
    final GameFaceDanceSogameEdition edition;

    GestureActionListener(GameFaceDanceSogameEdition edition) {
        this.edition = edition;
    }

    @Override
    public boolean a(org.wysaid.c.b.j node, int action, PointF point) {
        switch (action) {
            case 0:
                edition.onTouchDown();
                return true;
            case 1:
            case 3:
                edition.onTouchUp();
                return true;
            // Any other action does nothing but still returns true, as the handled cases do.
            default:
                return true;
        }
    }
}
