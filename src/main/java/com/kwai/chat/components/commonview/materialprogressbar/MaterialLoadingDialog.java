/*
 * Holds only the DialogType enum with three constants; no dialog behavior is defined here.
 */
package com.kwai.chat.components.commonview.materialprogressbar;

public class MaterialLoadingDialog {

    static public enum DialogType {
        MODAL,
        MODAL_LESS,
        NOT_NORMAL,
    }
}
