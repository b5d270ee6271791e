/*
 * Draws a vertical index strip, letterWidth wide, along the right edge of a ListView and turns
 * touches on it into list jumps. Section labels come from the SectionIndexer as a String[].
 * setSize must run before drawIndex, isTouchInside or sectionForY, because all three read bounds.
 * A touch down or move maps y to a section, scrolls the list with setSelection and, while pressed,
 * makes drawIndex add a tinted strip and a large centered bubble showing the touched label. When
 * highlighting is on, scrolling updates currentSection, which is drawn in the highlight color.
 */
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

public class SectionIndexOverlay {
    private float density;
    private float scaledDensity;
    private float letterWidth;
    private float padding;

    /**
     * mode is private and only read in this class, so it stays 1 and the overlay is always active.
     */
    private int mode = 1; // 0 = off, 1 = on
    private int viewWidth;
    private int viewHeight;
    private RectF bounds;
    /**
     * currentSection is the highlighted section, set by scrolling and by touches. touchedSection
     * is -1 whenever no finger is down.
     */
    private int currentSection = -1;
    private int touchedSection = -1;
    private boolean pressed = false;
    private ListView listView = null;
    private SectionIndexer indexer = null;
    private String[] sections = null;
    private boolean highlighted = false;
    private int highlightColor;
    private boolean bold = false;
    private int textColor;
    private Context context;

    public SectionIndexOverlay(Context context, ListView listView, SectionIndexer indexer) {
        if (indexer == null) {
            throw new IllegalArgumentException("argument indexer can not null");
        }
        this.context = context;
        this.density = this.context.getResources().getDisplayMetrics().density;
        this.scaledDensity = this.context.getResources().getDisplayMetrics().scaledDensity;
        this.listView = listView;
        this.setIndexer(indexer);
        // Sizes are in dp: a 22dp strip with 5dp padding becomes 44px and 10px at density 2.
        letterWidth = 22 * density;
        padding = 5 * density;

        highlightColor = this.context.getResources().getColor(R.color.indexable_list_highlight);
        textColor = this.context.getResources().getColor(R.color.indexable_list_text);
    }

    public void updateSectionForPosition(int position) {
        // The section is looked up and the list redrawn only while highlighting is on, so plain
        // scrolling costs nothing here.
        if (this.highlighted) {
            this.currentSection = this.indexer.getSectionForPosition(position);
            listView.invalidate();
        }
    }

    public void setHighlighted(boolean value) {
        this.highlighted = value;
    }

    /**
     * Call this after the indexer's sections change. getSections must return a String[], or the
     * cast throws.
     */
    public void refreshSections() {
        if (this.indexer != null) {
            sections = (String[]) indexer.getSections();
            listView.invalidate();
        }
    }

