/*
 * Runs the image-cropping screen. A caller starts it with a media item, an event key and an
 * optional aspect ratio. The crop layout loads the item's file once the layout has a size.
 * Pressing OK crops on a pool thread, writes a JPEG and posts an ImagePreviewOkEvent that carries
 * the key, the saved path and the original item. The intent is read in onCreate before initViews,
 * because initViews hands the aspect ratio to the layout. Cancel only finishes, and finish plays
 * the slide-out animation.
 */
package com.kwai.sogame.combus.image.imagecrop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.chat.components.appbiz.statusbar.StatusBarHelper;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusHelper;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.ImagePreviewOkEvent;
import com.kwai.sogame.combus.image.imagecrop.view.ClipViewLayout;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片裁剪
 */
public class ClipImageActivity extends BaseActivity implements View.OnClickListener {
    private ClipViewLayout clipLayout;
    private TextView cancelButton;
    private TextView okButton;

    /**
     * Sent back unchanged in ImagePreviewOkEvent, so the receiver can match the result to its
     * request.
     */
    private String eventUniqueKey;
    private LocalMediaItem mediaItem;
    /**
     * Width divided by height of the crop box; zero or negative values fall back to 1.0, a square.
     */
    private float aspectRatio;

    /**
     * Sends no aspect ratio extra, so readIntent falls back to 1.0 and the crop box is square.
     */
    public static void start(Context context, LocalMediaItem localMediaItem, String eventUniqueKey) {
        Intent intent = new Intent(context, ClipImageActivity.class);
        Bundle data = new Bundle();
        data.putParcelable("EXTRA_PREVIEW_LOCAL_MEDIA_ITEM", localMediaItem);
        intent.putExtra("EXTRA_DATA", data);
        intent.putExtra("EXTRA_EVENT_UNIQUE_KEY", eventUniqueKey);
        context.startActivity(intent);
    }

    public static void startWithAspectRatio(Context context, LocalMediaItem localMediaItem, String eventUniqueKey, float aspectRatio) {
        Intent intent = new Intent(context, ClipImageActivity.class);
        Bundle data = new Bundle();
        data.putParcelable("EXTRA_PREVIEW_LOCAL_MEDIA_ITEM", localMediaItem);
        intent.putExtra("EXTRA_DATA", data);
        intent.putExtra("EXTRA_EVENT_UNIQUE_KEY", eventUniqueKey);
        intent.putExtra("EXTRA_ASPECT_RATIO", aspectRatio);
        context.startActivity(intent);
    }

    private void readIntent(Intent intent) {
        // The media item travels inside a nested bundle under EXTRA_DATA; without that bundle
        // mediaItem stays null and onResume loads nothing.
        Bundle bundle = intent.getBundleExtra("EXTRA_DATA");
        if (bundle != null) {
            mediaItem = bundle.getParcelable("EXTRA_PREVIEW_LOCAL_MEDIA_ITEM");
        }

        eventUniqueKey = intent.getStringExtra("EXTRA_EVENT_UNIQUE_KEY");

        // Example: a ratio of 1.5 on a screen 1080 pixels wide gives a crop box of 1080 by 720.
        aspectRatio = intent.getFloatExtra("EXTRA_ASPECT_RATIO", 1.0f);
        if (aspectRatio <= 0) {
            aspectRatio = 1.0f;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTranslucent(this);
        overridePendingTransition(R.anim.bottom_in, 0);
        setContentView(R.layout.activity_clip_image);
        // Must come before initViews, which reads aspectRatio.
        readIntent(getIntent());
        initViews();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the slide-out replaces the default closing
        // transition.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    public void initViews() {
        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.setDarkMode(this, false);
        clipLayout = (ClipViewLayout) findViewById(R.id.clipViewLayout);
        // Sets both the on-screen crop box and the size of the output bitmap from this ratio.
        clipLayout.setOutputScale(aspectRatio);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        okButton = (TextView) findViewById(R.id.bt_ok);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log("crop image uri: " + getIntent().getData());
        if (mediaItem != null) {
            // The raw path becomes a file URI, which ClipViewLayout.getFilePath turns back into a
            // path; the load waits until the image view has been laid out.
            clipLayout.loadImageWhenLaidOut(Uri.parse("file://" + mediaItem.path));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.bt_ok: {
                // Cropping, compressing and writing run off the UI thread; each tap starts its own
                // save.
                ThreadPools.execute(() -> saveCroppedImage());
            }
            break;
            default:
        }
    }

    private void saveCroppedImage() {
        Bitmap zoomedCropBitmap = clipLayout.getCroppedBitmap();
        // A null crop means every cropping attempt in the layout failed; the screen stays open and
        // nothing is posted.
        if (zoomedCropBitmap == null) {
            Logger.error("zoomedCropBitmap == null");
            return;
        }
        // The millisecond timestamp gives each crop its own file name, in the location that
        // AppUtils.getPathFile resolves.
        Uri uri = Uri.fromFile(AppUtils.getPathFile("cropped_" + System.currentTimeMillis() + ".jpg"));
        if (uri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    // Quality 100 is the highest JPEG setting; nothing is written if the resolver
                    // hands back no stream.
                    zoomedCropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
            } catch (IOException e) {
                Logger.logException("Cannot open file: " + uri, e);
            } finally {
                IoUtils.closeQuietly(outputStream);
            }

            if (uri != null) {
                // Posted whether or not the write worked; listeners get the file path, not the
                // bitmap.
                EventBusHelper.post(new ImagePreviewOkEvent(eventUniqueKey, uri.getPath(), mediaItem));
            }
            // Called from the pool thread, after the event has been posted.
            finish();
        }
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.black);
    }
}
