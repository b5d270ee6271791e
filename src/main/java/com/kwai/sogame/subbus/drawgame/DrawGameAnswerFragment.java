/*
 * Shows the answer of a draw-and-guess round, the drawing and the word, with like, dislike and
 * save buttons. newInstance puts the user id, word, picture path and a local flag into the
 * arguments. initViews finds the views, registers for events and reads the arguments, which loads
 * the picture. Clicks play an animation and report to the callback, or save the image and log a
 * statistic. FlowerSentEvent messages on the main thread play the same animations when another
 * user sends one.
 */
package com.kwai.sogame.subbus.drawgame;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.commonview.baseview.BaseImageView;
import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.chat.components.appbiz.image.ImageSpec;
import com.kwai.chat.components.common.event.EventBusProxy;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsManager;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.url.ImageUrlHelper;
import com.kwai.sogame.combus.fresco.DraweeImageBinder;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.drawgame.event.FlowerSentEvent;
import com.kwai.sogame.subbus.drawgame.image.ImageSaveCallback;
import com.kwai.sogame.subbus.drawgame.image.ImageSaver;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ClassName: DrawGameAnswerFragment
 * Description: 你画我猜游戏答案fragment
 */
public class DrawGameAnswerFragment extends BaseFragment implements View.OnClickListener,
        ImageSaveCallback {
    private BaseTextView answerText;
    private SogameDraweeView picView;
    private BaseImageView likeButton;
    private BaseImageView dislikeButton;
    private BaseImageView downloadButton;
    LottieAnimationView likeAnimation;
    LottieAnimationView dislikeAnimation;
    /**
     * The id passed to onLike and onDislike.
     */
    private long userId;
    /**
     * Local file path when isLocal is true, otherwise a full remote URL after readArguments.
     */
    private String picUrl;
    private String guessWord;
    /**
     * Chooses between local and remote fields of the ImageSpec and is passed on to ImageSaver.
     */
    private boolean isLocal;

    /**
     * Held directly, not through a weak reference, and may be null; each use checks it.
     */
    private AnswerFeedbackListener callback;

    public static DrawGameAnswerFragment newInstance(long userId, String guessWord, String picUrl, boolean isLocal, AnswerFeedbackListener callback) {
        DrawGameAnswerFragment fragment = new DrawGameAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("extra_uid", userId);
        bundle.putString("extra_guess_word", guessWord);
        bundle.putString("extra_pic_url", picUrl);
        bundle.putBoolean("extra_is_local", isLocal);
        fragment.setArguments(bundle);

        fragment.setCallback(callback);
        return fragment;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        userId = bundle.getLong("extra_uid");
        guessWord = bundle.getString("extra_guess_word");
        isLocal = bundle.getBoolean("extra_is_local");
        picUrl = bundle.getString("extra_pic_url");
        // Only remote paths go through ImageUrlHelper.toFullUrl; a local path is used as given.
        if(!isLocal) {
            picUrl = ImageUrlHelper.toFullUrl(picUrl);
        }
        // readArguments runs from initViews, so the views refreshView writes into are already
        // found.
        refreshView();
    }



    private void refreshView() {
        Logger.info("DrawGameAnswerFragment", "refresh view: " + picUrl);
        ImageSpec imageSpec = new ImageSpec();
        // Both branches ask for the same 180 x 146 dp size converted to pixels, filling either the
        // local or the remote fields.
        if(isLocal){
            imageSpec.localPath = picUrl;
            imageSpec.localWidth = DisplayUtils.dip2px(getContext(), 180.0F);
            imageSpec.localHeight = DisplayUtils.dip2px(getContext(), 146.0F);
        } else {
            imageSpec.remoteUrl = picUrl;
            imageSpec.remoteWidth = DisplayUtils.dip2px(getContext(), 180.0F);
            imageSpec.remoteHeight = DisplayUtils.dip2px(getContext(), 146.0F);
        }
        DraweeImageBinder.bind(imageSpec, picView);

        // An empty or null word leaves the answer text as the layout set it.
        if (!TextUtils.isEmpty(guessWord)) {
            answerText.setText(getContext().getResources().getString(R.string.draw_game_answer, guessWord));
        }
    }



    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_draw_game_answer, null);
    }

    private void setCallback(AnswerFeedbackListener listener) {
        callback = listener;
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its views exist.
        EventBusProxy.register(this);
        answerText = (BaseTextView) findView(R.id.tv_draw_answer);
        picView = (SogameDraweeView) findView(R.id.sdv_draw);
        likeButton = (BaseImageView) findView(R.id.iv_like);
        dislikeButton = (BaseImageView) findView(R.id.iv_dislike);
        downloadButton = (BaseImageView) findView(R.id.iv_download);
        likeAnimation = (LottieAnimationView) findView(R.id.lot_like);
        dislikeAnimation = (LottieAnimationView) findView(R.id.lot_dislike);
        // Both animations read their images from the same assets folder and are loaded with a weak
        // cache.
        likeAnimation.setImageAssetsFolder("lottie/images");
        likeAnimation.setAnimation("lottie/draw_like.json", LottieAnimationView.CacheStrategy.Weak);
        dislikeAnimation.setImageAssetsFolder("lottie/images");
        dislikeAnimation.setAnimation("lottie/drawpoo.json", LottieAnimationView.CacheStrategy.Weak);

        likeButton.setOnClickListener(this);
        dislikeButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        // Like and dislike start enabled; disableButtons can turn them off later, while the save
        // button stays clickable.
        likeButton.setEnabled(true);
        dislikeButton.setEnabled(true);
        readArguments();
    }

    @Override
    public void onDestroyView() {
        EventBusProxy.unregister(this);
        super.onDestroyView();
    }

    /**
     * Leaves the save button enabled so the image can still be saved.
     */
    public void disableButtons(){
        likeButton.setEnabled(false);
        dislikeButton.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_like:
                // The animation starts before the callback, and it plays even if no callback was
                // set.
                playLikeAnimation();
                if(callback != null){
                    callback.onLike(userId);
                }
                break;
            case R.id.iv_dislike:
                playDislikeAnimation();
                if(callback != null){
                    callback.onDislike(userId);
                }
                break;
            case R.id.iv_download:
                // This fragment is the callback, so onSaveSuccess or onSaveFail follows.
                ImageSaver.save(getContext(), guessWord, picUrl, isLocal, this);
                // The statistic is reported when the save starts, whatever its outcome.
                reportSaveImage();
                break;
            default:break;
        }
    }

    private void reportSaveImage() {
        HashMap<String, String> map = new HashMap<>();
        // Records this screen as the source of the save with the value "1".
        map.put("from", "1");
        StatisticsManager.reportEvent("DRAW_GUESS_SAVE_IMAGE", map);
    }

    private void playDislikeAnimation(){
        dislikeAnimation.setVisibility(View.VISIBLE);
        dislikeAnimation.playAnimation();
        dislikeAnimation.a(new DislikeAnimationListener(this));
    }

    public void playLikeAnimation(){
        likeAnimation.setVisibility(View.VISIBLE);
        likeAnimation.playAnimation();
        likeAnimation.a(new LikeAnimationListener(this));
    }

    @Override
    public void onSaveSuccess(String pathName) {
        // The toast is posted to the UI thread because the save callback is not assumed to arrive
        // on it.
        runOnUiThread(() -> getToastHelper().showToast(R.string.image_save_success));
    }

    @Override
    public void onSaveFail() {
        runOnUiThread(()-> getToastHelper().showToast(R.string.image_save_fail));
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so it can start animations directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FlowerSentEvent event){
        Logger.info("DrawGameAnswerFragment", "onEvent GiftPushEvent");
        // Type 1 plays the like animation only when the current user is the receiver and not the
        // sender; with any other type the dislike animation plays unless the current user is the
        // sender, so one's own clicks, already animated in onClick, are not repeated.
        if(event.type == 1){
            if (AccountManager.getInstance().isCurrentUser(event.toUid)
                    && !AccountManager.getInstance().isCurrentUser(event.fromUid)){
                playLikeAnimation();
            }
        } else {
            if(!AccountManager.getInstance().isCurrentUser(event.fromUid)){
                playDislikeAnimation();
            }
        }
    }
}
