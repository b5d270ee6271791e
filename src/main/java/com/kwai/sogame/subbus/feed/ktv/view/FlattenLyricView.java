/*
 * Shows a song's lyric lines as a vertical stack of text views inside a scroll view, and records
 * where each line sits and when it plays. setLyrics clears the earlier state, copies the lines,
 * stores each line's start and end time and builds one styled text view per line. The next
 * onLayout measures those children, stores each line's top and bottom in scroll coordinates and
 * sets layoutReady. Subclasses hook in through createLineView, the two padding getters and
 * onLyricsSet, and read the shared timing and position lists to scroll and highlight. disableTouch
 * turns off touch handling for good.
 */
package com.kwai.sogame.subbus.feed.ktv.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.subbus.feed.ktv.data.Lyrics;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:显示歌词，ScrollView实现，方便滚动
 */
public class FlattenLyricView extends ScrollView {
    /**
     * Lines from the latest setLyrics call; index i here matches child i of lineContainer and
     * index i of every timing and position list.
     */
    protected List<Lyrics.Line> lines = new ArrayList<>();
    /**
     * Top edge of each line's text, as a scrollY value with the line's vertical padding removed;
     * rebuilt in onLayout and empty from a reset until the next layout.
     */
    protected List<Integer> lineTops = new ArrayList<>();
    protected List<Integer> lineBottoms = new ArrayList<>();
    /**
     * Absolute start and end time of each line (end = mStart + mDuration), filled in setLyrics
     * before any layout happens.
     */
    protected List<Integer> lineStarts = new ArrayList<>();
    protected List<Integer> lineEnds = new ArrayList<>();
    /**
     * Vertical padding of an unselected line; selectedPaddingV is the larger padding a subclass
     * gives the selected line.
     */
    protected final int linePaddingV = DisplayUtils.dpToPx(AppContext.getContext(), 4.0F);
    protected final int selectedPaddingV = DisplayUtils.dpToPx(AppContext.getContext(), 8.0F);

    private int currentTime;
    private Typeface typeface;
    private LinearLayout lineContainer;
    /**
     * True once onLayout has recorded positions for the current lines; resetLayout sets it false
     * so callers wait for a fresh layout.
     */
    private boolean layoutReady;
    private boolean touchEnabled = true;

    private int contentHeight;
    /**
     * Selected lines draw white, all others KtvHelper.transparentWhiteColor; the empty state set
     * matches every state, so it must stay last.
     */
    private ColorStateList textColors = new ColorStateList(new int[][]{
            new int[]{android.R.attr.state_selected},
            new int[]{},
    },
            new int[]{
                    Color.WHITE,
                    KtvHelper.transparentWhiteColor,
            }
    );

    public FlattenLyricView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        lineContainer = new LinearLayout(getContext());
        lineContainer.setOrientation(LinearLayout.VERTICAL);
        // getBottomPadding is overridable and runs here during construction, before a subclass's
        // own fields are set, so overrides must not rely on subclass instance state.
        lineContainer.setPadding(0, 0, 0, getBottomPadding());
        addView(lineContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    private void init(Context context, AttributeSet attrs) {

    }

    /**
     * 歌词行是否准备好了
     * @return
     */
    public boolean isLayoutReady() {
        return layoutReady;
    }

    /**
     * 设置歌词内容
     * @param lyrics
     * @param time 当前播放时间
     */
    public void setLyrics(Lyrics lyrics, int time) {
        // Null lyrics or a null line list leave the current lines, time and views untouched.
        if (lyrics == null || lyrics.mLines == null) {
            return;
        }
        currentTime = time;

        // Clears old timing and position data before the new lines go in, so no stale position
        // from the previous song can be read before onLayout runs again.
        resetLayout();
        lines.addAll(lyrics.mLines);
        lineContainer.removeAllViews();
        for (int i = 0; i < lines.size(); i ++) {
            Lyrics.Line line = lines.get(i);
            lineStarts.add(line.mStart);
            // Example: a line with mStart 12000 and mDuration 3500 ends at 15500.
            lineEnds.add(line.mStart + line.mDuration);

            TextView lineView = styleLineView(line);
            lineContainer.addView(lineView);
        }
        requestLayout();
        // Runs after the views are added but before layout, so getLineView works here while
        // getLineTop still returns 0.
        onLyricsSet();
    }

    /**
     * 重置状态
     */
    private void resetLayout() {
        layoutReady = false;
        lines.clear();
        lineTops.clear();
        lineBottoms.clear();
        lineStarts.clear();
        lineEnds.clear();
        scrollTo(0, 0);
    }

    /**
     * 给LineView添加样式
     * @param line
     * @return
     */
    private TextView styleLineView(Lyrics.Line line) {
        TextView lineView = createLineView(line);
        lineView.setTextColor(textColors);
        lineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, KtvHelper.smallTextSize);
        lineView.setPadding(getHorizontalPadding(), linePaddingV,
                getHorizontalPadding(), linePaddingV);
        lineView.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lineView.setLayoutParams(layoutParams);

        lineView.setText(line.mText);
        lineView.setTypeface(typeface);
        return lineView;
    }

