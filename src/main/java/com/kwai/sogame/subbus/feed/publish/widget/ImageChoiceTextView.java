/*
 * A text view used as a selection badge. A positive count shows the number on a filled background.
 * Zero or less shows an empty background with no text.
 */
package com.kwai.sogame.subbus.feed.publish.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;

public class ImageChoiceTextView extends BaseTextView {

    private int fillResId = R.drawable.image_choice_fill;
    private int emptyResId = R.drawable.image_choice_empty;

    public ImageChoiceTextView(Context context) {
        super(context);
    }

    public ImageChoiceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageChoiceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only changes the drawable used by later setCount calls; a badge already showing keeps its
     * current background until setCount runs again.
     */
    public void setYellowFill() {
        fillResId = R.drawable.image_choice_fill_yellow;
    }

    /**
     * The drawable is looked up on each call, so whether setYellowFill ran earlier decides which
     * fill appears; for example, 3 shows "3" on the fill and 0 shows the empty background.
     */
    public void setCount(int count) {
        if (count > 0) {
            setBackground(getResources().getDrawable(fillResId));
            setText(String.valueOf(count));
        } else {
            setBackground(getResources().getDrawable(emptyResId));
            setText("");
        }
    }
}
