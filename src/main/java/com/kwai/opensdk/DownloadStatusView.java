package com.kwai.opensdk;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

final class DownloadStatusView
{
    private Activity activity;
    private TextView tipView;
    private TextView statusView;
    private View progressView;
    private Button actionButton;
    
    final void hideDownloadViews() {
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        if (this.tipView != null) {
            this.tipView.setVisibility(View.INVISIBLE);
        }
        if (this.statusView != null) {
            this.statusView.setText("\u4e0b\u8f7d\u5b8c\u6210");
        }
        if (this.progressView != null) {
            this.progressView.setVisibility(View.INVISIBLE);
        }
        if (this.actionButton != null) {
            this.actionButton.setVisibility(View.INVISIBLE);
        }
    }
}
