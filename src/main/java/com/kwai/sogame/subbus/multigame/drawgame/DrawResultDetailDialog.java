/*
 * Shows the detail dialog for one drawing-game result: the guessed word, the picture, and the
 * drawer's nickname and avatar, with close, like, share and save buttons. onCreate inflates the
 * layout and calls initView, which binds the views and listeners and then calls initData to fill
 * them from the PictureRecord. The drawer's profile is looked up on the network scheduler and
 * applied on the main thread, but only while the host activity is alive. Share and save both go
 * through getBitmapFromUrl, which decodes the local file when there is one and otherwise fetches
 * the picture URL, then calls back on the UI thread.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.animation.Animator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.data.BaseImageData;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.ProfileDisplayObject;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class DrawResultDetailDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "DrawResultDetailDialog";

    /**
     * Host activity, used as the Context, as the lifecycle that bounds the profile request, and
     * for toasts and the share dialog.
     */
    BaseFragmentActivity mContext;
    PictureRecord mPictureRecord;

    BaseImageView mLikeIv;

    private BaseImageView mCloseIv;
    private BaseImageView mShareIv;
    private BaseImageView mDownloadIv;
    private BaseTextView mWordTv;
    SogameDraweeView mAvatarSdv;
    NicknameTextView mNickTv;
    private SogameDraweeView mPaintSdv;
    LottieAnimationView mLikeLot;

    /**
     * May be null; onClick checks it before reporting a like.
     */
    private IDrawResultListener mListener;

    /**
     * Only stores its arguments; the views are looked up in onCreate, so nothing that touches them
     * (such as setLikeBtnDisable) works before the dialog has been created.
     */
    public DrawResultDetailDialog(@NonNull BaseFragmentActivity context, PictureRecord record, IDrawResultListener listener) {
        super(context);
        mContext = context;
        mPictureRecord = record;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background means only the layout's own drawn background shows, not
        // the default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_draw_result_detail);

        initView();
    }

    private void initView() {
        mCloseIv = findViewById(R.id.iv_close);
        mLikeIv = findViewById(R.id.iv_like);
        mShareIv = findViewById(R.id.iv_share);
        mDownloadIv = findViewById(R.id.iv_download);

        mWordTv = findViewById(R.id.tv_word);
        mNickTv = findViewById(R.id.tv_nick);
        mPaintSdv = findViewById(R.id.sdv_paint);
        mAvatarSdv = findViewById(R.id.sdv_avatar);
        mLikeLot = findViewById(R.id.lot_like);
        // The images folder is set before setAnimation so that images the animation refers to
        // resolve under lottie/images; the Weak strategy caches the parsed animation by weak
        // reference only.
        mLikeLot.setImageAssetsFolder("lottie/images");
        mLikeLot.setAnimation("lottie/draw_like.json", LottieAnimationView.CacheStrategy.Weak);

        mCloseIv.setOnClickListener(this);
        mLikeIv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        mDownloadIv.setOnClickListener(this);

        initData();
    }

    private void initData() {
        // With no record, the views keep their layout defaults and getBitmapFromUrl later returns
        // without calling back.
        if (mPictureRecord == null) {
            return;
        }
        mWordTv.setText(mPictureRecord.guessWord);
        // A record that already has a flower sent opens with the like button disabled, so the same
        // picture can't be liked again from a new dialog.
        if (mPictureRecord.sentFlower) {
            mLikeIv.setEnabled(false);
        } else {
            mLikeIv.setEnabled(true);
        }

        if (mPictureRecord != null) {
            BaseImageData baseImageData = new BaseImageData();
            baseImageData.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER;
            // Only the top two corners are rounded, by 8 dp each, converted to pixels for the
            // device density.
            baseImageData.roundTopLeftRadius = DisplayUtils.dip2px(mContext, 8);
            baseImageData.roundTopRightRadius = DisplayUtils.dip2px(mContext, 8);
            // A local file is used alongside the URL when present; both are resized to 268x217 dp,
            // which is about 804x651 px at a density of 3.
            if (mPictureRecord.filePath != null) {
                baseImageData.filePath = mPictureRecord.filePath;
                baseImageData.filePathResizeWidth = DisplayUtils.dip2px(mContext, 268);
                baseImageData.filePathResizeHeight = DisplayUtils.dip2px(mContext, 217);
            }
            // The stored picUrl is resolved through ResourceConfig before loading.
            baseImageData.url = ResourceConfig.getRealUrl(mPictureRecord.picUrl);
            baseImageData.urlResizeWidth = DisplayUtils.dip2px(mContext, 268);
            baseImageData.urlResizeHeight = DisplayUtils.dip2px(mContext, 217);
            FrescoImageWorker.loadImage(baseImageData, mPaintSdv);

            // The lookup is bound to the activity's DESTROY event, so a result that arrives after
            // the activity is gone never touches its views.
            Observable.create(new ObservableOnSubscribe<ProfileDisplayObject>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<ProfileDisplayObject> e) throws Exception {
                    // Blocking profile lookup, run on the network scheduler; a null result becomes
                    // onError, which is only logged, leaving the nickname and avatar empty.
                    ProfileDisplayObject douObject = RP.getUserDisplayObject(mPictureRecord.user, true, true);
                    // Nothing is emitted once the subscriber has disposed, for example after the
                    // activity was destroyed while the lookup ran.
                    if (!e.isDisposed()) {
                        if (douObject != null) {
                            e.onNext(douObject);
                            e.onComplete();
                        } else {
                            e.onError(new IllegalStateException("request Profile error!"));
                        }
                    }
                }
            })
            .subscribeOn(RxHelper.getNetworkScheduler())
            .observeOn(RxHelper.getMainThreadScheduler())
            .compose(mContext.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Consumer<ProfileDisplayObject>() {
                @Override
                public void accept(@NonNull ProfileDisplayObject profileDisplayObject) throws Exception {
                    if (profileDisplayObject != null) {
                        mNickTv.setText(profileDisplayObject.getDisplayName());
                        mNickTv.setVipConfig(true, 4, true);
                        mNickTv.setFromPage(9);
                        if (profileDisplayObject.isVip()) {
                            mNickTv.showVipInfo();
                        }
                        mAvatarSdv.setImageURI160(profileDisplayObject.getAvatar());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(@NonNull Throwable throwable) throws Exception {
                    MyLog.e(throwable);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // The animation plays first and then the listener gets the drawer's user id; this
            // branch does not disable the button itself, so the caller can do that through
            // setLikeBtnDisable.
            case R.id.iv_like:
                playLikeAnim();
                if (mListener != null && mPictureRecord != null) {
                    mListener.onLike(mPictureRecord.user);
                }
                break;
            case R.id.iv_share:

                // Sharing needs at least one of two apps, checked by package name; if neither is
                // installed, a tip toast is shown and no bitmap is loaded.
                boolean hasWexinn = AndroidUtils.isAppInstalled("com.tencent.mm", mContext);
                boolean hasQQ = AndroidUtils.isAppInstalled("com.tencent.mobileqq", mContext);

                if (hasWexinn || hasQQ) {
                    getBitmapFromUrl(new FrescoImageWorker.GetBitmapCallBack() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            showShareDialog(bitmap);
                        }

                        @Override
                        public void onFail() {
                            if (mContext != null) {
                                mContext.showToastShort(R.string.live_share_fail);
                            }

                        }
                    });
                } else {
                    mContext.showToastShort(R.string.live_share_tip);
                }

                break;
            case R.id.iv_download:
                // A loaded bitmap is handed to sharePic along with the word hint only when the
                // host is a DrawGuessActivity; with any other host a successful load does nothing.
                getBitmapFromUrl(new FrescoImageWorker.GetBitmapCallBack() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (mContext instanceof DrawGuessActivity) {
                            ((DrawGuessActivity) mContext).sharePic(bitmap, mPictureRecord.guessWordHint, null, false);
                        }
                    }

                    @Override
                    public void onFail() {
                        BizUtils.showToastShort(R.string.image_save_fail);
                    }
                });
                // The save event is recorded at click time, before the bitmap load finishes, so it
                // is counted whether the load succeeds or fails.
                addSavePoint();
                break;
        }
    }

    /**
     * Needs mLikeIv, which is only set once onCreate has run.
     */
    public void setLikeBtnDisable() {
        mLikeIv.setEnabled(false);
    }

    /**
     * The static like icon is hidden while the Lottie view plays; when the animation ends, the
     * listener below swaps them back.
     */
    private void playLikeAnim() {
        mLikeIv.setVisibility(View.GONE);
        mLikeLot.setVisibility(View.VISIBLE);
        mLikeLot.playAnimation();

        mLikeLot.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mLikeLot != null) {
                    mLikeLot.cancelAnimation();
                    mLikeLot.setVisibility(View.GONE);
                    mLikeIv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Posted to the global UI handler so it can be called from any thread, and skipped when the
     * activity is finishing, so no window is attached to an activity that is going away.
     */
    final void showShareDialog(Bitmap bitmap) {
        GlobalData.getGlobalUIHandler().post(() -> {
            if (!mContext.isFinishing()) {
                (new DrawGameShareDialog(mContext, bitmap, mPictureRecord.guessWordHint)).show();
            }
        });
    }

    /**
     * Picks the bitmap source: the local file is decoded on a short background task and the result
     * is posted to the UI thread; without a file, Fresco loads the URL.
     */
    private void getBitmapFromUrl(final FrescoImageWorker.GetBitmapCallBack callBack) {
        if (mPictureRecord == null) {
            return;
        }
        if (!TextUtils.isEmpty(mPictureRecord.filePath)) {
            AsyncTaskManager.exeShortTimeConsumingTask(() -> {
                Bitmap originBitmap = BitmapFactory.decodeFile(mPictureRecord.filePath);
                GlobalData.getGlobalUIHandler().post(() -> {
                    if (callBack != null) {
                        callBack.onSuccess(originBitmap);
                    }

                });
            });

        } else {
            // The raw picUrl is passed here, not the ResourceConfig.getRealUrl form used when
            // displaying the picture.
            FrescoImageWorker.getBitmapCallBackUIThread(mPictureRecord.picUrl, callBack);
        }
    }

    /**
     * Logs the save-image statistic with a fixed "from" parameter.
     */
    private void addSavePoint() {
        HashMap<String, String> mapParams = new HashMap<>();
        mapParams.put("from", "2");
        Statistics.onEvent("DRAW_GUESS_SAVE_IMAGE", mapParams);
    }

    /**
     * Implemented by the host to handle a like for the given drawer's user id.
     */
    interface IDrawResultListener {
        void onLike(long uid);
    }
}
