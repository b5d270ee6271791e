/*
 * Shows an empty-state screen with the capture-invalid tip on a grey background, plus a back
 * button and a recapture button. Both buttons are handled by a CaptureInvalidClickListener bound
 * to this activity. The screen takes no extras: everything it displays comes from resources.
 */
package com.kwai.sogame.combus.relation.capture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.ui.view.GlobalEmptyView;

public class CaptureInvalidActivity extends BaseActivity {

    private GlobalEmptyView emptyView;
    private View backButton;
    private View recaptureButton;
    /**
     * Built when the field is initialised, before onCreate, so initViews can attach it to both
     * buttons.
     */
    private View.OnClickListener clickListener = new CaptureInvalidClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_invalid);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, false);

        // Must run after setContentView, since it looks up the inflated views by id.
        initViews();
    }

    private void initViews() {
        recaptureButton = findViewById(R.id.txt_capture_invalid_recapture);
        backButton = findViewById(R.id.img_capture_invalid_back);
        emptyView = findViewById(R.id.empty_capture_invalid);

        emptyView.showText(getResources().getString(R.string.qrcode_capture_invalid_tip));
        emptyView.setBackgroundColor(getResources().getColor(R.color.greycolor_F7F7F7));
        backButton.setOnClickListener(clickListener);
        recaptureButton.setOnClickListener(clickListener);
    }

    public static void launch(Context context) {
        // Starts the screen with an intent that carries nothing beyond its target class.
        context.startActivity(new Intent(context, CaptureInvalidActivity.class));
    }
}
