package com.kwai.chat.commonview;

import com.kwai.chat.components.commonview.R;

/**
 * The styleable attributes of the common views, under the names those views read them by.
 */
public final class CommonViewAttrs {

    public static final int[] STYLEABLE = R.styleable.AlphaAnimatedImageView;
    public static final int IMAGE_RES_ID = R.styleable.AlphaAnimatedImageView_src;
    public static final int BACKGROUND_RES_ID = R.styleable.AlphaAnimatedImageView_bg;

    public static final int[] RIPPLE_TEXT_VIEW = R.styleable.RippleTextView;
    /** The colour of the ripple circle. */
    public static final int RIPPLE_TEXT_VIEW_PRESSED_COLOR = R.styleable.RippleTextView_rippleColor;
    /** The wash drawn behind the text while the ripple runs. */
    public static final int RIPPLE_TEXT_VIEW_RELEASED_COLOR = R.styleable.RippleTextView_pressedBackgroudColor;

    public static final int[] MULTI_STYLE_TEXT_VIEW = R.styleable.MultiStyleTextView;
    public static final int MULTI_STYLE_TEXT_VIEW_NORMAL_BACKGROUND = R.styleable.MultiStyleTextView_normalBg;
    public static final int MULTI_STYLE_TEXT_VIEW_PRESSED_BACKGROUND = R.styleable.MultiStyleTextView_pressedBg;

    private CommonViewAttrs() {
    }
}
