package com.kwai.sogame.combus.ui.autofit;

import android.content.Context;
import android.util.AttributeSet;

import com.kwai.chat.components.commonview.baseview.BaseTextView;

import me.grantland.widget.AutofitHelper;

/**
 * A BaseTextView whose text size shrinks to fit its width when the text is too long; AutofitHelper does the fitting.
 */
public class AutofitTextView extends BaseTextView {

    private AutofitHelper helper;

    public AutofitTextView(Context context) {
        super(context);
        helper = AutofitHelper.create(this);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = AutofitHelper.create(this, attrs);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        helper = AutofitHelper.create(this, attrs, defStyle);
    }

    /**
     * Turns the fitting of the text size on or off.
     */
    public void setSizeToFit(boolean sizeToFit) {
        helper.setEnabled(sizeToFit);
    }
}
