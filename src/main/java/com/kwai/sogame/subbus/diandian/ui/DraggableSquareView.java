package com.kwai.sogame.subbus.diandian.ui;

import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.kwai.chat.components.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Square photo wall of six slots on a 3x3 grid: slot 0 is the large 2x2 cell at the top left,
 * slots 1-2 run down the right column, and slots 3-5 run right to left along the bottom row. A
 * photo can be dragged onto another photo's slot to swap the two; empty slots stay at the end.
 * Tapping an empty slot asks for a new photo, tapping a photo asks for its replacement.
 */
public class DraggableSquareView extends ViewGroup {

    /**
     * Requests for a photo, used by DraggablePresenterImpl.
     */
    public interface Listener {
        /**
         * @param itemIndex slot the photo is for
         * @param isModify  true to replace the slot's photo, false to fill an empty slot
         */
        void pickImage(int itemIndex, boolean isModify);

        void takePhoto(int itemIndex, boolean isModify);
    }

    /**
     * Requests for a photo, used by DraggableSquareController.
     */
    public interface ImagePickListener {
        /**
         * Opens a picker for the slot; the second value is true to replace the slot's photo.
         */
        void onPickImage(int itemIndex, boolean isModify);

        /**
         * A photo was dropped on a slot by dragging.
         */
        void onImageSelected(int itemIndex, boolean isModify);
    }

    private static final int MAX_COUNT = 6;

    /**
     * Grid cells (column, row) of each slot; slot 0 spans two columns and two rows.
     */
    private static final int[][] SLOT_CELLS = {{0, 0}, {2, 0}, {2, 1}, {2, 2}, {1, 2}, {0, 2}};

    /**
     * items[slot] is the item standing in that slot.
     */
    private final DraggableItemView[] items = new DraggableItemView[MAX_COUNT];

    private final ViewDragHelper dragHelper;
    private final GestureDetector gestureDetector;
    private final int gap;

    final int touchSlop;
    final Handler anchorHandler = new AnchorHandler(this);
    DraggableItemView draggingView;
    DraggableItemView anchorItem;

    private Listener listener;
    private ImagePickListener imagePickListener;
    private float downX;
    private float downY;

    public DraggableSquareView(Context context) {
        this(context, null);
    }

