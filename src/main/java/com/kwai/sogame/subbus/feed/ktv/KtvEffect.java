/*
 * Describes one KTV voice option through final fields: its kind (change or effect), the id passed
 * to the SDK, string and drawable resources for its name and icon, and whether it works without a
 * headset.
 */
package com.kwai.sogame.subbus.feed.ktv;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import java.util.List;
import java.util.Map;

public class KtvEffect {
    /**
     * The two values mType takes, separating voice-change entries from effect entries.
     */
    public static final int TYPE_CHANGE = 0;
    public static final int TYPE_EFFECT = 1;

    public static final int DEFAULT_CHANGE = 0;
    public static final int DEFAULT_EFFECT = 12;

    private static List<KtvEffect> sChangeList;
    private static List<KtvEffect> sEffectList;
    private static Map<Integer, KtvEffect> sMap;

    public final int mNameRes;
    public final int mType;
    public final int mIconRes;
    /**
     * SDK-side id of the option, separate from the Android resource ids in the other fields.
     */
    public final int mSdkId;
    /**
     * Tells whether this option may be offered when no headset is connected.
     */
    public final boolean mSupportNoHeadset;

    public KtvEffect(int sdkId, int type, @StringRes int nameRes,
                     @DrawableRes int iconRes, boolean supportNoHeadSet) {
        mNameRes = nameRes;
        mType = type;
        mIconRes = iconRes;
        mSdkId = sdkId;
        mSupportNoHeadset = supportNoHeadSet;
    }

}
