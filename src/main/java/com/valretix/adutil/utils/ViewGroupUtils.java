/*
 * Holds a static helper that takes a ViewGroup container.
 */
package com.valretix.adutil.utils;

import android.view.ViewGroup;

public class ViewGroupUtils {
    public static void clearViews(ViewGroup container) {
    }
}
