/*
 * Text entry screen launched through start, which passes a dark-status-bar flag, a request code
 * and a length limit as extras. On send with non-empty text, it posts an InputTextFinishEvent
 * carrying the code and the text on the event bus, then closes. Tapping the background container
 * closes it without posting. It fades in and out through paired pending-transition calls in
 * onCreate and finish.
 */
package com.kwai.sogame.combus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.statusbar.StatusBarHelper;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseEditText;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.InputTextFinishEvent;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.subbus.multigame.whospy.event.KeyboradAndProfileHideEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InputTextActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by start and readIntent.
     */
    private static final String EXTRA_DARK = "extra_dark";
    private static final String EXTRA_FULL_SCREEN = "extra_full_screen";
    private static final String EXTRA_UNIQUE_CODE = "extra_unique_code";
    private static final String EXTRA_MAX_LENGTH = "extra_max_length";

    private FrameLayout container;
    private RelativeLayout inputContainer;
    TextView sendButton;
    private BaseEditText inputEdit;

    /**
     * Echoed back in InputTextFinishEvent; -1 when the launch intent lacks it.
     */
    private int uniqueCode;

    /**
     * start never sets this extra, so launches through it take the translucent status-bar path.
     */
    private boolean fullScreen = false;

    /**
     * Integer.MAX_VALUE when absent.
     */
    private int maxLength = Integer.MAX_VALUE;

    public static void start(Context context, boolean dark, int uniqueCode, int maxLength) {
        // With no context, the call returns without launching.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, InputTextActivity.class);
        intent.putExtra(EXTRA_DARK, dark);
        intent.putExtra(EXTRA_UNIQUE_CODE, uniqueCode);
        intent.putExtra(EXTRA_MAX_LENGTH, maxLength);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, 0);
        // Extras are read before the window is configured, because fullScreen picks the branch.
        readIntent();

        if (!fullScreen) {
            StatusBarHelper.setTranslucent(this);
            // The dark status-bar mode is on by default when the extra is missing.
            StatusBarHelper.setDarkMode(this, getIntent().getBooleanExtra(EXTRA_DARK, true));
        } else {
            // The window flag is set before setContentView.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_input_text);
        initViews();
    }

    private void readIntent() {
        Intent intent = getIntent();
        fullScreen = intent.getBooleanExtra(EXTRA_FULL_SCREEN, false);
        uniqueCode = intent.getIntExtra(EXTRA_UNIQUE_CODE, -1);
        maxLength = intent.getIntExtra(EXTRA_MAX_LENGTH, Integer.MAX_VALUE);
    }

    private void initViews() {
        container = (FrameLayout) findViewById(R.id.fl_container);
        inputContainer = (RelativeLayout) findViewById(R.id.rl_input_container);
        sendButton = (TextView) findViewById(R.id.send_btn);
        inputEdit = (BaseEditText) findViewById(R.id.input_edit);
        container.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEdit.addTextChangedListener(new InputTextWatcher(this));

        // The length limit from the intent is applied once the edit view exists.
        inputEdit.setMaxLength(maxLength, null);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the fade-out replaces the default exit animation.
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_container) {
            finish();
        } else if (v.getId() == R.id.send_btn) {
            // Empty input leaves the screen open and posts nothing.
            if (!TextUtils.isEmpty(inputEdit.getText())) {
                EventBusUtils.post(new InputTextFinishEvent(uniqueCode, inputEdit.getText().toString()));
                finish();
            }
        }
    }

    /**
     * Any KeyboradAndProfileHideEvent (the who-is-spy game hiding its inputs) closes the screen, discarding the typed text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(KeyboradAndProfileHideEvent event){
        finish();
    }

    public boolean enableStatusBarTint() {
        return false;
    }
}
