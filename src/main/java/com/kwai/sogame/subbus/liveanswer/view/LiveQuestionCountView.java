/*
 * Shows the question countdown badge. Each method picks a level of the background
 * LevelListDrawable (0 countdown, 1 right, 2 wrong, 3 watching) and sets matching text. A
 * background of any other drawable type is left unchanged.
 */
package com.kwai.sogame.subbus.liveanswer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;

public class LiveQuestionCountView extends BaseTextView {
    public LiveQuestionCountView(Context context) {
        super(context);
    }

    public LiveQuestionCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveQuestionCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only clears the text, so the color and size set by the last countdown or watching call
     * remain.
     */
    public void showWrongState(){
        Drawable drawable = this.getBackground();

        if (drawable instanceof LevelListDrawable) {
            drawable.setLevel(2);
        }
        setText("");
    }

    public void showRightState(){
        Drawable drawable = this.getBackground();
        if (drawable instanceof LevelListDrawable) {
            drawable.setLevel(1);
        }
        setText("");
    }

    public void showWatching(){
        Drawable drawable = this.getBackground();
        if (drawable instanceof LevelListDrawable) {
            drawable.setLevel(3);
        }
        this.setText(this.getResources().getString(R.string.live_question_watching));
        this.setTextColor(this.getResources().getColor(R.color.white));
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    }

    public void showCountdown(int no) {
        Drawable drawable = this.getBackground();
        if (drawable instanceof LevelListDrawable) {
            drawable.setLevel(0);
        }

        // Accepts 0 to 10 inclusive. Out of range it logs and returns after the background has
        // already switched to level 0, so the old text stays.
        if(no < 0 || no > 10){
            Logger.e("LiveQuestionCountView", "invalid countdown number:" + no);
            return;
        }

        this.setText(String.valueOf(no));
        this.setTextColor(this.getResources().getColor(R.color.color11));
        this.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
    }

}
