/*
 * Plain holder for one menu entry in the fans list, optionally tied to the fan it targets.
 */
package com.kwai.sogame.combus.relation.follow.data;

import android.support.annotation.DrawableRes;

/**
 * 粉丝列表item
 */
public class FollowMenuItem {

    public int id;
    public String title;
    @DrawableRes
    public int iconRes;
    public boolean selected;
    public FollowFanItem target;
}
