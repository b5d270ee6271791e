/*
 * Collects the shape, fill colours, corner radius and shadow settings for a
 * ShadowBackgroundDrawable, and build passes them to its constructor. Each setter returns the
 * builder so calls can be chained. The defaults are a rounded rectangle with a single transparent
 * fill colour, corner radius 12, a semi-transparent black shadow of radius 18, and no offset.
 */
package com.sigmob.sdk.base.views;

import android.graphics.Color;

public class ShadowDrawableBuilder
{
    private int shadowDx = 0;
    private int shadowDy = 0;
    private int shape;
    private int[] colors;
    private int shadowRadius;
    private int shadowColor;
    private int cornerRadius;

    ShadowDrawableBuilder()
    {
        this.shape = 1;
        this.colors = new int[1];
        this.cornerRadius = 12;
        this.shadowColor = Color.parseColor("#4d000000");
        this.shadowRadius = 18;
        this.shadowDx = 0;
        this.shadowDy = 0;
        // 0 is Color.TRANSPARENT.
        this.colors[0] = 0;
    }

    ShadowBackgroundDrawable build()
    {
        return new ShadowBackgroundDrawable(this.shape, this.colors, this.cornerRadius, this.shadowColor, this.shadowRadius, this.shadowDx, this.shadowDy);
    }

    ShadowDrawableBuilder setShape(int shape2)
    {
        this.shape = shape2;
        return this;
    }

    /**
     * Replaces the whole colour array; later setColor calls write into the array passed here.
     */
    ShadowDrawableBuilder setColors(int[] colors2)
    {
        this.colors = colors2;
        return this;
    }

    ShadowDrawableBuilder setCornerRadius(int cornerRadius2)
    {
        this.cornerRadius = cornerRadius2;
        return this;
    }

    ShadowDrawableBuilder setShadowColor(int shadowColor2)
    {
        this.shadowColor = shadowColor2;
        return this;
    }

    ShadowDrawableBuilder setShadowRadius(int shadowRadius2)
    {
        this.shadowRadius = shadowRadius2;
        return this;
    }

    ShadowDrawableBuilder setShadowDx(int shadowDx2)
    {
        this.shadowDx = shadowDx2;
        return this;
    }

    ShadowDrawableBuilder setShadowDy(int shadowDy2)
    {
        this.shadowDy = shadowDy2;
        return this;
    }

    // replaces the first fill colour
    ShadowDrawableBuilder setColor(int color)
    {
        // Only index 0 changes; any further colours from setColors stay as they are.
        this.colors[0] = color;
        return this;
    }
}
