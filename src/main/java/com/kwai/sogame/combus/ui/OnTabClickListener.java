/*
 * Single no-argument callback, onTabClick, that an implementer runs when notified.
 */
package com.kwai.sogame.combus.ui;

/**
 * Tab点击
 */
public interface OnTabClickListener {
    void onTabClick();
}
