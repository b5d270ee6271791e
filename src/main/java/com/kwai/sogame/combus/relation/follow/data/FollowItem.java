/*
 * Mutable row model that pairs a title, a drawable icon id, a selection flag and a type with a
 * target fan.
 */
package com.kwai.sogame.combus.relation.follow.data;

import android.support.annotation.DrawableRes;

public class FollowItem {

    public String title;
    @DrawableRes
    public int iconRes;
    public boolean selected;
    public int type;
    public FanEntry target;

}
