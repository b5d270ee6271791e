/*
 * Callback contract with a single method, doHide, taking no arguments.
 */
package com.kwai.sogame.combus.ui.swipeback.fragment;

public interface FragmentNeedHiddeCallBack {
    void doHide();
}
