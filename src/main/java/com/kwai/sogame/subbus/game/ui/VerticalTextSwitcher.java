/*
 * TextSwitcher that cycles through a list of strings with bottom-in and top-out animations, timed
 * by a handler. Styled attributes set text size, colour and switch interval, and the view builds
 * its own single-line TextViews as the factory. setTexts shows the first string without animation
 * and then starts switching; stopSwitching cancels the handler's messages, and detaching drops the
 * handler.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.kwai.sogame.R;

import java.util.ArrayList;

public class VerticalTextSwitcher extends TextSwitcher implements ViewSwitcher.ViewFactory {
    ArrayList<String> texts;
    Handler handler;
    int currentIndex = -1;

    private float textSize;
    private int textColor;
    int switchIntervalMs;

    public VerticalTextSwitcher(Context context) {
        this(context, null);
    }

    public VerticalTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalTextSwitcher);
        // Styleable indices are read directly: index 2 is the text size in dip (default 11), index
        // 0 the interval in ms (default 2500), index 1 the colour.
        textSize = a.getInt(2, 11);
        switchIntervalMs = a.getInt(0, 2500);
        textColor = a.getColor(1, -1);
        a.recycle();
        texts = new ArrayList<>();
        // setFactory builds the two children the switcher needs; it runs only when the layout has
        // not already supplied exactly two.
        if (getChildCount() != 2) {
            removeAllViews();
            setFactory(this);
        }
    }

    public void setTexts(ArrayList<String> textList) {
        if (textList == null || textList.isEmpty()) {
            return;
        }
        // Animations are removed while the first text is placed so it appears at once, then
        // restored for later switches.
        setInAnimation(null);
        setOutAnimation(null);
        texts.clear();
        texts.addAll(textList);

        ((TextView) getChildAt(0)).setText(textList.get(0));
        setDisplayedChild(0);
        setInAnimation(getContext(), R.anim.subject_bottom_in);
        setOutAnimation(getContext(), R.anim.subject_top_out);
        currentIndex = 0;
        startSwitching();
    }

    /**
     * Resets to the first text, cancels anything queued on the old handler and posts message 0
     * after 1000 ms on a new one, so repeated calls never leave two handlers ticking.
     */
    public void startSwitching() {
        clearAnimation();
        currentIndex = 0;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new VerticalTextSwitcherHandler(this);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public void stopSwitching() {
        clearAnimation();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        tv.setMaxLines(1);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        return tv;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears pending messages so no switch runs after the view leaves the window;
        // startSwitching makes a new handler.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
