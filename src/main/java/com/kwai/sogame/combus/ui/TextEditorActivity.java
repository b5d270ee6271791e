/*
 * Full-screen text editor opened for a result through start. start packs the prefilled text,
 * title, limit, empty-allowed flag, hint, dark flag and a pass-through Parcelable into extras.
 * onCreate reads them back and wires MaxLengthTextWatcher, plus MaxLengthOverflowListener when the
 * limit is positive. It then opens the keyboard after 200 ms and starts a CommonDialog helper
 * whose KeyboardVisibilityListener moves the container above the keyboard. OK returns the trimmed
 * text and the Parcelable as RESULT_OK. Cancel, or OK on blank input when empty input is not
 * allowed, finishes without a result.
 */
package com.kwai.sogame.combus.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.commonview.view.CommonDialog;
import com.kwai.chat.components.utils.StatusBarUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;

public class TextEditorActivity extends BaseActivity {

    protected BaseEditText editText;

    protected BaseTextView titleView;

    protected BaseTextView okButton;

    protected BaseTextView cancelButton;

    protected View containerView;

    protected View bgView;

    protected View headView;

    /**
     * Text as it was before the latest edit; MaxLengthTextWatcher writes it and reads it back to
     * undo edits past maxLength.
     */
    String lastText = "";

    private String initialText;

    /**
     * Comes from the extra_max_length extra; a value of 0 or less means no limit is enforced.
     */
    int maxLength;

    private String hint;

    private boolean darkMode;

    /**
     * 允许输入为空
     */
    private boolean allowEmpty;

    protected CommonDialog keyboardHelper;

    /**
     * Created during field initialisation and handed to keyboardHelper in onCreate.
     */
    protected CommonDialog.CommonDialogCallback keyboardListener = new KeyboardVisibilityListener(this);



    /**
     * 打开该页面
     * @param activity 从哪里打开
     * @param preText 输入框的预填充文本
     * @param title 显示的title
     * @param maxLength 最大长度
     * @param allowEmpty 是否允许空
     * @param hint hint内容
     * @param darkMode 是否黑色风格
     * @param obj 额外传递的对象，可为空
     * @param requestCode requestCode
     */
    public static void start(Activity activity, String preText, String title, int maxLength, boolean allowEmpty, String hint, boolean darkMode, Parcelable obj, int requestCode) {
        // These extra keys must match the ones onCreate reads.
        Intent intent = new Intent(activity, TextEditorActivity.class);
        intent.putExtra("extra_text", preText);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_max_length", maxLength);
        intent.putExtra("extra_empty", allowEmpty);
        intent.putExtra("extra_hint", hint);
        intent.putExtra("extra_dark", darkMode);
        intent.putExtra("extra_object", obj);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, 0);
        setContentView(R.layout.activity_text_editor);

        initViews();

        // Defaults to true when the extra is absent.
        darkMode = getIntent().getBooleanExtra("extra_dark", true);

        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, darkMode);
        getContext2();
        // Attached before maxLength is read, which still works because the watcher reads the
        // activity's maxLength at each change.
        editText.addTextChangedListener(new MaxLengthTextWatcher(this));
        initialText = getIntent().getStringExtra("extra_text");
        maxLength = getIntent().getIntExtra("extra_max_length", 0);
        allowEmpty = getIntent().getBooleanExtra("extra_empty", false);
        hint = getIntent().getStringExtra("extra_hint");

        if (maxLength > 0) {
            editText.setMaxLength(maxLength, new MaxLengthOverflowListener(this));
        }

        // The focus and keyboard request wait 200 ms and are skipped if the activity is already
        // finishing.
        AppContext.getMainHandler().postDelayed(() -> {
            if (TextEditorActivity.this.isFinishing() || editText == null) {
                return;
            }
            editText.requestFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(editText, 0);
            }
        }, 200L);

        editText.setHint(hint);
        if (initialText != null) {
            editText.setText(initialText);
            // Moves the cursor to the end of the prefilled text.
            if (editText.getText() != null) {
                editText.setSelection(editText.getText().length());
            }
        }

        titleView.setText(getIntent().getStringExtra("extra_title"));

        cancelButton.setOnClickListener(v -> {
            hideKeyboard();
            finish();
        });

        okButton.setOnClickListener(v -> {
            // Blank input with allowEmpty false finishes without setResult, so the caller gets
            // RESULT_CANCELED, just as with cancel.
            if (allowEmpty || !TextUtils.isEmpty(editText.getText().toString().trim())) {
                Intent intent1 = new Intent();
                intent1.putExtra("extra_text", editText.getText().toString().trim());
                // The Parcelable passed to start is sent back with the result.
                intent1.putExtra("extra_object", getIntent().<Parcelable>getParcelableExtra("extra_object"));
                setResult(RESULT_OK, intent1);

                finish();
            } else {
                hideKeyboard();
                finish();
            }
        });

        // An empty click listener makes the background clickable, so taps on it are consumed and
        // do nothing.
        bgView.setOnClickListener(v -> {

        });

        // The helper is created once per activity, started here and released in onDestroy.
        if (keyboardHelper == null) {
            keyboardHelper = new CommonDialog(this);
            keyboardHelper.setCallback(keyboardListener);
        }
        keyboardHelper.start();
    }

    private void initViews(){
        editText = (BaseEditText)findViewById(R.id.text_editor_text_input);
        cancelButton = (BaseTextView)findViewById(R.id.text_editor_cancel_button);
        okButton = (BaseTextView)findViewById(R.id.text_editor_ok_button);
        titleView = (BaseTextView)findViewById(R.id.text_editor_title_view);

        containerView = findViewById(R.id.text_editor_container_view);
        bgView = findViewById(R.id.text_editor_bg_view);
        headView = findViewById(R.id.top_head);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        keyboardHelper.release();
    }

    /**
     * Returns false; the status bar is handled in onCreate with translucent status and the
     * dark-mode flag.
     */
    public boolean isDefaultStatusBarEnabled() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is closed whenever the activity is paused.
        hideKeyboard();
    }

    final void hideKeyboard() {
        // Returns early while the activity is finishing or before the views exist.
        if (isFinishing() || containerView == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerView.getLayoutParams();
        // Resets the margin that KeyboardVisibilityListener set to the keyboard height.
        layoutParams.bottomMargin = 0;
        containerView.setLayoutParams(layoutParams);
    }

    @Override
    public void finish() {
        super.finish();
        // Pairs the alpha_out exit with the alpha_in enter set in onCreate.
        overridePendingTransition(0, R.anim.alpha_out);
    }

    protected void getContext2() {
        if (ActivityHelper.isTranslucentStatusSupported()) {
            headView.setVisibility(View.VISIBLE);
            // The head view is sized to the screen's short side by the status bar height, filling
            // the space under the translucent status bar.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenMetrics.getShortSide(), StatusBarUtils.getStatusBarHeight(this));
            headView.setLayoutParams(params);
        }
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.black_tran_30);
    }


}