    public void drawIndex(Canvas canvas) {
        if (this.mode == 0) {
            return;
        }
        if (sections != null && sections.length > 0) {
            Paint indexPaint = new Paint();
            indexPaint.setColor(Color.rgb(0x80, 0x80, 0x80));
            indexPaint.setAntiAlias(true);
            if (bold) {
                indexPaint.setTypeface(Typeface.DEFAULT_BOLD);
            }
            indexPaint.setTextSize(10 * density);
            // Each label gets an equal slot. With a bounds height of 600px, 10px padding and 20
            // sections, each slot is (600-20)/20 = 29px; paddingTop centers the text height inside
            // that slot.
            float sectionHeight = (bounds.height() - 2 * padding) / sections.length;
            float paddingTop = (sectionHeight - (indexPaint.descent() - indexPaint.ascent())) / 2;
            for (int i = 0; i < sections.length; i++) {

                if (highlighted && i == currentSection) {
                    indexPaint.setColor(highlightColor);
                } else {
                    indexPaint.setColor(textColor);
                }
                // Each label is centered horizontally in the strip by its own measured width.
                float paddingLeft = (letterWidth - indexPaint.measureText(sections[i])) / 2;
                // The baseline is the slot top plus paddingTop minus ascent; ascent is negative,
                // so subtracting it lowers the baseline by the text's ascent height.
                canvas.drawText(sections[i], bounds.left + paddingLeft, bounds.top + padding + i * sectionHeight
                        + paddingTop - indexPaint.ascent(), indexPaint);
            }

            // The press feedback tints the strip black at alpha 26, then draws a 40dp-radius
            // circle at alpha 128 in the middle of the list with the touched label in 40dp white
            // text.
            if (pressed && touchedSection >= 0) {
                Paint backgroundPaint = new Paint();
                backgroundPaint.setColor(Color.BLACK);
                backgroundPaint.setAlpha(26);
                backgroundPaint.setAntiAlias(true);
                canvas.drawRoundRect(bounds, 12 * density, 12 * density, backgroundPaint);

                Paint circlePaint = new Paint();
                circlePaint.setColor(Color.BLACK);
                circlePaint.setAlpha(128);
                circlePaint.setAntiAlias(true);
                circlePaint.setShadowLayer(5, 0, 0, Color.argb(64, 0, 0, 0));
                canvas.drawCircle(viewWidth / 2, this.viewHeight / 2, 40 * density, circlePaint);

                Paint textPaint = new Paint();
                textPaint.setColor(Color.WHITE);
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(40 * density);
                float textWidth = textPaint.measureText(sections[touchedSection]);
                float textHeight = textPaint.descent() - textPaint.ascent();

                canvas.drawText(sections[touchedSection], (viewWidth / 2 - textWidth / 2) + 1, viewHeight / 2
                        + (textHeight / 2) - 10 * density, textPaint);
            }
        }
    }

    /**
     * Returns true only for a down inside the strip or for any move while pressed. Up and cancel
     * return false, so the list also processes them.
     */
    public boolean handleTouch(MotionEvent event) {
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == 0) {
                    break;
                }
                if (isTouchInside(event.getX(), event.getY())) {
                    result = true;
                    pressed = true;
                    currentSection = sectionForY(event.getY());
                    touchedSection = currentSection;
                    listView.setSelection(indexer.getPositionForSection(currentSection));
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (pressed) {
                    result = true;

                    // A move outside the strip keeps the press but leaves the selected section
                    // unchanged.
                    if (isTouchInside(event.getX(), event.getY())) {
                        currentSection = sectionForY(event.getY());
                        touchedSection = currentSection;
                        listView.setSelection(indexer.getPositionForSection(currentSection));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                // Resetting touchedSection to -1 stops the bubble from being drawn on the next
                // frame.
                touchedSection = -1;
                break;
        }
        return result;
    }

    public void setSize(int w, int h, int oldw, int oldh) {
        this.viewWidth = w;
        this.viewHeight = h;
        // The strip runs down the right edge, inset by padding at top and bottom. With w=1080 and
        // letterWidth 44, its left edge is at 1036.
        bounds = new RectF(w - letterWidth, padding, w, h - padding);
    }

    private void setIndexer(SectionIndexer indexer) {
        if (indexer != null) {
            this.indexer = indexer;
            sections = (String[]) this.indexer.getSections();
        }
    }

    public boolean isActive() {
        return (mode == 1);
    }

    public boolean isPressed() {
        return pressed;
    }

    public boolean isTouchInside(float x, float y) {
        // Only the left edge is tested on x because the strip reaches the view's right edge. y is
        // tested inclusively against the top and bottom of bounds.
        boolean result = (x >= bounds.left && y >= bounds.top && y <= bounds.top + bounds.height());
        return result;
    }

    /**
     * y is clamped to the first section inside the top padding and to the last inside the bottom
     * padding; otherwise it is divided by the slot height. With top 10, padding 10, height 600 and
     * 20 sections (29px slots), y=100 gives (100-10-10)/29 = 2.76, truncated to section 2, and y
     * of 600 or more gives 19.
     */
    private int sectionForY(float y) {
        if (sections == null || sections.length == 0) {
            return 0;
        }
        if (y < bounds.top + padding) {
            return 0;
        } else if (y >= bounds.top + bounds.height() - padding) {
            return sections.length - 1;
        }

        return (int) ((y - bounds.top - padding) / ((bounds.height() - padding * 2) / sections.length));
    }
}
