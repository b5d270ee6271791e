/*
 * Draws a strip of section labels along the right edge of a ListView and turns touches on the
 * strip into list selections through a SectionIndexer. The host ListView must forward its draw,
 * touch and size-change calls here. onSizeChanged has to run before draw or any touch, because
 * bounds stays null until then. The dragging flag, currentSection and pressedSection are shared by
 * touch handling and drawing. While a drag is active, draw adds a dimmed overlay and a large
 * centred bubble showing the pressed label.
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

/**
 * 索引侧滑侧栏
 *
 */
public class SectionIndexBar {

	/**
	 * In dp and scaled by density, so at density 2 the bubble radius is 80px. The same value sets
	 * the bubble's text size.
	 */
	private final static int BUBBLE_RADIUS = 40; // dp
	private final static int INDEX_TEXT_SIZE = 10;
	private final static int LETTER_TEXT_SIZE = 10; // dp
	
	private static final int STATE_HIDDEN = 0;
    private static final int STATE_SHOWN = 1;
    
	private Context context;

	/**
	 * Starts visible. Only setState changes it, and values outside 0..1 are ignored there.
	 */
	private int state = STATE_SHOWN;
	/**
	 * The section highlighted in the strip, or -1 for none. It is drawn only when highlighted is
	 * true.
	 */
	private int currentSection = -1;
	/**
	 * The section under the finger during a drag, or -1. draw shows the bubble only when it is 0
	 * or above.
	 */
	private int pressedSection = -1;
	private int width;
	private int height;

	private boolean dragging = false;

	private RectF bounds;
	private float barWidth;  //侧栏固定宽度
	private float padding;   //侧栏上下padding
	
	private float density;
    private float scaledDensity;
    
	private ListView listView = null;
	private SectionIndexer indexer = null;
	private String[] sections = null;
	private boolean highlighted = false;
	private boolean boldText = false;
	
	private int currentFontColor;
	private int fontColor;

	public SectionIndexBar(Context context, ListView lv, SectionIndexer indexer) {
		if (indexer == null) {
			throw new IllegalArgumentException("argument indexer can not null");
		}

		this.context = context;
		this.density = this.context.getResources().getDisplayMetrics().density;
		this.scaledDensity = this.context.getResources().getDisplayMetrics().scaledDensity;
		
		this.listView = lv;
		setIndexer(indexer);
		
		// At density 3 the strip is 66px wide with 15px of vertical padding.
		this.barWidth = density * 22;
		this.padding = density * 5;
		
		this.currentFontColor = this.context.getResources().getColor(R.color.index_bar_current_font_color);
		this.fontColor = this.context.getResources().getColor(R.color.index_bar_font_color);
	}

	/**
	 * The argument is a list position, which the indexer maps to a section. The call does nothing
	 * unless highlighting is on.
	 */
	public void updateSection(int section) {
		if (highlighted) {
			currentSection = indexer.getSectionForPosition(section);
			listView.invalidate();
		}
	}
	
	public void setHighlighted(boolean highlighted){
		this.highlighted = highlighted;
	}
	
	public void setBoldText(boolean boldText){
		this.boldText = boldText;
	}
	
	public void updateSections(){
		if(indexer != null){
			// The cast requires the indexer to return a String[]; any other array type throws
			// ClassCastException.
			sections = (String[])indexer.getSections();
			listView.invalidate();
		}
	}

