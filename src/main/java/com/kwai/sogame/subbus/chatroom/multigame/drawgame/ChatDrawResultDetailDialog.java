/*
 * Shows a drawing from the chat room draw-and-guess game in a dialog, with the word, flower count,
 * and the drawer's nickname and avatar. The constructor stores the activity, record and listener;
 * onCreate sets the layout, then initView wires the close, download and share controls and finally
 * calls initData to fill the texts, load the picture and start a profile fetch. Download and share
 * both get a bitmap through getBitmapFromUrl and pass it to the listener in a
 * ChatRoomDrawShareInfo, with share false for download and true for a platform share.
 * ProfileLoader fetches the drawer's profile off the main thread and delivers it back through a
 * weak reference.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.kwai.chat.components.appbiz.data.BaseImageData;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.ProfileDisplayObject;
import com.kwai.sogame.combus.rx.RxHelper;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.view.ExpandableShareView;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.kwai.sogame.combus.utils.BizUtils;
import com.kwai.sogame.subbus.multigame.drawgame.data.PictureRecord;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 类描述：
 * 聊天室中绘画猜词结果 画作 大图
 */
public class ChatDrawResultDetailDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "ChatDrawResultDetailDialog";

    /**
     * Drawing being shown; if null, initData and getBitmapFromUrl return early and nothing is
     * loaded.
     */
    PictureRecord mPictureRecord;
    /**
     * Receives the bitmap for both download and share; when null, the success paths only dismiss
     * the activity's progress dialog.
     */
    IChatDrawResultDetailListener mIDetailListener;
    /**
     * Activity used for resources, dp conversion and the progress dialog.
     */
    BaseFragmentActivity mContext;
    /**
     * view
     */
    private ExpandableShareView mShareView;
    private BaseImageView mCloseIv;
    private BaseTextView mLikeCountTv;
    private BaseTextView mWordTv;
    private NicknameTextView mNickTv;
    private SogameDraweeView mAvatarSdv;
    private SogameDraweeView mPaintSdv;

    public ChatDrawResultDetailDialog(@NonNull BaseFragmentActivity context,
                                             PictureRecord pictureRecord,
                                             IChatDrawResultDetailListener shareListener) {
        super(context);
        mContext = context;
        mPictureRecord = pictureRecord;
        mIDetailListener = shareListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent window background, so only the layout's own content is drawn.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_chat_room_draw_result_detail);
        initView();
    }

    private void initView() {
        mCloseIv = (BaseImageView) findViewById(R.id.iv_close);
        mWordTv = (BaseTextView) findViewById(R.id.tv_word);
        mNickTv = (NicknameTextView) findViewById(R.id.tv_nick);
        mPaintSdv = (SogameDraweeView) findViewById(R.id.sdv_paint);
        mAvatarSdv = (SogameDraweeView) findViewById(R.id.sdv_avatar);
        mShareView = (ExpandableShareView) findViewById(R.id.share_view);
        mLikeCountTv = (BaseTextView) findViewById(R.id.tv_like_count);

        mCloseIv.setOnClickListener(this);

        // Download button is inflated from a shared list-item layout without a parent and then
        // added to the left of the share view.
        BaseImageView imageView = (BaseImageView) getLayoutInflater().inflate(R.layout.list_item_common_share, null);
        imageView.setImageResource(R.drawable.third_download_selector);
        // Download passes share=false and platform 0; a local file is decoded synchronously, so in
        // that case the listener runs before the statistics event is logged.
        imageView.setOnClickListener(v -> {
            getBitmapFromUrl(new FrescoImageWorker.GetBitmapCallBack() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (mIDetailListener != null) {
                        mIDetailListener.onShareClick(new ChatRoomDrawShareInfo(bitmap, mPictureRecord.guessWordHint, false, 0));
                    } else {
                        mContext.dismissProgress();
                    }
                }

                @Override
                public void onFail() {
                    mContext.dismissProgress();
                    BizUtils.showToastShort(R.string.image_save_fail);
                }
            });
            addSavePoint();
        });

        mShareView.addLeftView(imageView);
        mShareView.setShareListener(new ExpandableShareView.ShareClickListener() {
            @Override
            public void onShareClick(int platform) {
                // Progress is shown before the bitmap fetch; the failure branch and the
                // null-listener branch dismiss it here.
                mContext.showProgressDialog(true);
                getBitmapFromUrl(new FrescoImageWorker.GetBitmapCallBack() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (mIDetailListener != null) {
                            // Same share info as download, but with share=true and the chosen
                            // platform code.
                            mIDetailListener.onShareClick(new ChatRoomDrawShareInfo(bitmap, mPictureRecord.guessWordHint, true, platform));
                        } else {
                            mContext.dismissProgress();
                        }

                    }

                    @Override
                    public void onFail() {
                        mContext.dismissProgress();
                        BizUtils.showToastShort(R.string.live_share_fail);
                    }
                });
            }
        })
        ;
        // Runs after all views are found, because initData writes into them.
        initData();

    }

    private void initData() {
        // With no record, the texts and images keep their layout defaults and no profile request
        // is made.
        if (mPictureRecord == null) {
            return;
        }

        mWordTv.setText(mPictureRecord.guessWord);
        // Flower count is formatted into the detail string resource.
        mLikeCountTv.setText(mContext.getResources().getString(R.string.chat_room_like_count_detail, mPictureRecord.flowerCount));
        if (mPictureRecord != null) {
            BaseImageData data = new BaseImageData();
            data.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER;
            // Only the top two corners are rounded, 8 dp each.
            data.roundTopLeftRadius = DisplayUtils.dip2px(mContext, 8);
            data.roundTopRightRadius = DisplayUtils.dip2px(mContext, 8);
            // The local path and its 268x217 dp resize are set only when a path exists, while the
            // URL below is always set with the same size.
            if (mPictureRecord.filePath != null) {
                data.filePath = mPictureRecord.filePath;
                data.filePathResizeWidth = DisplayUtils.dip2px(mContext, 268);
                data.filePathResizeHeight = DisplayUtils.dip2px(mContext, 217);
            }

            data.url = ResourceConfig.getRealUrl(mPictureRecord.picUrl);
            data.urlResizeWidth = DisplayUtils.dip2px(mContext, 268);
            data.urlResizeHeight = DisplayUtils.dip2px(mContext, 217);
            FrescoImageWorker.loadImage(data, mPaintSdv);

            // ProfileLoader keeps only a weak reference, so a pending request does not hold the
            // dialog in memory.
            new ProfileLoader(this).getProflie(mPictureRecord.user);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Uses a non-empty local file first, decoding it on the caller's thread; BitmapFactory returns
     * null if decoding fails, and that null is still passed to onSuccess. Otherwise the remote URL
     * is resolved and fetched through FrescoImageWorker. With no record, neither callback method
     * is called.
     */
    final void getBitmapFromUrl(FrescoImageWorker.GetBitmapCallBack callBack) {
        if (mPictureRecord == null) {
            return;
        }
        if (!TextUtils.isEmpty(mPictureRecord.filePath)) {
            callBack.onSuccess(BitmapFactory.decodeFile(mPictureRecord.filePath));
        } else {
            FrescoImageWorker.getBitmapCallBackIOThread(ResourceConfig.getRealUrl(mPictureRecord.picUrl), callBack);
        }
    }

    /**
     * Logs the save-image statistics event with a fixed "from" value.
     */
    private void addSavePoint() {
        Map<String, String> params = new HashMap<>();
        params.put("from", "2");
        Statistics.onEvent("DRAW_GUESS_SAVE_IMAGE", params);
    }

    /**
     * Called on the main thread by ProfileLoader; null checks guard the nickname and avatar views
     * in case the dialog has not been set up.
     */
    final void onGetProfile(ProfileDisplayObject profile) {
        if (profile != null) {
            if (mNickTv != null) {
                mNickTv.setText(profile.getDisplayName());
                mNickTv.setVipConfig(true, 4, true);
                mNickTv.setFromPage(9);
                // VIP info is added only for VIP profiles; the nickname config above is applied to
                // every profile.
                if (profile.isVip()) {
                    mNickTv.showVipInfo();
                }
            }
            if (mAvatarSdv != null) {
                mAvatarSdv.setImageURI160(profile.getAvatar());
            }
        }
    }

    /**
     * Loads a user's profile in the background and hands it to the dialog only if the dialog still
     * exists and is showing.
     */
    static class ProfileLoader {
        WeakReference<ChatDrawResultDetailDialog> mDialogWr;


        public ProfileLoader(ChatDrawResultDetailDialog dialog) {
            if (mDialogWr == null) {
                mDialogWr = new WeakReference<>(dialog);
            }
        }
        public void getProflie(final long userId) {
            // Skips the request entirely if the dialog has already been collected.
            if (mDialogWr == null || mDialogWr.get() == null) {
                return;
            }
            Observable
                    .create(new ObservableOnSubscribe<ProfileDisplayObject>() {
                        @Override
                        public void subscribe(ObservableEmitter<ProfileDisplayObject> e) throws Exception {
                            // Blocking lookup, run on the network scheduler set below.
                            ProfileDisplayObject profile =
                                    RP.getUserDisplayObject(userId, true, true);
                            // Emits nothing if the subscriber has already disposed.
                            if (!e.isDisposed()) {
                                if (profile != null) {
                                    e.onNext(profile);
                                    e.onComplete();
                                } else {
                                    // A null profile becomes an error, which the error consumer
                                    // only logs, so the nickname and avatar keep their defaults.
                                    e.onError(new IllegalStateException("request Profile error!"));
                                }
                            }
                        }
                    })
                    .subscribeOn(RxHelper.getNetworkScheduler())
                    .observeOn(RxHelper.getMainThreadScheduler())
                    .subscribe(new Consumer<ProfileDisplayObject>() {
                               @Override
                               public void accept(ProfileDisplayObject profile) throws Exception {
                                   // The dialog may have been collected or dismissed while the
                                   // request was running; in either case the result is dropped.
                                   if (mDialogWr == null || mDialogWr.get() == null || !mDialogWr.get().isShowing()) {
                                       return;
                                   }
                                   mDialogWr.get().onGetProfile(profile);
                               }
                           },
                            new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    MyLog.w("GetUserDisplayObject fail.");
                                }
                            });
        }
    }

    /**
     * Implemented by the host to act on the bitmap for both download and share.
     */
    public interface IChatDrawResultDetailListener {
        void onShareClick( ChatRoomDrawShareInfo shareInfo);
    }
}
