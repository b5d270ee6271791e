/*
 * Int constants for horizontal tab alignment; SlideTabConfig.Builder defaults to
 * CENTER_HORIZONTAL.
 */
package com.kwai.sogame.combus.ui.slidingtab.indicator.mode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface GravityMode {

    int LEFT = 0;

    int RIGHT = 1;

    int CENTER_HORIZONTAL = 2;
}
