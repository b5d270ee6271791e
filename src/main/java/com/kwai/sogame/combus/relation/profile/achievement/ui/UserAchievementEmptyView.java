/*
 * Empty-state view sized to fill the screen's long side minus 100 dp and the status bar. It
 * replaces the parent class's layout setup with fixed frame params and vertical orientation.
 */
package com.kwai.sogame.combus.relation.profile.achievement.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;

public class UserAchievementEmptyView extends GlobalEmptyView {

    public UserAchievementEmptyView(Context context) {
        super(context);
    }

    public UserAchievementEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserAchievementEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setupLayout(Context context) {
        // FrameLayout params, so the view is meant to sit in a FrameLayout. The MATCH_PARENT
        // height is overwritten on the next line.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Example: a long side of 1920 px, 100 dp converting to 300 px and a 72 px status bar give
        // 1920 - 300 - 72 = 1548 px.
        params.height = ScreenMetrics.getLongSide() - DisplayUtils.dpToPx(context, 100) - AppUtils.getStatusBarHeight(context);
        setLayoutParams(params);
        setOrientation(LinearLayout.VERTICAL);
        // Drops any listener set earlier. On Android this call still marks the view clickable, so
        // taps stop here instead of reaching views beneath.
        setOnClickListener(null);
    }
}
