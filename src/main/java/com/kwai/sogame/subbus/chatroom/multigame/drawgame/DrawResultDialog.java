/*
 * Shows a finished draw-and-guess picture in a dialog, with its word, like count and drawer
 * profile, plus a share bar whose extra header button saves the picture. onCreate inflates the
 * layout and calls initViews, which wires the listeners and then calls bindData; bindData fills
 * the views from the PictureRecord and starts a background profile load through ShareInfoLoader.
 * Saving and sharing both go through loadPaintBitmap. SaveImageCallback and ShareImageCallback
 * then wrap the bitmap in PendingShareData for the OnResultListener, and they differ only in the
 * share flag and type. Those callbacks read the package-private activity, pictureRecord and
 * resultListener fields directly.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.data.SimpleProfile;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.ExpandableShareView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class DrawResultDialog extends Dialog implements View.OnClickListener {

    private BaseImageView closeView;
    private BaseTextView wordView;
    private SogameDraweeView paintView;
    private NicknameTextView nicknameView;
    private SogameDraweeView avatarView;
    private ExpandableShareView shareView;
    private BaseTextView likeCountView;

    /**
     * Read directly by SaveImageCallback, ShareImageCallback and ShareViewListener, which dismiss
     * its loading state or make it cancelable; also the context for dp conversion and string
     * lookup.
     */
    BaseFragmentActivity activity;
    /**
     * May be null, in which case bindData and loadPaintBitmap return without doing anything; the
     * bitmap callbacks read guessWordHint from it without a null check.
     */
    PictureRecord pictureRecord;
    /**
     * When null, the bitmap callbacks only dismiss the activity's loading state and deliver no
     * result.
     */
    OnResultListener resultListener;

    public DrawResultDialog(@NonNull BaseFragmentActivity activity, PictureRecord pictureRecord,
            OnResultListener resultListener) {
        super(activity);
        this.activity = activity;
        this.pictureRecord = pictureRecord;
        this.resultListener = resultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        // Replaces the default dialog window background with a transparent one, so only what the
        // layout itself draws is visible.
        win.setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_chat_room_draw_result_detail);
        // Must run after setContentView, because initViews looks its views up by id in that
        // layout.
        initViews();
    }

    private void initViews() {
        closeView = findViewById(R.id.iv_close);
        wordView = findViewById(R.id.tv_word);
        nicknameView = findViewById(R.id.tv_nick);
        paintView = findViewById(R.id.sdv_paint);
        avatarView = findViewById(R.id.sdv_avatar);
        shareView = findViewById(R.id.share_view);
        likeCountView = findViewById(R.id.tv_like_count);
        closeView.setOnClickListener(this);
        // The save button is inflated from the common share-item layout without a parent and added
        // as the share bar's header, ahead of the share targets.
        BaseImageView saveView = (BaseImageView) getLayoutInflater().inflate(R.layout.list_item_common_share, null);
        saveView.setImageResource(R.drawable.third_download_selector);
        // Save loads the same bitmap that sharing uses but hands it to SaveImageCallback. The
        // click is reported after loadPaintBitmap returns, which for a local file is after the
        // callback has already run.
        saveView.setOnClickListener(v -> {
            loadPaintBitmap(new SaveImageCallback(this));
            reportSaveClick();
        });

        shareView.addHeaderView(saveView);
        shareView.setShareListener(new ShareViewListener(this));
        // bindData runs last, so every view lookup above has finished before any text or image is
        // set.
        bindData();
    }

    private void bindData() {
        if (pictureRecord == null) {
            return;
        }
        wordView.setText(pictureRecord.guessWord);
        likeCountView.setText(activity.getResources()
                .getString(R.string.chat_room_like_count_detail, pictureRecord.flowerNum));
        if (pictureRecord != null) {
            ImageConfig imageConfig = new ImageConfig();
            imageConfig.overlayScaleType = com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER;
            // Only the two top corners are rounded, 8 dp each.
            imageConfig.cornerRadiusTopLeft = DisplayUtils.dpToPx(activity, 8F);
            imageConfig.cornerRadiusTopRight = DisplayUtils.dpToPx(activity, 8F);
            // A non-empty local path becomes the thumbnail with a 268 by 217 dp target size;
            // without one, none of these three fields is set.
            if (!TextUtils.isEmpty(pictureRecord.localPath)) {
                imageConfig.thumbnailUrl = pictureRecord.localPath;
                imageConfig.targetWidth = DisplayUtils.dpToPx(activity, 268F);
                imageConfig.targetHeight = DisplayUtils.dpToPx(activity, 217F);
            }
            imageConfig.localPath = ImageUrlResolver.getUrl(pictureRecord.picUrl);
            imageConfig.scaleFactor = DisplayUtils.dpToPx(activity, 268F);
            imageConfig.sampleSize = DisplayUtils.dpToPx(activity, 217F);

            FrescoImageWorker.bindImage(imageConfig, paintView);
            // The drawer's profile is loaded by the record uid. The loader holds the dialog only weakly.
            new ShareInfoLoader(DrawResultDialog.this).loadShareInfo(pictureRecord.uid);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon registers this listener; the save button uses its own lambda.
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    /**
     * A non-empty localPath is decoded synchronously on the calling thread and passed to onSuccess
     * even when BitmapFactory returns null for an unreadable file. Otherwise the resolved picUrl
     * is fetched on a worker thread by FrescoImageWorker. A null pictureRecord returns without
     * calling either callback method.
     */
    void loadPaintBitmap(FrescoImageWorker.BitmapCallback callback) {
        if (pictureRecord == null) {
            return;
        }
        if (!TextUtils.isEmpty(pictureRecord.localPath)) {
            callback.onSuccess(BitmapFactory.decodeFile(pictureRecord.localPath));
        } else {
            FrescoImageWorker.loadBitmapOnWorker(ImageUrlResolver.getUrl(pictureRecord.picUrl), callback);
        }
    }

    /**
     * Reports the save click under DRAW_GUESS_SAVE_IMAGE with from set to 2; the map is raw-typed.
     */
    private void reportSaveClick() {
        Map params = new HashMap<>();
        params.put("from", "2");
        StatisticsReporter.report("DRAW_GUESS_SAVE_IMAGE", params);
    }

    /**
     * Receives the PendingShareData built by the save and share bitmap callbacks.
     */
    public interface OnResultListener {
        void onResult(PendingShareData data);
    }

    /**
     * Fills the nickname and avatar from a loaded profile. A null profile leaves both unchanged,
     * and the per-view null checks let this run even before initViews has found the views.
     */
    void bindUserProfile(SimpleProfile profile) {
        if (profile != null) {
            if (nicknameView != null) {
                nicknameView.setText(profile.getNickname());
                // The vip style arguments and the setPayFrom value are fixed; applyVipStyle is
                // additionally called only for verified profiles.
                nicknameView.setVipStyle(true, 4, true);
                nicknameView.setPayFrom(9);
                if (profile.isVerified()) {
                    nicknameView.applyVipStyle();
                }
            }
            if (avatarView != null) {
                // The avatar image is taken from profile.getName(), separately from the nickname
                // text.
                avatarView.setSmallImage(profile.getName());
            }
        }
    }

    /**
     * Being static, it holds no implicit outer reference, so the dialog is reachable only through
     * dialogRef and an in-flight load does not stop it from being collected.
     */
    static class ShareInfoLoader {
        WeakReference<DrawResultDialog> dialogRef;

        public ShareInfoLoader(DrawResultDialog dialog) {
            if (dialogRef == null) {
                dialogRef = new WeakReference<>(dialog);
            }
        }

        /**
         * Starts only while the dialog is still reachable. ProfileOnSubscribe runs on the io
         * scheduler, and ProfileLoadConsumer and ProfileErrorConsumer are called on the main
         * thread.
         */
        public void loadShareInfo(final long matchId) {
            if (dialogRef == null || dialogRef.get() == null) {
                return;
            }
            Observable.create(new ProfileOnSubscribe(this, matchId)).subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread()).subscribe(new
                    ProfileLoadConsumer(
                    this), new ProfileErrorConsumer(this));
        }
    }
}
