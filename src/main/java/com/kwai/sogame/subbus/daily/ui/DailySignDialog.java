/*
 * Shows a centred sign-in dialog whose horizontal list of rewards comes from
 * DailySignDialogAdapter, filled by callers through setSignInData. The close and launch views
 * share one DailySignDialogClickListener, which calls back into this dialog's package-private
 * launchSignInPage and trackAction. Launching opens a web page using the tip and auto-sign URL
 * held by the DailyConfigManager singleton, then reports a statistic. The dialog can't be
 * cancelled by the back key or by outside touches, so the listener's dismiss calls are the only
 * way it closes.
 */
package com.kwai.sogame.subbus.daily.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.webview.SogameWebViewActivity;
import com.kwai.sogame.subbus.daily.DailyConfigManager;
import com.kwai.sogame.subbus.daily.model.DailyReward;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 签到弹窗
 */
public class DailySignDialog extends Dialog {
    private BaseImageView closeButton;

    private View launchButton;

    private DailySignDialogAdapter adapter;

    private RecyclerView recyclerView;

    /**
     * Built during field initialisation, before the constructor body runs; the listener only
     * stores this dialog reference, so the views need not exist yet.
     */
    private View.OnClickListener clickListener = new DailySignDialogClickListener(this);

    public DailySignDialog(@NonNull Activity activity) {
        super(activity, R.style.CenterThemeDialog);

        setContentView(R.layout.dialog_daily_signin);


        closeButton = findViewById(R.id.img_signdialog_close);
        launchButton = findViewById(R.id.txt_signdialog_launch);

        recyclerView = findViewById(R.id.recycler_signdialog);
        // The adapter gets the RecyclerView at construction, and the same view then receives the
        // adapter, so both refer to one list.
        adapter = new DailySignDialogAdapter(activity, recyclerView);

        LinearLayoutManager lm = new LinearLayoutManager(activity);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(lm);
        recyclerView.setAdapter(adapter);



        closeButton.setOnClickListener(clickListener);
        launchButton.setOnClickListener(clickListener);


        // Together with the next line, this leaves the close and launch buttons as the only exits
        // from the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Replaces the whole reward list; passing null empties the list, since the adapter clears its
     * copy before adding anything.
     */
    public void setSignInData(List<DailyReward> dataItems) {
        if (null != adapter) {
            adapter.setSignInItems(dataItems);
        }
    }

    /**
     * Opens the page first and then records the click with an empty action string, whereas the
     * close path records "3".
     */
    final void launchSignInPage() {
        DailyConfigManager signInConfig = DailyConfigManager.getInstance();
        SogameWebViewActivity.start(getContext(), signInConfig.getEntryTip(), signInConfig.getAutoSignUrl());
        trackAction("");
    }

    /**
     * Builds a new one-entry map on each call and reports it under the DAILY_SIGNIN_BOX_POPUP
     * event name.
     */
    void trackAction(String action) {
        Map<String, String> params = new HashMap<>();
        params.put("action", action);
        StatisticsReporter.report("DAILY_SIGNIN_BOX_POPUP", params);
    }
}
