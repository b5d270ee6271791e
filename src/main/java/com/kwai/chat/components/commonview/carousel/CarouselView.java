/*
 * Looping banner made of a ViewPager and a dot indicator inflated from a layout. With more than
 * one page the adapter reports a huge count and the pager starts at pageCount*100, so pager
 * positions are reduced modulo pageCount before reaching the indicator and the outside page
 * listener. Auto-scroll is a self-repeating handler message that moves one page forward each
 * interval while the user is not dragging; starting it clears any queued message first so only one
 * chain runs. setViews and setAdapter both set the count, then choose the start item and the
 * auto-scroll state.
 */
package com.kwai.chat.components.commonview.carousel;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.R;

import java.util.List;

/**
 * 轮播控件，基本功能：显示viewpager、indicator位于view下方，支持定时滚动、手动滑动、指示器位置更新等
 * 该类是一个基类，可以通过setViews()和setAdapter()两方法来填充轮播的View
 * setViews()方法传入的是普通的CarouselViewAdapter，构造方法中传入需要显示的View列表即可。
 * setAdapter()方法即需要传入自定义的Adapter，这个Adapter需要派生自CustomCarouselViewAdapter。
 */
public class CarouselView extends RelativeLayout {
    /**
     * Default delay between automatic page moves, in milliseconds.
     */
    private static final long DEFAULT_INTERVAL = 5000;
    private static final int SCROLL_MESSAGE = 1;

    protected ViewPager viewPager;
    protected BannerIndicateView indicator;
    protected int pageCount;
    protected boolean autoScroll = true;
    protected long scrollInterval = DEFAULT_INTERVAL;

    protected ViewPager.OnPageChangeListener pageChangeListener;
    protected boolean userDragging = false;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view.
     */
    protected Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCROLL_MESSAGE && autoScroll) {
                if (!userDragging) {
                    int curPos = viewPager.getCurrentItem();
                    viewPager.setCurrentItem(curPos + 1, true);
                }
                // Rescheduled even while dragging, so the loop keeps running and resumes advancing
                // after the drag; it ends only when messages are removed or autoScroll is false.
                scrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, scrollInterval);
            }
        }
    };

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.carousel_view, this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (BannerIndicateView) findViewById(R.id.page_indicator);
        //设置事件
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int i) {
                int realPos = 0;
                if (pageCount != 0) {
                    // Example with 3 pages: items 300, 301 and 302 map to pages 0, 1 and 2.
                    realPos = i % pageCount;
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(realPos);
                }
                indicator.setCurrentPage(realPos);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Settling and idle both clear the flag, so an automatic step can happen while a
                // released swipe is still settling.
                if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    userDragging = true;
                } else {
                    userDragging = false;
                }

                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(i);
                }
            }
        });
    }

    /**
     * 启动自动滚动
     */
    public void startAutoScroll() {
        if (autoScroll) {
            // Clearing first keeps a single chain; two chains would halve the effective interval.
            scrollHandler.removeMessages(SCROLL_MESSAGE);
            scrollHandler.sendEmptyMessageDelayed(SCROLL_MESSAGE, scrollInterval);
        }
    }

    /**
     * 停止自动滚动
     */
    public void stopAutoScroll() {
        scrollHandler.removeMessages(SCROLL_MESSAGE);
    }

    /**
     * 停止自动滚动
     */
    public void pauseAutoScroll() {
        stopAutoScroll();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * 更新真实数量,并且更新指示器
     */
    private void updatePageCount(int count) {
        pageCount = count;
        indicator.setPageCount(pageCount);
    }

    /**
     * 设置是否需要自动滚动
     */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        if (this.autoScroll) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    /**
     * 设置自动滚动的间隔
     */
    public void setScrollInterval(long interval) {
        // A message already queued keeps its old delay; the new value applies from the next
        // scheduling.
        scrollInterval = interval;
    }

    /**
     * 设置轮播的Views
     *
     * @param views 轮播中需要显示的view的列表
     */
    public void setViews(List<View> views) {
        int count = 0;
        if (views != null) {
            count = views.size();
        }
        updatePageCount(count);
        viewPager.setAdapter(new CarouselViewAdapter(views, pageCount));
        if (pageCount > 1) {
            // Starting at pageCount*100 leaves room to swipe backwards; with 3 pages item 300 is
            // page 0. With no pages neither branch runs and the auto-scroll state is left as it
            // was.
            viewPager.setCurrentItem(pageCount * 100, false);
            setAutoScroll(true);
        } else if (pageCount == 1) {
            viewPager.setCurrentItem(0, false);
            setAutoScroll(false);
        }
    }

    public void setAdapter(CustomCarouselViewAdapter adapter) {
        // The page count comes from the adapter's data count, which its constructor also used for
        // the adapter's own count.
        viewPager.setAdapter(adapter);
        int count = 0;
        if (adapter != null) {
            count = adapter.getDataCount();
        }
        updatePageCount(count);
        if (pageCount > 1) {
            viewPager.setCurrentItem(pageCount * 100, false);
            setAutoScroll(true);
        } else if (pageCount == 1) {
            viewPager.setCurrentItem(0, false);
            setAutoScroll(false);
        }
    }
}
