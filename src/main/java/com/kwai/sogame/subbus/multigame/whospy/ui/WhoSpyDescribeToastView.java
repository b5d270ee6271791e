package com.kwai.sogame.subbus.multigame.whospy.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

/**
 * 描述的toast
 */
public class WhoSpyDescribeToastView extends RelativeLayout {

    public WhoSpyDescribeToastView(Context context) {
        super(context);
        initBackground(context);
    }

    public WhoSpyDescribeToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground(context);
    }

    public WhoSpyDescribeToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground(context);
    }

    private void initBackground(Context ctx) {
        setBackgroundResource(R.drawable.toast_start_describe);
    }

    /**
     * For number from 1 to 6, adds that digit image 76dp below the top, centred horizontally. Any
     * other number still adds an empty ImageView. Each call adds one more child at the same position.
     */
    public WhoSpyDescribeToastView showNumber(int number) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.dip2px(AppContext.getContext(),76.0f);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        ImageView imageView = new ImageView(getContext());
        // Here number is already the displayed one: 1 shows toast_number_1, unlike the zero-based
        // seats in WhoSpyPkToastView.
        switch (number){
            case 1:{
                imageView.setImageResource(R.drawable.toast_number_1);
                break;
            }
            case 2:{
                imageView.setImageResource(R.drawable.toast_number_2);
                break;
            }
            case 3:{
                imageView.setImageResource(R.drawable.toast_number_3);
                break;
            }
            case 4:{
                imageView.setImageResource(R.drawable.toast_number_4);
                break;
            }
            case 5:{
                imageView.setImageResource(R.drawable.toast_number_5);
                break;
            }
            case 6:{
                imageView.setImageResource(R.drawable.toast_number_6);
                break;
            }
        }
        this.addView(imageView, params);

        return this;
    }
}
