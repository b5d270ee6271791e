/*
 * Hosts the camera QR scanner started through the zxing IntentIntegrator, forwarding lifecycle,
 * permission and key callbacks to the library's CaptureManager and DecoratedBarcodeView. The back,
 * album and my-code buttons share one CaptureClickListener. An image path that arrives as an
 * ImagePreviewOkEvent is decoded on a background thread. The result, or a failure toast, is posted
 * back to the UI. Decoded text returns to the caller under the extra "decoded" with RESULT_OK, and
 * then the screen closes.
 */
package com.kwai.sogame.combus.relation.capture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.qrcode.QRCodeUtils;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.util.AppUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaptureActivity extends BaseActivity {

    private com.journeyapps.barcodescanner.CaptureManager captureManager;
    private DecoratedBarcodeView barcodeView;
    private View backButton;
    private View albumButton;
    private View myQrcodeButton;
    private View.OnClickListener clickListener = new CaptureClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarDarkMode(this, false);

        // Views are wired before the scanner starts; initScanner sets barcodeView, which onKeyDown
        // relies on.
        initViews(savedInstanceState);
        initScanner(savedInstanceState);
        // Starts the background config load early; the call returns at once and does nothing while
        // a load is already running.
        QrcodeConfigManager.getInstance().loadConfig();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    private void initScanner(Bundle savedInstanceState) {
        barcodeView = findViewById(R.id.barcode_capture);
        captureManager = new com.journeyapps.barcodescanner.CaptureManager(this, barcodeView);
        // Reads the scan options that IntentIntegrator put into the launching intent, such as
        // formats, prompt and beep, and restores any saved state; decode() then starts decoding
        // from the camera.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();
    }

    private void initViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.img_capture_back);
        albumButton = findViewById(R.id.txt_capture_album);
        myQrcodeButton = findViewById(R.id.img_capture_myqrcode);

        backButton.setOnClickListener(clickListener);
        albumButton.setOnClickListener(clickListener);
        myQrcodeButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // Passed to CaptureManager, which handles the outcome of the permission request itself.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view gets the first chance at each key press; keys it does not consume fall
        // through to the default handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Reports SCAN_CLICK with the type chosen by the click listener: 2 for the my-code button, 3
     * for the album button.
     */
    void reportScanClick(int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        StatisticsReporter.report("SCAN_CLICK", map);
    }

    /**
     * Restricts scanning to QR codes, with a beep and a localised prompt; the result comes back to
     * the given activity's onActivityResult under request code 564.
     */
    public static void startScan(Activity activity) {
        IntentIntegrator integrator = new IntentIntegrator(activity);
        integrator.setCaptureActivity(CaptureActivity.class);
        integrator.setBeepEnabled(true);
        integrator.setDesiredBarcodeFormats("QR_CODE");
        integrator.setPrompt(AppContext.getContext().getResources().getString(R.string.qrcode_capture_prompt));
        integrator.setRequestCode(564);
        integrator.initiateScan();
    }

    /**
     * Runs in the background because syncDecodeQRCode decodes the image file synchronously.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ImagePreviewOkEvent event) {
        // An empty path leaves nothing to decode, so the event is ignored without a toast.
        if (TextUtils.isEmpty(event.filePath)) {
            return;
        }
        String decoded = QRCodeUtils.syncDecodeQRCode(event.filePath);
        if (!TextUtils.isEmpty(decoded)) {
            // UI work is posted back because this handler runs off the main thread; setResult must
            // come before finish for the caller to receive the text.
            postSafely(() -> {
                Intent intent = new Intent();
                intent.putExtra("decoded", decoded);
                setResult(Activity.RESULT_OK, intent);
                finish();
            });
        } else {
            postSafely(() -> AppUtils.showLongToast(R.string.qrcode_decode_fail));
        }
    }
}
