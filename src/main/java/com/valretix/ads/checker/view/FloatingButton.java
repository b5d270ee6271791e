/*
 * A small draggable overlay icon that toggles another FloatingView, its owner. onTouch takes every
 * touch: it records the press point, moves the window while the finger drags, and fires a click
 * when the finger lifts near where it went down; the click shows or hides the owner. posX and posY
 * carry the window offset from one drag to the next. Hiding or detaching the button also hides or
 * detaches the owner.
 */
package com.valretix.ads.checker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 飘浮的按钮
 */
public class FloatingButton extends FloatingView
        implements View.OnClickListener, View.OnTouchListener{

    private FloatingView owner;

    private ImageView iconView;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * True until show adds the icon and set again by detach, so repeated calls add or remove it
     * only once; moveTo does nothing while it is true.
     */
    private boolean detached = true;
    /**
     * touchX and touchY hold the last raw position seen, for move deltas; downX and downY hold the
     * press point, for the click test.
     */
    private float touchX;
    private float touchY;
    private float downX;
    private float downY;
    /**
     * Window offset in pixels: x is measured from the right edge because the gravity is END, and y
     * from the vertical center.
     */
    private int posX;
    private int posY;

    @SuppressLint("ClickableViewAccessibility")
    public FloatingButton(Context context, FloatingView owner) {
        this.owner = owner;
        windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 生成 PixelFormat.RGBA_8888, 支持背景图片的透明
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        WindowManager.LayoutParams imageParams = new WindowManager.LayoutParams();
        imageParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        imageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iconView = new ImageView(context);
        iconView.setLayoutParams(imageParams);
        // Half transparent, on top of the icon's own translucent circle.
        iconView.setAlpha(0.5f);
        iconView.setImageBitmap(createIcon());
        iconView.setOnClickListener(this);
        iconView.setClickable(true);
        iconView.setOnTouchListener(this);
    }

    @Override
    public void onClick(View view) {
        if (owner.isShowing()) {
            owner.hide();
        } else {
            owner.show();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = motionEvent.getRawX();
                touchY = motionEvent.getRawY();
                downX = touchX;
                downY = touchY;
                break;
            case MotionEvent.ACTION_UP:
                // An ACTION_UP within the touch slop of the press fires the click. Because onTouch
                // consumes all events, the click listener only runs through this call.
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                if (Math.abs(motionEvent.getRawX() - downX) <= slop
                        && Math.abs(motionEvent.getRawY() - downY) <= slop) {
                    view.performClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, dragging from raw x 500 to 520 gives x = 20 and moves posX from 0
                // to -20; because the offset is from the right edge, the icon moves right. y is
                // added, so moving the finger down moves the icon down.
                float x = motionEvent.getRawX() - touchX;
                float y = motionEvent.getRawY() - touchY;
                moveTo((int) (posX - x), (int) (posY + y));
                // The reference point moves on every event, so each step moves by the distance
                // since the last event, not since the press.
                touchX = motionEvent.getRawX();
                touchY = motionEvent.getRawY();
                break;
        }
        return true;
    }

    private void moveTo(int x, int y) {
        if (detached) {
            return;
        }
        // Both the window params and posX/posY are updated so the next drag continues from here;
        // the offsets are kept after detach and apply again when show re-adds the icon.
        layoutParams.x = posX = x;
        layoutParams.y = posY = y;
        windowManager.updateViewLayout(iconView, layoutParams);
    }

    @Override
    public boolean isShowing() {
        return iconView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        super.show();
        if (detached) {
            windowManager.addView(iconView, layoutParams);
            detached = false;
        }
        iconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        super.hide();
        iconView.setVisibility(View.INVISIBLE);
        owner.hide();
    }

    @Override
    public void detach() {
        super.detach();
        // The owner is detached first, whether or not the icon is currently added.
        owner.detach();
        if (!detached) {
            detached = true;
            windowManager.removeView(iconView);
        }
    }

    /**
     * Draws a 72 by 72 pixel bitmap: a black circle of radius 36 at alpha 50 of 255, with a white
     * letter whose baseline-left corner sits at the center point (36, 36).
     */
    private Bitmap createIcon() {
        Paint mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(24);

        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setAlpha(50);

        int center = 36;
        int radius = 36;
        Bitmap bitmap = Bitmap.createBitmap(
                center * 2, radius * 2, Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(center, radius, radius, mPaint);
        canvas.drawText(
                "C",
                center,
                center,
                mTextPaint
        );
        return bitmap;
    }
}
