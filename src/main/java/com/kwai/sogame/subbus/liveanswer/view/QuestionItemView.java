/*
 * Paints a pill-shaped answer bar behind the children of this LinearLayout; setWillNotDraw(false)
 * is what makes onDraw() run for a layout. drawState chooses the look: 0 and unknown values give a
 * gray pill, 1 gives a blue pill, and 2 to 4 give a gray pill filled from the left by a fraction
 * of its width in a given color. The setters store the state and the progress, then invalidate.
 * The size cached in onLayout() bounds every shape.
 */
package com.kwai.sogame.subbus.liveanswer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.kwai.sogame.R;

public class QuestionItemView extends LinearLayout {
    private int viewWidth;
    private int viewHeight;
    private int drawState;
    private float progress;
    private Paint paint;
    private PorterDuffXfermode xfermode;


    public QuestionItemView(Context context) {
        super(context);

        initPaint();
    }

    public QuestionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    public QuestionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaint();
    }



    private void initPaint() {
        drawState = 0;
        progress = 0.0f;
        this.setWillNotDraw(false);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Before the first layout both values are 0, so every shape is empty.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public void resetState(){
        drawState = 0;
        invalidate();
    }

    public void setRightState(){
        drawState = 1;
        invalidate();
    }

    /**
     * progress is a fraction of the width and is not clamped; the layer bounds in fillProgress()
     * cut off anything past the view's width.
     */
    public void setProgressBlue(float progress){
        this.progress = progress;
        drawState = 4;
        invalidate();
    }

    public void setProgressTran30(float progress){
        this.progress = progress;
        drawState = 3;
        invalidate();
    }

    public void setProgressAnswerRight(float progress){
        this.progress = progress;
        drawState = 2;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (drawState) {
            case 0:
                drawGray(canvas);
                break;
            case 1:
                drawBlue(canvas);
                break;
            case 2:
                drawAnswerRight(canvas);
                break;
            case 3:
                drawTran30(canvas);
                break;
            case 4:
                drawTran40(canvas);
                break;
            default:
                drawGray(canvas);

        }

    }
    private void drawAnswerRight(Canvas canvas) {
        fillProgress(canvas, R.color.color_answer_right);
    }

    private void drawTran30(Canvas canvas) {
        fillProgress(canvas,R.color.color1_tran_30);
    }

    private void drawTran40(Canvas canvas) {
        fillProgress(canvas,R.color.color6_tran_40);
    }

    private void drawGray(Canvas canvas) {
        fillRound(canvas,R.color.color7);
    }

    private void drawBlue(Canvas canvas) {
        fillRound(canvas,R.color.color2);
    }


    private void fillRound(Canvas canvas, @ColorRes int colorId) {
        paint.setColor(getResources().getColor(colorId));
        paint.setStyle(Paint.Style.FILL);
        // The corner radius is half the height, which gives round ends. It uses integer division,
        // so a view 61 px tall gets a radius of 30.
        canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight), viewHeight / 2, viewHeight / 2, paint);
    }

    private void fillProgress(Canvas canvas, @ColorRes int colorId) {
        // Draws into an offscreen layer so that the SRC_IN rectangle below keeps only pixels where
        // the gray pill was drawn, which clips the fill to the rounded ends.
        int saveLayerCount = canvas.saveLayer(
                new RectF(0, 0, viewWidth, viewHeight),
                paint,
                Canvas.ALL_SAVE_FLAG);

        drawGray(canvas);

        // 设置混合模式
        paint.setXfermode(xfermode);

        // Composites the possibly translucent color over the gray, so the fill shows that color as
        // it looks on gray.
        int blendColor = ColorUtils.compositeColors(getResources().getColor(colorId),getResources().getColor(R.color.color7));

        paint.setColor(blendColor);
        // The fill width is the view width times progress: a 300 px view at 0.4 covers 120 px.
        canvas.drawRect(0, 0, viewWidth * progress, viewHeight, paint);

        //清除混合模式
        paint.setXfermode(null);
        // Merges the layer back onto the canvas. The mode was cleared first because fillRound()
        // uses the same paint.
        canvas.restoreToCount(saveLayerCount);
    }
}
