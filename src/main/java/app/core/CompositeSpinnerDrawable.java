/*
 * Builds one spinner out of several child SpinnerDrawables, which the subclass supplies through
 * createChildren. Each child gets this composite as its callback. Color, bounds, drawing and
 * start/stop are then passed on to every child. The composite paints its own base through
 * super.draw and then paints the children on top.
 */
package app.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A SpinnerDrawable which is composed of multiple SpinnerDrawable objects
 */
public abstract class CompositeSpinnerDrawable extends SpinnerDrawable {
    /**
     * This is filled while the fields are being set up, which runs before any subclass field
     * initializer or constructor body, so createChildren must not read subclass instance state.
     */
    private SpinnerDrawable[] children = createChildren();
    /**
     * Cached so getColor returns the last value passed to setColor; it is never read back from the
     * children.
     */
    private int color;

    public CompositeSpinnerDrawable() {
        attachChildren();
        addChildren(children);
    }

    /**
     * Makes this composite the callback of each child, so a change inside a child reaches the
     * composite.
     */
    private void attachChildren() {
        if (children != null) {
            for (SpinnerDrawable child : children) {
                child.setCallback(this);
            }
        }
    }

    public void addChildren(SpinnerDrawable... children) {

    }

    public int getChildCount() {
        return children == null ? 0 : children.length;
    }

    public SpinnerDrawable getChild(int index) {
        // Returns null when there are no children; an out-of-range index on a real array throws
        // ArrayIndexOutOfBoundsException.
        return children == null ? null : children[index];
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        // Looping up to getChildCount means a null children array gives zero iterations instead of
        // a null dereference.
        for (int i = 0; i < getChildCount(); i++) {
            getChild(i).setColor(color);
        }
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    protected void drawSelf(Canvas canvas) {

    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawChildren(canvas);
    }

    public void drawChildren(Canvas canvas) {
        if (children != null) {
            for (SpinnerDrawable child : children) {
                // Each child draws between save and restore, so any transform a child applies does
                // not carry over to the next child.
                int saveCount = canvas.save();
                child.draw(canvas);
                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Every child gets exactly the composite's bounds; subclasses that place children
        // differently call this first and then adjust them.
        for (SpinnerDrawable child : children) {
            child.setBounds(bounds);
        }
    }

    @Override
    public void start() {
        super.start();
        com.kwai.chat.components.commonview.spinkit.a.a(children);
    }

    @Override
    public void stop() {
        super.stop();
        com.kwai.chat.components.commonview.spinkit.a.b(children);
    }

    @Override
    public boolean isRunning() {
        // Reports running if the helper finds any running child or the base drawable is itself
        // running.
        return com.kwai.chat.components.commonview.spinkit.a.c(children) || super.isRunning();
    }

    public abstract SpinnerDrawable[] createChildren();

    @Override
    public ValueAnimator createAnimator() {
        return null;
    }

}
