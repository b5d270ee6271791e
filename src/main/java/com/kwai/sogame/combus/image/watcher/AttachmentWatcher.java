/*
 * Shows a list of image and video attachments full screen in a swipeable pager. It supports enter
 * and exit transitions, drag-down dismissal, double-tap and pinch zoom, panning of zoomed views,
 * and saving to the camera folder. show() loads the data and makes the view visible; once the view
 * is attached, a posted runnable installs AttPagerAdapter, whose instantiateItem builds each
 * page's item view and plays the entry animation for the starting page. A transparent overlay
 * receives every touch and passes it to the pager, a GestureDetector and large-image views, while
 * touchMode decides which handler acts. Per-item layouts are kept in viewStates as ViewState
 * entries per attachment uniqueId and slot number, and each transition animates between two of
 * them.
 */
package com.kwai.sogame.combus.image.watcher;

import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.kwai.chat.components.appbiz.ScreenUtils;
import com.kwai.chat.components.clogic.base.AppContextHolder;
import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.clogic.event.EventBusHelper;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.FileUtils;
import com.kwai.chat.components.utils.HashUtils;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.downloadmanager.AppDownloadManager;
import com.kwai.sogame.combus.downloadmanager.DownloadProgressEvent;
import com.kwai.sogame.combus.downloadmanager.DownloadRecord;
import com.kwai.sogame.combus.downloadmanager.DownloadRecordWrapper;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.util.KeyboardUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.NotchUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the pager, gesture, touch, global-layout and side-check callbacks itself, so every
 * handler reads and changes the same touchMode, currentView and viewStates fields.
 */
