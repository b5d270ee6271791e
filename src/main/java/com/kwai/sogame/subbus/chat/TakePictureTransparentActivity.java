/*
 * Relays a camera capture: it reads the output Uri from its intent's EXTRA_OUTPUT, starts an image
 * capture that writes to that Uri, and returns the camera's result code and data to its own caller
 * before finishing.
 */
package com.kwai.sogame.subbus.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseActivity;

public class TakePictureTransparentActivity extends BaseActivity {
    private static final int REQUEST_CODE_TAKE_PHOTO = 100;

    private Uri outputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_picture_transparent);
        readOutput(getIntent());
        launchCamera();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent replaces the Uri and starts another capture.
        readOutput(intent);
        launchCamera();
    }

    private void readOutput(Intent intent) {
        outputUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }

    private void launchCamera() {
        // Without an output Uri there is nothing to capture into, so the activity just finishes.
        if (outputUri == null) {
            finish();
            return;
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, this.outputUri);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its request code, including a cancellation.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
