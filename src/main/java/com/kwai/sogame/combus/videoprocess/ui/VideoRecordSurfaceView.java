/*
 * Turns taps on a camera preview into focus requests. A full-size preview surface and a
 * wrap-content focus indicator are stacked in one frame. onTouchEvent records where each press
 * starts and ends, and the click listener compares those points to decide whether the tap stayed
 * still enough to focus there. The focus listener receives the metering rectangle and double-tap
 * events, and the indicator is drawn only when the listener accepts the focus.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.kwai.camerasdk.render.VideoSurfaceView;

public class VideoRecordSurfaceView extends FrameLayout {

    VideoSurfaceView surfaceView;
    FocusView focusView;
    /**
     * Last ACTION_DOWN and ACTION_UP positions in view coordinates, written by onTouchEvent and
     * read by the click listener.
     */
    PointF downPoint = new PointF();
    PointF upPoint = new PointF();
    private FocusView.FocusListener focusListener;

    public VideoRecordSurfaceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VideoRecordSurfaceView(@NonNull Context context) {
        this(context, null);
    }

    public VideoRecordSurfaceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        surfaceView = new VideoSurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        focusView = new FocusView(context);
        addView(focusView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The click is performed by super.onTouchEvent on release, after upPoint has already been
        // recorded.
        setOnClickListener(clickListener);
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (focusListener != null) {
                    focusListener.onDoubleTap();
                }
                return super.onDoubleTap(e);
            }
        });
        // The touch listener runs before onTouchEvent, so any event the detector reports as
        // handled skips the point recording and click handling.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    public void setFocusListener(FocusView.FocusListener listener) {
        this.focusListener = listener;
    }

    public VideoSurfaceView getSurfaceView() {
        return surfaceView;
    }

    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap counts only if it moved under 20 px on each axis: down (100,100) and up
            // (115,90) give 15 and 10, so focus runs at the down point.
            if (Math.abs(upPoint.x - downPoint.x) < 20 && Math.abs(upPoint.y - downPoint.y) < 20) {
                focusAt(downPoint.x, downPoint.y);
            }
        }
    };

    private void focusAt(float sx, float sy) {
        int width = getWidth();
        int height = getHeight();
        // Zero size means the view has not been laid out yet.
        if (width == 0 || height == 0 || focusListener == null) {
            return;
        }
        // The metering square is 200 px wide around the tap and is not clipped to the view: a tap
        // at (50,300) gives (-50,200)-(150,400).
        Rect meteringRegion = new Rect((int) (sx - 100), (int) (sy - 100), (int) (sx + 100), (int) (sy + 100));
        if (focusListener.onFocus(meteringRegion)) {
            // The indicator's half-size is 40 dp, so at density 2 it is 80 px, giving a 160 px
            // square.
            final float radius = getResources().getDisplayMetrics().density * 40;
            Rect visualRegion = new Rect((int) (sx - radius), (int) (sy - radius), (int) (sx + radius), (int) (sy + radius));
            focusView.focus(visualRegion);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer-index bits, so only the action type is compared.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            downPoint.set(event.getX(), event.getY());
        }
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            upPoint.set(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }
}
