/*
 * Actions for an intro dialog's confirm, skip and dismiss outcomes.
 */
package com.kwai.sogame.subbus.diandian.frag;

public interface IntroCallback {

    void onConfirm();

    void onSkip();

    void onDismiss();
}
