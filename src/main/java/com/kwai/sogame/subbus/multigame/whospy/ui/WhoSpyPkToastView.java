/*
 * Builds the tie PK toast: a fixed background with a row of seat-number images for the players in
 * the PK. showPkNumbers sorts the given seat indexes and converts each to its one-based digit
 * image. It joins the images with a separator symbol in a horizontal row placed below the top,
 * then returns the view for chaining.
 */
package com.kwai.sogame.subbus.multigame.whospy.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

import java.util.Collections;
import java.util.List;

/**
 * 平局pk Toast
 *
 */
public class WhoSpyPkToastView extends RelativeLayout {

    public WhoSpyPkToastView(Context context) {
        super(context);
        initBackground(context);
    }

    public WhoSpyPkToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground(context);
    }

    public WhoSpyPkToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground(context);
    }

    private void initBackground(Context ctx) {
        setBackgroundResource(R.drawable.toast_dogfall_pk);
    }

    /**
     * Each call adds a new row at the same spot rather than replacing the old one. A null or empty
     * list adds nothing.
     */
    public WhoSpyPkToastView showPkNumbers(List<Integer> pkNumbers) {

        if(pkNumbers != null && pkNumbers.size() > 0){
            // Sorts the caller's list in place, so the caller sees the new order too. For example,
            // [3, 0] becomes [0, 3] and shows 1, symbol, 4.
            Collections.sort(pkNumbers);

            LinearLayout linearLayout = new LinearLayout(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // 79.5dp converted to pixels for the current screen density.
            params.topMargin = DisplayUtils.dip2px(AppContext.getContext(),79.5f);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            this.addView(linearLayout,params);

            for (int i = 0; i < pkNumbers.size(); i++) {
                // The separator goes before every number except the first, so n numbers get n - 1
                // separators.
                if(i != 0){
                    ImageView connectSy = new ImageView(getContext());
                    connectSy.setImageResource(R.drawable.toast_number_symbol);
                    linearLayout.addView(connectSy);
                }

                ImageView imageView = new ImageView(getContext());
                // 序号从0开始，显示时加1
                switch (pkNumbers.get(i)){
                    case 0:{
                        imageView.setImageResource(R.drawable.toast_number_1);
                        break;
                    }
                    case 1:{
                        imageView.setImageResource(R.drawable.toast_number_2);
                        break;
                    }
                    case 2:{
                        imageView.setImageResource(R.drawable.toast_number_3);
                        break;
                    }
                    case 3:{
                        imageView.setImageResource(R.drawable.toast_number_4);
                        break;
                    }
                    case 4:{
                        imageView.setImageResource(R.drawable.toast_number_5);
                        break;
                    }
                    case 5:{
                        imageView.setImageResource(R.drawable.toast_number_6);
                        break;
                    }
                }
                // Indexes outside 0 to 5 match no case, so an empty ImageView is still added and
                // keeps its place in the row.
                linearLayout.addView(imageView);
            }
        }
        return this;
    }
}
