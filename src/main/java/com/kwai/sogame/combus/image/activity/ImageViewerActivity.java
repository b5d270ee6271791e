/*
 * Full-screen pager over a list of Attachment objects, each shown in a ZoomableDraweeView loaded
 * through Fresco at the size chosen by imageType. The list, current attachment and imageType come
 * from the intent. ViewerPageListener keeps currentAttachment in step with the pager. The download
 * button passes the current attachment's local path and resolved url to downloadImage, which
 * starts a SaveImageTask on an Rx pool. saveBitmap and showTemporaryTips are package-visible for
 * helpers in this package.
 */
package com.kwai.sogame.combus.image.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.IoUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.image.ImageUtils;
import com.kwai.sogame.combus.image.zoomable.ZoomableDraweeView;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.ui.base.BaseActivity;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.combus.util.SoGameUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageViewerActivity extends BaseActivity {

    private final static String TAG = "ImageViewerActivity";

    protected ViewPager pager;
    protected ImageView downloadButton;

    protected ViewerPagerAdapter adapter;

    protected String eventKey;
    /**
     * 可供查看的图片列表
     */
    protected ArrayList<Attachment> attachments;
    /**
     * 当前显示的图片
     */
    protected Attachment currentAttachment;
    /**
     * 预览图片的分辨率
     */
    protected int imageType = 3;


    /**
     * The adapter must exist before updatePagerPosition, which notifies it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.zoom_in, 0);
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_viewer);
        ActivityHelper.setTranslucentStatus(this);
        bindViews();
        parseIntent(getIntent());
        initPager();
        updatePagerPosition();
        showDownloadButton();
    }

    private void bindViews() {
        pager = (ViewPager) findViewById(R.id.full_image_gallery);
        downloadButton = (ImageView) findViewById(R.id.download_btn);
        // Ignores taps while no attachment is current. A null url becomes an empty string, so
        // downloadImage skips only when both path and url are empty.
        downloadButton.setOnClickListener(
                v -> {
                    if (currentAttachment != null) {
                        downloadImage(currentAttachment.filePath,
                                currentAttachment.url == null
                                        ? "" : ImageUrlResolver.getUrlWithSize(currentAttachment.url, 0));
                    }
                });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        updatePagerPosition();
        showDownloadButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.clearCache();
            adapter = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.zoom_out);
    }

    /**
     * With an empty or missing list the activity schedules finish() and shows a toast. Setup still
     * continues, with an adapter of zero pages.
     */
    protected void parseIntent(Intent intent) {
        eventKey = intent.getStringExtra(
                "EXTRA_EVENT_UNIQUE_KEY");
        attachments = intent.getParcelableArrayListExtra(
                "EXTRA_ATTACHMENT_LIST");
        currentAttachment = intent.getParcelableExtra("EXTRA_CURRENT_ATTACHMENT");
        // imageType defaults to 3 when the extra is absent, the same as the field's initial value.
        imageType = intent.getIntExtra("EXTRA_IMAGE_TYPE", 3);
        if (attachments == null || attachments.isEmpty()) {
            finish();
            AppUtils.showToast(R.string.image_no_data);
        }
    }

    /**
     * Attachment.equals decides the match. A null list targets page 0, and a current attachment
     * not in the list leaves the position unchanged.
     */
    protected void updatePagerPosition() {
        int index = attachments != null ? attachments.indexOf(currentAttachment) : 0;
        if (index > -1) {
            pager.setCurrentItem(index);
        }
        adapter.notifyDataSetChanged();
    }

    private void initPager() {
        adapter = new ViewerPagerAdapter();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewerPageListener(this));
    }

    protected void showDownloadButton() {
        downloadButton.setVisibility(View.VISIBLE);
    }

    /**
     * The page's root view is itself the ZoomableDraweeView, so the inflated page layout must have
     * that type at its root.
     */
    public void showAttachment(Attachment attachment, View currentView) {
        if (attachment == null) {
            Logger.d(TAG + " initView imageViewData == null");
            return;
        }
        if (currentView == null) {
            Logger.d(TAG + " initView currentView == null");
            return;
        }
        ZoomableDraweeView draweeView = (ZoomableDraweeView) currentView;
        ImageConfig request = buildImageRequest(attachment, imageType);

        // A new tap listener is bound each time a page view is reused.
        draweeView.setTapListener(new ImageViewerTapListener(this, draweeView));
        // Load failures go to ImageLoadFailListener together with the request and the view.
        FrescoImageWorker.bindImage(request, draweeView,
                new ImageLoadFailListener(this, draweeView, request, request, draweeView));

    }

    /**
     * Recycles page views exactly as the preview adapter does: destroyed pages are pooled and
     * reused.
     */
    private class ViewerPagerAdapter extends PagerAdapter {

        private List<View> cachedViews = new ArrayList<>();

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        @Override
        public int getCount() {
            return attachments != null ? attachments.size() : 0;
        }

        public View createPageView(ViewGroup container, int position) {
            View view = cachedViews.size() > 0 ? cachedViews.remove(0) : null;
            if (view == null) {
                view = LayoutInflater.from(ImageViewerActivity.this)
                        .inflate(R.layout.page_item_zoomable_drawee_view, null);
            }
            Attachment attachment = attachments.get(position);
            showAttachment(attachment, view);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            cachedViews.add(view);
        }

        public void clearCache() {
            if (cachedViews != null) {
                cachedViews.clear();
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Forces every page to be recreated on notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Shows a loading indicator, then runs the save on RxSchedulers.shortPool; subscribe() is
     * called with no observer, so results are not observed here.
     */
    private void downloadImage(String filePath, String imageUrl) {
        if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(imageUrl)) {
            return;
        }

        postShowLoading(AppContext.getContext().getString(R.string.image_save_start), false);

        Observable.create(new SaveImageTask(this, filePath, imageUrl))
                .subscribeOn(RxSchedulers.shortPool())
                .subscribe();
    }



    /**
     * With no bitmap given, it loads bytes from imageUrl and decodes them. The bitmap is written
     * to targetFile as JPEG at quality 100, and the gallery is told about the new file. It returns
     * false when loading or decoding yields null or anything throws. The stream is closed in
     * finally on every path.
     */
    final boolean saveBitmap(Bitmap bitmap, String imageUrl, File targetFile) {
        FileOutputStream fos = null;
        try {
            if (bitmap == null) {
                byte[] bytes = ImageUtils.loadBytes(imageUrl);
                if (bytes == null) {
                    return false;
                }
                bitmap = ImageUtils.decodeBitmap(bytes);
                if (bitmap == null) {
                    return false;
                }
            }
            if (bitmap != null) {
                fos = new FileOutputStream(targetFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            SoGameUtils.refreshGallery(AppContext.getContext(), targetFile.getAbsolutePath());
            return true;
        } catch (Exception e) {
            Logger.log(e);
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return false;
    }

    /**
     * Hands the message and its delay to a DelayedToastRunnable posted on the handler from
     * AppContext, rather than showing it directly.
     */
    final void showTemporaryTips(final String message, final long delay) {
        AppContext.getHandler().post(
                new DelayedToastRunnable(ImageViewerActivity.this, message, delay));
    }

    // =============================== Helper ===============================

    /**
     * 查看单张图片
     *
     * @param url 图片的url
     */
    public static void startWithUrl(Context ctx, String url, int type) {
        // Wraps the url in a single Attachment with no local path. The context's hashCode serves
        // as the event key.
        Attachment attachment = new Attachment();
        attachment.url = url;
        ArrayList<Attachment> attachments = new ArrayList<>();
        attachments.add(attachment);
        startWithAttachments(ctx, attachments, attachment, type,
                String.valueOf(ctx.hashCode()));
    }

    public static void startWithAttachments(Context ctx, ArrayList<Attachment> attachments,
            Attachment currentAttachment, int imageType, String eventKey) {
        Intent intent = new Intent(ctx, ImageViewerActivity.class);
        intent.putParcelableArrayListExtra("EXTRA_ATTACHMENT_LIST", attachments);
        intent.putExtra("EXTRA_CURRENT_ATTACHMENT", currentAttachment);
        intent.putExtra("EXTRA_IMAGE_TYPE", imageType);
        intent.putExtra("EXTRA_EVENT_UNIQUE_KEY", eventKey);
        ctx.startActivity(intent);
    }

    /**
     * The local filePath goes into thumbnailUrl and the url field into localPath. The imageUrl is
     * the url resolved at the size given by imageType.
     */
    private static ImageConfig buildImageRequest(Attachment attachment, int imageType) {
        ImageConfig request = new ImageConfig();
        request.placeholderResId = R.color.black;
        request.thumbnailUrl = attachment.filePath;
        request.localPath = attachment.url;
        request.imageUrl = ImageUrlResolver.getUrlWithSize(attachment.url, imageType);
        request.overlayScaleType = ScalingUtils.ScaleType.FIT_CENTER;
        return request;
    }

    @Override
    protected int getBackgroundColor() {
        return getResources().getColor(R.color.black);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }
}
