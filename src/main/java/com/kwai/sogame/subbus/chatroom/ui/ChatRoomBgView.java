/*
 * Draws a full-view cover image, center-cropped to the view's aspect ratio, with a vertical
 * gradient strip over its lower half. setCoverBitmap picks the bitmap and computes the crop
 * rectangle. A null argument falls back to a bundled default. setOverlayColor builds the gradient
 * bitmap only when the color changes. onDraw composites both inside an offscreen layer over black.
 * The view's size comes from screen metrics in init rather than from layout, and nothing is drawn
 * until a cover bitmap is available.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.image.ImageUtils;

/**
 * 聊天室背景：全屏封面图，下半部分叠加一层渐变色。
 */

public class ChatRoomBgView extends View {

    /**
     * Width is the screen's short side and height its real height; aspectRatio is width/height,
     * e.g. 1080x2340 gives about 0.4615, and is the target ratio for the cover crop.
     */
    private int viewWidth, viewHeight;
    private float aspectRatio;
    private String palette[] = {"#32E8D4", "#FF65A4", "#AF77FF"};

    private Paint paint;
    private Xfermode xfermode;
    /**
     * When coverSrcRect is null, drawBitmap uses the whole cover; it stays null when the cover
     * already matches aspectRatio or has a zero side.
     */
    private Bitmap coverBitmap;
    private Rect coverSrcRect, coverDstRect;
    /**
     * The gradient bitmap is half the view's height and is drawn into overlayRect; overlayColor
     * holds the raw color as passed, before alpha is added, so repeated identical calls can be
     * detected.
     */
    private Bitmap overlayBitmap;
    private Rect overlayRect;
    private int overlayColor;

    public ChatRoomBgView(Context context) {
        super(context);
        init(context);
    }

    public ChatRoomBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatRoomBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor, so the paint, sizes and rectangles exist before the first
     * measure or draw; bitmap filtering smooths the scaled cover.
     */
    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN);

        viewWidth = ScreenMetrics.getShortSide();
        viewHeight = ScreenMetrics.getRealHeight();
        aspectRatio = 1.0f * viewWidth / viewHeight;

        updateRects();
    }

    /**
     * The cover fills the whole view, and the overlay runs from half the height to the bottom,
     * e.g. a height of 2340 gives an overlay top of 1170.
     */
    private void updateRects() {
        coverDstRect = new Rect(0, 0, viewWidth, viewHeight);
        overlayRect = new Rect(0, viewHeight >> 1, viewWidth, viewHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always reports the screen-derived size.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a usable cover, nothing is drawn at all, not even the black base or the overlay.
        if (coverBitmap == null || coverBitmap.isRecycled()) return;

        // The black base shows through the cover drawn at alpha 230, about 90%, which darkens it
        // slightly.
        canvas.drawColor(Color.BLACK);

        int saveCount = canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

        // The paint is shared, so alpha is set before each bitmap; the cover is drawn first at
        // 230, then the overlay at full 255 on top.
        paint.setAlpha(230);
        canvas.drawBitmap(coverBitmap, coverSrcRect, coverDstRect, paint);
        if (overlayBitmap != null) {
            paint.setAlpha(255);
            canvas.drawBitmap(overlayBitmap, null, overlayRect, paint);
        }

        canvas.restoreToCount(saveCount);
    }

    /**
     * Fills a width x height bitmap with a vertical gradient from fully transparent at the top to
     * endColor at the bottom. If ARGB_8888 allocation throws OutOfMemoryError, it retries with
     * ARGB_4444, which uses half the memory per pixel. If that also fails it returns null, and
     * onDraw then skips the overlay.
     */
    private Bitmap createGradientBitmap(int width, int height, int endColor) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError oom) {
            try {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            } catch (OutOfMemoryError ex) {
                return null;
            }
        }

        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new LinearGradient(0, 0, 0, height,
                    new int[]{Color.parseColor("#00000000"), endColor}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, height, paint);
        }

        return bitmap;
    }

    /**
     * A null argument loads the default drawable; if that also yields null, the method stops with
     * coverBitmap null, so onDraw draws nothing.
     */
    public void setCoverBitmap(Bitmap coverBitmap) {
        if (coverBitmap == null) {
            this.coverBitmap = ImageUtils.loadSuitableBitmap(getContext(), R.drawable.chatroom_cover_default);
        } else {
            this.coverBitmap = coverBitmap;
        }
        if (this.coverBitmap == null) return;

        // Reset so a previous cover's crop never carries over; it remains null when the ratios are
        // equal.
        coverSrcRect = null;
        if (this.coverBitmap.getWidth() != 0 && this.coverBitmap.getHeight() != 0) {
            // 按视图宽高比居中裁剪封面
            float _ratio = 1.0f * this.coverBitmap.getWidth() / this.coverBitmap.getHeight();
            // Cover wider than the view: keep full height and crop width to height*aspectRatio,
            // centered. E.g. a 1000x1000 cover at ratio 0.5 gives width 500, left 250 and source
            // (250,0,750,1000).
            if (_ratio > aspectRatio) {
                int _width = (int) (this.coverBitmap.getHeight() * aspectRatio), _left = (this.coverBitmap.getWidth() - _width) >> 1;
                coverSrcRect = new Rect(_left, 0, this.coverBitmap.getWidth() - _left, this.coverBitmap.getHeight());
            } else if (_ratio < aspectRatio) {
                int _height = (int) (this.coverBitmap.getWidth() / aspectRatio), _top = (this.coverBitmap.getHeight() - _height) >> 1;
                coverSrcRect = new Rect(0, _top, this.coverBitmap.getWidth(), this.coverBitmap.getHeight() - _top);
            }
        }

        // postInvalidate lets this setter be called off the UI thread.
        postInvalidate();
    }

    public void setOverlayColor(int overlayColor) {
        // Skips the rebuild only when a gradient already exists for the same raw color; if an
        // earlier build returned null, every call retries.
        if (overlayBitmap != null && this.overlayColor == overlayColor) return;

        this.overlayColor = overlayColor;
        // The parameter is reused for the alpha-adjusted color, while the field keeps the raw
        // value for the comparison above.
        overlayColor = toOpaqueColor(this.overlayColor);
        overlayBitmap = createGradientBitmap(viewWidth, viewHeight >> 1, overlayColor);
        postInvalidate();
    }

    // 颜色不带透明度时补上 0xB2 的 alpha
    private int toOpaqueColor(int color) {
        // Zero is passed through unchanged, giving a gradient that is transparent throughout.
        if (color == 0) return 0;
        // Any set bit in the top byte counts as an alpha already present, so the color is kept;
        // otherwise, e.g. 0x00123456 becomes 0xB2123456.
        if ((~(0xffffff) & color) != 0) return color;
        return 0xb2000000 | color;
    }

}
