/*
 * Shows a dialog with two sync choices: sync now, or open a screen to choose what to sync. Each
 * button logs under a trace flag and records a statistics event. The "sync now" button then
 * submits feeds through a new presenter, and the "choose" button opens the selection activity from
 * the owner activity. Both buttons close the dialog afterwards. Building the dialog also tells the
 * manager to dismiss its guide and saves the manager's sync type, which every later report reads.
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
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.mylogger.TraceFlagRegistry;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.R;

import java.util.HashMap;

import app.core.KsSyncPresenter;

public class KsSyncBindDialog extends Dialog {
    private static final String TAG = "KSync";
    /**
     * Read once at construction, so a sync type the manager changes while the dialog is open is
     * not seen in the report.
     */
    private int syncType; // 用于打点

    public KsSyncBindDialog(@NonNull Context context) {
        super(context);
        setupWindow(context);
    }

    private void setupWindow(Context context) {
        // With a non-Activity context no owner is set, so getOwnerActivity() in the select handler
        // returns null.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        Window window = getWindow();
        if (window != null) {
            // The default window background is swapped for transparent so only the layout's own
            // drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setContentView(R.layout.dialog_ks_sync);
        BaseTextView title = (BaseTextView) findViewById(R.id.sync_title);
        if (title != null) {
            title.getPaint().setFakeBoldText(true);
        }

        findViewById(R.id.sync_bt_now).setOnClickListener(v -> {
            // The helper turns the flag on before this check reads it.
            if (TraceFlagRegistry.isTraceEnabled(LogControlHelper.ensureLogControlSync())) {
                Logger.info(TAG, "马上同步");
            }
            reportBindResult(true);
            new KsSyncPresenter(null).submitFeeds(true);
            dismiss();
        });
        findViewById(R.id.sync_bt_select).setOnClickListener(v -> {
            if (TraceFlagRegistry.isTraceEnabled(LogControlHelper.ensureLogControlSync())) {
                Logger.info(TAG, "开启选择同步页");
            }
            reportBindResult(false);
            KsSyncSelectActivity.start(getOwnerActivity());
            dismiss();
        });
        // Passing null clears any cancel listener, so cancelling the dialog records no statistics
        // event.
        setOnCancelListener(null);

        KsSyncManager.getInstance().dismissGuide();
        syncType = KsSyncManager.getInstance().getSyncType();
    }

    private void reportBindResult(boolean auto) {
        // Example: the select button passes false, so type is "2"; with a saved syncType of 3,
        // kwai_type is "3".
        int type = auto ? 1 : 2;
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "" + type);
        params.put("kwai_type", syncType + "");
        Statistics.trackEvent("FEED_PUSH_BIND_KWAI", params);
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
