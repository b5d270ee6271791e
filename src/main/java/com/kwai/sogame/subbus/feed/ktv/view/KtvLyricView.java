/*
 * Karaoke lyric view that, given the playback time, picks the line being sung, scrolls it to the
 * top, enlarges and selects it, and passes the time to that line's KtvLineView for word
 * highlighting. updateHighlight drives the whole flow: it waits for the parent's layoutReady,
 * finds the line with findLineIndex, and on a change calls scrollToLine and then highlightLine
 * before storing currentIndex. Line views come from createLineView. Lines get horizontal padding
 * derived from the screen size and a 100dp bottom padding. Touch is disabled in the constructor,
 * so only code scrolls the view.
 */
package com.kwai.sogame.subbus.feed.ktv.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.subbus.feed.ktv.data.Lyrics;

/**
 * Description:显示歌词，ScrollView实现，方便滚动
 */
public class KtvLyricView extends FlattenLyricView {
    /**
     * The running smooth-scroll animation; cancelled before a new one starts.
     */
    private ValueAnimator scrollAnimator;
    /**
     * Selected line index: -1 before the first line, and it can equal the line count once the last
     * line has ended.
     */
    private int currentIndex = -1;

    public KtvLyricView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        disableTouch();
        setClickable(false);
    }

    @Override
    protected int getHorizontalPadding() {
        // Example: a short side of 1080px and 10dp of 30px give 1080 / 1.24 = 870, then 870 - 30 =
        // 840, so (1080 - 840) / 2 = 120px on each side. 1.24 is also the selected-line scale.
        int shortSide = ScreenMetrics.getShortSide();
        int longSide = ScreenMetrics.getLongSide();
        int minScreenSize = Math.min(shortSide, longSide);
        return (minScreenSize - ((int) (minScreenSize / 1.24F) -
                DisplayUtils.dpToPx(AppContext.getContext(), 10.0F))) / 2;
    }

    @Override
    protected int getBottomPadding() {
        return DisplayUtils.dpToPx(AppContext.getContext(), 100.0F);
    }

    @Override
    protected void onLyricsSet() {
        // Each new set of lyrics starts with the first line selected and enlarged.
        resetSelection();
    }

    /**
     * 创建歌词行View
     * @param line
     * @return
     */
    @Override
    protected TextView createLineView(Lyrics.Line line) {
        KtvLineView lineView = new KtvLineView(getContext());
        lineView.setLine(line);
        return lineView;
    }

    private KtvLineView getCurrentLineView() {
        View view = getLineView(currentIndex);
        if (view instanceof KtvLineView) {
            return (KtvLineView) view;
        }
        return null;
    }

    /**
     * 渲染高亮歌词
     * @param time
     * @param smoothScroll
     */
    public void updateHighlight(int time, boolean smoothScroll, boolean opt) {
        // 歌词行数据没有准备好
        if (!isLayoutReady()) {
            return;
        }
        // 找出当前时间对应的歌词下标
        int index = findLineIndex(time);
        // 找到的歌词下标 != 当前歌词行下标，即不在同一行，需要滚动
        if (index != currentIndex) {
            // 滚动到指定行
            scrollToLine(index, smoothScroll);
            // 设置选中行，从之前的歌词变成当前歌词内容
            highlightLine(index, smoothScroll);
            // Assigned only after highlightLine, which reads the old value to deselect the
            // previous line.
            currentIndex = index;
        }
        // 获得当前要渲染的歌词行
        KtvLineView lineView = getCurrentLineView();
        if (lineView != null) {
            // 更新歌词行的播放进度
            lineView.setProgress(time);
        }
    }

    private void scrollToLine(int lineNumber, boolean smoothly) {
        int dstScrollY = getScrollYForLine(lineNumber);
        // Skips when already in place, so a running animation is not restarted for nothing.
        if (dstScrollY == getScrollY()) {
            return;
        }

        if (smoothly) {
            animateScrollTo(lineNumber, dstScrollY);
        } else {
            scrollTo(0, dstScrollY);
        }
    }

    private void animateScrollTo(int lineNumber, int scrollY) {
        // 获得当前歌词行的播放时长
        int duration = getLineDuration(lineNumber);
        // 最长800ms
        int maxDuration = 800;
        if (duration > 0) {
            maxDuration = Math.min(800, duration);
        }
        if (scrollAnimator != null) {
            // Cancelling first keeps two animators from driving scrollY at the same time.
            scrollAnimator.cancel();
        }
        // 滚动动画
        scrollAnimator = ValueAnimator.ofInt(getScrollY(), scrollY);
        // 动画时长
        scrollAnimator.setDuration(maxDuration);
        // 动画按照加速-》减速进行
        scrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // 动画监听
        scrollAnimator.addUpdateListener(new LyricScrollListener(this));
        scrollAnimator.start();
    }

    /**
     * 选中当前歌词正在播放的歌词
     * @param lineNumber
     * @param smoothly
     */
    private void highlightLine(int lineNumber, boolean smoothly) {
        // 得到上一行歌词内容
        View oldLine = getLineView(currentIndex < 0 ? 0 : currentIndex);
        // 动画时长
        long duration = smoothly ? 400L : 0L;
        if (oldLine != null) {
            // 将其设置为不选中
            oldLine.setSelected(false);
            oldLine.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(duration);
            // 恢复上一行歌词的padding
            oldLine.setPadding(getHorizontalPadding(), linePaddingV,
                    getHorizontalPadding(), linePaddingV);
        }
        // 获得正在播放的歌词
        View newLine = getLineView(lineNumber);
        if (newLine != null) {
            // 将当前歌词设为选中
            newLine.setSelected(true);
            newLine.animate()
                    .scaleX(1.24F)
                    .scaleY(1.24F)
                    .setDuration(duration);
            // 设置为选中后修改歌词上下的padding
            newLine.setPadding(getHorizontalPadding(), selectedPaddingV,
                    getHorizontalPadding(), selectedPaddingV);
        }
    }

    /**
     * 获得选中歌词需要滚动到的位置
     * @param lineNumber
     * @return
     */
    private int getScrollYForLine(int lineNumber) {
        // Scrolls so the line's text top sits at the view's top; for -1 getLineTop also returns 0.
        if (lineNumber == 0) {
            // 第一行不滚动
            return 0;
        }
        return getLineTop(lineNumber - 0);
    }

    /**
     * 当前时间 对应的歌词行内容
     * @param time
     * @return
     */
    private int findLineIndex(int time) {
        if (lineStarts.isEmpty() || lineEnds.isEmpty()) {
            // 没有数据
            return -1;
        }
        // 最早对应的时间
        if (time < lineStarts.get(0)) {
            return -1;
        }

        // 最晚对应时间
        int lineCount = lineEnds.size();
        if (time > lineEnds.get(lineCount - 1)) {
            // 超过最后一行，返回行数
            return lineCount;
        }

        // 最小下标
        int start = 0;
        // 最大下标
        int end = lineCount - 1;
        // 之前歌词行下标不是 第一行 && 之前歌词行下标 不大于 结束下标
        if (currentIndex > 0 && currentIndex <= end) {
            // 当前时间 > 之前歌词行的结束时间，只需在之前歌词行之后查找，节约寻找时间
            if (time > lineEnds.get(currentIndex)) {
                start = currentIndex;
            } else if (time >= lineStarts.get(currentIndex)) {
                // 当前时间在之前歌词行的开始和结束时间之间，说明还是同一行
                return currentIndex;
            } else {
                // 只需在之前歌词行之前查找
                end = currentIndex;
            }
        }

        // 二分查找
        while (Math.abs(start - end) > 1) {
            int mid = (start + end) / 2;
            // 当前时间 > 结束对应时间
            if (time > lineEnds.get(mid)) {
                // 之前的开始下标 = 计算出的中间下标
                start = mid;
            } else if (time >= lineStarts.get(mid)) {
                // 当前时间 >= 开始时间
                return mid;
            } else {
                // 之前的结束下标 = 计算出的中间下标
                end = mid;
            }
        }

        // 当前大于歌词结束时间，说明是到了下一行的内容
        if (time > lineEnds.get(start)) {
            // A time between two lines belongs to the following line.
            return end;
        }
        // 歌词正在播放的地方
        return start;
    }

    /**
     * 重置选中行为第一行
     */
    public void resetSelection() {
        View firstLine = getLineView(0);
        if (firstLine != null) {
            // -1 makes the next updateHighlight with any valid index scroll and re-highlight; the
            // first line is selected and scaled without animation.
            currentIndex = -1;
            scrollToLine(0, true);
            firstLine.setSelected(true);
            firstLine.setScaleX(1.24F);
            firstLine.setScaleY(1.24F);
        }
    }

    /**
     * 找出当前时间对应的歌词行开始时间
     * @param atMillis
     * @return
     */
    public long findLineStart(long atMillis) {
        // Linear scan: returns the start of the first line whose end has not passed or whose start
        // is still ahead; returns Long.MAX_VALUE when there are no lines or the time is past them
        // all.
        for (int i = 0; i < lines.size(); i ++) {
            int start = lineStarts.get(i);
            int end = lineEnds.get(i);
            if (atMillis < start || atMillis <= end) {
                return start;
            }
        }
        return Long.MAX_VALUE;
    }
}
