/*
 * A TextSwitcher whose two child TextViews are made by makeView as single-line, centered labels
 * using the fields' size, color and padding. Construction installs the factory unless exactly two
 * children are already there, and detaching from the window cancels any pending switching work.
 */
package com.kwai.chat.commonview.textview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class VerticalTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private Context context;
    private float textSize = 11;
    private int padding = 0;
    private int textColor = 0xffffffff;
    private ArrayList<String> texts;
    private int switchInterval = 2500;
    private int currentIndex = -1;
    private Handler handler;

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    private void initViews() {
        texts = new ArrayList<String>();
        // setFactory makes the switcher build its own two views, so other children are cleared
        // first; exactly two existing children are kept as they are.
        if (getChildCount() != 2) {
            removeAllViews();
            setFactory(this);
        }
    }

    public void stopSwitching() {
        clearAnimation();
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setMaxLines(1);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(textColor);
        // setTextSize(float) takes scaled pixels, so 11 follows the user's font scale; these field
        // values are read when setFactory runs in the constructor.
        tv.setTextSize(textSize);
        return tv;
    }


    @Override
    protected void onDetachedFromWindow() {
        stopSwitching();
        super.onDetachedFromWindow();
    }
}