public class AttachmentWatcher extends FrameLayout implements ViewPager.OnPageChangeListener, GestureDetector.OnGestureListener,
        View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, SideCheckViewPager.SideCheckListener {

    private static final String TAG = "AttachmentWatcher";

    /**
     * Marks the int code passed to animateTo: 1 on page entry, 0 for in-place changes such as
     * restore or zoom, -1 on exit.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface AnimeType {
    }

    /**
     * Host hooks for geometry, long press, page changes and edge drags; every call made from this
     * class first checks callback for null.
     */
    public interface AttachmentWatcherCallback {

        /**
         * Marks the direction value given to onPageChanged: 1 when moving to the next index, 0 to
         * the previous one, 2 for any other jump or the first selection.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface SlideDirection {
        }

        /**
         * Returns the on-screen rectangle the view animates from (fromView true, on entry) or back
         * to (false, on exit) as translationX, translationY, width, height in that order; null
         * makes the watcher use a transparent, double-size copy of the fitted layout instead.
         */
        Tuples.Quad<Integer, Integer, Integer, Integer> onPreviewRect(Attachment data, boolean fromView);

        void onAttachmentLongPressed(Attachment data);

        /**
         * @param index 当前切换的图片idx
         * @param size  数据集大小
         */
        void onPageChanged(Attachment data, int index, int size, int iSlideDirection);

        void onDismissed();

        /**
         * Forwarded from onLeftEdgeReleased, which the SideCheckViewPager triggers through its
         * side-check listener.
         */
        void onEdgeDragLeft();

        void onEdgeDragRight();
    }

    /**
     * Builds one page per attachment, wrapping each item view in its own FrameLayout and tracking
     * live item views by attachment uniqueId so the watcher can reach the view for any position.
     */
    protected class AttPagerAdapter extends PagerAdapter {
        /**
         * 根据id找到对应的AttachmentItemView
         */
        private final SparseArray<AttachmentItemView> viewsByAttachmentId = new SparseArray<>();

        /**
         * Looks the view up through the attachment at that index, so out-of-range positions and
         * pages that are not currently instantiated both give null.
         */
        public AttachmentItemView getAttachmentView(int position) {
            if (position >= 0 && position < attachments.size()) {
                return viewsByAttachmentId.get(attachments.get(position).uniqueId);
            }
            return null;
        }

        public AttPagerAdapter() {

        }

        @Override
        public int getCount() {
            return attachments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page object is the FrameLayout wrapper returned by instantiateItem; the item
            // view is its only child.
            container.removeView((View) object);
            AttachmentItemView attchmentView = (AttachmentItemView) ((FrameLayout) object).getChildAt(0);
            if (attchmentView != null) {
                attchmentView.onRecycle();
                int id = attchmentView.getAttachment().uniqueId;
                // Unregisters only if the map still points at this view, so a newer view for the
                // same id created before this page was destroyed stays registered.
                if (viewsByAttachmentId.get(id) == attchmentView) {
                    viewsByAttachmentId.remove(id);
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final Attachment data = attachments.get(position);
            // The wrapper, not the item view, is the page object returned to the pager, which is
            // why isViewFromObject compares against it and destroyItem and getItemPosition read
            // child 0.
            FrameLayout layout = new FrameLayout(container.getContext());
            container.addView(layout);
            AttachmentItemView simpleView;
            if (MimeTypes.isVideo(data.mimeType)) {
                //视频
                simpleView = new VideoItemView(container.getContext());
            } else {
                // Only a width or height of Integer.MAX_VALUE or more selects LargeImageItemView;
                // every other non-video attachment gets ImageItemView.
                if (data.width < Integer.MAX_VALUE && data.height < Integer.MAX_VALUE) {
                    simpleView = new ImageItemView(container.getContext());
                } else {
                    //过大的图片
                    simpleView = new LargeImageItemView(container.getContext());
                }
            }
            simpleView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.addView(simpleView);
            viewsByAttachmentId.put(data.uniqueId, simpleView);
            // Drops any slot 2 state left from an earlier view of this attachment before binding,
            // so it is not applied to the new view.
            ViewState.remove(viewStates, data.uniqueId, 2);
            simpleView.bind(data, new AttachmentImageListener(AttachmentWatcher.this, null, null, data, simpleView));
            // Slot 1 holds the fitted resting layout; the builder calls below set its size and
            // centre it.
            final ViewState dockTrans = ViewState.capture(viewStates, data.uniqueId, 1, simpleView);
            if (!(simpleView instanceof LargeImageItemView)) {
                // Example: a 1000x500 image in a 1080x1920 watcher fits to 1080x540, so
                // translationX is 0 and translationY is (1920 - 540) / 2 = 690.
                Tuples.Triple<Integer, Integer, Float> centerInsideWH = computeCenterInsideSize(data.width,
                        data.height, getWidth(), getHeight());
                dockTrans.withWidth(centerInsideWH.first)
                        .withHeight(centerInsideWH.second)
                        .withTranslationX((getWidth() - centerInsideWH.first) / 2)
                        .withTranslationY((getHeight() - centerInsideWH.second) / 2);
            } else {
                // 大图不做适配，全屏
                dockTrans.withWidth(ScreenUtils.getScreenWidth()).withHeight(ScreenUtils.getScreenHeight())
                        .withTranslationX(0f)
                        .withTranslationY(0f);
            }
            // Only the page show() asked for plays the entry animation; initialPosition is cleared
            // so a later re-instantiation of that page is just placed.
            if (position == initialPosition) {
                initialPosition = -1;
                if (callback != null) {
                    Tuples.Quad<Integer, Integer, Integer, Integer> rawSz =
                            callback.onPreviewRect(data, true);
                    // Starts the view at the caller's thumbnail rectangle with full alpha and unit
                    // scale, captured under slot 0, which restoreOrExit reads back as its exit
                    // target.
                    if (rawSz != null) {
                        ViewState.applyTo(simpleView, ViewState.capture(viewStates, data.uniqueId, 0,
                                simpleView).withAlpha(1f)
                                .withTranslationX(rawSz.first)
                                .withTranslationY(rawSz.second)
                                .withWidth(rawSz.third)
                                .withHeight(rawSz.fourth)
                                .withScaleX(1f)
                                .withScaleY(1f));
                    }
                }
                // If the pager has not selected a page yet, this one is selected now so
                // currentView is set for touch handling.
                if (currentPosition == -1) {
                    onPageSelected(position);
                }
                // With no slot 0 state the view starts from a transparent, double-size copy of its
                // fitted layout and grows in from there.
                final ViewState rawTrans = ViewState.find(viewStates, data.uniqueId, 0);
                if (rawTrans == null) {
                    ViewState.applyTo(simpleView, buildEnlargedTransform(dockTrans));
                }
                // Animates to the fitted layout with code 1 while the background fades to black.
                AttachmentWatcher.this.animateTo(simpleView, dockTrans, 1);
                fadeBackground(Color.BLACK);
            } else {
                // Pages other than the starting one are placed at their fitted layout without
                // animation.
                ViewState.applyTo(simpleView, dockTrans);
            }
            // Completes an onPageSelected call that arrived before this page's view existed.
            if (pendingPosition == position) {
                pendingPosition = -1;
                onPageSelected(position);
            }
            return layout;
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the pager where an existing page now sits: its attachment's index if its view
            // is still registered, otherwise POSITION_NONE, which makes the pager destroy that
            // page after notifyDataSetChanged.
            FrameLayout layout = (FrameLayout) object;
            AttachmentItemView simpleView = (AttachmentItemView) layout.getChildAt(0);
            boolean stillAlive = viewsByAttachmentId.get(simpleView.getAttachment().uniqueId) != null;
            if (stillAlive) {
                for (int i = 0; i < attachments.size(); i++) {
                    if (attachments.get(i).uniqueId == simpleView.getAttachment().uniqueId) {
                        return i;
                    }
                }
            }
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


    /**
     * Turns the forwarded touch stream into down, tap, scroll and long-press callbacks on this
     * class.
     */
    private final GestureDetector gestureDetector;

    /**
     * Sits below the touch overlay, so it only receives the events that onTouch and onScroll
     * forward to it.
     */
    private final SideCheckViewPager viewPager;
    protected AttPagerAdapter adapter;

    /**
     * Current gesture: 1 after down, 2 panning a zoomed view, 3 dragging down to dismiss, 4
     * paging, 5 pinching, 6 after a pinch finger lifts; LargeImageItemView can also supply the
     * value.
     */
    int touchMode = 0;

    int systemUiVisibility;
    /**
     * Top padding for the notch, set by applyNotchPadding and reapplied with bottomInset on every
     * global layout.
     */
    protected int topInset = 0;
    protected int bottomInset = 0;

    protected List<Attachment> attachments = new ArrayList<>();

    /**
     * 如果数据集改变太快，导致数据还未准备好，
     * 就调用了onPageSelected，采用延迟处理
     */
    private int pendingPosition = -1;
    /**
     * Index of the selected page, -1 before the first selection; used for the slide direction and
     * to check whether neighbours exist.
     */
    protected int currentPosition = -1;
    protected boolean resumed = false;

    protected Attachment currentAttachment;
    protected AttachmentItemView currentView;

    /**
     * ViewState entries stored through the ViewState helpers per attachment uniqueId and slot: 0
     * preview/exit transform, 1 fitted layout, 2 docked state, 3 latest measured state, 4
     * animation target, 5 state when panning began, 6 state at finger down, 7 state at pinch
     * start.
     */
    Map<String, ViewState> viewStates = new HashMap<>();

    /**
     * Pixel offset of the selected page while the pager scrolls, 0 at rest; when non-zero in
     * paging mode a second finger is ignored.
     */
    private int scrollOffset = 0;

    /**
     * Page requested by show(), clamped to the list; reset to -1 once instantiateItem has played
     * the entry animation for it.
     */
    private int initialPosition;

    /**
     * 放大的最大边界
     */
    public static final float HALF_SCREEN_WIDTH = ScreenUtils.getScreenWidth() / 2;
    /**
     * Pinch panning clamps translation to plus or minus these half-screen values, read once when
     * the class loads.
     */
    public static final float HALF_SCREEN_HEIGHT = ScreenUtils.getScreenHeight() / 2;

    /**
     * While true, onTouch drops all input and handleBackPressed consumes back presses.
     */
    public boolean animating;

    /**
     * Only one transform and one background animation run at a time; starting a new one cancels
     * the previous one.
     */
    private ValueAnimator transformAnimator;
    private ValueAnimator backgroundAnimator;

    /**
     * Pinch start midpoint and distance; zero means not yet recorded, and the first pinch move
     * fills them in.
     */
    private float pinchStartMidX = 0;
    private float pinchStartMidY = 0;

    private float pinchStartDistance;
    private double pinchStartAngle;

    /**
     * 下拉退出比例
     */
    private float dragScale;
    /**
     * Carries the delayed single-tap message; a second tap within 350 ms removes it and zooms
     * instead.
     */
    private final Handler tapHandler = new WatcherHandler(this);

    AttachmentWatcherCallback callback;

    /**
     * System touch slop in pixels, read once at class load; gestures compare against 1x and 1.5x
     * of it.
     */
    public final static float TOUCH_SLOP = ViewConfiguration.get(AppContextHolder.getAppContext()).getScaledTouchSlop();

    /**
     * Blends transparent to black by the drag fraction to dim the background during drag-down
     * dismissal.
     */
    final TypeEvaluator<Integer> colorEvaluator = new ColorEvaluator(this);
    final AnimatorListenerAdapter animatorListener = new WatcherAnimatorAdapter(this);
    private FrameLayout contentView;

    /**
     * 下载地址 -> 保存路径
     */
    private Map<String, String> downloadTargets = new HashMap<>();

    /**
     * Holds the watcher through a WeakReference so a pending delayed tap message does not keep it
     * reachable; message 1 is the only one handled and any other what value throws.
     */
    private static class WatcherHandler extends Handler {
        WeakReference<AttachmentWatcher> watcherRef;

        WatcherHandler(AttachmentWatcher watcher) {
            watcherRef = new WeakReference<>(watcher);
        }

        @Override
        public void handleMessage(Message msg) {
            if (watcherRef.get() != null) {
                AttachmentWatcher watcher = watcherRef.get();
                switch (msg.what) {
                    case 1:
                        watcher.exitOrResetZoom();
                        break;
                    default:
                        throw new RuntimeException("Unknown message " + msg);
                }
            }
        }
    }

    /**
     * Stacks a full-size transparent View above the pager to catch every touch, and starts
     * invisible until show() is called.
     */
    public AttachmentWatcher(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, this);
        viewPager = new SideCheckViewPager(getContext());
        addView(viewPager);
        viewPager.addOnPageChangeListener(this);
        viewPager.setSideCheckListener(this);
        View handleTouchView = new View(getContext());
        handleTouchView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(handleTouchView);
        handleTouchView.setOnTouchListener(this);
        setVisibility(INVISIBLE);
        systemUiVisibility = getSystemUiVisibility();
    }

    /**
     * Sets top padding to the notch height; a height of zero leaves padding unchanged.
     */
    protected void applyNotchPadding() {
        int top = NotchUtils.getNotchHeight();
        if (Logger.isLoggable()) {
            Logger.debug(TAG, "hideStatuBar: notchHeight=" + top);
        }
        if (top != 0) {
            topInset = top;
            setPadding(0, topInset, 0, bottomInset);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyNotchPadding();
        // Requires the context to be an Activity; listening to its content frame lets
        // onGlobalLayout measure how much shorter the content is than this view.
        contentView = (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // The adapter is created only in this posted runnable, so setAttachments and
        // appendAttachments depend on it having run; initialPosition is read when it runs and the
        // pager jumps to it.
        post(() -> {
            final int index = initialPosition;
            viewPager.setAdapter(adapter = new AttPagerAdapter());
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(index);
        });
        // Registering here and unregistering on detach limits download event handling to the
        // attached period.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reverses the registrations made on attach, then cancels animations and recycles the
        // current view through clearState.
        EventBusHelper.unregister(this);
        this.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        clearState();
    }

    @Override
    public void onGlobalLayout() {
        // Example: a 1920 px watcher over an 1800 px content frame gets 120 px bottom padding; a
        // taller content frame clamps to 0.
        bottomInset = getHeight() - this.contentView.getHeight();
        if (bottomInset < 0) {
            bottomInset = 0;
        }
        setPadding(0, topInset, 0, bottomInset);
    }

    /**
     * Cancels both animators and recycles the current item view; the adapter and attachment list
     * are left as they are.
     */
    private void clearState() {
        if (backgroundAnimator != null) {
            backgroundAnimator.cancel();
        }
        backgroundAnimator = null;
        if (transformAnimator != null) {
            transformAnimator.cancel();
        }
        transformAnimator = null;
        currentAttachment = null;
        if (currentView != null) {
            currentView.onRecycle();
            currentView = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // When the reported position is the selected page, the offset is minus the scrolled
        // pixels; otherwise the selected page is to the right, so a 1080 px view scrolled 300 px
        // gives 780.
        if (currentPosition != -1) {
            if (currentPosition == position) {
                scrollOffset = -positionOffsetPixels;
            } else {
                scrollOffset = getWidth() - positionOffsetPixels;
            }
        } else {
            scrollOffset = 0;
        }

    }

    @Override
    public void onPageSelected(int position) {
        // Out-of-range positions, including any position in an empty list, are ignored.
        if (position < 0 || position >= attachments.size()) {
            return;
        }
        AttachmentItemView newCurrentView = adapter.getAttachmentView(position);
        // The pager can select a page before instantiateItem has built it; the position is parked
        // in pendingPosition and replayed by instantiateItem.
        if (newCurrentView == null) {
            // it might not be created at this moment
            pendingPosition = position;
            return;
        } else {
            pendingPosition = -1;
        }
        // With no previous view, currentPosition is reset so the direction reported below comes
        // out as 2.
        if (currentView != null) {
            currentView.onHidden();
        } else {
            currentPosition = -1;
        }
        currentView = newCurrentView;
        currentAttachment = attachments.get(position);
        // The new view is shown only while the watcher is resumed.
        if (resumed) {
            // The previous one is paused, but we need to restart the current.
            currentView.onShown();
        }
        if (callback != null) {
            // Example: moving from 3 to 4 reports 1, from 3 to 2 reports 0, and from 3 to 6
            // reports 2.
            int type = 2;
            if (currentPosition >= 0) {
                if (currentPosition + 1 == position) {
                    type = 1;
                } else if (currentPosition - 1 == position) {
                    type = 0;
                }
            }
            callback.onPageChanged(currentAttachment, position, attachments.size(), type);
        }
        currentPosition = position;
        // Each existing neighbour page animates back to its slot 2 state, so a zoomed or panned
        // page left behind is reset.
        ViewState origin;
        AttachmentItemView attachmentItem;
        // 相邻两页回到停靠状态
        attachmentItem = adapter.getAttachmentView(position - 1);
        if (attachmentItem != null) {
            origin = ViewState.find(viewStates, attachments.get(position - 1).uniqueId, 2);
            if (origin != null) {
                ViewState.animateTo(viewStates, attachmentItem, origin).getAnimator().start();
            }
        }
        attachmentItem = adapter.getAttachmentView(position + 1);
        if (attachmentItem != null) {
            origin = ViewState.find(viewStates, attachments.get(position + 1).uniqueId, 2);
            if (origin != null) {
                ViewState.animateTo(viewStates, attachmentItem, origin).getAnimator().start();
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLeftEdgeReleased() {
        if (callback != null) {
            callback.onEdgeDragLeft();
        }
    }

    @Override
    public void onRightEdgeReleased() {
        if (callback != null) {
            callback.onEdgeDragRight();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true without forwarding drops the gesture while an animation runs or before a
        // page is selected.
        if (currentView == null || currentAttachment == null || animating) {
            return true;
        }
        boolean consumed;
        // check only tells whether the current page has a slot 2 state, which decides whether a
        // pinch captures a new start.
        final ViewState check = ViewState.find(viewStates, currentAttachment.uniqueId, 2);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // LargeImageItemView receives every raw event before the pager and the gesture
                // detector.
                if (currentView instanceof LargeImageItemView) {
                    ((LargeImageItemView) currentView).handleTouch(event);
                }
                // The pager gets the down event so a page drag can start if onScroll later
                // forwards moves to it.
                viewPager.onTouchEvent(event);
                break;
            // normal touch mode termination
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The mode decides what a lifted finger does: mode 3 restores or exits, the pinch
                // modes settle the zoom, and mode 2 pulls the view back inside its bounds.
                if (touchMode == 3) {
                    restoreOrExit();
                } else if (touchMode == 5 || touchMode == 6) {
                    resetAfterPinch();
                } else if (touchMode == 2) {
                    settleMove();
                }
                if (currentView instanceof LargeImageItemView) {
                    ((LargeImageItemView) currentView).handleTouch(event);
                }
                viewPager.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Once paging has moved the pages, a second finger does not start a pinch.
                if (touchMode == 4 && scrollOffset != 0) {
                    // ignore the second finger while pages are moving
                    break;
                }
                // A new pinch clears the start distance and midpoint and captures the current
                // layout as slot 7; extra fingers during an ongoing pinch keep the existing start.
                if (check != null && touchMode != 5) {
                    pinchStartDistance = 0;
                    pinchStartAngle = 0;
                    pinchStartMidX = 0;
                    pinchStartMidY = 0;
                    ViewState.capture(viewStates, currentAttachment.uniqueId, 7, currentView);
                }
                touchMode = 5;
                if (currentView instanceof LargeImageItemView) {
                    ((LargeImageItemView) currentView).handleTouch(event);
                }
                viewPager.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (touchMode == 4) {
                    break;
                }
                if (check != null) {
                    // When lifting this finger leaves fewer than two, mode 6 stops pinch updates
                    // until ACTION_UP runs resetAfterPinch.
                    if (event.getPointerCount() - 1 < 2) {
                        touchMode = 6;
                    }
                }
                if (currentView instanceof LargeImageItemView) {
                    ((LargeImageItemView) currentView).handleTouch(event);
                }
                viewPager.onTouchEvent(event);
                break;
        }
        // onDown returns true, so the detector reports the down as consumed and the overlay keeps
        // receiving the rest of the gesture.
        consumed = gestureDetector.onTouchEvent(event);
        return consumed;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Every gesture starts in mode 1 with the current layout captured as slot 6, the base for
        // drag-down dismissal.
        touchMode = 1;
        if (currentAttachment != null) {
            if (currentView != null) {
                ViewState.capture(viewStates, currentAttachment.uniqueId, 6, currentView);
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A pending message means a single tap happened less than 350 ms ago, so this tap counts
        // as a double tap.
        if (tapHandler.hasMessages(1)) {
            tapHandler.removeMessages(1);
            // double tapped, check zoom
            toggleZoom();
            return true;
        } else {
            // single tapped, exit unless a second tap follows
            tapHandler.sendEmptyMessageDelayed(1, 350);
            // After 350 ms without a second tap, WatcherHandler calls exitOrResetZoom.
            return false;
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (currentAttachment == null || currentView == null) {
            return false;
        }
        // dx and dy are totals since the down event, not the per-callback deltas in distanceX and
        // distanceY.
        final float dx = e1 == null ? 0 : e2.getX() - e1.getX();
        final float dy = e1 == null ? 0 : e2.getY() - e1.getY();
        if (currentView instanceof LargeImageItemView) {
            // A LargeImageItemView may take over the mode. The event then goes no further.
            int changeType = ((LargeImageItemView) currentView).onPointerEvent(touchMode, e2, dx, dy, scrollOffset);
            // A non-zero result from the large-image view becomes the mode and ends handling of
            // this move.
            if (changeType != 0) {
                touchMode = changeType;
                return false;
            }
        }
        // Mode 1 is left only once a move exceeds the touch slop on either axis; large images
        // choose the next mode themselves.
        if (touchMode == 1) {
            if (Math.abs(dx) > TOUCH_SLOP || Math.abs(dy) > TOUCH_SLOP) {
                if (currentView instanceof LargeImageItemView) {
                    touchMode = ((LargeImageItemView) currentView).getScrollDirection(dx, dy);
                    return false;
                } else {
                    updateTouchMode(dx, dy);
                }
            }
        }
        // Paging mode forwards moves to the pager, which already received the down event.
        if (touchMode == 4) {
            viewPager.onTouchEvent(e2);
        } else if (touchMode == 5) {
            handlePinchZoom(e2);
        } else if (touchMode == 3) {
            // Drag-down dismissal shrinks the view by the fraction of the view height dragged
            // downward, never below 0.5; for example 400 px down on a 2000 px view gives 0.8,
            // while upward movement keeps 1.
            final ViewState downState = ViewState.find(viewStates, currentAttachment.uniqueId, 6);
            if (downState != null) {
                final float maxdy = getHeight();
                dragScale = 1.0f;
                if (dy > 0) {
                    dragScale = dragScale - (dy / maxdy);
                }
                if (dragScale < 0.5f) {
                    dragScale = 0.5f;
                }
                currentView.setTranslationX(downState.getTranslationX() + dx);
                currentView.setTranslationY(downState.getTranslationY() + dy);
                currentView.setScaleX(downState.getScaleX() * dragScale);
                currentView.setScaleY(downState.getScaleY() * dragScale);
                // The same fraction dims the background, and restoreOrExit compares it with 0.9 on
                // release.
                setBackgroundColor(colorEvaluator.evaluate(dragScale, Color.TRANSPARENT, Color.BLACK));
            }

        } else if (touchMode == 2) {
            // Panning moves 1.6 times the finger distance from the slot 5 state recorded when
            // panning began, and slot 4 is captured as the live layout for bound checks.
            final ViewState docked = ViewState.find(viewStates, currentAttachment.uniqueId, 2);
            final ViewState current = ViewState.find(viewStates, currentAttachment.uniqueId, 5);
            final ViewState raw = ViewState.capture(viewStates, currentAttachment.uniqueId, 4, currentView);
            if (docked != null && current != null) {
                float ddx = current.getTranslationX() + dx * 1.6f;
                // resist dragging beyond the horizontal bounds
                Tuples.Pair2<Float, Integer> bound = computeHorizontalBounds(docked, raw);
                // Past an edge only 12% of the overshoot is applied; for example a bound of 540
                // and a raw 640 gives 552. Vertical movement is not resisted here; settleMove
                // clamps it on release.
                if (bound.second == 0 && dx > 0) {
                    ddx = bound.first + (ddx - bound.first) * 0.12f;
                } else if (bound.second == 1 && dx < 0) {
                    ddx = bound.first + (ddx - bound.first) * 0.12f;
                }
                currentView.setTranslationX(ddx);
                currentView.setTranslationY(current.getTranslationY() + (dy * 1.6f));
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (currentAttachment != null && callback != null) {
            callback.onAttachmentLongPressed(currentAttachment);
        }
    }

    /**
     * Used by the delayed single tap and by back presses: a scaled large image zooms out first, a
     * view zoomed past its slot 2 scale returns to it, and otherwise the watcher exits.
     */
    public boolean exitOrResetZoom() {
        if (currentView == null || currentAttachment == null) {
            return false;
        }
        if ((currentView instanceof LargeImageItemView) && ((LargeImageItemView) currentView).zoomOutIfScaled()) {
            return true;
        }
        ViewState check = ViewState.capture(viewStates, currentAttachment.uniqueId, 3, currentView);
        ViewState docked = ViewState.find(viewStates, currentAttachment.uniqueId, 2);
        // dragScale is forced to 1 or 0 so restoreOrExit picks restore or exit; a missing slot 2
        // state counts as not zoomed and exits.
        if (docked != null && !(check.getScaleY() <= docked.getScaleY() && check.getScaleX() <= docked.getScaleX())) {
            dragScale = 1f;
        } else {
            dragScale = 0f;
        }
        this.restoreOrExit();
        return true;
    }


    /**
     * dragScale above 0.9 snaps the view back; at 0.9 or below it animates toward the thumbnail
     * with code -1 while the background fades to transparent.
     */
    public void restoreOrExit() {
        if (currentView != null && currentAttachment != null) {
            if (dragScale > 0.9f) {
                //保持原样 回到原来位置
                ViewState docked = ViewState.find(viewStates, currentAttachment.uniqueId, 2);
                // Without a slot 2 state, the fitted slot 1 layout is the restore target.
                if (docked == null) {
                    docked = ViewState.find(viewStates, currentAttachment.uniqueId, 1);
                    animateTo(currentView, docked, 0);
                } else {
                    animateTo(currentView, docked, 0);
                }
                fadeBackground(Color.BLACK);
            } else {
                // animated transition to exit state
                ViewState trans = ViewState.find(viewStates, currentAttachment.uniqueId, 0);
                // Reuses the slot 0 state from entry; if none exists, a transparent double-size
                // copy of the fitted layout is built.
                if (trans == null) {
                    trans = buildEnlargedTransform(ViewState.find(viewStates, currentAttachment.uniqueId, 1));
                }
                // A rectangle from the callback becomes the exit target; null falls back to the
                // transparent enlarged transform.
                if (callback != null) {
                    Tuples.Quad<Integer, Integer, Integer, Integer> rawSz =
                            callback.onPreviewRect(currentAttachment, false);
                    if (rawSz != null) {
                        trans.withTranslationX(rawSz.first).withTranslationY(rawSz.second)
                                .withWidth(rawSz.third)
                                .withHeight(rawSz.fourth)
                                .withAlpha(1f)
                                .withScaleX(1f)
                                .withScaleY(1f);
                    } else {
                        trans = buildEnlargedTransform(ViewState.find(viewStates, currentAttachment.uniqueId, 1));
                    }
                }

                animateTo(currentView, trans, -1);
                fadeBackground(Color.TRANSPARENT);
            }
        }
    }


    /**
     * 双击放大/还原
     */
    private void toggleZoom() {
        // Zooms to 2.3333x keeping the current translation when the view is at or below the docked
        // scale, or above 2.3333x; between those it returns to docked. For example, with docked at
        // 1.0, scale 1.0 zooms in and 1.8 returns.
        if (currentView != null && currentAttachment != null) {
            ViewState docked = ViewState.find(viewStates, currentAttachment.uniqueId, 2);
            if (docked == null) {
                return;
            }
            ViewState check = ViewState.capture(viewStates, currentAttachment.uniqueId, 3, currentView);
            if (check.getScaleY() <= docked.getScaleY() && check.getScaleX() <= docked.getScaleX() ||
                    (check.getScaleY() > 2.3333f && check.getScaleX() > 2.3333f)) {
                // zoom to the fixed double-tap scale
                ViewState enlarged = ViewState.capture(viewStates, currentAttachment.uniqueId, 4, currentView).withScaleX(2.3333f).withScaleY(2.3333f);
                animateTo(currentView, enlarged, 0);
            } else {
                // zoom back to docked
                animateTo(currentView, docked, 0);
            }
        }
    }


    /**
     * 重置
     */
    private void resetAfterPinch() {
        // Scales below docked snap up to docked and larger ones are kept, while the translation
        // always returns to the docked one; for example, with docked at 1.0, a pinch to 0.6
        // becomes 1.0 and 3.0 stays 3.0 but recentres.
        if (currentView != null && currentAttachment != null) {
            ViewState docked = ViewState.find(viewStates, currentAttachment.uniqueId, 2);
            if (docked == null) {
                return;
            }
            // handlePinchZoom saves its last result as slot 3; if no pinch move happened, the view
            // is measured now.
            ViewState raw = ViewState.find(viewStates, currentAttachment.uniqueId, 3);
            if (raw == null) {
                raw = ViewState.capture(viewStates, currentAttachment.uniqueId, 3, currentView);
            }
            float w = Math.max(raw.getScaleX(), docked.getScaleX());
            float h = Math.max(raw.getScaleY(), docked.getScaleY());
            ViewState trans = ViewState.copy(docked).withState(4).withScaleX(w).withScaleY(h);
            animateTo(currentView, trans, 0);
            fadeBackground(Color.BLACK);
        }
    }

    /**
     * Returns the clamped horizontal translation and which bound applies: 0 the left limit, 1 the
     * right limit, 2 within range. For example, a 1080 px docked view at scale 2 in a 1080 px
     * watcher has limits 540 and -540, and translation 600 returns (540, 0).
     */
    @NonNull
    private Tuples.Pair2<Float, Integer> computeHorizontalBounds(ViewState docked, ViewState check) {
        float left = docked.getWidth() * (check.getScaleX() - 1) / 2;
        float right = getWidth() - docked.getWidth() * (check.getScaleX() + 1) / 2;
        // When the scaled view is wider than the watcher, translation must stay between right and
        // left; when narrower, left is the lower limit and right the upper, keeping the view
        // inside the watcher's width.
        if (docked.getWidth() * check.getScaleX() >= getWidth()) {
            // the view is bigger than screen, check the left/right bound.
            if (check.getTranslationX() >= left) {
                //靠左
                return new Tuples.Pair2<>(left, 0);
            } else if (check.getTranslationX() <= right) {
                //靠右
                return new Tuples.Pair2<>(right, 1);
            } else {
                return new Tuples.Pair2<>(check.getTranslationX(), 2);
            }
        } else {
            if (check.getTranslationX() <= left) {
                return new Tuples.Pair2<>(left, 0);
            } else if (check.getTranslationX() >= right) {
                return new Tuples.Pair2<>(right, 1);
            } else {
                // mid
                return new Tuples.Pair2<>(check.getTranslationX(), 2);
            }
        }
    }

    /**
     * Applies the same rule as computeHorizontalBounds to height, returning only the clamped
     * translationY.
     */
    private float computeVerticalBound(ViewState docked, ViewState check) {
        float top = docked.getHeight() * (check.getScaleY() - 1) / 2;
        float bottom = getHeight() - docked.getHeight() * (check.getScaleY() + 1) / 2;
        if (docked.getHeight() * check.getScaleY() >= getHeight()) {
            if (check.getTranslationY() >= top) {
                return top;
            } else if (check.getTranslationY() <= bottom) {
                return bottom;
            } else {
                return check.getTranslationY();
            }
        } else {
            if (check.getTranslationY() <= top) {
                return top;
            } else if (check.getTranslationY() >= bottom) {
                return bottom;
            } else {
                return check.getTranslationY();
            }
        }
    }

    /**
     * On release after panning, animates the view to the nearest in-bounds translation; if it is
     * already in bounds, no animation starts.
     */
    private void settleMove() {
        if (currentView != null && currentAttachment != null) {
            ViewState docked = ViewState.find(viewStates, currentAttachment.uniqueId, 2);
            if (docked == null) {
                return;
            }
            ViewState check = ViewState.capture(viewStates, currentAttachment.uniqueId, 3, currentView);
            float cx = computeHorizontalBounds(docked, check).first;
            float cy = computeVerticalBound(docked, check);
            if (!(check.getTranslationX() == cx && check.getTranslationY() == cy)) {
                animateTo(currentView, ViewState.capture(viewStates, currentAttachment.uniqueId, 4, currentView).withTranslationX(cx).withTranslationY(cy), 0);
            }
        }
    }


    public void setCallback(AttachmentWatcherCallback callback) {
        this.callback = callback;
    }


    /**
     * Removes every view with id view_feeds_watcher under this watcher's parent, this one
     * included.
     */
    public void removeWatchers() {
        removeWatchersFrom((ViewGroup) getParent());
    }

    public static void removeWatchersFrom(ViewGroup container) {
        if (container == null) {
            return;
        }
        View subview;
        for (int i = 0; i < container.getChildCount(); i++) {
            subview = container.getChildAt(i);
            if (subview.getId() == R.id.view_feeds_watcher) {
                container.removeView(subview);
                // Removal shifts later children down by one, so the index steps back to avoid
                // skipping the next child.
                i--;
            }
            if (subview instanceof ViewGroup) {
                removeWatchersFrom((ViewGroup) subview);
            }
        }
    }

    public void onResume() {
    }


    public void onPause() {
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadProgressEvent event) {
    }

    /**
     * Only a LargeImageItemView reloads; other item types are left unchanged.
     */
    protected void refreshCurrentItem() {
        if (currentView == null) {
            return;
        }
        if (currentView instanceof LargeImageItemView) {
            currentView.reloadImage();
        }
    }

    /**
     * Appends to any attachments already held, makes the watcher visible and hides the keyboard;
     * the adapter and entry animation follow once the view is attached.
     */
    public AttachmentWatcher show(List<Attachment> pictureDataList, int pos) {
        if (pictureDataList == null || pictureDataList.isEmpty()) {
            throw new IllegalArgumentException("show dataList illagle");
        }
        attachments.addAll(pictureDataList);
        initialPosition = pos;
        // Clamps the start index into the given list; for example, 7 with 5 items becomes 4 and -2
        // becomes 0.
        if (initialPosition >= pictureDataList.size()) {
            initialPosition = pictureDataList.size() - 1;
        }
        if (initialPosition < 0) {
            initialPosition = 0;
        }
        setVisibility(VISIBLE);
        KeyboardUtils.hideKeyboard(getRootView());
        return this;
    }

    /**
     * Replaces the list, leaving it empty for null or empty input, then notifies the adapter so
     * the pager re-checks each page through getItemPosition.
     */
    public void setAttachments(List<Attachment> addPictureDataList) {
        attachments.clear();
        if (addPictureDataList == null || addPictureDataList.isEmpty()) {
            //ignore
        } else {
            attachments.addAll(addPictureDataList);
        }
        adapter.notifyDataSetChanged();
    }

    public void appendAttachments(List<Attachment> appendList) {
        if (appendList == null || appendList.isEmpty()) {
            //ignore
        } else {
            attachments.addAll(appendList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Saves into DCIM/Camera under a hash of the resolved URL, with .mp4 for video and .jpg
     * otherwise; the file is downloaded into the temp directory first and the DownloadRecord
     * carries both paths.
     */
    public void saveAttachment(Attachment attachment) {
        if (attachment == null) {
            return;
        }
        if (!PermissionChecker.hasStoragePermission(getContext())) {
            AppUtils.showToast(R.string.att_save_fail);
            return;
        }
        // The resolved URL is the key in downloadTargets; a URL already present counts as a save
        // in progress and is ignored.
        String url = ImageUrlResolver.getUrl(attachment.url);
        // already downloading
        if (!TextUtils.isEmpty(downloadTargets.get(url))) {
            return;
        }
        String suffix;
        if (MimeTypes.isVideo(attachment.mimeType)) {
            suffix = ".mp4";
        } else {
            suffix = ".jpg";
        }
        String targetPath = FileUtils.getFilePath(new File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_DCIM + File.separator + "Camera"), HashUtils.hash(url) + suffix);
        DownloadRecord task = new DownloadRecord();
        task.setDownloadType(1);
        task.setDownloadingPath(FileUtils.getFilePath(AppUtils.getTempDir(), HashUtils.hash(targetPath) + suffix));
        task.setCompletedPath(targetPath);
        task.setUrl(url);
        try {
            WatcherHelper.showToast((Activity) getContext(),
                    AppContextHolder.getAppContext().getString(R.string.att_save_start), true);
            AppDownloadManager.getInstance().startDownload(task);
            // The URL is recorded only after startDownload returns, so a thrown exception leaves
            // no entry and a later save can retry.
            downloadTargets.put(url, targetPath);
        } catch (Exception e) {
            Logger.exception(e);
        }
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(DownloadRecordWrapper event) {
        // Only URLs started by saveAttachment are handled; failure or completion removes the entry
        // so the item can be saved again, and other progress states are ignored.
        if (event == null || TextUtils.isEmpty(event.getUrl())) {
            return;
        }
        String url = event.getUrl();
        String targetFilePath = downloadTargets.get(url);
        if (TextUtils.isEmpty(targetFilePath)) {
            return;
        }
        if (event.isFailed()) {
            WatcherHelper.dismissProgress((Activity) getContext());
            downloadTargets.remove(url);
            AppUtils.showToast(R.string.att_save_fail);
        } else if (event.isCompleted()) {
            WatcherHelper.showThenHide((Activity) getContext(), AppContextHolder.getAppContext().getString(R.string.att_save_success),
                    2000L);
            downloadTargets.remove(url);
            // Asks the media scanner to index the finished file.
            AppUtils.scanMediaFile(getContext(), new File(targetFilePath));
        }
    }

    /**
     * Returns true when the back press was used: always while animating, otherwise only when the
     * watcher is visible with a current page and exitOrResetZoom runs.
     */
    public boolean handleBackPressed() {
        return animating || (currentView != null && currentAttachment != null && getVisibility() == VISIBLE && exitOrResetZoom());
    }


    /**
     * Does nothing for a null view or target; otherwise any earlier transform animation is
     * cancelled before the new one starts.
     */
    final void animateTo(View view, ViewState end, @AnimeType final int anim) {
        if (view == null || end == null) {
            return;
        }
        if (transformAnimator != null) {
            transformAnimator.cancel();
        }
        transformAnimator = ViewState.animateTo(viewStates, view, end).
                addListener(animatorListener).getAnimator();
        if (transformAnimator != null) {
            // animatorListener is attached to every run, and codes 1 and -1 also add a
            // WatcherEndAnimatorAdapter carrying that code.
            if (anim != 0) {
                transformAnimator.addListener(new WatcherEndAnimatorAdapter(this, anim));
            }
            transformAnimator.start();
        }
    }

    /**
     * Runs a 300 ms animation from 0 to 1 whose listener blends the background toward end; a new
     * call cancels the previous fade.
     */
    private void fadeBackground(final int end) {
        if (backgroundAnimator != null) {
            backgroundAnimator.cancel();
        }
        backgroundAnimator = ValueAnimator
                .ofFloat(0, 1).setDuration(300);
        backgroundAnimator.addUpdateListener(new BackgroundColorUpdateListener(this, end));
        backgroundAnimator.start();
    }


    /**
     * Copies the given layout into slot 0 with alpha 0 and scale 2 and stores it, so later slot 0
     * lookups find it.
     */
    private ViewState buildEnlargedTransform(ViewState out) {
        out = ViewState.copy(out).withState(0)
                .withAlpha(0f)
                .withScaleX(2f)
                .withScaleY(2f);
        ViewState.save(viewStates, 0, out);
        return out;
    }

    /**
     * Fits the source inside the destination keeping the aspect ratio, returning width, height and
     * the ratio of result height to source height.
     */
    static Tuples.Triple<Integer, Integer, Float> computeCenterInsideSize(float srcWidth, float srcHeight, float dstWidth, float dstHeight) {
        // Non-positive input is logged and the screen size becomes the destination; a zero source
        // dimension returns the full screen size at scale 1.
        if (srcWidth <= 0 || srcHeight <= 0
                || dstWidth <= 0 || dstHeight <= 0) {
            Logger.error("getCenterInsideResizeWH param <= 0 illagle:" + srcWidth + " " + srcHeight + " " + dstWidth + " " + dstHeight);
            dstWidth = ScreenUtils.getScreenWidth();
            dstHeight = ScreenUtils.getScreenHeight();
            if (srcWidth == 0 || srcHeight == 0) {
                return new Tuples.Triple<>((int) dstWidth, (int) dstHeight, 1f);
            }
        }

        float scaledtl;
        float desttl;
        //算最小值
        scaledtl = srcWidth / srcHeight;
        desttl = dstWidth / dstHeight;
        // Example: 1000x500 into 1080x1920 gives ratios 2 and 0.5625; the source is wider, so the
        // height becomes 1080 / 2 = 540 and the result is (1080, 540, 1.08).
        if (scaledtl != desttl) {
            if (scaledtl < desttl) {
                dstWidth = dstHeight * scaledtl;
            } else {
                dstHeight = dstWidth / scaledtl;
            }
        }
        return new Tuples.Triple<>((int) dstWidth, (int) dstHeight, dstHeight / srcHeight);
    }

    /**
     * 控制touch模式
     */
    private void updateTouchMode(final float dx, final float dy) {
        // Chooses the mode once a move passes the slop, depending on whether the view is zoomed
        // beyond its slot 2 scale.
        ViewState current = ViewState.capture(viewStates, currentAttachment.uniqueId, 3, currentView);
        ViewState docked = ViewState.find(viewStates, currentAttachment.uniqueId, 2);
        if (docked == null || !(current.getScaleY() > docked.getScaleY() ||
                current.getScaleX() > docked.getScaleX())) {
            // Unzoomed: a downward move over 1.5 times the slop with little sideways motion starts
            // dismissal, a sideways move over 1.5 times the slop starts paging, and anything else
            // stays in mode 1.
            if (Math.abs(dx) <= TOUCH_SLOP * 1.5f && dy > TOUCH_SLOP * 1.5f) {
                touchMode = 3;
            } else if (Math.abs(dx) > TOUCH_SLOP * 1.5f) {
                touchMode = 4;
            }
        } else {
            // Slot 5 is captured only on entering pan mode, so later moves stay relative to where
            // panning began.
            if (touchMode != 2) {
                ViewState.capture(viewStates, currentAttachment.uniqueId, 5, currentView);
            }
            touchMode = 2;
            int bound = computeHorizontalBounds(docked, current).second;
            // 如果在最左(右)时，继续向最左(右)拖动显示上(下)一张图片
            if (docked.getWidth() * current.getScaleX() >= getWidth()) {
                // A zoomed view already at a bound and dragged further outward switches to paging
                // when a neighbour exists that way; for example, at the left bound, moving right
                // goes to the previous page only if currentPosition > 0.
                if (bound == 0 && dx > 0) {
                    if (currentPosition > 0) {
                        touchMode = 4;
                    }
                } else if (bound == 1 && dx < 0) {
                    if (attachments.size() > 1 && currentPosition < attachments.size() - 1) {
                        touchMode = 4;
                    }
                }
            } else {
                // For a view narrower than the watcher, bound 0 means the left screen edge, so
                // moving left there pages forward and moving right at bound 1 pages back.
                if (bound == 0 && dx < 0) {
                    if (attachments.size() > 1 && currentPosition < attachments.size() - 1) {
                        touchMode = 4;
                    }
                } else if (bound == 1 && dx > 0) {
                    if (currentPosition > 0) {
                        touchMode = 4;
                    }
                }
            }
        }
    }

    /**
     * Each pinch move recomputes scale and position from slot 7, the layout when the pinch began,
     * then applies the result and saves it as slot 3 for resetAfterPinch.
     */
    private void handlePinchZoom(MotionEvent e2) {
        ViewState docked = ViewState.find(viewStates, currentAttachment.uniqueId, 2);
        ViewState raw = ViewState.find(viewStates, currentAttachment.uniqueId, 7);
        // Needs at least two pointers, and only pointers 0 and 1 are read.
        if (e2.getPointerCount() >= 2 && docked != null && raw != null) {
            // The result starts as a copy of the slot 2 state, so only scale and translation
            // differ from the docked layout.
            ViewState check = ViewState.copy(docked).withState(3);
            float diffx = e2.getX(1) - e2.getX(0);
            float diffy = e2.getY(1) - e2.getY(0);
            float distance = (float) Math.sqrt(diffx * diffx + diffy * diffy);
            if (pinchStartDistance == 0) {
                pinchStartDistance = distance;
            }
            // Multiplies the start scale by current over start finger distance and clamps it to
            // 0.5 to 5; for example, start 1.0 with fingers 200 px apart moving to 300 px gives
            // 1.5.
            float scale = (distance - pinchStartDistance) / pinchStartDistance;
            check.withScaleX(Math.min(Math.max(raw.getScaleX() * (1 + scale), 0.5f), 5f));
            check.withScaleY(Math.min(Math.max(raw.getScaleY() * (1 + scale), 0.5f), 5f));
            float midX = (e2.getX(1) + e2.getX(0)) / 2;
            float midY = (e2.getY(1) + e2.getY(0)) / 2;

            if (pinchStartMidX == 0 && pinchStartMidY == 0) {
                //重置
                pinchStartMidX = midX;
                pinchStartMidY = midY;
            }

            float movedMidX = pinchStartMidX - midX;
            float movedMidY = pinchStartMidY - midY;

            // The view follows the midpoint's movement since the pinch began; a midpoint moved 50
            // px right adds 50 to the starting translationX, clamped to plus or minus half the
            // screen.
            float cx = raw.getTranslationX() - movedMidX;
            if (cx > HALF_SCREEN_WIDTH) {
                cx = HALF_SCREEN_WIDTH;
            } else if (cx < -HALF_SCREEN_WIDTH) {
                cx = -HALF_SCREEN_WIDTH;
            }
            check.withTranslationX(cx);

            float cy = raw.getTranslationY() - movedMidY;
            if (cy > HALF_SCREEN_HEIGHT) {
                cy = HALF_SCREEN_HEIGHT;
            } else if (cy < -HALF_SCREEN_HEIGHT) {
                cy = -HALF_SCREEN_HEIGHT;
            }
            check.withTranslationY(cy);

            ViewState.applyTo(currentView, check);
            ViewState.save(viewStates, 3, check);
        }
    }
}
