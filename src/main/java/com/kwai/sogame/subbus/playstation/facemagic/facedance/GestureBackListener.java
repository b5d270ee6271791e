/*
 * Passes only actions 1 and 3 to onTouchUp and returns false for every action, unlike
 * GestureActionListener, which returns true.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import android.graphics.PointF;

class GestureBackListener implements org.wysaid.c.b.o {
    final GameFaceDanceSogameEdition edition;

    GestureBackListener(GameFaceDanceSogameEdition edition) {
        this.edition = edition;
    }

    @Override
    public boolean a(org.wysaid.c.b.j node, int action, PointF point) {
        switch (action) {
            case 1:
            case 3:
                edition.onTouchUp();
                break;
        }
        return false;
    }
}
