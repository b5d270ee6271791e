package com.kwai.sogame.combus.ui.autofit;

import android.content.Context;
import android.util.AttributeSet;

import com.kwai.chat.components.commonview.baseview.BaseTextView;

import me.grantland.widget.AutofitHelper;

/**
 * 文字过长时自动缩小字号以适应宽度的 BaseTextView，缩放由 AutofitHelper 完成。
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
     * 是否开启文字自动缩放
     */
    public void setSizeToFit(boolean sizeToFit) {
        helper.setEnabled(sizeToFit);
    }
}
