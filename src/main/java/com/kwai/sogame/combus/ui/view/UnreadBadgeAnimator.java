package com.kwai.sogame.combus.ui.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

/**
 * Starts the badge lift for one tab item: both the unread count and the red point move together,
 * and their animators go into the host's two-slot array.
 */
class UnreadBadgeAnimator implements Runnable{
    final BottomTabHost tabHost;
    final View tabItemView;

    UnreadBadgeAnimator(BottomTabHost tabHost, View tabItemView) {
        this.tabHost = tabHost;
        this.tabItemView = tabItemView;
    }

    @Override
    public void run() {
        if(tabHost.badgeAnimators == null){
            tabHost.badgeAnimators = new ObjectAnimator[2];
        }
        final TextView textView = (TextView)tabItemView.findViewById(R.id.tv_unread_count);
        final View pointView = (View)tabItemView.findViewById(R.id.iv_red_point);

        // Start positions are recorded only once per host, so later runs reuse the first values
        // even if layout changes.
        if(!tabHost.badgePositionInited){
            tabHost.badgeStartX[BottomTabHost.INDEX_UNREAD_COUNT] = textView.getX();
            tabHost.badgeStartY[BottomTabHost.INDEX_UNREAD_COUNT] = textView.getY();
            tabHost.badgeStartX[BottomTabHost.INDEX_RED_POINT] = pointView.getX();
            tabHost.badgeStartY[BottomTabHost.INDEX_RED_POINT] = pointView.getY();

            // All four coordinates reading zero means the views have not been laid out yet, so
            // positions are computed from screen size instead.
            if( tabHost.badgeStartX[BottomTabHost.INDEX_UNREAD_COUNT] == 0 && tabHost.badgeStartY[BottomTabHost.INDEX_UNREAD_COUNT] == 0
                    && tabHost.badgeStartX[BottomTabHost.INDEX_RED_POINT] == 0 && tabHost.badgeStartY[BottomTabHost.INDEX_RED_POINT] == 0){
                // 宽度是整块短边，六等分
                float dis = (ScreenMetrics.getShortSide() - 2 * DisplayUtils.dip2px(tabHost.getContext(), 35)) / 6.0F;
                // Example: short side 1080 px at density 3 gives dis = (1080 - 210) / 6 = 145, so
                // the point sits at x = 178, y = 42, and the count at x = 163, y = 33.
                tabHost.badgeStartX[BottomTabHost.INDEX_RED_POINT] = dis + DisplayUtils.dip2px(pointView.getContext(), 11);
                tabHost.badgeStartY[BottomTabHost.INDEX_RED_POINT] = DisplayUtils.dip2px(pointView.getContext(), 14);
                tabHost.badgeStartX[BottomTabHost.INDEX_UNREAD_COUNT] = tabHost.badgeStartX[BottomTabHost.INDEX_RED_POINT] - DisplayUtils.dip2px(pointView.getContext(), 5);
                tabHost.badgeStartY[BottomTabHost.INDEX_UNREAD_COUNT] = DisplayUtils.dip2px(pointView.getContext(), 11);
            }
            tabHost.badgePositionInited = true;
        }

        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("translationX", BottomTabHost.BADGE_TRANSLATION_X);
        // Negative translationY moves the badge upward. Both views share the same offsets and the
        // 140 ms duration so they move as one.
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("translationY", -BottomTabHost.BADGE_TRANSLATION_Y);
        tabHost.badgeAnimators[BottomTabHost.INDEX_UNREAD_COUNT] = ObjectAnimator.ofPropertyValuesHolder(textView, pvh1, pvh2);
        tabHost.badgeAnimators[BottomTabHost.INDEX_UNREAD_COUNT].setDuration(140);
        tabHost.badgeAnimators[BottomTabHost.INDEX_UNREAD_COUNT].start();

        PropertyValuesHolder pvh5 = PropertyValuesHolder.ofFloat("translationX", BottomTabHost.BADGE_TRANSLATION_X);
        PropertyValuesHolder pvh6 = PropertyValuesHolder.ofFloat("translationY", -BottomTabHost.BADGE_TRANSLATION_Y);
        tabHost.badgeAnimators[BottomTabHost.INDEX_RED_POINT] = ObjectAnimator.ofPropertyValuesHolder(pointView, pvh5, pvh6);
        tabHost.badgeAnimators[BottomTabHost.INDEX_RED_POINT].setDuration(140);
        tabHost.badgeAnimators[BottomTabHost.INDEX_RED_POINT].start();
    }
}
