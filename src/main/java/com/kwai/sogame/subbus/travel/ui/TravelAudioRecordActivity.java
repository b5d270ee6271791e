/*
 * Full-screen overlay that shows a question above an audio record panel. The question text, a
 * TravelAckData parcel and a dark-status-bar flag arrive through the start intent. onCreate fades
 * in, reads the extras, makes the status bar transparent and builds the views. Without
 * record-audio permission it opens PermissionActivity with request code 8002. Recording events go
 * to an AudioRecordCallback given this activity, and tapping close or the question area finishes
 * with a fade-out.
 */
package com.kwai.sogame.subbus.travel.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.permission.PermissionActivity;
import com.kwai.sogame.combus.permission.PermissionChecker;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.view.AudioRecordPanel;
import com.kwai.sogame.subbus.travel.data.TravelAckData;

public class TravelAudioRecordActivity extends BaseActivity implements View.OnClickListener {

    private String question;
    TravelAckData ackData;

    private FrameLayout questionLayout;
    private ImageView closeButton;
    private TextView questionView;
    private AudioRecordPanel recordPanel;

    public static void start(Context context, boolean isDarkStatusBar, String question, TravelAckData data) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TravelAudioRecordActivity.class);
        intent.putExtra("extra_dark", isDarkStatusBar);
        intent.putExtra("extra_question", question);
        // The parcel written here is the one parseIntent reads back with getParcelableExtra.
        intent.putExtra("extra_travel_ack_data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.alpha_in, 0);
        // parseIntent only reads extras, so it can run before setContentView; initViews later
        // needs the question.
        parseIntent();
        ActivityHelper.setStatusBarTransparent(this);
        // The dark status bar defaults to true when the extra is absent.
        ActivityHelper.setStatusBarDark(this, getIntent().getBooleanExtra("extra_dark", true));
        setContentView(R.layout.activity_travel_audio_record);
        initViews();
        // The panel is already shown at this point; this step only starts the permission request
        // when it is missing.
        if (!PermissionChecker.hasRecordAudioPermission(AppContext.getContext())) {
            PermissionActivity.start(this, Manifest.permission.RECORD_AUDIO, 8002);
        }

    }

    private void parseIntent() {
        Intent intent = getIntent();
        question = intent.getStringExtra("extra_question");
        ackData = intent.getParcelableExtra("extra_travel_ack_data");

    }

    private void initViews() {
        questionLayout = findViewById(R.id.fl_question);
        closeButton = findViewById(R.id.iv_close);
        questionView = findViewById(R.id.tv_question);
        recordPanel = findViewById(R.id.audio_panel);
        recordPanel.setVisibility(View.VISIBLE);
        recordPanel.setRecordListener(new AudioRecordCallback(this));
        questionView.setText(question);
        closeButton.setOnClickListener(this);
        questionLayout.setOnClickListener(this);
    }

    /**
     * Returns false; the status bar is set up directly in onCreate instead.
     */
    public boolean needSetStatusBar() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the screen leaves with the fade-out animation.
        overridePendingTransition(0, R.anim.alpha_out);
    }

    @Override
    public void onClick(View v) {
        // The close button and the question area both dismiss the screen; clicks on any other view
        // do nothing.
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.fl_question:
                finish();
                break;
            default:
        }
    }
}
