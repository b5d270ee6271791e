/*
 * Turns MultiTouchTracker's raw pointer positions into gesture values (center, translation, pinch
 * scale and rotation) and forwards the tracker's start, move and end callbacks to its own listener
 * with itself as the argument. Every value is measured from the start snapshot held by the
 * tracker, so deltas grow during a move until commit or a pointer change re-bases the start to the
 * current positions.
 */
package app.core;

import android.view.MotionEvent;

/**
 * 多触点触摸事件状态辅助类，辅助分析触摸事件，事件通过监听器对外通知
 */
public class MultiTouchHelper implements MultiTouchTracker.Listener {
    private final MultiTouchTracker tracker;

    private Listener listener = null;

    public static MultiTouchHelper create() {
        return new MultiTouchHelper(MultiTouchTracker.create());
    }

    public MultiTouchHelper(MultiTouchTracker tracker) {
        this.tracker = tracker;
        // Makes this helper the tracker's only listener, replacing any listener set on it before.
        tracker.setListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void reset() {
        tracker.reset();
    }

    public boolean onTouchEvent(MotionEvent ev) {
        return tracker.onTouchEvent(ev);
    }

    @Override
    public void onStart(MultiTouchTracker tracker) {
        if (listener != null) {
            listener.onStart(this);
        }
    }

    @Override
    public void onMove(MultiTouchTracker tracker) {
        if (listener != null) {
            listener.onMove(this);
        }
    }

    @Override
    public void onEnd(MultiTouchTracker tracker) {
        if (listener != null) {
            listener.onEnd(this);
        }
    }

    private float average(float[] arr, int len) {
        float sum = 0;

        for (int i = 0; i < len; i++) {
            sum += arr[i];
        }

        // An empty pointer set gives 0 instead of dividing by zero.
        return len > 0 ? sum / len : 0;
    }

    /**
     * 提交移动会产生一个停止和一个开始事件，同时开始事件的起始值是当前结束事件的结束值
     */
    public void commit() {
        tracker.commitMove();
    }

    public boolean isTracking() {
        return tracker.isTracking();
    }

    public int getChangedCount() {
        return tracker.getChangedCount();
    }

    public int getPointerCount() {
        return tracker.getPointerCount();
    }

    public float getCenterX() {
        // The center is taken from the start positions, so it stays fixed during a move and
        // changes only when the start is re-based.
        return average(tracker.getStartXs(), tracker.getPointerCount());
    }

    public float getCenterY() {
        return average(tracker.getStartYs(), tracker.getPointerCount());
    }

    public float getDeltaX() {
        // Mean of current positions minus mean of start positions; for start xs 100 and 200 and
        // current xs 110 and 230 the result is 170 - 150 = 20.
        return average(tracker.getLastXs(), tracker.getPointerCount())
                - average(tracker.getStartXs(), tracker.getPointerCount());
    }

    public float getDeltaY() {
        return average(tracker.getLastYs(), tracker.getPointerCount())
                - average(tracker.getStartYs(), tracker.getPointerCount());
    }

    public float getScale() {
        // With fewer than two pointers there is no distance to compare, so 1 means no scaling.
        if (tracker.getPointerCount() < 2) {
            return 1;
        }

        float startDx = tracker.getStartXs()[1] - tracker.getStartXs()[0];
        float startDy = tracker.getStartYs()[1] - tracker.getStartYs()[0];
        float lastDx = tracker.getLastXs()[1] - tracker.getLastXs()[0];
        float lastDy = tracker.getLastYs()[1] - tracker.getLastYs()[0];

        float startLen = (float) Math.hypot(startDx, startDy);
        float lastLen = (float) Math.hypot(lastDx, lastDy);

        // Ratio of current to starting distance between the two pointers; going from 100 px apart
        // to 150 px gives 1.5.
        return lastLen / startLen;
    }

    public float getRotation() {
        if (tracker.getPointerCount() < 2) {
            return 0;
        }

        float startDx = tracker.getStartXs()[1] - tracker.getStartXs()[0];
        float startDy = tracker.getStartYs()[1] - tracker.getStartYs()[0];
        float lastDx = tracker.getLastXs()[1] - tracker.getLastXs()[0];
        float lastDy = tracker.getLastYs()[1] - tracker.getLastYs()[0];

        float startRotation = (float) Math.atan2(startDy, startDx);
        float lastRotation = (float) Math.atan2(lastDy, lastDx);

        // In radians, not normalized, so the result lies in (-2π, 2π). With screen y pointing
        // down, a pointer vector going from (100, 0) to (0, 100) gives π/2, which is clockwise on
        // screen.
        return lastRotation - startRotation;
    }

    public interface Listener {
        void onStart(MultiTouchHelper tracker);
        void onMove(MultiTouchHelper tracker);
        void onEnd(MultiTouchHelper tracker);
    }
}
