/*
 * Shows a row of medal icons whose top edge can be pushed down to a given position. The layout
 * must be inflated from XML with a child ll_medal_face, which onFinishInflate looks up, and both
 * setTopMargin and showMedals depend on that child having been found. setTopMargin records the
 * offset so callers can ask isTopOffsetSet whether positioning has already happened. showMedals
 * rebuilds the row's icons from scratch on each call.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

public class ComposeMedalListLayout extends FrameLayout {

    private LinearLayout medalFaceLayout;
    /**
     * -1 means setTopMargin has not run yet; every call stores a value of 0 or more.
     */
    private int topOffset = -1;

    public ComposeMedalListLayout(@NonNull Context context) {
        super(context);
    }

    public ComposeMedalListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposeMedalListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        medalFaceLayout = findViewById(R.id.ll_medal_face);

    }

    public void setTopMargin(int y){
        // The row sits 4dp above y, clamped at 0: y = 20px with 4dp = 8px gives a margin of 12px,
        // and y = 5px gives 0.
        int topoff = y - DisplayUtils.dpToPx(getContext(),4);
        if(topoff<0){
            topoff = 0 ;
        }
        topOffset =topoff;
        // The cast needs the medal row to be a direct child of this FrameLayout.
        LayoutParams layoutParams = (LayoutParams) medalFaceLayout.getLayoutParams();
        layoutParams.topMargin = topoff;
        medalFaceLayout.setLayoutParams(layoutParams);
    }

    public boolean isTopOffsetSet(){
        return topOffset>=0;
    }

    public void showMedals(int medals,int level){
        // Old icons are cleared first, so repeated calls never stack up.
        medalFaceLayout.removeAllViews();
        if(medals == 0){
            medalFaceLayout.setVisibility(GONE);
            return;
        }else {
            medalFaceLayout.setVisibility(VISIBLE);
        }
        // Each icon is 16dp square with 4dp on both sides. Only counts 1 to 6 get an image; for
        // larger counts the extra views are added with no image, and a negative count leaves the
        // row visible but empty.
        for(int i=1;i<=medals;i++){
            BaseImageView baseImageView = new BaseImageView(getContext());
            int width = DisplayUtils.dpToPx(getContext(),16);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,width);
            params.leftMargin = DisplayUtils.dpToPx(getContext(), 4);
            params.rightMargin = DisplayUtils.dpToPx(getContext(), 4);
            baseImageView.setLayoutParams(params);

            switch (i){
                case 1:
                    baseImageView.setImageResource(R.drawable.note_01_head);
                    break;
                case 2:
                    baseImageView.setImageResource(R.drawable.note_02_head);
                    break;
                case 3:
                    baseImageView.setImageResource(R.drawable.note_03_head);
                    break;
                case 4:
                    baseImageView.setImageResource(R.drawable.note_04_head);
                    break;
                case 5:
                    baseImageView.setImageResource(R.drawable.note_05_head);
                    break;
                case 6:
                    baseImageView.setImageResource(R.drawable.note_06_head);
                    break;
            }
            medalFaceLayout.addView(baseImageView);
        }
    }
}
