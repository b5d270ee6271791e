/*
 * Fragment that loops a loading animation and shows another user's avatar and nickname. The user's
 * uid comes in through the arguments set by newInstance. initViews starts the animation, then
 * readArguments stores the uid and calls loadOppositeInfo. That method runs ProfileSource on the
 * io scheduler and delivers the result to ProfileLoadConsumer or ProfileErrorConsumer on the main
 * thread, until the fragment is destroyed.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.view.NicknameTextView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;

public class OppositeChoiceWordFragment extends BaseFragment {
    private static final String TAG = "OppositeChoiceWordFragment";

    SogameDraweeView avatarView;
    NicknameTextView nickView;
    private LottieAnimationView loadingAnimation;
    /**
     * Zero means no user. It stays zero when there are no arguments, and in that case no profile
     * load starts.
     */
    long oppositeUid;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_opposite_choice_word, null);
        return layout;
    }

    @Override
    public void initViews() {
        loadingAnimation = findRootView(R.id.lottie);
        avatarView = findRootView(R.id.sdv_avatar);
        nickView = findRootView(R.id.tv_nick);

        loadingAnimation.setAnimation("lottie/draw_word_loading.json");
        loadingAnimation.loop(true);
        loadingAnimation.playAnimation();

        // readArguments also starts the profile load, so it runs after the views have been found.
        readArguments();
    }

    public static OppositeChoiceWordFragment newInstance(long oppositeUid) {
        Logger.d(TAG, "opposite uid: " + oppositeUid);
        OppositeChoiceWordFragment fragment = new OppositeChoiceWordFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("EXTRA_DATA", oppositeUid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            oppositeUid = bundle.getLong("EXTRA_DATA");
        }
        loadOppositeInfo();
    }

    private void loadOppositeInfo(){
        Logger.d(TAG, "refresh view:" + oppositeUid);
        // A uid of 0 skips the load, leaving the avatar and nickname empty while the animation
        // keeps looping.
        if (0 != oppositeUid) {
            // bindUntilEvent(DESTROY) stops delivery once the fragment is destroyed.
            Observable.create(new ProfileSource(this))
                    .subscribeOn(RxSchedulers.io())
                    .observeOn(RxSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new ProfileLoadConsumer(this), new ProfileErrorConsumer(this));
        }

    }

    @Override
    public void onDestroyView() {
        // The animation loops indefinitely, so it is cancelled explicitly when the view goes away.
        if (null != loadingAnimation) {
            loadingAnimation.cancelAnimation();
        }
        super.onDestroyView();
    }
}
