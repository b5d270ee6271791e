package com.kwai.chat.components.commonview.textview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseTextView;

/**
 * A text view that folds long text to its first lines (ending in an ellipsis); a tap unfolds it
 * and a second tap folds it again. The listener hears each change. New text starts folded.
 */
public class ExpandableTextView extends BaseTextView implements View.OnClickListener {

    public interface OnExpandStateChangeListener {
        void onExpand(ExpandableTextView tv);

        void onCollapse(ExpandableTextView tv);
    }

    private static final int DEFAULT_COLLAPSED_LINES = 5;

    private int collapsedLines = DEFAULT_COLLAPSED_LINES;
    private boolean expanded;
    /** The width the text is laid out in when a list binds it (0: unknown, the view's own layout is used). */
    private int contentWidth;
    private OnExpandStateChangeListener expandStateChangeListener;

    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(collapsedLines);
        setOnClickListener(this);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.expandStateChangeListener = listener;
    }

    public void setCollapsedLines(int lines) {
        collapsedLines = lines > 0 ? lines : DEFAULT_COLLAPSED_LINES;
        if (!expanded) {
            setMaxLines(collapsedLines);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // New text starts folded; the listener is not told, nothing was tapped.
        expanded = false;
        super.setText(text, type);
        // TextView's constructor sets text before this class's fields are set.
        setMaxLines(collapsedLines > 0 ? collapsedLines : DEFAULT_COLLAPSED_LINES);
    }

    /**
     * Binds the text of a list item together with its remembered state (1 unfolded, 0 folded),
     * without telling the listener. The width is the width the list lays the text out in; whether
     * the folded text hides lines is measured with it, so a tap on text that fits does nothing.
     */
    public void setContent(String text, int width, int state) {
        setText(text);
        contentWidth = width;
        expanded = state == 1;
        setMaxLines(expanded ? Integer.MAX_VALUE : collapsedLines);
    }

    public void setExpanded(boolean expand) {
        if (expanded == expand) {
            return;
        }
        expanded = expand;
        setMaxLines(expand ? Integer.MAX_VALUE : collapsedLines);
        if (expandStateChangeListener != null) {
            if (expand) {
                expandStateChangeListener.onExpand(this);
            } else {
                expandStateChangeListener.onCollapse(this);
            }
        }
    }

    /** Whether the folded text hides lines (only then does a tap unfold it). */
    private boolean isFoldable() {
        if (getLayout() == null && contentWidth > 0 && getText() != null) {
            android.text.StaticLayout layout = new android.text.StaticLayout(getText(), getPaint(), contentWidth,
                    android.text.Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            return layout.getLineCount() > collapsedLines;
        }
        return getLayout() != null && (getLayout().getLineCount() > collapsedLines
                || (getLayout().getLineCount() > 0
                && getLayout().getEllipsisCount(getLayout().getLineCount() - 1) > 0));
    }

    @Override
    public void onClick(View v) {
        if (expanded) {
            setExpanded(false);
        } else if (isFoldable()) {
            setExpanded(true);
        }
    }
}
