package com.kwai.chat.components.commonview.indexablelistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.kwai.chat.components.commonview.R;

public class IndexScroller {

    private final static int STATE_HIDDEN = 0;
    private final static int STATE_SHOWN = 1;

    // The width of the indexer, in pixels.
    private float mIndexbarWidth;
    private final static int PREVIEW_PADDING = 10; // in dp
    private final static int PREVIEW_RADIUS = 40; //in dp
    private final static int INDEX_BAR_TEXT_SIZE = 10;     // in dp
    private final static int PREVIEW_TEXT_SIZE = 40;        // in dp

    private float mIndexbarMargin;
    private float mDensity;
    private float mScaledDensity;
    private RectF mIndexbarRect;

    // The current state of the indexer
    private int mState = STATE_SHOWN;
    // The currently highlighted section
    private int mCurrentSection = -1;
    // The list view for which this indexer works
    private ListView mListView = null;
    private SectionIndexer mIndexer = null;
    // The list of sections
    private String[] mSections = null;
    // the color of the current section text
    private int mCurrentIndexColor;
    // the color of the other section text
    private int mOtherIndexColor;

    private boolean mEnableHighlightIndexBar = false;

    private boolean mEnableBoldIndexBar = false;

    // the total width and height of the list view
    private int mListViewWidth;
    private int mListViewHeight;
    private Context mContext;

    private int mCurrentIndexingSection = -1;
    private boolean mIsIndexing = false;

    public IndexScroller(Context context, ListView lv, SectionIndexer indexer) {
        // The indexer is required here. After this check, setAdapter always stores a non-null
        // mIndexer.
        if (indexer == null) {
            throw new IllegalArgumentException("argument indexer can not null");
        }
        mContext = context;
        mDensity = mContext.getResources().getDisplayMetrics().density;
        mScaledDensity = mContext.getResources().getDisplayMetrics().scaledDensity;
        mListView = lv;
        setAdapter(indexer);

        // These are in pixels. At density 2 the bar is 44 px wide with a 10 px margin.
        mIndexbarWidth = 22 * mDensity;
        mIndexbarMargin = 5 * mDensity;

        mCurrentIndexColor = mContext.getResources().getColor(R.color.index_bar_current_font_color);
        mOtherIndexColor = mContext.getResources().getColor(R.color.index_bar_font_color);
    }

    /**
     * update the highlighted section based on the current scrolling position
     *
     * @param currentPosition
     */
    public void updateCurrentSection(int currentPosition) {
        // With highlighting off, mCurrentSection changes only through touch or setIndexing.
        if (mEnableHighlightIndexBar) {
            mCurrentSection = mIndexer.getSectionForPosition(currentPosition);
            mListView.invalidate();
        }
    }

    public void enableHighlightIndexBar(boolean isEnable) {
        mEnableHighlightIndexBar = isEnable;
    }

    public void enableBoldIndexBar(boolean isEnable) {
        mEnableBoldIndexBar = isEnable;
    }

    public void refreshIndexBar() {
        if (mIndexer != null) {
            // getSections must return an actual String[] instance, or this cast throws
            // ClassCastException.
            mSections = (String[]) mIndexer.getSections();
            mListView.invalidate();
        }
    }

