/*
 * Wraps an Android Dialog around a MyAlertController, which holds the title, message, buttons,
 * custom view and key handling; most setters, onCreate and the key callbacks forward to it.
 * Builder collects options in AlertParams, and create applies them to a new dialog's controller
 * before setting cancelability and the cancel, key and dismiss listeners on the dialog. Dismissal
 * keeps a fixed order: the listener's before hook, hiding the soft keyboard, the platform dismiss,
 * then the after hook. show does nothing for a finishing Activity context and otherwise stretches
 * the window to full width and content height.
 */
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

public class MyAlertDialog extends Dialog implements DialogInterface {
    /**
     * Kept so show can check whether an owning Activity is finishing and the keyboard step can
     * reach the input method service.
     */
    private Context context;
    private MyAlertController alertController;
    /**
     * create fills this from the builder's params so callers can read the list the dialog was
     * built with.
     */
    public CharSequence[] items;
    private DismissListener dismissListener;

    protected MyAlertDialog(Context context) {
        // Subclasses that need another style pass it through the two-argument constructor instead.
        this(context, R.style.My_AlertDialog);
    }

    protected MyAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The controller gets this dialog and its window, so it can only be built after the super
        // constructor has set the window up.
        alertController = new MyAlertController(context, this, getWindow());
        this.context = context;
    }

    /**
     * The listener hooks wrap the whole dismissal, so onBeforeDismiss runs while the dialog is
     * still attached and onAfterDismiss once it is gone; with no listener, only the keyboard is
     * hidden and the dialog dismissed.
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
        // Without a controller view there is no window token to pass to the input method manager,
        // so the step is skipped.
        if (alertController.getView() != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    alertController.getView().getWindowToken(), 0);
        }
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setTitle(CharSequence title) {
        // Both the platform window title and the controller's own title are set, so the two stay
        // the same.
        super.setTitle(title);
        alertController.setTitle(title);
    }

    public void setMessageGravity(int gravity) {
        alertController.setMessageGravity(gravity);
    }

    public void setMessageResource(int resId) {
        alertController.setMessage(resId);
    }

    public void setCustomView(View view) {
        alertController.setView(view);
    }

    public TextView getButton(int whichButton) {
        return alertController.getButton(whichButton);
    }

    public void setButton(int whichButton, CharSequence text, android.content.DialogInterface.OnClickListener listener) {
        alertController.setButton(whichButton, text, listener, null);
    }

    protected void onCreate(Bundle bundle) {
        // The platform calls onCreate on the first show, so everything set on the controller
        // before then is in place when it installs the content.
        alertController.installContent();

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys the controller consumes stop here; all others go to the platform Dialog handling,
        // such as back for cancel.
        if (alertController.onKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (alertController.onKeyUp(keyCode, event)) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    public void show() {
        // Only a finishing Activity blocks showing; a context that is not an Activity always
        // shows.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        } else {
            super.show();
            // Applied after super.show() so this layout replaces what the window had when shown:
            // MATCH_PARENT width and WRAP_CONTENT height.
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(attributes);
            return;
        }
    }

    /**
     * Lets callers run code just before and just after the dialog goes away, with the keyboard
     * hidden between the two calls.
     */
    public static interface DismissListener {
        public abstract void onBeforeDismiss();

        public abstract void onAfterDismiss();
    }

    public static class Builder {
        private Context context;
        /**
         * Every Builder setter writes only to this object; nothing reaches a dialog until create.
         */
        private final MyAlertController.AlertParams params;

        public Builder(Context context) {
            this.context = context;
            params = new MyAlertController.AlertParams(context);
        }

        public Builder setMessage(int textId) {
            params.title = params.context.getText(textId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.title = message;
            return this;
        }

        public Builder setTitle(int textId) {
            params.message = params.context.getText(textId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            params.message = title;
            return this;

        }

        public Builder setPositiveButton(int textId, android.content.DialogInterface.OnClickListener listener) {
            params.positiveButtonText = params.context.getText(textId);
            params.positiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, android.content.DialogInterface.OnClickListener
                listener) {
            params.positiveButtonText = text;
            params.positiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, android.content.DialogInterface.OnClickListener listener) {
            params.negativeButtonText = params.context.getText(textId);
            params.negativeButtonListener = listener;
            return this;

        }

        public Builder setNegativeButton(CharSequence text, android.content.DialogInterface
                .OnClickListener listener) {
            params.negativeButtonText = text;
            params.negativeButtonListener = listener;
            return this;

        }

        public Builder setNeutralButton(int textId, android.content.DialogInterface.OnClickListener listener) {
            params.neutralButtonText = params.context.getText(textId);
            params.neutralButtonListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder setOnCancelListener(android.content.DialogInterface.OnCancelListener listener) {
            params.onCancelListener = listener;
            return this;
        }

        /**
         * checkedItem marks the preselected row, and isSingleChoice tells the controller to show
         * the list in single-choice mode.
         */
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, android.content.DialogInterface
                .OnClickListener listener) {
            params.items = items;
            params.itemClickListener = listener;
            params.checkedItem = checkedItem;
            params.isSingleChoice = true;
            return this;
        }

        public Builder setItems(CharSequence[] items, android.content.DialogInterface.OnClickListener
                listener) {
            params.items = items;
            params.itemClickListener = listener;
            // setItems sets hasDividers but not isSingleChoice; calling it after
            // setSingleChoiceItems replaces the items and listener while isSingleChoice stays
            // true.
            params.hasDividers = true;
            return this;
        }

        public Builder setView(View view) {
            params.customView = view;
            params.viewSpacingSpecified = false;
            return this;
        }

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

        public MyAlertDialog create() {
            MyAlertDialog dialog = new MyAlertDialog(params.context);
            dialog.items = params.items;
            params.apply(dialog.alertController);
            dialog.setCancelable(params.cancelable);
            // A cancelable dialog can also be canceled by touching outside it; when cancelable is
            // false, the outside-touch setting is left as it was.
            if (params.cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            dialog.setOnCancelListener(params.onCancelListener);
            if (params.onKeyListener != null) {
                dialog.setOnKeyListener(params.onKeyListener);
            }
            // The listener is passed even when null, which leaves the dialog with no dismiss
            // hooks.
            dialog.setDismissListener(params.viewLayoutListener);
            return dialog;
        }

        /**
         * Creates and shows in one step; the dialog is returned even when show did nothing because
         * the activity was finishing.
         */
        public MyAlertDialog show() {

            MyAlertDialog dialog = create();
            dialog.show();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(attributes);
            return dialog;
        }
    }

}
