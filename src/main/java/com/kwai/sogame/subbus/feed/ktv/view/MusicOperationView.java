/*
 * Draws a fixed-size rounded button for a song row whose label and colours follow the song's
 * download state. bindSongInfo maps the song's position code to a label and an internal state, and
 * onDraw paints the background and then the text for that state. While downloading, the button
 * fills from left to right by percent progress, and the label turns from the main colour to white
 * exactly where the fill edge crosses it. A value passed to setProgress only shows on the next
 * redraw.
 */
package com.kwai.sogame.subbus.feed.ktv.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.feed.ktv.data.SongInfo;

/**
 * 歌曲列表中的下载/演唱按钮，按下载状态绘制背景和文字
 */
public class MusicOperationView extends View {

    /**
     * Download progress as a percent: 0 draws no fill and 100 fills the full button width.
     */
    private int progress;

    private SongInfo songInfo;

    private String buttonText;

    /**
     * 0. not download
     * 1. downloading
     * 3. download finished
     */
    private int state = 0;

    /**
     * Sizes are converted from dp to pixels once, through the application context. The background
     * box and the text's horizontal centring use these fixed sizes rather than the view's measured
     * size.
     */
    private static final int textSize = DisplayUtils.dpToPx(AppContext.getContext(), 12.0f);

    private static final int buttonWidth = DisplayUtils.dpToPx(AppContext.getContext(), 60.0f);

    private static final int buttonHeight = DisplayUtils.dpToPx(AppContext.getContext(), 28.0f);

    private static final int cornerRadius = DisplayUtils.dpToPx(AppContext.getContext(), 23.0f);

    Paint textPaint;

    Paint backgroundPaint;

    RectF bounds;

    public MusicOperationView(Context context) {
        this(context, null);
    }

    public MusicOperationView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicOperationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts with the not-downloaded label until a song is bound.
        buttonText = AppContext.getContext().getResources().getString(R.string.game_download);
        initPaints();
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void bindSongInfo(SongInfo info) {
        songInfo = info;
        // Position code 2 means downloading (state 1) and 8 means ready to sing (state 3). Any
        // other code falls back to the download label (state 0).
        switch (songInfo.getPosition()) {
            case 2:
                buttonText = AppContext.getContext().getResources().getString(R.string.game_downloading_tip);
                state = 1;
                break;
            case 8:
                buttonText = AppContext.getContext().getResources().getString(R.string.ktv_sing);
                state = 3;
                break;
            default:
                buttonText = AppContext.getContext().getResources().getString(R.string.game_download);
                state = 0;
                break;
        }
        // Redraws with the new label and state; info must be non-null, since its position is read
        // above.
        invalidate();
    }

    public void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        bounds = new RectF();
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = buttonWidth;
        bounds.bottom = buttonHeight;

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);

        // Renders the view into a software layer so the SRC_ATOP fill in drawBackground composites
        // against the button's own pixels rather than whatever lies beneath the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, textPaint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the bound song on attach, so bindSongInfo must have been given a song before
        // the view is attached.
        bindSongInfo(songInfo);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawText(canvas);

    }

    private void drawBackground(Canvas canvas) {
        switch (state) {
            case 0:
                backgroundPaint.setColor(getResources().getColor(R.color.greycolor_06));
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
                break;
            case 1:
                // Progress is read as a percent: with progress 40 and a 180 px button, the fill
                // rect ends at 72 px.
                float ratio = progress / 100.0f;
                backgroundPaint.setColor(getResources().getColor(R.color.greycolor_06));
                canvas.save();
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
                // SRC_ATOP paints the fill only where the grey rounded rect already has pixels, so
                // the square progress rect takes on the button's rounded corners.
                PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
                backgroundPaint.setColor(getResources().getColor(R.color.maincolor_01));
                backgroundPaint.setXfermode(xfermode);
                float right = bounds.right * ratio;
                canvas.drawRect(bounds.left, bounds.top, right, bounds.bottom, backgroundPaint);
                canvas.restore();
                // Clears the mode so later backgrounds drawn with this shared paint are painted
                // normally.
                backgroundPaint.setXfermode(null);
                break;
            case 2:
                backgroundPaint.setColor(getResources().getColor(R.color.greycolor_04));
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
                break;
            case 3:
                backgroundPaint.setColor(getResources().getColor(R.color.maincolor_01));
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint);
                break;
        }
    }

    private void drawText(Canvas canvas) {
        // Places the baseline so the text is vertically centred; ascent is negative, so with
        // ascent -12 and descent 4 the baseline sits 4 px below the canvas middle.
        float height = canvas.getHeight() / 2 - (textPaint.descent() / 2 + textPaint.ascent() / 2);
        float textLength = textPaint.measureText(buttonText);
        switch (state) {
            case 0:
                textPaint.setShader(null);
                textPaint.setColor(AppContext.getContext().getResources().getColor(R.color.maincolor_01));
                canvas.drawText(buttonText, (buttonWidth - textLength) / 2, height, textPaint);
                break;
            case 1:
                float fillEnd = (float) buttonWidth * progress / 100.0f;
                float textStart = buttonWidth / 2 - textLength / 2;
                float textEnd = buttonWidth / 2 + textLength / 2;

                // Equals (fillEnd - textStart) / textLength, the share of the label already
                // covered by the fill. For a 180 px button, a 60 px label and progress 50: fillEnd
                // is 90 and textStart is 60, so the share is 0.5.
                float gradientPercent = (textLength / 2 - buttonWidth / 2 + fillEnd) / textLength;

                // The fill has not reached the label yet, so the whole label is drawn in the main
                // colour on grey.
                if (fillEnd <= textStart) {//未出字前
                    textPaint.setShader(null);
                    textPaint.setColor(getResources().getColor(R.color.maincolor_01));
                } else if (textStart < fillEnd && fillEnd <= textEnd) {//出字中
                    // Two colour stops 0.001 apart make a hard edge: text left of the fill edge is
                    // white over the fill, and text right of it stays the main colour.
                    LinearGradient gradient = new LinearGradient(textStart, 0, textEnd, 0,
                            new int[]{getResources().getColor(R.color.white), getResources().getColor(R.color.maincolor_01)},
                            new float[]{gradientPercent, gradientPercent + 0.001f}
                            , Shader.TileMode.CLAMP);
                    textPaint.setColor(getResources().getColor(R.color.maincolor_01));
                    textPaint.setShader(gradient);
                } else {//出字后
                    // The fill has passed the whole label, so it is drawn all white.
                    textPaint.setShader(null);
                    textPaint.setColor(getResources().getColor(R.color.white));
                }
                // The x position is based on buttonWidth, matching textStart and textEnd, so the
                // colour edge lines up with the fill edge.
                canvas.drawText(buttonText, (buttonWidth - textLength) / 2, height, textPaint);
                break;
            case 2:
                textPaint.setShader(null);
                textPaint.setColor(AppContext.getContext().getResources().getColor(R.color.white));
                canvas.drawText(buttonText, (buttonWidth - textLength) / 2, height, textPaint);
                break;
            case 3:
                textPaint.setShader(null);
                textPaint.setColor(AppContext.getContext().getResources().getColor(R.color.white));
                canvas.drawText(buttonText, (buttonWidth - textLength) / 2, height, textPaint);
                break;
        }
    }

}
