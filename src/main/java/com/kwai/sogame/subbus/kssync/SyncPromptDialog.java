/*
 * Shows a prompt offering to sync now or to choose what to sync. The constructor builds the whole
 * dialog: it ties it to an owning activity when one is given, clears the window background,
 * inflates the layout and wires both buttons. It also hides the sync guide and caches the current
 * sync status code. Each button logs when logging is on, reports a statistics event carrying that
 * cached code, performs its action and dismisses the dialog.
 */
package com.kwai.sogame.subbus.kssync;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Window;

import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.LogControl;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.kssync.presenter.PicSelectListener;

import java.util.HashMap;

public class SyncPromptDialog extends Dialog {

    /**
     * Read once at construction, so a status change while the dialog is open is not reflected in
     * the reported kwai_type.
     */
    private int kwaiType;

    public SyncPromptDialog(@NonNull Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        // The select button needs the owner activity to start its screen; with a non-Activity
        // context no owner is set here.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        Window window = this.getWindow();
        if (window != null) {
            // Alpha is zero, so the window background is fully transparent and only the inflated
            // layout is drawn.
            ColorDrawable dw = new ColorDrawable(0x0000000);
            window.setBackgroundDrawable(dw);
        }

        setContentView(R.layout.dialog_ks_sync);
        BaseTextView notifyTitle = findViewById(R.id.sync_title);
        if (notifyTitle != null) {
            notifyTitle.getPaint().setFakeBoldText(true);
        }
        findViewById(R.id.sync_bt_now).setOnClickListener(v -> {
            if (LogControl.isLogEnabled(LogControlSync.getLogControlSyncKey())) {
                Logger.info("KSync", "马上同步");
            }
            reportBindClick(true);
            // The sync-now path turns on automatic sync through a PicSelectListener built with a
            // null argument.
            PicSelectListener presenter = new PicSelectListener(null);
            presenter.updateAutoSync(true);
            dismiss();
        });
        findViewById(R.id.sync_bt_select).setOnClickListener(v -> {
            if (LogControl.isLogEnabled(LogControlSync.getLogControlSyncKey())) {
                Logger.info("KSync", "开启选择同步页");
            }
            reportBindClick(false);
            KsSyncSelectActivity.start(getOwnerActivity());
            dismiss();
        });
        // With no cancel listener, a back press or outside tap just closes the dialog and no
        // statistics event is reported.
        this.setOnCancelListener(null);
        // The guide is dismissed before the status code is read, so the cached code reflects the
        // state after that call.
        SingletonManager.getInstance(KsSyncManager.class).dismissGuide();
        kwaiType = SingletonManager.getInstance(KsSyncManager.class).getSyncStatusCode();
    }

    private void reportBindClick(boolean isNow) {
        // Example: sync now sends type "1", the select screen sends type "2"; both values are
        // stored as strings.
        int type = isNow ? 1 : 2;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("kwai_type", "" + kwaiType);
        StatisticsManager.logEvent("FEED_PUSH_BIND_KWAI", params);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
