/*
 * Dialog that collects a short text answer. It is configured through chained setters before it is
 * shown, because the stored values are only applied when onCreate builds the views. show() opens
 * the dialog and then raises the soft keyboard on the input, and dismiss() hides the keyboard
 * first. Pressing OK validates the trimmed text and delivers it to the listener from
 * setResultCallback; with no listener set, it posts the text together with the answer type on the
 * event bus. Answer types 1 and 2 keep the dialog open after a submit.
 */
package com.kwai.sogame.subbus.multigame.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;

public class InputAnswerDialog extends Dialog implements View.OnClickListener {
    /**
     * Upper bound on the answer length, used both as the input field's limit and in the OK check;
     * it defaults to 4.
     */
    int maxLength = 4;
    public BaseEditText answerInput;
    BaseTextView okButton;
    /**
     * Set only when the constructing context is a BaseFragmentActivity. It posts the delayed
     * keyboard request and shows the validation tips.
     */
    BaseFragmentActivity activity;
    private BaseTextView cancelButton;
    private OnAnswerListener resultCallback;
    private CharSequence titleText;
    private BaseTextView titleView;
    private BaseTextView subtitleView;
    private String subtitle;
    /**
     * Label inserted into the input hint and both tip messages. It defaults to a string resource
     * that is read when the dialog is constructed.
     */
    private String answerLabel = AppContext.getContext().getResources().getString(R.string.draw_game_answer_tip);
    /**
     * Sent with the answer on the event bus. The values 1 and 2 keep the dialog open after an
     * accepted answer.
     */
    private int answerType = 0;
    private boolean singleButton = false; // 单个按钮

    public InputAnswerDialog(@NonNull Context context) {
        super(context, R.style.CenterThemeDialog);
        if (context instanceof BaseFragmentActivity) {
            activity = (BaseFragmentActivity) context;
        }
    }

    /**
     * Both title overloads only store the text, which reaches the view when initViews runs. A
     * title set after the dialog has been created is therefore not shown.
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        setTitleText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitleText(AppContext.getContext().getResources().getString(titleId));
    }

    public InputAnswerDialog setTitleText(CharSequence title) {
        this.titleText = title;
        return this;
    }

    public InputAnswerDialog setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public InputAnswerDialog setMaxLength(int max) {
        this.maxLength = max;
        return this;
    }

    public InputAnswerDialog setAnswerLabel(String answerLabel) {
        this.answerLabel = answerLabel;
        return this;
    }

    public InputAnswerDialog setAnswerType(int answerType) {
        this.answerType = answerType;
        return this;
    }

    public InputAnswerDialog setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
        return this;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the default window background so that only the inflated layout is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_draw_game_input_answer);
        // Must run after setContentView, because it looks up views in that layout.
        initViews();
    }

    private void initViews() {
        answerInput = findViewById(R.id.et_input_answer);
        okButton = findViewById(R.id.tv_ok);
        cancelButton = findViewById(R.id.tv_cancel);
        titleView = findViewById(R.id.title_tv);
        subtitleView = findViewById(R.id.title2_tv);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // An empty title leaves the layout's own text in place. The subtitle view is made visible
        // only when a subtitle was given.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(View.VISIBLE);
        }
        // The hint is a formatted resource that takes the answer label as its argument.
        answerInput.setHint(AppContext.getContext().getResources()
                .getString(R.string.draw_game_input_answer_hint, answerLabel));

        // Single-button mode hides Cancel, zeroes OK's left margin in place in its existing layout
        // params, and attaches a memberTip text watcher. The cast requires OK's parent to be a
        // LinearLayout. With two buttons, OK is simply enabled.
        if (singleButton) {
            cancelButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) okButton.getLayoutParams();
            layoutParams.leftMargin = 0;
            answerInput.addTextChangedListener(new memberTip(this));
        } else {
            okButton.setEnabled(true);
        }

        // The field's limit uses the same maxLength as the OK check, and the OverMaxLengthListener
        // is given this dialog.
        answerInput.setMaxLength(maxLength, new OverMaxLengthListener(this));
    }

    @Override
    public void show() {
        // super.show() runs first, so onCreate has already created answerInput by the time
        // showKeyboard uses it.
        super.show();
        showKeyboard();
    }

    /**
     * 设置是否可以取消
     */
    public InputAnswerDialog applyCancelable(boolean value) {
        super.setCancelable(value);
        return this;
    }

    /**
     * Focus is taken immediately, but the soft-keyboard request is posted through the activity
     * with a 10 ms delay, so it runs after show has returned.
     */
    private void showKeyboard() {
        answerInput.requestFocus();
        activity.postDelayedSafely(() -> {
            InputMethodManager imm = (InputMethodManager) answerInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(answerInput, InputMethodManager.SHOW_FORCED);
            }
        }, 10);
    }

    public void setResultCallback(OnAnswerListener callback) {
        this.resultCallback = callback;
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses. OK first rejects an empty trimmed answer, then one longer than
        // maxLength; either case shows a tip and leaves the dialog open.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                if (TextUtils.isEmpty(answerInput.getText().toString().trim())) {
                    activity.showTip(AppContext.getContext().getResources()
                            .getString(R.string.toast_input_answer_null, answerLabel));
                } else if (answerInput.getText().toString().trim().length() > maxLength) {
                    activity.showTip(AppContext.getContext().getResources()
                            .getString(R.string.toast_input_answer_max, answerLabel, maxLength));
                } else {
                    // A registered callback takes precedence. Only when none is set is a
                    // TextCountPair of the answer and answerType posted on the event bus.
                    if (resultCallback != null) {
                        resultCallback.onAnswer(answerInput.getText().toString().trim());
                    } else {
                        EventBusUtils.post(new TextCountPair(answerInput.getText().toString().trim(), answerType));
                    }
                    // The field is cleared for every accepted answer, so dialogs of type 1 or 2,
                    // which stay open, are ready for the next entry.
                    answerInput.setText("");
                    // 类型1、2提交后不关闭
                    if (answerType != 1 && answerType != 2) {
                        dismiss();
                    }
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        Logger.logMessage("InputAnswerDialog", "dismiss");
        // The keyboard is hidden while the window token is still valid, before super.dismiss()
        // tears the window down.
        hideKeyboard();
        super.dismiss();
    }

    private void hideKeyboard() {
        // answerInput is null until onCreate has run, and activity is null for non-activity
        // contexts, so both are checked.
        if (answerInput != null && activity != null) {

            InputMethodManager inputManager =
                    (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.hideSoftInputFromWindow(answerInput.getWindowToken(), 0);
            }
        }
    }



    /**
     * Receives the accepted, trimmed answer. When registered, it replaces the event bus post.
     */
    public interface OnAnswerListener {
        void onAnswer(String answer);
    }
}
