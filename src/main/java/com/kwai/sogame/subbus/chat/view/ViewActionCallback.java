/*
 * Single no-argument callback, carried by ComposeMedalAnimationListener into showUpgradeText.
 */
package com.kwai.sogame.subbus.chat.view;

public interface ViewActionCallback {
    void onAction();
}
