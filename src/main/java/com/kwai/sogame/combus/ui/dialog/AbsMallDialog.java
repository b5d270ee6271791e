/*
 * Lets callers change a dialog's action button text after the dialog has been built.
 */
package com.kwai.sogame.combus.ui.dialog;

public interface AbsMallDialog {
    void updateAction(String action);
}