    public DraggableSquareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableSquareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        gap = DisplayUtils.dip2px(context, 4f);
        dragHelper = ViewDragHelper.create(this, 10f, new DragCallback(this));
        gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
        for (int i = 0; i < MAX_COUNT; i++) {
            DraggableItemView item = new DraggableItemView(context);
            item.dataSource = this;
            item.slot = i;
            items[i] = item;
            addView(item);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setImagePickListener(ImagePickListener imagePickListener) {
        this.imagePickListener = imagePickListener;
    }

    public int getMaxCount() {
        return MAX_COUNT;
    }

    public int getImageSetSize() {
        return MAX_COUNT;
    }

    /**
     * Photos in slot order, without the empty slots.
     */
    public List<String> getItems() {
        List<String> list = new ArrayList<>();
        for (DraggableItemView item : items) {
            if (item.hasImage()) {
                list.add(item.getImage());
            }
        }
        return list;
    }

    public List<String> getListImages() {
        return getItems();
    }

    /**
     * Slot index to photo, for the slots that hold one.
     */
    public SparseArray<String> getImages() {
        SparseArray<String> array = new SparseArray<>();
        for (int i = 0; i < MAX_COUNT; i++) {
            if (items[i].hasImage()) {
                array.put(i, items[i].getImage());
            }
        }
        return array;
    }

    public SparseArray<String> getSparseArrayImages() {
        return getImages();
    }

    /**
     * With modify set, the photo at index is replaced. Otherwise the photo goes to the first empty
     * slot; with no empty slot it is dropped.
     */
    public void addImage(int index, String path, boolean modify) {
        if (modify && index >= 0 && index < MAX_COUNT) {
            items[index].setImage(path);
            return;
        }
        for (DraggableItemView item : items) {
            if (!item.hasImage()) {
                item.setImage(path);
                return;
            }
        }
    }

    public void fillItemImage(int index, String path, boolean modify) {
        addImage(index, path, modify);
    }

    /**
     * Touches forwarded from the host activity (those no view consumed). They are fed to the drag
     * helper only while an item is being dragged, so a drag that leaves this view goes on.
     */
    public void handleTouchEvent(MotionEvent event) {
        if (draggingView == null) {
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        MotionEvent local = MotionEvent.obtain(event);
        local.setLocation(event.getRawX() - location[0], event.getRawY() - location[1]);
        dragHelper.processTouchEvent(local);
        local.recycle();
    }

    /**
     * Taps go to the items (their click listeners). Once a gesture moves past the touch slop over
     * a photo, this view takes the gesture over and drags that photo.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The drag helper only records the motion here; it never captures by itself because the
        // callback reports no drag range.
        dragHelper.shouldInterceptTouchEvent(ev);
        boolean scrolled = gestureDetector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            return false;
        }
        if (scrolled && draggingView == null) {
            View child = dragHelper.findTopChildUnder((int) downX, (int) downY);
            if (child instanceof DraggableItemView && ((DraggableItemView) child).isDraggable()) {
                DraggableItemView item = (DraggableItemView) child;
                draggingView = item;
                onItemCaptured(item);
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                dragHelper.captureChildView(item, ev.getPointerId(0));
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / 3;
        for (int i = 0; i < MAX_COUNT; i++) {
            int size = (i == 0 ? cell * 2 : cell) - gap;
            int spec = MeasureSpec.makeMeasureSpec(Math.max(size, 0), MeasureSpec.EXACTLY);
            items[i].measure(spec, spec);
        }
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < MAX_COUNT; i++) {
            DraggableItemView item = items[i];
            if (item == draggingView) {
                continue;
            }
            int left = slotLeft(i);
            int top = slotTop(i);
            item.layout(left, top, left + item.getMeasuredWidth(), top + item.getMeasuredHeight());
        }
    }

    private int slotLeft(int slot) {
        return SLOT_CELLS[slot][0] * (getWidth() / 3) + gap / 2;
    }

    private int slotTop(int slot) {
        return SLOT_CELLS[slot][1] * (getWidth() / 3) + gap / 2;
    }

    /**
     * Slot whose cell holds the point, or -1.
     */
    private int slotAt(int x, int y) {
        int cell = getWidth() / 3;
        if (cell <= 0) {
            return -1;
        }
        int column = x / cell;
        int row = y / cell;
        if (column < 2 && row < 2) {
            return 0;
        }
        for (int i = 1; i < MAX_COUNT; i++) {
            if (SLOT_CELLS[i][0] == column && SLOT_CELLS[i][1] == row) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Called while an item is dragged. When its centre is over another photo's slot, that photo
     * moves into the dragged item's old slot and the dragged item takes the new one.
     */
    void onItemPositionChanged(DraggableItemView dragged) {
        int centerX = dragged.getLeft() + dragged.getWidth() / 2;
        int centerY = dragged.getTop() + dragged.getHeight() / 2;
        int target = slotAt(centerX, centerY);
        if (target < 0 || target == dragged.slot || !items[target].hasImage()) {
            return;
        }
        int from = dragged.slot;
        DraggableItemView displaced = items[target];
        items[target] = dragged;
        items[from] = displaced;
        dragged.slot = target;
        displaced.slot = from;
        // The displaced item changes size when it moves into or out of the large slot.
        requestLayout();
        displaced.animateTo(slotLeft(from), slotTop(from));
    }

    /**
     * Called when the dragged item is let go: it glides back to its (possibly new) slot.
     */
    void onItemReleased(DraggableItemView item) {
        if (draggingView == item) {
            draggingView = null;
        }
        anchorItem = null;
        item.animateTo(slotLeft(item.slot), slotTop(item.slot));
        requestLayout();
        if (imagePickListener != null) {
            imagePickListener.onImageSelected(item.slot, true);
        }
    }

    /**
     * Empty slot: a photo is asked for the first empty slot. Photo: its replacement is asked
     * for. No delete menu is offered, so shouldOpenDrawer does not change the outcome.
     */
    void onItemClick(DraggableItemView item, boolean shouldOpenDrawer) {
        int slot;
        boolean modify;
        if (item.hasImage()) {
            slot = item.slot;
            modify = true;
        } else {
            slot = firstEmptySlot();
            modify = false;
        }
        if (slot < 0) {
            return;
        }
        if (listener != null) {
            listener.pickImage(slot, modify);
        }
        if (imagePickListener != null) {
            imagePickListener.onPickImage(slot, modify);
        }
    }

    private int firstEmptySlot() {
        for (int i = 0; i < MAX_COUNT; i++) {
            if (!items[i].hasImage()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The held item is enlarged after a short delay (DelayedAnchorThread posts to anchorHandler).
     */
    void onItemCaptured(DraggableItemView item) {
        anchorItem = item;
        new DelayedAnchorThread(this).start();
    }
}
