package com.google.android.flexbox;

/**
 * Stand-in for the flexbox library (served only from Google's repository): the wrap modes of
 * FlexboxLayoutManager.
 */
public final class FlexWrap {

    public static final int NOWRAP = 0;

    public static final int WRAP = 1;

    private FlexWrap() {
    }
}