	public void draw(Canvas canvas) {
		if(state == STATE_HIDDEN) return;

		// draw stuff
		if(sections != null && sections.length > 0){
			Paint barPaint = new Paint();
			barPaint.setColor(Color.rgb(128, 128, 128));
			barPaint.setAntiAlias(true);
			if(boldText)
				barPaint.setTypeface(Typeface.DEFAULT_BOLD);
			barPaint.setTextSize(LETTER_TEXT_SIZE*density);

			// bounds is already inset by padding, and padding is removed again here. With h=1000,
			// padding=10 and 26 sections, bounds height is 980 and each slot is (980-20)/26 ≈
			// 36.9px.
			float sectionHeight = (bounds.height() - 2*padding)/ sections.length;
			float offsetY = (sectionHeight - (barPaint.descent() - barPaint.ascent())) / 2f;
			for(int i=0; i < sections.length; i++){
				if(highlighted && i == currentSection){ //标记当前字屏幕侧栏
					barPaint.setColor(currentFontColor);
				}else{
					barPaint.setColor(fontColor);
				}
				float offsetX = (barWidth - barPaint.measureText(sections[i]))/ 2f;
				// Ascent is negative, so subtracting it turns the text top into a baseline. This
				// places the text offsetY below the top of slot i, centred in the slot.
				canvas.drawText(sections[i], bounds.left + offsetX, bounds.top+padding + (i*sectionHeight) + offsetY - barPaint.ascent(), barPaint);
			}
		
			if(dragging && pressedSection >= 0){
				//画滑动选择框
				//蒙层，高度填满
				
				Paint translucent = new Paint();
				translucent.setColor(Color.BLACK);
				translucent.setAlpha(0x1a);
				translucent.setAntiAlias(true);
				canvas.drawRoundRect(bounds, 12f * density, 12f * density, translucent);
				
				//阴影圆
				Paint shadow = new Paint();
				shadow.setColor(Color.BLACK);
				shadow.setAlpha(0x80);
				shadow.setAntiAlias(true);
				shadow.setShadowLayer(5f, 0, 0, Color.argb(64, 0, 0, 0));
				canvas.drawCircle(width/2, height/2, BUBBLE_RADIUS*density, shadow);
				
				//展示字母
				barPaint = new Paint();
				barPaint.setColor(Color.WHITE);
				barPaint.setAntiAlias(true);
				barPaint.setTextSize(BUBBLE_RADIUS * density);
				// These locals hide the fields, so the next line uses this.width and this.height
				// for the view size.
				float width = barPaint.measureText(sections[pressedSection]);
				float height = barPaint.descent() - barPaint.ascent();
				canvas.drawText(sections[pressedSection], this.width/2 - (width / 2) + 1, this.height / 2 + (height / 2) - 10*density, barPaint);
			}
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// The event is claimed only when the strip is visible and the touch starts inside it.
			if(state != STATE_HIDDEN && isInBar(x, y)){
				dragging = true;
				currentSection = getSectionForY(y);
				pressedSection = currentSection;
				listView.setSelection(indexer.getPositionForSection(currentSection));
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves are consumed for the whole drag, but the section changes only while the finger
			// is inside the strip.
			if(dragging){
				if(isInBar(x, y)){
					currentSection = getSectionForY(y);
					pressedSection = currentSection;
					listView.setSelection(indexer.getPositionForSection(currentSection));
				}
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		// This clears the drag but keeps currentSection, so the highlight stays after release.
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			pressedSection = -1;
			break;
		default:
			break;
		}
		return false;
	}

	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// called from onSizeChanged of our host ListView
		width = w;
		height = h;
		// A barWidth-wide strip on the right edge, inset vertically by padding.
		bounds = new RectF(width - barWidth, padding, width, height - padding);

	}

	public void show() {
		if(state == STATE_HIDDEN)
			setState(STATE_SHOWN);
	}

	public void hide() {
		if(state == STATE_SHOWN)
			setState(STATE_HIDDEN);
	}

	private void setIndexer(SectionIndexer indexer) {
		if (indexer != null) {
			this.indexer = indexer;
			sections = (String[]) this.indexer.getSections();
		}
	}

	private void setState(int state) {
        if (state < STATE_HIDDEN || state > STATE_SHOWN)
            return;
        this.state = state;
        this.listView.invalidate();
    }

	public boolean isShown() {
		return state == STATE_SHOWN;
	}

	public boolean isDragging() {
		return dragging;
	}

	/**
	 * Unlike ACTION_UP, turning dragging off here also clears the highlighted section.
	 */
	public void setDragging(boolean dragging) {
		this.dragging = dragging;
		if(!dragging){
			pressedSection = -1;
			currentSection = -1;
		}
	}

	public boolean isInBar(float x, float y) {
		// Only the left edge and the vertical span are checked, so any x at or right of
		// bounds.left counts.
		return (x >= bounds.left && y >= bounds.top && y <= bounds.top
				+ bounds.height());
	}
	
	private int getSectionForY(float y) {
		// With no sections it returns 0, which is still passed to getPositionForSection.
		if (sections == null || sections.length == 0) {
			return 0;
		}
		
		if (y < bounds.top+padding) {
			return 0;
		}
		
		if (y >= bounds.top + bounds.height()-padding) {
			return sections.length - 1;
		}
		
		// With bounds top 10, padding 10, height 980 and 26 sections, the slot is about 36.92px.
		// y=100 gives (100-10-10)/36.92 ≈ 2.17, which truncates to section 2.
		int i = (int)((y - bounds.top - padding) / ((bounds.height() - 2*padding) / sections.length));
		
		return i;
	}

}
