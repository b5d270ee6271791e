package com.kwai.sogame.combus.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a view "width" and "height" properties for ObjectAnimator: each set writes the layout
 * params and requests a new layout.
 */
public class ViewWrapper {

    private final View target;

    public ViewWrapper(View target) {
        this.target = target;
    }

    public int getWidth() {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        return params != null ? params.width : target.getWidth();
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params != null) {
            params.width = width;
            target.requestLayout();
        }
    }

    public int getHeight() {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        return params != null ? params.height : target.getHeight();
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params != null) {
            params.height = height;
            target.requestLayout();
        }
    }
}
