/*
 * Animates a tab's unread count text and red dot to their badge offset. On its first run for a
 * BottomTabHost it records both views' positions in that host's shared arrays. If every coordinate
 * reads zero it computes fallback positions instead, then sets iconPositionInited so later runs
 * skip this step. Each run then starts a new 140 ms animator for each view and keeps it in the
 * host's two-slot iconAnimators array, indexed by firstIndex and secondIndex.
 */
package com.kwai.sogame.combus.ui.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

class UnreadBadgeAnimator implements Runnable{
    final BottomTabHost tabHost;
    final View tabItemView;

    UnreadBadgeAnimator(BottomTabHost tabHost, View tabItemView) {
        this.tabHost = tabHost;
        this.tabItemView = tabItemView;
    }

    @Override
    public void run() {
        if(tabHost.iconAnimators == null){
            tabHost.iconAnimators = new ObjectAnimator[2];
        }
        final TextView textView = (TextView)tabItemView.findViewById(R.id.tv_unread_count);
        final View pointView = tabItemView.findViewById(R.id.iv_red_point);

        // The flag lives on the host, so the positions come from whichever tab item runs first.
        if(!tabHost.iconPositionInited){
            tabHost.iconPositionX[BottomTabHost.firstIndex] = textView.getX();
            tabHost.iconPositionY[BottomTabHost.firstIndex] = textView.getY();
            tabHost.iconPositionX[BottomTabHost.secondIndex] = pointView.getX();
            tabHost.iconPositionY[BottomTabHost.secondIndex] = pointView.getY();

            if( tabHost.iconPositionX[BottomTabHost.firstIndex] == 0 && tabHost.iconPositionY[BottomTabHost.firstIndex] == 0
                    && tabHost.iconPositionX[BottomTabHost.secondIndex] == 0 && tabHost.iconPositionY[BottomTabHost.secondIndex] == 0){
                // 宽度是整块短边，六等分
                float dis = (ScreenMetrics.getShortSide() - 2 * DisplayUtils.dip2px(tabHost.getContext(), 35)) / 6.0F;
                // Example: a 1080 px short side at density 3 gives dis = (1080 - 210) / 6 = 145.
                // The dot then sits at x 178, y 42, and the count text at x 163, y 33.
                tabHost.iconPositionX[BottomTabHost.secondIndex] = dis + DisplayUtils.dip2px(pointView.getContext(), 11);
                tabHost.iconPositionY[BottomTabHost.secondIndex] = DisplayUtils.dip2px(pointView.getContext(), 14);
                tabHost.iconPositionX[BottomTabHost.firstIndex] = tabHost.iconPositionX[BottomTabHost.secondIndex] - DisplayUtils.dip2px(pointView.getContext(), 5);
                tabHost.iconPositionY[BottomTabHost.firstIndex] = DisplayUtils.dip2px(pointView.getContext(), 11);
            }
            tabHost.iconPositionInited = true;
        }

        // With a single target value, the animator runs from the view's current translation to
        // smallOffset across and largeOffset upward.
        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("translationX", BottomTabHost.smallOffset);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("translationY", -BottomTabHost.largeOffset);
        tabHost.iconAnimators[BottomTabHost.firstIndex] = ObjectAnimator.ofPropertyValuesHolder(textView, pvh1, pvh2);
        tabHost.iconAnimators[BottomTabHost.firstIndex].setDuration(140);
        tabHost.iconAnimators[BottomTabHost.firstIndex].start();

        PropertyValuesHolder pvh5 = PropertyValuesHolder.ofFloat("translationX", BottomTabHost.smallOffset);
        PropertyValuesHolder pvh6 = PropertyValuesHolder.ofFloat("translationY", -BottomTabHost.largeOffset);
        tabHost.iconAnimators[BottomTabHost.secondIndex] = ObjectAnimator.ofPropertyValuesHolder(pointView, pvh5, pvh6);
        tabHost.iconAnimators[BottomTabHost.secondIndex].setDuration(140);
        tabHost.iconAnimators[BottomTabHost.secondIndex].start();
    }
}
