// Stand-in for the ViewPagerIndicator library's drawable slide bar (no registry serves it): the
// drawable marks the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DrawableBar implements ScrollBar {

    protected final View view;
    protected final Drawable drawable;
    protected final Gravity gravity;

    public DrawableBar(Context context, int drawableId, Gravity gravity) {
        this.view = new View(context);
        this.drawable = context.getResources().getDrawable(drawableId);
        this.gravity = gravity;
        view.setBackground(drawable);
    }

    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getHeight(int tabHeight) {
        return drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : tabHeight;
    }

    @Override
    public int getWidth(int tabWidth) {
        return drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : tabWidth;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }
}
