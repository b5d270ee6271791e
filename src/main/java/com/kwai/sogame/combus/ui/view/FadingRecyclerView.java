/*
 * A RecyclerView whose fading-edge strength on each side is switched fully on or off through
 * setFadingEdges.
 */
package com.kwai.sogame.combus.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;

public class FadingRecyclerView extends BaseRecyclerView {

    private boolean leftFading;
    private boolean topFading;
    private boolean rightFading;
    private boolean bottomFading;

    public FadingRecyclerView(Context context) {
        super(context);
    }

    public FadingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Values take effect on the next draw, since nothing is invalidated here, and the edges still
     * have to be enabled on the view, for example with setVerticalFadingEdgeEnabled, for the
     * strength to show.
     */
    public void setFadingEdges(boolean fadingLeft, boolean fadingTop, boolean fadingRight, boolean fadingBottom) {
        leftFading = fadingLeft;
        topFading = fadingTop;
        rightFading = fadingRight;
        bottomFading = fadingBottom;
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        // A strength of 1 draws the fade at the full fading edge length; 0 draws none.
        return this.leftFading ? 1.0F : 0.0F;
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        return this.topFading ? 1.0F : 0.0F;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return this.rightFading ? 1.0F : 0.0F;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return this.bottomFading ? 1.0F : 0.0F;
    }

}
