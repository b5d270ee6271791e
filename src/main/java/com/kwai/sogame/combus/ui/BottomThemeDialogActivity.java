/*
 * Base activity shown as a full-width sheet pinned to the bottom of the screen with no title bar,
 * sliding in from below on open and out on finish.
 */
package com.kwai.sogame.combus.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;

public class BottomThemeDialogActivity extends BaseActivity {

    private Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.bottom_in,0);
        window = getWindow();
        // Requested before super.onCreate so it comes ahead of any content the base setup adds.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so bottom_out replaces the default exit animation.
        overridePendingTransition(0,R.anim.bottom_out);
    }
}
