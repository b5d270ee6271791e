/*
 * Supplies the achievement tab scroll bar with size values fixed at construction, the same for
 * every tab index.
 */
package com.kwai.sogame.combus.relation.profile.activity;

import android.content.Context;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

class UserAchievementTabAdapter extends com.shizhefei.view.indicator.slidebar.DrawableBar {

    final UserAchievementDetailActivity activity;
    final int itemWidth;
    final int itemPadding;

    UserAchievementTabAdapter(UserAchievementDetailActivity activity, Context context, int size,
                              ScrollBar.Gravity gravity, int itemWidth, int itemPadding) {
        // context, size and gravity go to the library bar as given; only itemWidth and itemPadding
        // are kept here.
        super(context, size, gravity);
        this.activity = activity;
        this.itemWidth = itemWidth;
        this.itemPadding = itemPadding;
    }

    @Override
    public int getHeight(int i) {
        // The height for any index i is the stored itemWidth.
        return itemWidth;
    }

    @Override
    public int getWidth(int i) {
        // The width for any index i is the stored itemPadding; neither value changes after
        // construction.
        return itemPadding;
    }
}
