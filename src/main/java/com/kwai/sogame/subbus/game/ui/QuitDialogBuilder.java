/*
 * Fluent builder for QuitConfirmDialog that holds a title, a message and two button texts with
 * View click listeners. Every setter returns this, so calls can be chained in any order. Any value
 * never set stays null and is copied to the dialog as null. The cancel and quit handlers in this
 * package skip a null listener and still dismiss.
 */
package com.kwai.sogame.subbus.game.ui;

import android.app.Activity;
import android.view.View;

public class QuitDialogBuilder {

    private Activity activity;

    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public QuitDialogBuilder(Activity activity) {
        this.activity = activity;
    }

    public QuitDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public QuitDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * The positive button becomes the dialog's quit button.
     */
    public QuitDialogBuilder setPositiveButton(String positiveText, View.OnClickListener positiveListener) {
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        return this;
    }

    /**
     * The negative button becomes the dialog's cancel button.
     */
    public QuitDialogBuilder setNegativeButton(String negativeText, View.OnClickListener negativeListener) {
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
        return this;
    }

    public void show() {
        // Each call to show() creates a new dialog, so calling it twice shows two dialogs built
        // from the same values.
        QuitConfirmDialog dialog = new QuitConfirmDialog(activity);
        dialog.title = title;
        dialog.content = message;
        dialog.quitText = positiveText;
        dialog.cancelText = negativeText;
        dialog.quitListener = positiveListener;
        dialog.cancelListener = negativeListener;
        dialog.show();
    }

}
