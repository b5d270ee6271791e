/*
 * Settings screen with one switch that reads and writes the boolean preference "key_sound" through
 * PrefsHelper. onCreate finds the views first, then sizes the status-bar placeholder, sets up the
 * title bar and loads the switch, so every later step depends on findViews having run.
 */
package com.kwai.sogame.combus.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;

/**
 * desc : 声音设置
 */

public class AppVoiceSettingActivity extends BaseActivity {

    private View topHead;

    protected TitleBarStyleA titleBar;

    protected SwitchButton voiceSwitch;

    /**
     * A null context is ignored and nothing is started.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AppVoiceSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_voice_setting);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);
        findViews();
        adjustTopHead();
        initTitleBar();
        initSwitch();
    }

    private void findViews() {
        topHead = findViewById(R.id.top_head);
        titleBar = findViewById(R.id.title_bar);
        voiceSwitch = findViewById(R.id.sb_voice);
    }

    private void adjustTopHead() {
        // Sizes the placeholder to the screen's short side by the status bar height so content
        // clears the translucent status bar.
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHead.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ScreenMetrics.getShortSide(), AppUtils.getStatusBarHeight(this));
            topHead.setLayoutParams(params);
        }
    }

    private void initSwitch() {
        // A missing key reads as true, so sound is on until the user turns it off.
        if (PrefsHelper.getBoolean2("key_sound", true)) {
            voiceSwitch.setChecked(true);
        } else {
            voiceSwitch.setChecked(false);
        }

        // Saves the switch's checked state on each click; the setChecked calls above do not write
        // the preference.
        voiceSwitch.setOnClickListener(v -> {
            if (voiceSwitch.isChecked()) {
                PrefsHelper.putBoolean2("key_sound", true);
            } else {
                PrefsHelper.putBoolean2("key_sound", false);
            }
        });
    }

    private void initTitleBar() {
        titleBar.getTitle().setText(getResources().getString(R.string.setting_voice));
        // The back behaviour comes from AppVoiceBackListener, which receives this activity.
        titleBar.getLeftButton().setOnClickListener(new AppVoiceBackListener(this));
    }
}