    /**
     * 子类可重写，创建歌词行View
     * @param line
     * @return
     */
    protected TextView createLineView(Lyrics.Line line) {
        return new TextView(getContext());
    }

    protected int getHorizontalPadding() {
        return 0;
    }

    protected int getBottomPadding() {
        return 0;
    }

    /**
     * 子类如果要调整样式等，在此方法实现
     */
    protected void onLyricsSet() {
    }

    /**
     * Recomputes positions on the first layout after a reset and whenever this view's bounds
     * change. Example: a child spanning 40 to 96 inside the container, paddingTop 0 and
     * linePaddingV of 12px gives top 52 and bottom 84.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 记录每行的位置，去掉每行的上下间隔
        if (!layoutReady || changed) {
            int lineCount = lineContainer.getChildCount();
            List<Integer> tops = new ArrayList<>(lineCount);
            List<Integer> bottoms = new ArrayList<>(lineCount);
            contentHeight = 0;
            int paddingTop = getPaddingTop();
            for (int i = 0; i < lineCount; i++) {
                View lineView = lineContainer.getChildAt(i);
                // Child tops are relative to lineContainer, which starts at the top padding;
                // adding paddingTop gives the scroll offset that puts the text at the view's top.
                tops.add(lineView.getTop() + paddingTop + (linePaddingV));
                bottoms.add(lineView.getBottom() + paddingTop - (linePaddingV));
                contentHeight += lineView.getHeight();
            }
            lineTops = tops;
            lineBottoms = bottoms;
            layoutReady = true;
        }
    }

    /**
     * 清除歌词行
     */
    public void clearLines() {
        // lines is cleared as well, so a subclass's time lookups see no lines until setLyrics is
        // called again.
        resetLayout();
        lineContainer.removeAllViews();
        requestLayout();
    }

    /**
     * 计算歌词行的顶部位置
     * @param lineNum
     * @return
     */
    public int getLineTop(int lineNum) {
        if (lineNum < 0 || lineTops.isEmpty()) {
            return 0;
        }
        int actualLine = lineNum >= lineTops.size() ? lineNum - 1 : lineNum;
        return lineTops.get(actualLine);
    }

    /**
     * 获得歌词行
     * @param lineNum
     * @return
     */
    public View getLineView(int lineNum) {
        // Returns null outside 0..count-1, which covers the -1 and past-the-end indices that
        // subclasses pass in.
        if (lineNum < 0 || lineNum >= lineContainer.getChildCount()) {
            return null;
        }
        return lineContainer.getChildAt(lineNum);
    }

    /**
     * 获得歌词行的持续时间
     * @param lineNum
     * @return
     */
    public int getLineDuration(int lineNum) {
        // Returns 0 for an out-of-range index; callers treat 0 as having no usable duration.
        if (lineNum < 0 || lineNum >= lineStarts.size()) {
            return 0;
        }
        return lineEnds.get(lineNum) - lineStarts.get(lineNum);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // After disableTouch, every event is refused before reaching the scroll view, so the
            // lyrics cannot be scrolled by hand.
            if (!touchEnabled) {
                return false;
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // Exceptions from normal dispatch are printed and swallowed instead of reaching the
            // caller.
            e.printStackTrace();
            return !touchEnabled;
        }
    }

    public void disableTouch() {
        touchEnabled = false;
    }
}
