/*
 * Drawee image view that CardPagerView creates for each stacked photo. Its only change is a height
 * fixed from the screen size, computed the same way as the pager's, so each photo fills the
 * pager's height.
 */
package com.kwai.sogame.subbus.diandian.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

public class DiandianAvatarView extends SogameDraweeView {

    // width scaled from a 1080x1920 layout, and its ratio to the short screen side
    private static final float designWidth = 1080 * ScreenMetrics.getLongSide() / 1920;
    private static final float widthRatio = designWidth / ScreenMetrics.getShortSide();

    public DiandianAvatarView(Context context) {
        super(context);
    }

    public DiandianAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiandianAvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        // Uses the same formula as CardPagerView.onMeasure: the long side minus (30 × widthRatio +
        // 290)dp, so on 1080x1920 the height is 1920px minus 320dp. The given width spec is kept.
        int height = ScreenMetrics.getLongSide() - DisplayUtils.dp2px(getContext(), 30 * widthRatio + 290);
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height, modeW)
        );
    }
}
