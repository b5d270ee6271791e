/*
 * Hosts one of two anti-addiction dialogs, chosen by an int extra: a prompt to verify identity, or
 * a notice about game time. onCreate reads the extra first and then shows the dialog. With no
 * valid data the activity finishes at once. Each dialog finishes the activity on any button or on
 * cancel, and reports its show and click events to statistics.
 */
package com.kwai.sogame.combus.antiaddiction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;

import com.kwai.chat.components.commonview.mydialog.MyAlertDialog;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.antiaddiction.response.AddictionData;
import com.kwai.sogame.combus.ui.base.BaseActivity;

import java.util.HashMap;

public class AntiAddictionActivity extends BaseActivity {

    // -1: invalid, 0: certificate dialog, 1: game time dialog
    private int dialogType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent();
        showDialogForType();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra keeps -1, which makes showDialogForType finish the activity.
            dialogType = intent.getIntExtra("dialog_type", -1);
        }
    }

    private void showDialogForType() {
        switch (dialogType) {
            case -1:
                finish();
                break;
            case 0:
                showCertificateDialog();
                break;
            case 1:
                showGameTimeDialog();
                break;
            default:
        }
    }

    private void showCertificateDialog() {
        // The certificate dialog needs a login response from the manager; without one the activity
        // only finishes.
        if (AntiAddictionManager.getInstance().getLoginResponse() == null) {
            finish();
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this)
                .setTitle(R.string.game_result_video_close_dialog_title)
                .setMessage(R.string.anti_addiction_dialog_message)
                .setPositiveButton(R.string.certificate_verify, (dialog, which) -> {
                    // Logs only whether a cookie exists for the identification URL, never its
                    // value.
                    Logger.d("AntiAddictionActivity", "showCertificateDialog hasCookie:"
                            + (CookieManager.getInstance().getCookie(AntiAddictionManager.identificationUrl) != null));
                    // Action 1 marks the verify button and 2 marks back; the cancel listener also
                    // reports 2.
                    reportVerifiedToastClick(1);
                    AntiAddictionManager.getInstance().verifyCertificate();
                    finish();
                })
                .setNegativeButton(R.string.sogame_back_to_game_center, (dialog, which) -> {
                    dialog.dismiss();
                    reportVerifiedToastClick(2);
                    finish();
                })
                .setOnCancelListener(new CertificateDialogCancelListener(this));
        builder.create().show();
        reportVerifiedToastShow();
    }

    private void showGameTimeDialog() {
        AddictionData data = AntiAddictionManager.getInstance().getAddictionData();
        // A status of 0 is handled like missing data: no notice is shown.
        if (data == null || data.status == 0) {
            finish();
            return;
        }
        MyAlertDialog.Builder builder = new MyAlertDialog.Builder(this)
                .setTitle(R.string.game_time_prompt)
                .setMessage(data.message)
                .setPositiveButton(R.string.web_dialog_confirm_ok, (dialog, which) -> {
                    dialog.dismiss();
                    reportAntiAddictionClick();
                    finish();
                })
                .setOnCancelListener(new GameTimeDialogCancelListener(this));
        builder.create().show();
        reportAntiAddictionShow();
    }

    /**
     * Entry point for callers. Type 0 opens the certificate dialog and type 1 the game time
     * dialog.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AntiAddictionActivity.class);
        intent.putExtra("dialog_type", type);
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void reportVerifiedToastShow() {
        StatisticsReporter.report("VERIFIED_TOAST_SHOW");
    }

    /**
     * Package-private so that the certificate cancel listener can report the same click event.
     */
    void reportVerifiedToastClick(int action) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("action", String.valueOf(action));
        StatisticsReporter.report("VERIFIED_TOAST_CLICK", hashMap);
    }

    private void reportAntiAddictionShow() {
        StatisticsReporter.report("ANTI_ADDICTION_SHOW");
    }

    private void reportAntiAddictionClick() {
        StatisticsReporter.report("ANTI_ADDICTION_CLICK");
    }
}
