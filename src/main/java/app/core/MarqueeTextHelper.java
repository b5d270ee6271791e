/*
 * Holds layout and queue state for a multi-row marquee. init splits the available width into row
 * slots, each with a random start offset. Texts are queued and polled in first-in, first-out
 * order, and a per-row flag records whether a row is busy. init must succeed before getOffset,
 * getFlag or setFlag is used, because their arrays are created there.
 */
package app.core;

import android.graphics.Paint;

import com.kwai.chat.components.utils.DisplayUtils;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class MarqueeTextHelper {
    /**
     * Thread-safe list used as a first-in, first-out queue: addText appends and pollText removes
     * the head.
     */
    private List<String> texts = new CopyOnWriteArrayList<>();
    private boolean initialized; //init 接口是否调用过
    private int count; //跑马灯的行数，根据总页面宽度，和显示内容宽度决定
    private boolean[] flags; //每行跑马灯的状态，当前显示/当前不显示（当前显示的跑完一轮才可以显示下一条）
    private int segmentWidth; //行宽度
    private int itemWidth; //显示内容宽度
    private int[] offsets; //每个跑马灯显示的区域的初始偏移量
    private Paint paint;

    /**
     * Only the first successful call does any work. Later calls return true and ignore their
     * arguments.
     */
    public boolean init(int maxRows, int maxWidth, float textSize) {
        if (!initialized) {
            //item宽度 = 文字大小加固定边距，转换为像素
            itemWidth = DisplayUtils.dip2px(AppContext.getContext(), 8.0F + textSize + 5.0F + 3.0F);
            //初始化行数，比较最大行数和宽度计算的行数取最小值，比如最多要求3行，宽度能分出5行，那么行数就是3
            if (maxWidth / itemWidth != 0) {
                // Example, assuming itemWidth comes out at 30 px: maxWidth 200 gives 200 / 30 = 6
                // possible rows, so with maxRows 3 the count is 3.
                count = maxWidth / itemWidth >= maxRows ? maxRows : maxWidth / itemWidth;
            } else {
                // Returns false when the width cannot fit one item. initialized stays false, so
                // init can be called again.
                return false;
            }
            flags = new boolean[count];
            // count is at least 1 here, so this cannot divide by zero. Example: 200 / 3 = 66.
            segmentWidth = maxWidth / count;
            offsets = new int[count];
            Random rand = new Random();
            for (int i = 0; i < count; i++) {
                //offset 在 [0, 总宽度/行数 - 内容宽度) 内随机，没有余量时为 0
                int slack = maxWidth / count - itemWidth;
                // Random.nextInt needs a positive bound, hence the guard. Example: 66 - 30 = 36,
                // so each offset falls in [0, 36).
                offsets[i] = slack > 0 ? rand.nextInt(slack) : 0;
            }

            paint = new Paint();
            // Paint gets the raw textSize, while itemWidth was computed from the dip-converted
            // size.
            paint.setTextSize(textSize);

            initialized = true;
        }
        return true;
    }

    public void addText(String text) {
        texts.add(text);
    }

    /**
     * Returns the oldest queued text, or null when the queue is empty.
     */
    public String pollText() {
        if (texts.size() > 0) {
            return texts.remove(0);
        }
        return null;
    }

    /**
     * Adds the row's random offset to the start of its slot. Example: for index 2, 66 * 2 +
     * offsets[2] gives a value from 132 to 167. index must be below getCount().
     */
    public int getOffset(int index) {
        return segmentWidth * index + offsets[index];
    }

    public boolean getFlag(int index) {
        return flags[index];
    }

    /**
     * Row flags start out false after init.
     */
    public void setFlag(int index, boolean flag) {
        flags[index] = flag;
    }

    public int getCount() {
        return count;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Paint getPaint() {
        return paint;
    }

    public int getItemWidth() {
        return itemWidth;
    }
}
