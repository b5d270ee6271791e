/*
 * Shows a finished drawing with its answer word and lets the viewer react to it. newInstance
 * stores the drawer's uid, the word, a picture path or URL, a local flag and a tip in the
 * arguments. initViews binds the views, loads two Lottie animations and registers for event-bus
 * pushes, then reads the arguments to fill the screen. The center and right buttons depend on
 * whether the drawer is the current user: for the drawer they save and share, for anyone else they
 * dislike and save. Likes and dislikes go to the listener, gift pushes replay the same animations,
 * and onDestroyView unregisters from the bus.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.appbiz.image.ImageConfig;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.AppUtils;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.chatroom.multigame.drawgame.DrawGuessShareHost;
import com.kwai.sogame.subbus.multigame.drawgame.push.GiftPushInfo;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DrawGameAnswerFragment extends BaseFragment implements View.OnClickListener{

    private BaseTextView answerText;
    private SogameDraweeView drawImage;
    private BaseImageView likeButton;
    private BaseImageView centerButton;
    private BaseImageView shareButton;

    /**
     * These overlays are visible only while playing. The listeners added in the play methods hide
     * them again.
     */
    LottieAnimationView likeAnimation;
    LottieAnimationView dislikeAnimation;

    private long uid;
    private String guessWord;
    private String picUrl;
    private boolean isLocal;
    /**
     * Passed to the share dialog together with the loaded bitmap.
     */
    String tip;

    /**
     * Held strongly, unlike the word picker's listener, and set only by newInstance.
     */
    private AnswerListener listener;

    public static DrawGameAnswerFragment newInstance(long uid, String guessWorld, String picUrl, boolean isLocal,
                                                     String tip, AnswerListener listener) {
        DrawGameAnswerFragment fragment = new DrawGameAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("extra_uid", uid);
        bundle.putString("extra_guess_word", guessWorld);
        bundle.putString("extra_pic_url", picUrl);
        bundle.putBoolean("extra_is_local", isLocal);
        bundle.putString("extra_tip", tip);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    private void readArguments(){
        Bundle args = getArguments();
        // The arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        uid = args.getLong("extra_uid");
        guessWord = args.getString("extra_guess_word");
        isLocal = args.getBoolean("extra_is_local");
        picUrl = args.getString("extra_pic_url");
        tip = args.getString("extra_tip");
        // Only non-local paths go through ImageUrlResolver. A local path stays a file path, which
        // loadImage decodes directly.
        if (!isLocal) {
            picUrl = ImageUrlResolver.getUrl(picUrl);
        }
        refreshView();
    }

    private void refreshView() {
        Logger.info("DrawGameAnswerFragment", "refresh view: " + picUrl);
        // On your own drawing, center downloads and right shares. On someone else's, center is the
        // dislike control and right downloads.
        if (AccountManager.getInstance().isUserId(uid)) {
            //自己
            centerButton.setImageResource(R.drawable.draw_tool_download);
            shareButton.setImageResource(R.drawable.draw_tool_share);
        } else {
            centerButton.setImageResource(R.drawable.draw_game_dislike_selector);
            shareButton.setImageResource(R.drawable.draw_tool_download);
        }
        ImageConfig config = new ImageConfig();
        if (isLocal) {
            config.thumbnailUrl = picUrl;
            config.targetWidth = DisplayUtils.dpToPx(getContext(), 180.0F);
            config.targetHeight = DisplayUtils.dpToPx(getContext(), 146.0F);
        } else {
            config.localPath = picUrl;
            config.scaleFactor = DisplayUtils.dpToPx(getContext(), 180.0F);
            config.sampleSize = DisplayUtils.dpToPx(getContext(), 146.0F);
        }
        FrescoImageWorker.bindImage(config, drawImage);
        // An empty or null word leaves the answer text as inflated.
        if (!TextUtils.isEmpty(guessWord)) {
            answerText.setText(getContext().getResources().getString(R.string.draw_game_answer, guessWord));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_draw_game_answer, null);
    }

    private void setListener(AnswerListener listener) {
        this.listener = listener;
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroyView, so pushes are handled only while the
        // views exist.
        EventBusUtils.register(this);
        answerText = (BaseTextView) findRootView(R.id.tv_draw_answer);
        drawImage = (SogameDraweeView) findRootView(R.id.sdv_draw);
        likeButton = (BaseImageView) findRootView(R.id.iv_like);
        centerButton = (BaseImageView) findRootView(R.id.iv_center);
        shareButton = (BaseImageView) findRootView(R.id.iv_right);
        likeAnimation = (LottieAnimationView) findRootView(R.id.lot_like);
        dislikeAnimation = (LottieAnimationView) findRootView(R.id.lot_dislike);
        likeAnimation.setImageAssetsFolder("lottie/images");
        likeAnimation.setAnimation("lottie/draw_like.json", LottieAnimationView.CacheStrategy.Weak);
        dislikeAnimation.setImageAssetsFolder("lottie/images");
        dislikeAnimation.setAnimation("lottie/drawpoo.json", LottieAnimationView.CacheStrategy.Weak);


        likeButton.setOnClickListener(this);
        centerButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        likeButton.setEnabled(true);
        centerButton.setEnabled(true);

        // This runs last, because refreshView writes to the views bound above.
        readArguments();
    }

    @Override
    public void onDestroyView() {
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    /**
     * Always disables the like control. Center is disabled only when it is the dislike control; on
     * your own drawing it is download and stays usable.
     */
    public void updateButtons() {
        likeButton.setEnabled(false);
        if (!AccountManager.getInstance().isUserId(uid)) {
            centerButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_like:
                // The animation plays even when there is no listener.
                playLikeAnimation();
                if (listener != null) {
                    listener.onLike(uid);
                }
                break;
            case R.id.iv_center:
                if (AccountManager.getInstance().isUserId(uid)) {
                    saveImage();
                } else {
                    playDislikeAnimation();
                    if (listener != null) {
                        listener.onDislike(uid);
                    }
                }
                break;
            case R.id.iv_right:
                if (AccountManager.getInstance().isUserId(uid)) {
                    shareImage();
                } else {
                    //下载
                    saveImage();
                }
                break;
        }
    }


    private void saveImage() {
        // The picture is loaded only when the host activity is a DrawGuessShareHost, but the save
        // statistic is reported either way.
        if (activity instanceof DrawGuessShareHost) {
            loadImage(new SaveImageCallback(this));
        }
        trackSaveImage();
    }

    private void shareImage() {
        // Sharing needs at least one of the two checked apps. With neither installed, a toast is
        // shown and nothing is loaded.
        boolean wechatInstalled = AppUtils.isAppInstalled("com.tencent.mm", getContext());
        boolean qqInstalled = AppUtils.isAppInstalled("com.tencent.mobileqq", getContext());
        if (!wechatInstalled && !qqInstalled) {
            activity.showToast(R.string.live_share_tip);
            return;
        }
        loadImage(new AnswerShareCallback(this));
    }

    /* package */ void showShareDialog(Bitmap bitmap) {
        // Skipped when the host activity is finishing, because the bitmap arrives asynchronously
        // and can come after the screen is closing.
        if (!getActivity().isFinishing()) {
            new DrawGameShareDialog(getBaseActivity(), bitmap, tip).show();
        }
    }

    private void loadImage(FrescoImageWorker.BitmapCallback imageListener) {
        // A local file is decoded on the short-task pool and handed back through postSafely.
        // decodeFile returns null for a file it cannot read, so onSuccess can receive null.
        if (isLocal) {
            ThreadPools.executeShort(() -> {
                Bitmap bitmap = BitmapFactory.decodeFile(picUrl);
                postSafely(() -> {
                    if (imageListener != null) {
                        imageListener.onSuccess(bitmap);
                    }
                });
            });
        } else {
            // A remote picture is fetched through FrescoImageWorker, with the callback passed
            // straight to it.
            FrescoImageWorker.loadBitmap(picUrl, imageListener);
        }
    }

    private void trackSaveImage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "1");
        StatisticsReporter.report("DRAW_GUESS_SAVE_IMAGE", params);
    }

    /**
     * Shows the overlay and starts the animation, then adds a listener that hides the overlay
     * again on end or cancel.
     */
    private void playDislikeAnimation() {
        dislikeAnimation.setVisibility(View.VISIBLE);
        dislikeAnimation.playAnimation();
        dislikeAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                dislikeAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                dislikeAnimation.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Same show-then-hide steps as the dislike animation, using the like overlay.
     */
    public void playLikeAnimation() {
        likeAnimation.setVisibility(View.VISIBLE);
        likeAnimation.playAnimation();
        likeAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                likeAnimation.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                likeAnimation.setVisibility(View.GONE);
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftPushInfo push) {
        Logger.info("DrawGameAnswerFragment", "onEvent GiftPushEvent");
        // Gift 1 plays the like animation only when the current user is the target and not the
        // sender. Any other gift plays the dislike animation whenever someone else sent it,
        // whoever the target is.
        if (push.giftId == 1) {
            if (AccountManager.getInstance().isUserId(push.targetUid) && !AccountManager.getInstance().isUserId(push.fromUid)) {
                playLikeAnimation();
            }
        } else if (!AccountManager.getInstance().isUserId(push.fromUid)) {
            playDislikeAnimation();
        }
    }

    /**
     * Both callbacks receive the drawer's uid taken from the arguments.
     */
    public interface AnswerListener {
        void onLike(long uid);
        void onDislike(long uid);
    }
}
