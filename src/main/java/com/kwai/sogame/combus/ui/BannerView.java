/*
 * Shows a horizontally paging image banner with a dot indicator. setImages binds the URLs into a
 * reusable list of image views. With more than one image, that list is padded with a copy of the
 * last image in front and a copy of the first at the end. It then installs a pager adapter over
 * the list and opens on the first real page. When the pager comes to rest on a padding copy, it
 * jumps without animation to the matching real page, which makes swiping wrap around. Auto-scroll
 * posts a task on a handler after a fixed delay, is paused by the flag while the user drags, and
 * is cancelled on detach.
 */
package com.kwai.sogame.combus.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    //Debug
    public String TAG = "BannerView";

    private Context context;

    /**
     * Converted from dp once, at class load, through the application context, so that context must
     * exist before this class is first used. It is also the fallback for dot size and spacing.
     */
    private static final int DEFAULT_DOT_SIZE = DisplayUtils.dpToPx(AppContext.getContext(), 6.0F);
    private static final int SIDE_PADDING_PX = DisplayUtils.dpToPx(AppContext.getContext(), 12.0F);

    ViewPager viewPager;
    private CircleIndicator indicator;
    private List<SogameDraweeView> itemViews;
    OnItemClickListener onItemClickListener;

    private int dotSpacing = DEFAULT_DOT_SIZE;
    private int dotWidth = DEFAULT_DOT_SIZE;
    private int dotHeight = DEFAULT_DOT_SIZE;
    /**
     * These transparent defaults remain only when the view is built without attributes; otherwise
     * readAttributes falls back to white and translucent white.
     */
    private int selectedColor = Color.TRANSPARENT;
    private int unselectedColor = Color.TRANSPARENT;

    // auto scroll
    Handler autoScrollHandler;

    /**
     * Delay in milliseconds between posting the auto-play task and its run.
     */
    int autoScrollInterval = 3 * 1000;

    /**
     * Runtime switch checked by scheduleAutoScroll; onPageScrollStateChanged clears it while
     * dragging and restores it from autoScrollAllowed.
     */
    boolean autoScrollEnabled = true;

    /**
     * User preference from setAutoScroll, kept apart so that undoing a drag's temporary pause does
     * not lose it.
     */
    private boolean autoScrollAllowed = true;

    private static final int IMAGE_PADDING = SIDE_PADDING_PX;
    private static final int PAGE_PADDING = SIDE_PADDING_PX;


    int currentPosition; // 记录滚动位置
    /**
     * Number of real images; the pager's item count is this plus two when it is greater than one.
     */
    int realCount = 0;

    /**
     * One shared instance, so that removeCallbacks in startAutoScroll can find and cancel an
     * earlier posting.
     */
    final Runnable autoScrollRunnable = new BannerAutoPlayTask(this);

    public interface BannerCallback {

    }

    /**
     * Receives page clicks; it is set through setOnItemClickListener.
     */
    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        itemViews = new ArrayList<>();
        init(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        // The styled attributes are recycled below once all five values are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerView);

        dotWidth = a.getDimensionPixelSize(R.styleable.BannerView_bv_dotWidth, DEFAULT_DOT_SIZE);
        dotHeight = a.getDimensionPixelSize(R.styleable.BannerView_bv_dotHeight, DEFAULT_DOT_SIZE);
        dotSpacing = a.getDimensionPixelSize(R.styleable.BannerView_bv_dotSpacing, DEFAULT_DOT_SIZE);
        selectedColor = a.getColor(R.styleable.BannerView_bv_selectedColor, Color.WHITE);
        unselectedColor = a.getColor(R.styleable.BannerView_bv_unselectedColor, 0x4DFFFFFF);

        a.recycle();

    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, the layout becomes this view's child and the returned view is
        // this BannerView itself, so the lookups search its subtree.
        View view = inflater.inflate(R.layout.view_banner, this, true);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        // The dot style is pushed before the indicator draws anything.
        indicator.setDotStyle(dotWidth, dotHeight, dotSpacing, selectedColor, unselectedColor);
    }

    public void setImages(List<String> images) {
        // bindImages returns true when the list is null or empty; then the pager keeps whatever
        // adapter it had and no auto-scroll is scheduled.
        if (bindImages(images, null)) {
            return;
        }
        setupViewPager();
    }

    /**
     * 绑定数据
     *
     * @param images
     * @param callback
     */
    private boolean bindImages(List<String> images, final BannerCallback callback) {
        if (images == null || images.isEmpty()) {
            Logger.error(TAG, "Please set the images data.");
            return true;
        }
        realCount = images.size();
        // The indicator gets the real count, not the padded one.
        indicator.setCount(realCount);
        // Trace with images A, B, C: size becomes 5 and the views hold C, A, B, C, A. Pages 1 to 3
        // are the real ones, and pages 0 and 4 are wrap-around copies.
        int size = adjustViewCount(realCount);
        // A single image gets no copies and no wrap-around.
        if (size == 1) {
            loadImage(itemViews.get(0), images.get(0));
        } else {
            for (int i = 0; i < size; i++) {
                String url;
                if (i == 0) {
                    url = images.get(realCount - 1);
                } else if (i == size - 1) {
                    url = images.get(0);
                } else {
                    url = images.get(i - 1);
                }
                loadImage(itemViews.get(i), url);
            }
        }
        return false;
    }

    private void loadImage(SogameDraweeView view, String url) {
        ImageConfig imageConfig = new ImageConfig();
        imageConfig.placeholderResId = R.color.color7;
        // The URL goes through ImageUrlResolver before Fresco loads it; the placeholder color
        // shows until the image arrives.
        imageConfig.localPath = ImageUrlResolver.getUrl(url);
        imageConfig.overlayScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP;
        // Every corner is rounded by the same 12 dp that is used as the page side padding.
        imageConfig.cornerRadiusTopRight = IMAGE_PADDING;
        imageConfig.cornerRadiusBottomLeft = IMAGE_PADDING;
        imageConfig.cornerRadiusBottomRight = IMAGE_PADDING;
        imageConfig.cornerRadiusTopLeft = IMAGE_PADDING;
        FrescoImageWorker.bindImage(imageConfig, view);
    }

    /**
     * 调整itemView的数量
     *
     * @param realCount
     * @return
     */
    private int adjustViewCount(int realCount) {
        int size = realCount;
        if (size > 1) {
            size += 2; // 多加2用于循环切换ViewPager
        }
        // Views are reused across calls. For example, holding 5 and needing 3 removes indices 4
        // and 3, while holding 3 and needing 5 adds two new views.
        int delta = (itemViews.size() - size); // 计算增量
        if (delta > 0) {
            for (int i = itemViews.size() - 1; i >= size; i--) {
                itemViews.remove(i);
            }
        } else if (delta < 0) {
            for (int i = delta; i < 0; i++) {
                itemViews.add(createItemView());
            }
        }
        return size;
    }

    private SogameDraweeView createItemView() {
        SogameDraweeView imageView = new SogameDraweeView(context);
        // Horizontal padding insets each image from the page edges.
        imageView.setPadding(PAGE_PADDING, 0, PAGE_PADDING, 0);
        return imageView;
    }

    /**
     * Pager position maps directly to the itemViews index, so the padded list order is the page
     * order.
     */
    class BannerPagerAdapter extends PagerAdapter {

        /** The banner this adapter fills; item click listeners read its listener and count. */
        final BannerView bannerView = BannerView.this;

        @Override
        public int getCount() {
            return itemViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            SogameDraweeView view = itemViews.get(position);
            // destroyItem removes this same instance, which lets the cached view be added again
            // when the pager needs the page later.
            container.addView(view);
            // A fresh listener for each instantiation captures the padded position.
            view.setOnClickListener(new BannerItemClickListener(this, position));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private void setupViewPager() {
        // A new adapter is created on each call, so a second setImages rebuilds the pages from the
        // resized itemViews.
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setFocusable(true);
        if (realCount == 1) {
            viewPager.setCurrentItem(0);
            currentPosition = 0;
        } else {
            // Start on page 1, the first real image, leaving page 0 as the copy of the last image.
            viewPager.setCurrentItem(1);
            currentPosition = 1;
        }

        // Removing first keeps this listener from being registered twice across repeated setImages
        // calls.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        scheduleAutoScroll();
    }

    /**
     * 是否开启自动滚动
     *
     * @param autoScroll
     */
    public void setAutoScroll(boolean autoScroll) {
        autoScrollEnabled = autoScroll;
        autoScrollAllowed = autoScroll;
    }

    private void startAutoScroll() {
        if (autoScrollHandler == null) {
            // Created lazily on the thread that first schedules, and that thread's looper then
            // runs the task.
            autoScrollHandler = new Handler();
        }

        if (autoScrollHandler != null) {
            // Cancelling any pending post keeps at most one auto-play task queued.
            autoScrollHandler.removeCallbacks(autoScrollRunnable);
            autoScrollHandler.postDelayed(autoScrollRunnable, (long) autoScrollInterval);
        }
    }

    private void scheduleAutoScroll() {
        // Nothing is scheduled with one image, or when the flag is off.
        if (!autoScrollEnabled || realCount <= 1) {
            return;
        }
        startAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes auto-play on reattach, after onDetachedFromWindow has cleared the queue.
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoScrollHandler != null) {
            // Passing null removes every callback and message on this handler, including the
            // auto-play task.
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset,
            final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pager position to real index, with 3 images: position 1 gives 0; position 0, the front
        // copy, gives -1, wrapped to 2; position 4, the end copy, gives 3, wrapped to 0.
        int pos = position;
        if (realCount > 1) {
            pos -= 1;
        }
        indicator.setSelected((pos + realCount) % realCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_SETTLING: {
                // Settling restores the user preference.
                autoScrollEnabled = autoScrollAllowed;
                break;
            }
            case ViewPager.SCROLL_STATE_DRAGGING: {
                // Only the flag is cleared; an already posted task stays queued.
                autoScrollEnabled = false;
                break;
            }
            case ViewPager.SCROLL_STATE_IDLE: {
                // 一滑动完成之后就更新currentPosition
                if (viewPager.getCurrentItem() == 0) {
                    // Resting on the front copy jumps to the last real page, realCount. Resting on
                    // the end copy, realCount + 1, jumps to page 1. Neither jump is animated.
                    viewPager.setCurrentItem(realCount, false);
                } else if (viewPager.getCurrentItem() == realCount + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                currentPosition = viewPager.getCurrentItem();
                autoScrollEnabled = autoScrollAllowed;
                break;
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