    /**
     * Draws the indexer on to the screen.
     *
     * @param canvas
     */
    public void draw(Canvas canvas) {
        // When hidden, nothing is drawn and onTouchEvent ignores ACTION_DOWN.
        if (mState == STATE_HIDDEN)
            return;

        if (mSections != null && mSections.length > 0) {
            Paint indexbarPaint = new Paint();
            indexbarPaint.setColor(Color.rgb(128, 128, 128));
            indexbarPaint.setAntiAlias(true);
            //设置Index Bar 字体加粗
            if (mEnableBoldIndexBar) {
                indexbarPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            indexbarPaint.setTextSize(INDEX_BAR_TEXT_SIZE * mDensity);
            // Sections share the bar height less one margin at each end. For a 780 px bar, a 10 px
            // margin and 26 sections, each section is (780 - 20) / 26 ≈ 29.2 px.
            float sectionHeight = (mIndexbarRect.height() - 2 * mIndexbarMargin) / mSections.length;

            // This centres one line of text vertically inside its section slot.
            float paddingTop = (sectionHeight - (indexbarPaint.descent() - indexbarPaint
                    .ascent())) / 2;
            for (int i = 0; i < mSections.length; i++) {
                if (mEnableHighlightIndexBar && i == mCurrentSection)
                    indexbarPaint.setColor(mCurrentIndexColor);
                else
                    indexbarPaint.setColor(mOtherIndexColor);

                float paddingLeft = (mIndexbarWidth - indexbarPaint
                        .measureText(mSections[i])) / 2;
                // drawText takes a baseline. Subtracting the negative ascent moves it down from
                // the slot's top edge.
                canvas.drawText(
                        mSections[i],
                        mIndexbarRect.left + paddingLeft,
                        mIndexbarRect.top + mIndexbarMargin + sectionHeight * i
                                + paddingTop - indexbarPaint.ascent(),
                        indexbarPaint);

            }

            // draw intermediate symbol in the middle of the ListView
            if (mIsIndexing && mCurrentIndexingSection >= 0) {
                Paint previewPaint = new Paint();
                previewPaint.setColor(Color.BLACK);
                previewPaint.setAlpha(26);
                previewPaint.setAntiAlias(true);
                // While dragging, the bar is tinted black at alpha 26 of 255.
                canvas.drawRoundRect(mIndexbarRect, 12 * mDensity, 12 * mDensity, previewPaint);

                Paint previewBackground = new Paint();
                previewBackground.setColor(Color.BLACK);
                previewBackground.setAlpha(128);
                previewBackground.setAntiAlias(true);

                previewBackground.setShadowLayer(5.0f, 0.0f, 0.0f, Color.argb(64, 0, 0, 0));

                canvas.drawCircle(mListViewWidth / 2, mListViewHeight / 2, PREVIEW_RADIUS * mDensity,
                        previewBackground);

                Paint previewTextPaint = new Paint();
                previewTextPaint.setColor(Color.WHITE);
                previewTextPaint.setAntiAlias(true);
                previewTextPaint.setTextSize(PREVIEW_TEXT_SIZE * mDensity);
                float previewTextWidth = previewTextPaint.measureText(mSections[mCurrentIndexingSection]);
                float previewTextHeight = previewTextPaint.descent() - previewTextPaint.ascent();

                // The letter is centred on the list view and raised by PREVIEW_PADDING dp.
                canvas.drawText(mSections[mCurrentIndexingSection],
                        mListViewWidth / 2 - previewTextWidth / 2 + 1,
                        mListViewHeight / 2 + previewTextHeight / 2 - PREVIEW_PADDING * mDensity,
                        previewTextPaint
                );
            }
        }
    }

    /**
     * handle touch event for the indexer
     *
     * @param ev
     * @return if the event has been consumed
     */
    public boolean onTouchEvent(MotionEvent ev) {
        // onSizeChanged must run before any touch or draw, because mIndexbarRect is only created
        // there.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // If we are shown and the touch event is in the region bar
                if (mState != STATE_HIDDEN && contains(ev.getX(), ev.getY())) {
                    mIsIndexing = true;
                    mCurrentSection = getSectionByPoint(ev.getY());
                    mCurrentIndexingSection = mCurrentSection;
                    mListView.setSelection(mIndexer.getPositionForSection(mCurrentSection));
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsIndexing) {
                    // If the new position that has been scrolled to is still valid
                    if (contains(ev.getX(), ev.getY())) {
                        mCurrentSection = getSectionByPoint(ev.getY());
                        mCurrentIndexingSection = mCurrentSection;
                        mListView.setSelection(mIndexer
                                .getPositionForSection(mCurrentSection));
                    }
                    // While indexing, moves are consumed even outside the bar, so the list does
                    // not scroll under the finger.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Up and cancel only end the preview. The highlighted mCurrentSection is kept, and
                // the event is not consumed.
                mIsIndexing = false;
                mCurrentIndexingSection = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsIndexing = false;
                mCurrentIndexingSection = -1;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * On sizing changed for the indexer will resize itself See
     * android.view.View
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        mListViewWidth = w;
        mListViewHeight = h;

        // The bar hugs the right edge and is inset by one margin at the top and bottom. The
        // section layout adds a second margin inside it.
        float left = mListViewWidth - mIndexbarWidth;
        float right = mListViewWidth;
        float top = mIndexbarMargin;
        float bottom = mListViewHeight - mIndexbarMargin;
        mIndexbarRect = new RectF(left, top, right, bottom);
    }

    /**
     * will be called when the current view is shown
     */
    public void show() {
        if (mState == STATE_HIDDEN) {
            setState(STATE_SHOWN);
        }
    }

    /**
     * will be called when the current view is hidden
     */
    public void hide() {
        if (mState == STATE_SHOWN) {
            setState(STATE_HIDDEN);
        }
    }

    /**
     * set adapter
     *
     * @param indexer
     */
    private void setAdapter(SectionIndexer indexer) {
        if (indexer != null) {
            mIndexer = indexer;
            mSections = (String[]) mIndexer.getSections();
        }
    }

    /**
     * set indexer state
     *
     * @param state
     */
    private void setState(int state) {
        // Values outside STATE_HIDDEN..STATE_SHOWN are ignored.
        if (state < STATE_HIDDEN || state > STATE_SHOWN)
            return;

        mState = state;

        mListView.invalidate();
    }

    /**
     * is indexer shown
     *
     * @return if the indexer is shown, return true otherwise, return false
     */
    public boolean isShown() {
        return mState == STATE_SHOWN;
    }

    public boolean isIndexing() {
        return mIsIndexing;
    }

    public void setIndexing(boolean isIndexing) {
        mIsIndexing = isIndexing;
        // Turning indexing off also clears the highlight.
        if (!mIsIndexing) {
            mCurrentIndexingSection = -1;
            mCurrentSection = -1;
        }
    }

    /**
     * Does the indexer contain the point x,y
     *
     * @param x the x coordinate of the point
     * @param y the y coordinate of the point
     * @return returns true if it contains, false otherwise
     */
    public boolean contains(float x, float y) {
        // Return true if the x, y is contained within the region of the indexer rect
        return (x >= mIndexbarRect.left && y >= mIndexbarRect.top
                && y <= mIndexbarRect.top + mIndexbarRect.height());
    }

    /**
     * get the current section based on the coordinate
     *
     * @param currentY
     * @return
     */
    private int getSectionByPoint(float currentY) {
        // With no sections, 0 is returned, and that 0 is passed on to getPositionForSection.
        if (mSections == null || mSections.length == 0) {
            return 0;
        }
        // Points above or below the inner area are clamped to the first or last section, so the
        // result is always within the mSections range.
        if (currentY < mIndexbarRect.top + mIndexbarMargin) {
            return 0;
        }
        if (currentY >= mIndexbarRect.top + mIndexbarRect.height() - mIndexbarMargin) {
            return mSections.length - 1;
        }
        // With top 10, margin 10 and 29.2 px per section, y = 100 gives (100 - 20) / 29.2 ≈ 2.7,
        // which truncates to section 2.
        return (int) ((currentY - mIndexbarRect.top - mIndexbarMargin) / ((mIndexbarRect
                .height() - 2 * mIndexbarMargin) / mSections.length));
    }

}
