/*
 * Shows a looping loading animation while the other player picks a word, and starts a background
 * load keyed by that player's uid from the arguments. The load is launched only for a non-zero
 * uid: WordLoadTask runs on the io scheduler, its outcome goes to WordLoadSuccessConsumer or
 * WordLoadErrorConsumer on the main thread, and the subscription ends when the fragment reaches
 * DESTROY. Each of the three helpers is given the fragment itself.
 */
package com.kwai.sogame.subbus.drawgame;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;

/**
 * 描述: 真人你画我猜，对方选词
 * <p>
 */
public class OppositeChoiceWordFragment extends BaseFragment {
    private static final String EXTRA_DATA = "EXTRA_DATA";

    /**
     * Stays 0 when no arguments are present, which suppresses the load.
     */
    long oppositeUid;
    private LottieAnimationView loadingAnimation;
    SogameDraweeView avatarView;
    BaseTextView nickView;

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_opposite_choice_word, null);
    }

    @Override
    public void initView() {
        loadingAnimation = (LottieAnimationView) findView(R.id.lottie);
        avatarView = (SogameDraweeView) findView(R.id.sdv_avatar);
        nickView = (BaseTextView) findView(R.id.tv_nick);
        loadingAnimation.setAnimation("lottie/draw_word_loading.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();
        // Runs after the views are looked up, so they are assigned before the load starts.
        loadArguments();
    }

    public static OppositeChoiceWordFragment newInstance(long oppositeUid) {
        Logger.debug("OppositeChoiceWordFragment", "opposite uid: " + oppositeUid);
        OppositeChoiceWordFragment f = new OppositeChoiceWordFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_DATA, oppositeUid);
        f.setArguments(args);
        return f;
    }

    private void loadArguments() {
        Bundle arg = getArguments();
        if (arg != null) {
            oppositeUid = arg.getLong(EXTRA_DATA);
        }
        loadOppositeInfo();
    }

    private void loadOppositeInfo() {
        Logger.debug("OppositeChoiceWordFragment", "refresh view:" + oppositeUid);
        // A uid of 0 means none was given, so no request is made and only the animation shows.
        if (0 != oppositeUid) {
            // Work runs on the io scheduler, results arrive on the main thread, and bindUntilEvent
            // ends the stream at DESTROY so nothing is delivered after that.
            io.reactivex.q.a(new WordLoadTask(this))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .a(new WordLoadSuccessConsumer(this), new WordLoadErrorConsumer(this));
        }
    }

    @Override
    public void onDestroyView() {
        if (loadingAnimation != null) {
            // Stops the looping animation along with the view.
            loadingAnimation.cancelAnimation();
        }
        super.onDestroyView();
    }
}
