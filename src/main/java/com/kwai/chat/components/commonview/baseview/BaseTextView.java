/*
 * Text view that reads the fakeBoldText attribute into its paint, drops font padding, and catches
 * index exceptions while drawing and any exception while setting text.
 */
package com.kwai.chat.components.commonview.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.kwai.chat.components.commonview.CommonViewConstants;
import com.kwai.chat.components.commonview.R;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;

/**
 * 1、增加是否需要加粗的样式
 * 2、防止遇到ArrayIndexOutOfBoundsException和IndexOutOfBoundsException崩溃
 */
public class BaseTextView extends TextView {

    public BaseTextView(Context context) {
        this(context, null);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The typed array must be recycled once read; fake bold stays off when the attribute is
        // absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseTextView);
        getPaint().setFakeBoldText(ta.getBoolean(R.styleable.BaseTextView_fakeBoldText, false));
        ta.recycle();

        setIncludeFontPadding(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // IndexOutOfBoundsException is the parent of ArrayIndexOutOfBoundsException, so the
        // narrower catch has to come first; a caught failure leaves the frame drawn only up to
        // that point and is logged only when file tracing is on for this key.
        try {
            super.onDraw(canvas);
        } catch (ArrayIndexOutOfBoundsException e) {
            if (TraceFlagRegistry.isFileEnabled(CommonViewConstants.LOG_CONTROL_KEY)) {
                Logger.logException(e);
            }
        } catch (IndexOutOfBoundsException e) {
            if (TraceFlagRegistry.isFileEnabled(CommonViewConstants.LOG_CONTROL_KEY)) {
                Logger.logException(e);
            }
        }
    }

    /**
     * 忽略设置文本时抛出的异常
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        // A failing call keeps whatever text was shown before, and nothing is logged.
        try {
            super.setText(text, type);
        } catch (Exception e) {
        }
    }
}
