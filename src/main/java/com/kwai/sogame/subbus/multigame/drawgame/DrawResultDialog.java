/*
 * Dialog that shows one finished drawing from a PictureRecord: the word, the image, the drawer's
 * nickname and avatar, and close, like, share and save buttons. onCreate inflates the layout.
 * bindViews then finds the views and wires the listeners, and bindData fills them in and starts a
 * profile load. The load runs on the io scheduler, delivers on the main thread and is cut off at
 * activity DESTROY. Share and save both go through loadBitmapThen, which decodes the local file on
 * a pool thread or, if there is no local path, loads picUrl through Fresco, and then hands the
 * bitmap to a callback object.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class DrawResultDialog extends Dialog implements View.OnClickListener {
    /**
     * Notified with the drawer's uid each time the like button is tapped.
     */
    interface DrawResultDialogListener {
        void onLike(long uid);
    }

    private SogameDraweeView paintView;
    private BaseTextView wordView;
    /**
     * Left package-private so ProfileConsumer can set the nickname and avatar from outside this
     * class.
     */
    NicknameTextView nickView;
    SogameDraweeView avatarView;
    private BaseImageView closeButton;
    BaseImageView likeButton;
    LottieAnimationView likeAnimation;
    private BaseImageView shareButton;
    private BaseImageView downloadButton;
    /**
     * Read by ProfileObservable for the uid and by the bitmap callbacks for guessWordHint. If it
     * is null, bindData and loadBitmapThen return without doing anything.
     */
    PictureRecord pictureRecord;
    BaseFragmentActivity activity;
    private DrawResultDialogListener listener;

    public DrawResultDialog(@NonNull BaseFragmentActivity context, PictureRecord pictureRecord, DrawResultDialogListener listener) {
        super(context);
        activity = context;
        this.pictureRecord = pictureRecord;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background means only the layout's own drawables show, not the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_draw_result_detail);

        bindViews();
    }

    private void bindViews() {
        closeButton = findViewById(R.id.iv_close);
        likeButton = findViewById(R.id.iv_like);
        shareButton = findViewById(R.id.iv_share);
        downloadButton = findViewById(R.id.iv_download);
        wordView = findViewById(R.id.tv_word);
        nickView = findViewById(R.id.tv_nick);
        paintView = findViewById(R.id.sdv_paint);
        avatarView = findViewById(R.id.sdv_avatar);
        likeAnimation = findViewById(R.id.lot_like);
        // Images referenced by the animation JSON are looked up in this assets folder.
        likeAnimation.setImageAssetsFolder("lottie/images");
        likeAnimation.setAnimation("lottie/draw_like.json",
                LottieAnimationView.CacheStrategy.Weak);

        closeButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        // bindData writes into the views, so it runs only after every view has been found.
        bindData();
    }

    private void bindData() {
        if (pictureRecord == null) {
            return;
        }
        wordView.setText(pictureRecord.guessWord);
        // A picture that has already received a flower starts with the like button disabled.
        if (pictureRecord.sentFlower) {
            likeButton.setEnabled(false);
        } else {
            likeButton.setEnabled(true);
        }

        if (pictureRecord != null) {

            ImageConfig config = new ImageConfig();
            config.overlayScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER;
            config.cornerRadiusTopLeft = DisplayUtils.dpToPx(activity, 8f);
            config.cornerRadiusTopRight = DisplayUtils.dpToPx(activity, 8f);
            // When a local file exists, it is shown as the thumbnail at 268 by 217 dp, converted
            // to pixels.
            if (!TextUtils.isEmpty(pictureRecord.localPath)) {
                config.thumbnailUrl = pictureRecord.localPath;
                config.targetWidth = DisplayUtils.dpToPx(activity, 268f);
                config.targetHeight = DisplayUtils.dpToPx(activity, 217f);
            }

            config.localPath = ImageUrlResolver.getUrl(pictureRecord.picUrl);
            config.scaleFactor = DisplayUtils.dpToPx(activity, 268f);
            config.sampleSize = DisplayUtils.dpToPx(activity, 217f);

            FrescoImageWorker.bindImage(config,paintView);

            // The profile lookup blocks, so it runs on the io scheduler and its result comes back
            // on the main thread. bindUntilEvent(DESTROY) stops delivery once the activity is
            // destroyed, so the consumers are not called after that.
            Observable.create(new ProfileObservable(this))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ProfileConsumer(this), new ErrorConsumer(this));
        }
    }

    @Override
    public void onClick(View v) {
        boolean inWechat;
        boolean inQq;
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.iv_like:
                // The animation starts whether or not a listener or record is present; only the
                // onLike call depends on them.
                playLikeAnimation();
                if (listener != null && pictureRecord != null) {
                    listener.onLike(pictureRecord.uid);
                }
                break;

            case R.id.iv_share:
                // Sharing requires at least one of the two checked packages to be installed. If
                // neither is installed, a tip is shown and no bitmap is loaded.
                inWechat = AppUtils.isAppInstalled("com.tencent.mm", activity);
                inQq = AppUtils.isAppInstalled("com.tencent.mobileqq", activity);
                if (!inWechat && !inQq) {
                    activity.showTip(R.string.live_share_tip);
                    return;
                }

                loadBitmapThen(new ShareBitmapCallback(this));
                break;

            case R.id.iv_download:
                // The statistic is reported as soon as the load starts, without waiting for it to
                // finish or succeed.
                loadBitmapThen(new SaveBitmapCallback(this));
                reportSaveImage();
                break;
        }
    }

    /**
     * Requires onCreate to have run, since likeButton is only assigned in bindViews.
     */
    public void disableLike() {
        likeButton.setEnabled(false);
    }

    private void playLikeAnimation() {
        // The static button is hidden and the animation view plays in its place;
        // LikeAnimationListener is attached once playback has started.
        likeButton.setVisibility(View.GONE);
        likeAnimation.setVisibility(View.VISIBLE);
        likeAnimation.playAnimation();
        likeAnimation.addAnimatorListener(new LikeAnimationListener(this));
    }

    void showShareDialog(final Bitmap bitmap) {
        // Posted to the main handler because the bitmap callback may arrive on another thread. The
        // activity is checked when the post runs, so no share dialog opens on a finishing
        // activity.
        AppContext.getMainHandler().post(() -> {
            if(!activity.isFinishing()) {
                DrawGameShareDialog dialog = new DrawGameShareDialog(activity, bitmap, pictureRecord.guessWordHint);
                dialog.show();
            }
        });
    }

    private void loadBitmapThen(final FrescoImageWorker.BitmapCallback callback) {
        if (pictureRecord == null) {
            return;
        }

        if (!TextUtils.isEmpty(pictureRecord.localPath)) {
            // The local file is decoded on a short-task pool thread, and the result is posted back
            // so the callback runs on the main thread.
            ThreadPools.executeShort(() -> {
                Bitmap bitmap = BitmapFactory.decodeFile(pictureRecord.localPath);
                AppContext.getMainHandler().post(() -> {
                    if (callback != null) {
                        callback.onSuccess(bitmap);
                    }
                });
            });
        } else {
            // Without a local path, Fresco loads the remote picUrl and invokes the callback's
            // onSuccess or onFailure itself.
            FrescoImageWorker.loadBitmap(pictureRecord.picUrl, callback);
        }
    }

    private void reportSaveImage() {
        Map<String, String> params = new HashMap<>();
        // The fixed from value goes with every save report sent from this dialog.
        params.put("from", "2");
        StatisticsReporter.report("DRAW_GUESS_SAVE_IMAGE", params);
    }
}
