/*
 * Holds the state for scrolling text: a FIFO queue of strings, plus a row layout computed once
 * from the container height and text size. Row arrays are allocated only in initLayout, so it must
 * return true before the page accessors are used. Each row has a visibility flag and a fixed
 * random vertical offset, and getPageOffset combines the row index and that offset into a y
 * position.
 */
package com.kwai.sogame.subbus.chatroom.scroll;

import android.graphics.Paint;

import com.kwai.chat.components.clogic.base.GlobalData;
import com.kwai.chat.components.utils.DisplayUtils;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScrollText {

    /**
     * 弹幕要滚动的消息队列
     */
    private List<String> texts = new CopyOnWriteArrayList<>();

    /**
     * 是否已完成初始化
     */
    private boolean initialized;

    /**
     * 画笔
     */
    private Paint paint;

    /**
     * 一共有多少行弹幕 = 容器高度/弹幕占用的高度，且不超过行数上限
     */
    private int pageCount;

    /**
     * 每一行弹幕的状态标记
     */
    private boolean[] pageFlags;

    /**
     * 每一行弹幕在该行范围内的随机y轴偏移量
     */
    private int[] pageOffsets;

    /**
     * 每一行占用的高度 = 容器高度/行数
     */
    private int pageHeight;

    /**
     * 弹幕占用的高度
     */
    private int lineHeight;

    public ScrollText() {
    }

    /**
     * 初始化Layout 此处会根据容器高度和文字大小计算出弹幕的行数以及每行的高度
     * 注意此处还会通过随机数生成器为每一行得到一个有范围的随机数作为偏移量
     *
     * @param maxPageCount 弹幕行数上限
     * @param parentHeight 容器高度
     * @param textSize     弹幕文字的大小
     * @return true表示生成layout成功
     */
    public boolean initLayout(int maxPageCount, int parentHeight, float textSize) {
        // Only the first successful call computes the layout; later calls return true and ignore
        // new arguments. A call that fails leaves initialized false, so it can be retried.
        if (!initialized) {
            //根据文字大小计算每行弹幕占用的高度
            lineHeight = DisplayUtils.dip2px(GlobalData.app(), 8 + textSize + 5 + 3);
            // For example, a 400 px container with a 90 px line height gives 4 rows. With
            // maxPageCount 3, that becomes 3 rows of 133 px, and each offset falls in [0, 43).
            int count = parentHeight / lineHeight;
            //容器放不下一行弹幕
            if (count == 0) {
                return false;
            }
            if (count >= maxPageCount) {
                pageCount = maxPageCount;
            } else {
                pageCount = count;
            }
            pageFlags = new boolean[pageCount];
            pageHeight = parentHeight / pageCount;
            pageOffsets = new int[pageCount];
            Random random = new Random();
            for (int i = 0; i < pageCount; i++) {
                //行高没有富余空间时不做偏移
                pageOffsets[i] = pageHeight > lineHeight ? random.nextInt(pageHeight - lineHeight) : 0;
            }
            paint = new Paint();
            paint.setTextSize(textSize);
            initialized = true;
        }
        return true;
    }

    /**
     * 添加滚动文本
     *
     * @param text 要添加的文本
     */
    public void addText(String text) {
        texts.add(text);
    }

    /**
     * 弹出弹幕
     *
     * @return 队首的文本，队列为空时返回 null
     */
    public String pollText() {
        if (texts.size() > 0) {
            // Removing index 0 makes the queue first-in, first-out relative to addText.
            return texts.remove(0);
        }
        return null;
    }

    public int getPageOffset(int page) {
        // Row start plus that row's offset; for example, page 2 with a 133 px row height and an
        // offset of 10 gives 276. The page must be in [0, pageCount).
        return pageHeight * page + pageOffsets[page];
    }

    public boolean isPageVisible(int page) {
        return pageFlags[page];
    }

    public void setPageVisible(int page, boolean visible) {
        // Callers mark a row busy or free here; the flag is initialised to false for every row.
        pageFlags[page] = visible;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Paint getPaint() {
        return paint;
    }

    public int getLineHeight() {
        return lineHeight;
    }
}
