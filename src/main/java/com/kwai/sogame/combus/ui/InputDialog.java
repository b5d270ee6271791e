/*
 * Centred single-line input dialog, configured through chained setters before it is shown. The
 * title, bold flag and max length are stored in fields and applied to the views in initViews when
 * the dialog is created. show then focuses the field and opens the keyboard after a short delay.
 * OK hands the trimmed, non-blank text to the InputListener and dismisses. Each dismiss hides the
 * keyboard and, if a listener is set, calls its onDismiss.
 */
package com.kwai.sogame.combus.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

public class InputDialog extends Dialog implements View.OnClickListener {

    /**
     * Defaults to 20 and is read by initViews only, so a setMaxLength call after the dialog has
     * been created does not change the field's limit.
     */
    int maxLength = 20;
    private BaseEditText inputView;
    private BaseTextView okView, cancelView;
    private TextView titleView;

    private InputListener listener;

    /**
     * Kept so that a title set before creation is applied in initViews; later calls update
     * titleView directly.
     */
    private CharSequence title;

    private boolean boldText;

    public InputDialog(@NonNull Context context) {
        super(context, R.style.CenterThemeDialog);
    }

    public InputDialog setDialogTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
        return this;
    }

    public InputDialog setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public InputDialog setCancelableFlag(boolean cancelable) {
        super.setCancelable(cancelable);
        return this;
    }

    /**
     * Like maxLength, this is only applied in initViews, so it must be called before the dialog is
     * first created.
     */
    public InputDialog setBoldText() {
        boldText = true;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_input);
        initViews();

    }

    private void initViews() {
        inputView = (BaseEditText) findViewById(R.id.et_content);
        okView = (BaseTextView) findViewById(R.id.tv_ok);
        cancelView = (BaseTextView) findViewById(R.id.tv_cancel);
        titleView = (TextView) findViewById(R.id.tv_title);
        if (title != null) {
            titleView.setText(title);
        }
        if(boldText){
            titleView.getPaint().setFakeBoldText(true);
            okView.getPaint().setFakeBoldText(true);
            cancelView.getPaint().setFakeBoldText(true);
        }

        inputView.setMaxLength(maxLength, new OverMaxLengthListener(this));

        okView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        showKeyboard();
    }

    private void showKeyboard() {
        inputView.requestFocus();
        // The keyboard request is posted 10 ms later on the main handler, not made right after
        // focusing, and it returns early if the input view is null.
        AppContext.getMainHandler().postDelayed(() -> {
            if (inputView == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(inputView, InputMethodManager.SHOW_FORCED);
            }
        }, 10L);
    }

    public InputDialog setListener(InputListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel: {
                dismiss();
                break;
            }
            case R.id.tv_ok: {
                // Blank or whitespace-only input shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(inputView.getText().toString().trim())) {
                    AppUtils.showToast((CharSequence) getContext().getString(R.string.input_not_null));
                } else {
                    if (listener != null) {
                        // onConfirm gets the trimmed text; the dismiss that follows also fires
                        // onDismiss, so the listener sees onConfirm and then onDismiss.
                        listener.onConfirm(inputView.getText().toString().trim());
                    }
                    dismiss();
                }

                break;
            }
        }
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the dialog window is dismissed; hideKeyboard returns early
        // if the views were never created.
        hideKeyboard();
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    private void hideKeyboard() {
        if (inputView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    public interface InputListener {
        void onDismiss();

        void onConfirm(String text);
    }

}
