/*
 * Tracks up to two pointers of a MotionEvent stream and reports gestures as start, move and end
 * callbacks. Each down or up event ends any current gesture, re-reads which pointers remain and
 * snapshots their positions as both start and last, then starts again if any pointers remain; move
 * events only update the last positions. The tracking flag keeps starts and ends strictly
 * alternating, and commitMove re-bases the start positions without waiting for a pointer change.
 * canStart is a hook for subclasses to hold back starts.
 */
package app.core;

import android.view.MotionEvent;

/**
 * 多触点触摸事件状态追踪器，辅助分析触摸事件，事件通过监听器对外通知
 */
public class MultiTouchTracker {
    private static final int MAX_POINTERS = 2;

    /**
     * 当前触摸是否处于开始状态
     */
    private boolean tracking;

    /**
     * touch过程中关联的触点，0=第一个触点；1=第二个触点
     *
     * @see MotionEvent#getPointerId(int)
     */
    private final int[] pointerIds = new int[MAX_POINTERS];
    /**
     * Slot i belongs to pointerIds[i]: start holds positions at the last snapshot or commit, last
     * holds the latest move. The getters hand out these live arrays, not copies.
     */
    private final float[] startX = new float[MAX_POINTERS];
    private final float[] startY = new float[MAX_POINTERS];
    private final float[] lastX = new float[MAX_POINTERS];
    private final float[] lastY = new float[MAX_POINTERS];

    /**
     * Pointers remaining after the latest down or up event, or 0 after cancel; move events leave
     * it unchanged.
     */
    private int changedPointerCount;
    private int pointerCount;

    private Listener listener = null;

    public static MultiTouchTracker create() {
        return new MultiTouchTracker();
    }

    public MultiTouchTracker() {
        reset();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Clears tracking and pointer ids only; coordinates and changedPointerCount keep their old
     * values until the next snapshot.
     */
    public void reset() {
        tracking = false;
        pointerCount = 0;

        for (int i = 0; i < MAX_POINTERS; i++) {
            pointerIds[i] = MotionEvent.INVALID_POINTER_ID;
        }
    }

    private void notifyStart() {
        if (!tracking) {
            if (listener != null) {
                listener.onStart(this);
            }

            tracking = true;
        }
    }

    private void notifyEnd() {
        if (tracking) {
            tracking = false;

            if (listener != null) {
                listener.onEnd(this);
            }
        }
    }

    /**
     * 当touch event中，当前是up的触点，剔除掉，找到新的有效的pointerIndex的值
     *
     * @param ev touch事件
     * @param pointerIndex 当前寻找的pointerIndex
     * @return 新的有效的pointerIndex，找不到返回-1
     */
    private int findNextPointer(MotionEvent ev, int pointerIndex) {
        // Maps slot i to the event's pointer index while skipping the pointer being lifted. With
        // three pointers and an up at action index 0, slot 0 maps to index 1 and slot 1 to index
        // 2; with two pointers and the same up, slot 1 becomes 2, which is out of range, so it
        // returns -1.
        int pointerCount = ev.getPointerCount();
        int action = ev.getActionMasked();
        int activeIndex = ev.getActionIndex();
        boolean up = (action == MotionEvent.ACTION_POINTER_UP) || (action == MotionEvent.ACTION_UP);

        if (up && pointerIndex >= activeIndex) {
            pointerIndex++;
        }

        if (pointerIndex >= pointerCount) {
            pointerIndex = -1;
        }

        return pointerIndex;
    }

    /**
     * 当touch event中，如果是touch up，计算的touch个数需要减1
     *
     * @param ev touch事件
     * @return 有效的touch个数（可能为多个）
     */
    private static int countPointers(MotionEvent ev) {
        int pointerCount = ev.getPointerCount();
        int action = ev.getActionMasked();
        boolean up = (action == MotionEvent.ACTION_POINTER_UP) || (action == MotionEvent.ACTION_UP);

        if (up) {
            // The lifted pointer is still part of an up event, so it is subtracted; a final
            // ACTION_UP with one pointer yields 0.
            --pointerCount;
        }

        return pointerCount;
    }

    private void updatePointers(MotionEvent ev) {
        pointerCount = 0;

        for (int i = 0; i < MAX_POINTERS; i++) {
            int index = findNextPointer(ev, i);

            if (index == -1) {
                pointerIds[i] = MotionEvent.INVALID_POINTER_ID;
            } else {
                pointerIds[i] = ev.getPointerId(index);
                // Setting start and last together makes every delta zero right after a pointer
                // change.
                lastX[i] = startX[i] = ev.getX(index);
                lastY[i] = startY[i] = ev.getY(index);

                pointerCount++;
            }
        }
    }

    private void updateMoves(MotionEvent ev) {
        for (int i = 0; i < MAX_POINTERS; i++) {
            // Slots are matched by pointer id, not index, because indices shift as pointers come
            // and go.
            int pointerIndex = ev.findPointerIndex(pointerIds[i]);
            if (pointerIndex != -1) {
                lastX[i] = ev.getX(pointerIndex);
                lastY[i] = ev.getY(pointerIndex);
            }
        }
    }

    /**
     * 处理触屏事件
     *
     * @param ev 原始触屏事件
     * @return 事件是否处理了，始终返回true
     */
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            default:
            case MotionEvent.ACTION_OUTSIDE:
                break;

            case MotionEvent.ACTION_CANCEL:
                changedPointerCount = 0;

                notifyEnd();
                reset();
                break;

            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                changedPointerCount = countPointers(ev);

                // Ending first lets the listener read the old gesture's values before the snapshot
                // replaces them.
                notifyEnd();
                updatePointers(ev);

                if (pointerCount > 0 && canStart()) {
                    notifyStart();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                changedPointerCount = countPointers(ev);

                notifyEnd();
                updatePointers(ev);

                if (pointerCount > 0 && canStart()) {
                    notifyStart();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                updateMoves(ev);

                // Starts lazily here when no gesture is active, for example when canStart refused
                // at the last down event.
                if (!tracking && pointerCount > 0 && canStart()) {
                    notifyStart();
                }

                if (tracking && listener != null) {
                    listener.onMove(this);
                }
                break;
        }

        // Returns true for every action, so the caller keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Does nothing when no gesture is active. Otherwise the listener sees onEnd with the
     * accumulated deltas, then onStart with zero deltas measured from the current positions.
     */
    public void commitMove() {
        if (!tracking) {
            return;
        }

        notifyEnd();

        for (int i = 0; i < MAX_POINTERS; i++) {
            startX[i] = lastX[i];
            startY[i] = lastY[i];
        }

        notifyStart();
    }

    public boolean isTracking() {
        return tracking;
    }

    public int getChangedCount() {
        return changedPointerCount;
    }

    public int getPointerCount() {
        return pointerCount;
    }

    public float[] getStartXs() {
        return startX;
    }

    public float[] getStartYs() {
        return startY;
    }

    public float[] getLastXs() {
        return lastX;
    }

    public float[] getLastYs() {
        return lastY;
    }

    protected boolean canStart() {
        return true;
    }

    public interface Listener {
        void onStart(MultiTouchTracker tracker);
        void onMove(MultiTouchTracker tracker);
        void onEnd(MultiTouchTracker tracker);
    }
}
