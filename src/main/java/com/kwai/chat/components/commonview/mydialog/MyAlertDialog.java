package com.kwai.chat.components.commonview.mydialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.kwai.chat.components.commonview.R;

/**
 * Alert dialog whose layout, buttons and key handling are delegated to a MyAlertController built
 * against this dialog's window.
 */
public class MyAlertDialog extends Dialog implements DialogInterface {
    private Context context;
    private MyAlertController alertController;
    public CharSequence[] items;
    private DismissListener dismissListener;

    protected MyAlertDialog(Context context) {
        this(context, R.style.My_AlertDialog);
    }

    protected MyAlertDialog(Context context, int i) {
        super(context, i);
        alertController = new MyAlertController(context, this, getWindow());
        this.context = context;
    }

    /**
     * Order matters: the listener's before-hook runs, the keyboard is hidden while the window
     * token still exists, then the window is dismissed, and the after-hook runs last.
     */
    public void dismiss() {
        if (dismissListener != null) {
            dismissListener.onBeforeDismiss();
        }
        onBeforeDismiss();
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onAfterDismiss();
        }
    }

    // Hides the soft keyboard before the dialog goes away
    private void onBeforeDismiss() {
        if (alertController.getView() != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    alertController.getView().getWindowToken(), 0);
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setTitle(CharSequence charsequence) {
        super.setTitle(charsequence);
        alertController.setTitle(charsequence);
    }

    public void setMessageGravity(int gravity) {
        alertController.setMessageGravity(gravity);
    }

    public void setMessageResource(int i) {
        alertController.setMessage(i);
    }

    public void setCustomView(View view) {
        alertController.setView(view);
    }

    public TextView getButton(int i) {
        return alertController.getButton(i);
    }

    public void setButton(int i, CharSequence charsequence, android.content.DialogInterface.OnClickListener onclicklistener) {
        alertController.setButton(i, charsequence, onclicklistener, null);
    }

    /**
     * The controller builds the content view only when the dialog is first created, so setters
     * called before show() are what it lays out.
     */
    protected void onCreate(Bundle bundle) {
        alertController.installContent();

    }

    /**
     * The controller gets first chance at the key; returning true consumes it, and the default
     * handling (such as back-to-cancel) then does not run.
     */
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        if (alertController.onKeyDown(i, keyevent)) {
            return true;
        } else {
            return super.onKeyDown(i, keyevent);
        }
    }

    public boolean onKeyUp(int i, KeyEvent keyevent) {
        if (alertController.onKeyUp(i, keyevent)) {
            return true;
        } else {
            return super.onKeyUp(i, keyevent);
        }
    }

    /**
     * Does nothing when the owning activity is finishing, so no window is attached to an activity
     * on its way out.
     */
    public void show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        } else {
            super.show();
            // Applied after super.show() so this layout replaces what the window had when shown:
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
            WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
            layoutparams.width = -1;
            layoutparams.height = -2;
            getWindow().setAttributes(layoutparams);
            return;
        }
    }

    /**
     * Hooks around dismiss(): onBeforeDismiss runs before the window is removed and onAfterDismiss
     * after it.
     */
    public static interface DismissListener {
        public abstract void onBeforeDismiss();

        public abstract void onAfterDismiss();
    }

    /**
     * Collects settings in AlertParams; nothing touches a dialog until create() or show().
     */
    public static class Builder {
        private Context context;
        private final MyAlertController.AlertParams params;

        public Builder(Context context) {
            this.context = context;
            params = new MyAlertController.AlertParams(context);
        }

        public Builder setMessage(int i) {
            params.title = params.context.getText(i);
            return this;
        }

        public Builder setMessage(CharSequence charsequence) {
            params.title = charsequence;
            return this;
        }

        public Builder setTitle(int i) {
            params.message = params.context.getText(i);
            return this;
        }

        public Builder setTitle(CharSequence charsequence) {
            params.message = charsequence;
            return this;

        }

        public Builder setPositiveButton(int i, android.content.DialogInterface.OnClickListener onclicklistener) {
            params.positiveButtonText = params.context.getText(i);
            params.positiveButtonListener = onclicklistener;
            return this;
        }

        public Builder setPositiveButton(CharSequence charsequence, android.content.DialogInterface.OnClickListener
                onclicklistener) {
            params.positiveButtonText = charsequence;
            params.positiveButtonListener = onclicklistener;
            return this;
        }

        public Builder setNegativeButton(int i, android.content.DialogInterface.OnClickListener onclicklistener) {
            params.negativeButtonText = params.context.getText(i);
            params.negativeButtonListener = onclicklistener;
            return this;

        }

        public Builder setNegativeButton(CharSequence charsequence, android.content.DialogInterface
                .OnClickListener onclicklistener) {
            params.negativeButtonText = charsequence;
            params.negativeButtonListener = onclicklistener;
            return this;

        }

        public Builder setNeutralButton(int i, android.content.DialogInterface.OnClickListener onclicklistener) {
            params.neutralButtonText = params.context.getText(i);
            params.neutralButtonListener = onclicklistener;
            return this;
        }

        public Builder setCancelable(boolean flag) {
            params.cancelable = flag;
            return this;
        }

        public Builder setOnCancelListener(android.content.DialogInterface.OnCancelListener oncancellistener) {
            params.onCancelListener = oncancellistener;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] acharsequence, int i, android.content.DialogInterface
                .OnClickListener onclicklistener) {
            params.items = acharsequence;
            params.itemClickListener = onclicklistener;
            params.checkedItem = i;
            params.isSingleChoice = true;
            return this;
        }

        public Builder setItems(CharSequence[] acharsequence, android.content.DialogInterface.OnClickListener
                onclicklistener) {
            params.items = acharsequence;
            params.itemClickListener = onclicklistener;
            params.hasDividers = true;
            return this;
        }

        public Builder setView(View view) {
            params.customView = view;
            params.viewSpacingSpecified = false;
            return this;
        }

        /**
         * Stored as params.viewLayoutListener, which create() hands to the dialog's
         * setDismissListener.
         */
        public Builder setDismissListener(DismissListener listener) {
            this.params.viewLayoutListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            this.params.dismissOnClick = canceled;
            return this;
        }

        public Builder setDialogLayout(int position) {
            this.params.itemSelected = position;
            return this;
        }

        /**
         * Every call builds a new dialog from the same params, so one Builder can produce several
         * dialogs.
         */
        public MyAlertDialog create() {
            MyAlertDialog dialog = new MyAlertDialog(params.context);
            dialog.items = params.items;
            params.apply(dialog.alertController);
            dialog.setCancelable(params.cancelable);
            // A cancelable dialog is always also cancelable by touching outside it; a
            // non-cancelable one keeps the platform default.
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(params.onCancelListener);
            // Only set when present, so a null key listener never replaces the default.
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }
            dialog.setDismissListener(params.viewLayoutListener);
            return dialog;
        }

        /**
         * Repeats the full-width, wrap-height sizing after showing. If show() returned early for a
         * finishing activity, the dialog is returned unshown.
         */
        public MyAlertDialog show() {

            MyAlertDialog dialog = create();
            dialog.show();
            WindowManager.LayoutParams layoutparams = dialog.getWindow().getAttributes();
            layoutparams.width = -1;
            layoutparams.height = -2;
            dialog.getWindow().setAttributes(layoutparams);
            return dialog;
        }
    }

}
