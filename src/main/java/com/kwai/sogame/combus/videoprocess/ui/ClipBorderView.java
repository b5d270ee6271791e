/*
 * Draws a trimming frame over a strip of thumbnails and lets the user drag its left and right
 * handles with one or two fingers. A fixed dark outline marks the full range, inset by sideMargin
 * + handleWidth. A white rounded rectangle, with a solid bar and two grey grip lines at each end,
 * marks the current selection between leftEdge and rightEdge. Pointers are tied to a handle on
 * ACTION_DOWN or ACTION_POINTER_DOWN, and moves shift the edges only while the range rules hold.
 * The ScrollListener hears onRangeChanged after the first layout and after each gesture ends;
 * callers read the result through getLeftEdge and getRightEdge.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.videoprocess.contract.ScrollListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ClipBorderView extends View {

    private static final int maskColor = AppContext.getContext().getResources()
            .getColor(R.color.black_tran_60);

    private static final int strokeWidth = DisplayUtils.dip2px(AppContext.getContext(), 2.0F);
    public static final int handleWidth = DisplayUtils.dip2px(AppContext.getContext(), 8.0F);
    /**
     * Public so the thumbnail list can line its padding up with this frame; neither edge may come
     * closer than sideMargin to its side of the view.
     */
    public static final int sideMargin = DisplayUtils.dip2px(AppContext.getContext(), 42.0F);

    private ScrollListener listener;

    /**
     * Captured on the first layout only.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Selection bounds in view pixels, handle bars included: the left bar spans leftEdge to
     * leftEdge + handleWidth, and the right bar spans rightEdge - handleWidth to rightEdge.
     */
    private int leftEdge;
    private int rightEdge;

    // 最小选择区域
    private double ratio;

    /**
     * Maps pointer id to (handle, offset): handle 0 is left and 1 is right, and offset is where
     * inside the handle the finger first landed, kept so the edge does not jump to the finger.
     */
    private Map<Integer, Pair<Integer, Integer>> pointerRoles = new HashMap<>(2);
    private int touchOffset = 0;

    /**
     * Cleared after the first layout, so later layouts keep the user's edges and the earlier
     * viewWidth.
     */
    private boolean layoutPending = true;

    /**
     * Scratch rectangle shared by the frame outline in onDraw and by each drawBar call; every use
     * writes all four sides first.
     */
    Rect clipRect = new Rect();

    RectF selectionRect = new RectF();

    Paint paint = new Paint();

    public ClipBorderView(Context context) {
        super(context);
    }

    public ClipBorderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipBorderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking the action keeps ACTION_POINTER_DOWN recognisable, since that action carries the
        // pointer index in its high bits.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // A fresh gesture drops all earlier handle assignments; the return value decides
                // whether the rest of the gesture comes to this view.
                pointerRoles.clear();
                Map<Integer, Integer> pointerMap = new HashMap<>(1);
                pointerMap.put(event.getPointerId(0), ((int) event.getX(0)));
                return tryStartDrag(pointerMap);
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // On a second finger, every pointer now down is reassigned from its current x, so
                // a finger already dragging keeps its handle only if it is still inside that
                // handle's hit zone.
                pointerRoles.clear();
                Map<Integer, Integer> pointerMap = new HashMap<>(2);
                for (int i = 0; i < event.getPointerCount(); i++) {
                    pointerMap.put(event.getPointerId(i), ((int) event.getX(i)));
                }
                return tryStartDrag(pointerMap);
            }
            case MotionEvent.ACTION_MOVE: {
                // An edge with no grabbed pointer keeps its current value; with fingers on both
                // handles, both edges move in one event.
                int left = leftEdge;
                int right = rightEdge;
                for (int i = 0; i < event.getPointerCount(); i++) {
                    int pointerId = event.getPointerId(i);
                    Pair<Integer, Integer> role = pointerRoles.get(pointerId);
                    if (role != null) {
                        if (role.first == 0) {
                            left = ((int) event.getX(i)) - role.second;
                        } else if (role.first == 1) {
                            right = ((int) event.getX(i)) - role.second;
                        }
                    }
                }

                // All four rules must hold or the whole move is dropped: the edges stay in order
                // with room for both bars, each stays at least sideMargin from its side, and the
                // width exceeds ratio plus both bars. E.g. handleWidth 16 and ratio 100 need right
                // - left above 132.
                if (left < right - handleWidth * 2 && left >= sideMargin
                        && right <= viewWidth - sideMargin
                        && Math.abs(right - left) > ratio + handleWidth * 2) {
                    leftEdge = left;
                    rightEdge = right;
                    invalidate();
                }

                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Range changes are reported only when the gesture ends, not on every move.
                if (listener != null) {
                    listener.onRangeChanged();
                }
                break;
            }
        }
        // For moves this return value does not matter, because the ACTION_DOWN return already
        // decided whether the gesture stays with this view.
        return false;
    }

    // 尝试选定手柄
    private boolean tryStartDrag(Map<Integer, Integer> pointerMap) {
        // Every pointer is tried rather than stopping at the first hit, so two fingers can take
        // both handles; the result is true if any pointer got one.
        boolean entered = false;
        Iterator<Integer> iterator = pointerMap.keySet().iterator();
        while (iterator.hasNext()) {
            int pointerId = iterator.next();
            boolean result = tryGrabPointer(pointerId, pointerMap.get(pointerId));
            if (!entered && result) {
                entered = true;
            }
        }
        return entered;
    }

    // 尝试选定手柄
    private boolean tryGrabPointer(int pointerId, int x) {
        // The left hit zone reaches two bar widths outside the edge and one inside, e.g. leftEdge
        // 84 and handleWidth 16 accept x from 52 to 100; it is tested first, so where the zones
        // overlap the left handle wins.
        if (x >= leftEdge - handleWidth * 2 && x <= leftEdge + handleWidth) {
            // Offset of the finger from the edge, e.g. x 90 gives 6, so a later move to x 150 puts
            // the edge at 144.
            touchOffset = x - leftEdge;
            pointerRoles.put(pointerId, Pair.create(0, touchOffset));
            return true;
        } else if (x >= rightEdge - handleWidth && x <= rightEdge + handleWidth * 2) {
            touchOffset = x - rightEdge;
            pointerRoles.put(pointerId, Pair.create(1, touchOffset));
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (layoutPending) {
            layoutPending = false;
            viewWidth = right - left;
            viewHeight = bottom - top;

            // The first selection is the widest allowed, and the listener is told so it can read
            // these starting edges.
            leftEdge = sideMargin;
            rightEdge = viewWidth - sideMargin;

            if (listener != null) {
                listener.onRangeChanged();
            }
        }
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public int getLeftEdge() {
        return leftEdge;
    }

    public int getRightEdge() {
        return rightEdge;
    }

    /**
     * Minimum selection width in pixels, beyond the two handle bars; it is enforced only on moves,
     * and the edges set at layout are not checked against it.
     */
    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Fixed outline of the full range, drawn from the inner sides of the widest handle
        // positions and widened by one stroke on each side.
        clipRect.left = sideMargin + handleWidth - strokeWidth;
        clipRect.top = 0;
        clipRect.right = viewWidth - sideMargin - handleWidth + strokeWidth;
        clipRect.bottom = viewHeight;

        // The paint is shared with drawHandles and drawBar, so each drawing step resets it before
        // setting its own style.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(maskColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(clipRect, paint);

        // The frame has to be drawn before drawHandles, because drawBar rewrites clipRect.
        drawHandles(canvas);
    }

    private void drawHandles(Canvas canvas) {
        paint.reset();
        selectionRect.left = leftEdge;
        selectionRect.top = 0;
        selectionRect.right = rightEdge;
        selectionRect.bottom = viewHeight;

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // The selection outline runs edge to edge over the full height with 2dp corners; the solid
        // bars drawn next cover its straight parts at each end.
        canvas.drawRoundRect(selectionRect, DisplayUtils.dip2px(AppContext.getContext(), 2.0F),
                DisplayUtils.dip2px(AppContext.getContext(), 2.0F), paint);

        // A solid bar at each end, handleWidth wide and the full height.
        drawBar(canvas, (int) selectionRect.left, (int) selectionRect.left + handleWidth, 0,
                viewHeight, Color.WHITE);
        drawBar(canvas, (int) selectionRect.right - handleWidth, (int) selectionRect.right, 0,
                viewHeight, Color.WHITE);

        // Two 1dp grey grip lines per handle, at 2.5 to 3.5dp and 4.5 to 5.5dp in from the outer
        // edge, leaving 16dp free at top and bottom.
        drawBar(canvas, (int) selectionRect.left + DisplayUtils.dip2px(AppContext.getContext(), 2.5f),
                (int) selectionRect.left + DisplayUtils.dip2px(AppContext.getContext(), 3.5f),
                DisplayUtils.dip2px(AppContext.getContext(), 16.0F),
                viewHeight - DisplayUtils.dip2px(AppContext.getContext(), 16.0F),
                getResources().getColor(R.color.grey_d8d8d8));
        drawBar(canvas, (int) selectionRect.left + DisplayUtils.dip2px(AppContext.getContext(), 4.5f),
                (int) selectionRect.left + DisplayUtils.dip2px(AppContext.getContext(), 5.5f),
                DisplayUtils.dip2px(AppContext.getContext(), 16.0F),
                viewHeight - DisplayUtils.dip2px(AppContext.getContext(), 16.0F),
                getResources().getColor(R.color.grey_d8d8d8));

        drawBar(canvas, (int) selectionRect.right - DisplayUtils.dip2px(AppContext.getContext(), 3.5f),
                (int) selectionRect.right - DisplayUtils.dip2px(AppContext.getContext(), 2.5f),
                DisplayUtils.dip2px(AppContext.getContext(), 16.0F),
                viewHeight - DisplayUtils.dip2px(AppContext.getContext(), 16.0F),
                getResources().getColor(R.color.grey_d8d8d8));
        drawBar(canvas, (int) selectionRect.right - DisplayUtils.dip2px(AppContext.getContext(), 5.5f),
                (int) selectionRect.right - DisplayUtils.dip2px(AppContext.getContext(), 4.5f),
                DisplayUtils.dip2px(AppContext.getContext(), 16.0F),
                viewHeight - DisplayUtils.dip2px(AppContext.getContext(), 16.0F),
                getResources().getColor(R.color.grey_d8d8d8));
    }

    /**
     * Fills the rectangle from (startX, startY) to (endX, endY) in color, through the shared
     * clipRect and paint.
     */
    private void drawBar(Canvas canvas, int startX, int endX, int startY, int endY, int color) {
        clipRect.left = startX;
        clipRect.top = startY;
        clipRect.right = endX;
        clipRect.bottom = endY;

        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        canvas.drawRect(clipRect, paint);
    }

}
