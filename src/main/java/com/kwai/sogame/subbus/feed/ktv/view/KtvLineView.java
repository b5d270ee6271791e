/*
 * Draws one lyric line and repaints the part already sung in the highlight color, word segment by
 * word segment, as playback time moves forward. setLine stores the line and its text. While the
 * view is selected, onDraw draws the text normally. On the first draw after a reset it computes a
 * rectangle and a time span for each segment (Lyrics.Meta), then builds a clip path for the
 * elapsed part from progress and draws the text again in KtvHelper.highlightColor inside that
 * clip. setProgress stores the time and redraws. Deselection, a changed layout or a new line
 * clears all cached segment data. The line gets no highlight when it has no segments or a segment
 * wraps across text rows.
 */
package com.kwai.sogame.subbus.feed.ktv.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

import com.kwai.sogame.subbus.feed.ktv.data.Lyrics;
import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;

import java.util.ArrayList;
import java.util.List;

public class KtvLineView extends AppCompatTextView {
    /**
     * Segment rectangles have been computed for the current text and layout; resetState sets this
     * back to false.
     */
    private boolean rectsReady;
    /**
     * Parallel lists, one entry per segment at the same index: the meta itself, its absolute
     * start, end and duration, and its first and last character index.
     */
    private List<Lyrics.Meta> metas = new ArrayList<>();
    private List<Integer> metaStarts = new ArrayList<>();
    private List<Integer> metaEnds = new ArrayList<>();
    private List<Integer> metaDurations = new ArrayList<>();
    private List<Integer> metaStartIndices = new ArrayList<>();
    private List<Integer> metaEndIndices = new ArrayList<>();
    /**
     * One rectangle per segment in view coordinates: the segment's text span horizontally, its
     * whole text row vertically.
     */
    private List<RectF> charRects = new ArrayList<>();
    private Path clipPath = new Path();
    private RectF tempRect = new RectF();
    /**当前播放时间*/
    private int progress;
    /**歌词信息*/
    private Lyrics.Line line;
    /**
     * True when the line has no segments or a segment wraps to another row; then only plain text
     * is drawn and setProgress ignores updates.
     */
    private boolean skipClip;
    /**
     * Clears no flags and turns on anti-aliasing, bitmap filtering, dithering and linear text for
     * every paint used during the highlight pass.
     */
    private DrawFilter clipFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG
                    | Paint.FILTER_BITMAP_FLAG
                    | Paint.DITHER_FLAG
                    | Paint.LINEAR_TEXT_FLAG
    );

    public KtvLineView(Context context) {
        super(context);
    }

    public KtvLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLine(Lyrics.Line line) {
        this.line = line;
        // 需要执行onDraw
        setWillNotDraw(false);
        // 设置歌词内容
        setText(line == null ? "" : line.mText);
        // 重置时间状态
        resetState();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 使用软件渲染
        try {
            // Path clipping is not supported by hardware-accelerated canvases on older Android
            // versions, so the line draws in a software layer; failures are ignored and the layer
            // type is left as it was.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 取消软件渲染图层
        try {
            setLayerType(LAYER_TYPE_NONE, null);
        } catch (Exception e) {
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Deselection drops cached rectangles and the skip flag, so the line recomputes them the
        // next time it is selected and drawn.
        if (!selected) {
            resetState();
        }
    }

    /**
     * 设置当前播放时间
     * @param time
     */
    public void setProgress(int time) {
        // 未选中当前歌词则不处理
        if (!isSelected()) {
            return;
        }
        // skipClip is only decided on the first selected draw; until then, progress is still
        // stored.
        if (skipClip) {
            return;
        }
        this.progress = time;
        // 重绘
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // New bounds can re-wrap the text, so cached rectangles are discarded.
        if (changed) {
            resetState();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This first pass draws the whole line in its normal colors; the clipped pass below paints
        // the highlight over it.
        super.onDraw(canvas);
        // 未选中当前歌词则不处理
        if (!isSelected()) {
            return;
        }
        if (line == null) {
            return;
        }

        Layout layout = getLayout();
        // 位置未计算或已被重置时，重新计算一次
        if (!rectsReady) {
            // computeCharRects calls resetState, which clears rectsReady, so the flag must be set
            // after the call and not before.
            computeCharRects(layout);
            rectsReady = true;
        }
        if (skipClip) {
            return;
        }

        DrawFilter oldFilter = canvas.getDrawFilter();
        // 设置抗锯齿绘制过滤器
        canvas.setDrawFilter(clipFilter);
        // 更新要绘制的区域
        updateClipPath();

        canvas.save();

        // The color is swapped only for the second super.onDraw and restored right after, so the
        // normal selected and unselected colors stay in effect elsewhere.
        ColorStateList oldColors = getTextColors();
        // 设置字体颜色
        setTextColor(KtvHelper.highlightColor);

        // 截取绘制的内容
        canvas.clipPath(clipPath);
        // 把画布给父类绘制，这样字体颜色就可以修改了
        super.onDraw(canvas);

        // 恢复字体颜色
        setTextColor(oldColors);

        // 还原到以前的绘制过滤器
        canvas.setDrawFilter(oldFilter);
        // 恢复画布状态
        canvas.restore();
    }

    /**
     * 计算每个歌词片段的时间和位置
     * @param layout
     */
    private void computeCharRects(Layout layout) {
        // Only reached with a non-null line; starting from resetState means every list rebuilds
        // from empty.
        resetState();
        metas.addAll(line.mMeta);
        int lineStart = line.mStart;
        skipClip = metas.size() == 0;

        String text = line.mText;
        for (int pos = 0; pos < metas.size(); pos++) {
            Lyrics.Meta meta = metas.get(pos);
            // 开始时间 = 片段在当前歌词行内的时间 + 当前歌词行的开始时间
            metaStarts.add(meta.mStart + lineStart);
            metaDurations.add(meta.mDuration);
            // 结束时间
            metaEnds.add(meta.mStart + lineStart + meta.mDuration);

            // 歌词开始的下标
            int startIndex = meta.mStartTextIndex;
            metaStartIndices.add(startIndex);

            // 找到文字尾部
            boolean isLastPos = pos == metas.size() - 1;
            int tempIndex = isLastPos
                    ? text.length() // 是最后一个片段则下标为歌词长度
                    : metas.get(pos + 1).mStartTextIndex;// 否则为下一个片段的开始下标
            // A segment ends one character before the next segment starts, with trailing spaces
            // trimmed. Example: text "ab cd" with the next segment at 3 gives endIndex 2, a space,
            // so it moves back to 1; the loop never passes startIndex.
            int endIndex = tempIndex - 1;
            // 结束下标大于开始下标 && 末尾字符是空格，则剔除空格
            while (endIndex > startIndex && Character.isSpace(text.charAt(endIndex))) {
                endIndex--;
            }
            // 得到结束下标
            metaEndIndices.add(endIndex);

            // 找出开始下标在哪一行
            int lineNumber = layout.getLineForOffset(startIndex);
            // 如果结束下标不在同一行
            if (lineNumber != layout.getLineForOffset(endIndex)) {
                // 跳过
                skipClip = true;
                break;
            }

            // 得到这一行的边界
            Rect bounds = new Rect();
            layout.getLineBounds(lineNumber, bounds);
            // 得到左边距离
            float left = layout.getPrimaryHorizontal(startIndex) + getPaddingLeft();
            // 找出这个片段横向截止的距离
            float right;
            // 如果结束坐标超出歌词总长度
            if (endIndex >= text.length()) {
                // 右边 = 行宽 + 左内边距
                right = bounds.width() + getPaddingLeft();
            } else {
                // 下一个字符的坐标
                int nextIndex = endIndex + 1;
                // 如果下一个字符和结束坐标的字符不在同一行
                if (layout.getLineForOffset(nextIndex) != lineNumber) {
                    // 右边 = 行宽 + 左内边距
                    right = bounds.width() + getPaddingLeft();
                } else {
                    right = layout.getPrimaryHorizontal(nextIndex) + getPaddingLeft();
                }
            }
            // Row bounds are relative to the text area; adding top padding places them in view
            // coordinates.
            int top = bounds.top + getPaddingTop();
            int bottom = bounds.bottom + getPaddingTop();
            // 记录好每一个片段的位置，用于后面更新内容
            charRects.add(new RectF(left, top, right, bottom));
        }
    }

    /**
     * 更新高亮的裁剪区域
     */
    private void updateClipPath() {
        // 清除上一次的裁剪路径
        clipPath.reset();
        // 遍历歌词片段
        for (int i = 0; i < metas.size(); i++) {
            // 当前时间小于歌词片段的开始时间，说明后面的片段都还没开始
            if (metaStarts.get(i) > progress) {
                break;
            }
            // 当前时间已经超过片段结束时间，整个片段都高亮
            if (metaEnds.get(i) <= progress) {
                // A segment with zero duration has end equal to start, so it always lands in this
                // branch once started; the division below never sees a zero duration.
                clipPath.addRect(charRects.get(i), Path.Direction.CW);
            } else {
                // 获得当前这段歌词的位置
                RectF src = charRects.get(i);
                // 获得当前这段歌词内容长度
                float srcRectWidth = src.width();
                // 当前片段的时长
                int temporal = metaDurations.get(i);
                // 将歌词片段的长度乘以已播放的比例，得到高亮部分的长度
                float rectWidth = srcRectWidth * (progress - metaStarts.get(i)) / temporal;
                tempRect.set(src.left, src.top, src.left + rectWidth, src.bottom);
                // 添加到裁剪路径
                clipPath.addRect(tempRect, Path.Direction.CW);
            }
        }
    }

    /**
     * 重置状态
     */
    private void resetState() {
        metas.clear();
        metaStarts.clear();
        metaEnds.clear();
        metaDurations.clear();
        metaStartIndices.clear();
        metaEndIndices.clear();
        charRects.clear();
        clipPath.reset();
        rectsReady = false;
        skipClip = false;
    }
}
