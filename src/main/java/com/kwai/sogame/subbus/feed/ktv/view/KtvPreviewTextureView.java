/*
 * Texture preview view that sizes itself to the screen's short side in width and to a height set
 * by a given aspect ratio.
 */
package com.kwai.sogame.subbus.feed.ktv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.video.editorsdk2.PreviewTextureView;

public class KtvPreviewTextureView extends PreviewTextureView {
    float aspectRatio = 0.0F;

    public KtvPreviewTextureView(Context context) {
        super(context);
    }

    public KtvPreviewTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float ratio) {
        aspectRatio = ratio;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Needs layout params to exist already, for example from being placed in a parent.
        // Example: short side 1080 and ratio 1.5 give a height of 1620.
        layoutParams.width = ScreenMetrics.getShortSide();
        // 按比例计算高度
        layoutParams.height = (int) (ScreenMetrics.getShortSide() * aspectRatio + 0.5f);
        requestLayout();
    }
}
