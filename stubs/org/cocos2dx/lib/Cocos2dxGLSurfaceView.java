/*
 * Stand-in for the Cocos2d-x engine's game surface (a native game engine, not rebuilt here): the view
 * that the engine host puts into its frame and that takes the player's touches. It draws nothing (no
 * GL); its size and each finger that leaves it go to the engine's entry points in Cocos2dxRenderer.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Cocos2dxRenderer.nativeOnSurfaceChanged(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Cocos2dxRenderer.nativeTouchesEnd(event.getPointerId(0), event.getX(), event.getY());
        }
        return true;
    }
}
