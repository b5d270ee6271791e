/*
 * Shows a dialog that offers to sync pictures now or to choose them first. The sync-now button
 * calls syncPics(true) on a presenter built without a view. The select button opens
 * KsSyncSelectActivity from the owner activity. Both buttons log when sync logging is on, report
 * the choice and close the dialog. Building the dialog also clears the guide state in
 * KsSyncManager and stores the manager's current sync type for the report.
 */
package com.kwai.sogame.subbus.kssync;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Window;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.debug.DebugUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.kssync.presenter.SyncPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 开启同步对话框
 */
public class KsSyncDialog extends Dialog {
    private int kwaiType;

    public KsSyncDialog(@NonNull Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        // Only an Activity context becomes the owner. With any other context getOwnerActivity
        // returns null, KsSyncSelectActivity.start ignores it, and the select button only reports
        // and closes.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setContentView(R.layout.dialog_ks_sync);
        BaseTextView titleTv = findViewById(R.id.sync_title);
        if (titleTv != null) {
            titleTv.getPaint().setFakeBoldText(true);
        }
        findViewById(R.id.sync_bt_now).setOnClickListener(v -> {
            if (DebugUtils.isLogEnabled(SyncLogControl.ensureLogControl())) {
                Logger.info("KSync", "马上同步");
            }
            reportClick(true);
            SyncPresenter presenter = new SyncPresenter(null);
            presenter.syncPics(true);
            dismiss();
        });
        findViewById(R.id.sync_bt_select).setOnClickListener(v -> {
            if (DebugUtils.isLogEnabled(SyncLogControl.ensureLogControl())) {
                Logger.info("KSync", "开启选择同步页");
            }
            reportClick(false);
            KsSyncSelectActivity.start(getOwnerActivity());
            dismiss();
        });
        setOnCancelListener(null);

        // From here on, shouldShowGuide returns false for the rest of the process.
        KsSyncManager.getInstance().resetGuide();

        // Read once at construction, so a sync type that changes while the dialog is open is not
        // reported.
        kwaiType = KsSyncManager.getInstance().getSyncType();
    }

    private void reportClick(boolean now) {
        // Report type 1 means sync now and 2 means the selection page; for example, tapping select
        // with an upgraded app sends type "2" and kwai_type "1".
        int type = now ? 1 : 2;
        Map params = new HashMap();
        params.put("type", "" + type);
        params.put("kwai_type", "" + kwaiType);
        StatisticsReporter.onEvent("FEED_PUSH_BIND_KWAI", params);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
