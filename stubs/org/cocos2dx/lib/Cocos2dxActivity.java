/*
 * Stand-in for the Cocos2d-x engine host activity (a native game engine, not rebuilt here): it
 * gives the game screen the frame it lays its views into, with the engine's game surface in it, and
 * runs "GL thread" work on the UI thread. No native library is loaded and nothing is rendered.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the engine would call onLoadNativeLibraries() here, to load its own native side; the stand-in has
        // none to load
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mFrameLayout.addView(new Cocos2dxGLSurfaceView(this));
        setContentView(mFrameLayout);
    }

    /** The engine loads its native libraries here (its subclasses name them); the stand-in never calls it. */
    protected void onLoadNativeLibraries() {
    }

    /** Work meant for the engine's GL thread runs on the UI thread. */
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
