/*
 * Screen with one switch that controls whether video recording is allowed, stored as a preference
 * under KEY_ALLOW_VIDEO_RECORD. On create it builds the views, then loads the switch from that
 * preference. Clicks are saved by VideoRecordSwitchListener.
 */
package com.kwai.sogame.combus.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.commonview.switchbutton.SwitchButton;
import com.kwai.chat.components.utils.StatusBarUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;

/**
 * Description : 录视频开关设置
 */
public class VideoRecordSettingActivity extends BaseActivity {
    protected TitleBarStyleA titleBar;
    private View topHead;
    SwitchButton switchButton;


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VideoRecordSettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_video_record);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, true);
        // initViews must come first, since loadSwitchState uses the switchButton it finds.
        initViews();
        loadSwitchState();
    }

    private void loadSwitchState() {
        // A missing key reads as true, so the switch starts on until the user turns it off.
        switchButton.setChecked(PrefsHelper.getBoolean("KEY_ALLOW_VIDEO_RECORD", true));
    }

    private void initViews() {
        topHead = findViewById(R.id.top_head);
        titleBar = (TitleBarStyleA) findViewById(R.id.setting_title_bar);
        switchButton = (SwitchButton) findViewById(R.id.switch_bt);
        // When translucent status is supported, sizes the top spacer to the screen's short side in
        // width and the status bar's height.
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHead.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenMetrics.getShortSide(),
                    StatusBarUtils.getStatusBarHeight(this));
            topHead.setLayoutParams(layoutParams);
        }

        titleBar.getTitle().setText(getResources().getString(R.string.setting_title));
        titleBar.getLeftButton().setOnClickListener(new VideoRecordBackListener(this));
        switchButton.setOnClickListener(new VideoRecordSwitchListener(this));
    }
}
