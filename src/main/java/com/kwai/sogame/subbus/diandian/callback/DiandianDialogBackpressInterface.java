/*
 * Contract for a dialog fragment that can consume a back press and report its fragment tag.
 */
package com.kwai.sogame.subbus.diandian.callback;

public interface DiandianDialogBackpressInterface {
    boolean onBackPress();

    String getFragTag();
}
