/*
 * Shows the match-success screen for one matched user, with both avatars, a hint and buttons to
 * chat, follow or close. initViews binds the views, fills them from matchInfo, gives each view's
 * animator an interpolator and starts the entrance animations. setMatchInfo may come before or
 * after initViews, because bindMatchInfo waits until the views exist. Clicks pop this fragment or
 * start a follow check whose result returns on the main thread until destroy. Each click action is
 * reported to statistics.
 */
package com.kwai.sogame.subbus.diandian.frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.rx.RxSchedulers;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.animation.EaseOutBackInterpolator;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.chat.ComposeMessageActivity;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.diandian.DiandianActivity;
import com.kwai.sogame.subbus.diandian.data.AlbumFeedBackData;
import com.kwai.sogame.subbus.diandian.frag.anim.ElasticInterpolator;
import com.kwai.sogame.subbus.diandian.provider.DiandianStatusProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.HashMap;

import io.reactivex.disposables.Disposable;

/**
 * 点点匹配成功fragment
 */
public class DiandianMatchSuccFragment extends BaseFragment implements View.OnClickListener, DiandianStatusProvider {

    /**
     * Static, so it is shared by all instances and refreshed from 125dp each time initViews runs.
     */
    private static int avatarSpacing;

    private BaseTextView titleView;
    private BaseTextView topHintView;
    private SogameDraweeView myAvatarView;
    private SogameDraweeView otherAvatarView;
    private BaseTextView followHintView;
    BaseTextView followView;
    private BaseTextView okView;
    private BaseTextView cancelView;
    private LottieAnimationView lottieView;

    AlbumFeedBackData matchInfo;

    /**
     * Holds the in-flight follow request, so a second tap is ignored while the first is still
     * running.
     */
    private Disposable followDisposable = null;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                  @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diandian_match_succ, container, false);
    }

    @Override
    public void initViews() {
        // Must be set before animateAvatars reads it through startEntranceAnimations below.
        avatarSpacing = DisplayUtils.dipToPx(getContext(), 125.0F);
        titleView = (BaseTextView) findRootView(R.id.title_iv);
        topHintView = (BaseTextView) findRootView(R.id.top_hint_tv);
        myAvatarView = (SogameDraweeView) findRootView(R.id.my_avatar_dv);
        otherAvatarView = (SogameDraweeView) findRootView(R.id.other_avatar_dv);

        followHintView = (BaseTextView) findRootView(R.id.follow_hint_tv);
        followView = (BaseTextView) findRootView(R.id.follow_tv);
        followView.setOnClickListener(this);
        okView = (BaseTextView) findRootView(R.id.ok_tv);
        okView.setOnClickListener(this);
        cancelView = (BaseTextView) findRootView(R.id.cancel_tv);
        cancelView.setOnClickListener(this);
        lottieView = (LottieAnimationView) findRootView(R.id.lottie_view);
        lottieView.setAnimation("lottie/ele_animation_match_ribbon.json");
        lottieView.loop(false);
        // Fills the content before the animations capture the views' starting states.
        bindMatchInfo();
        // A view's animate() returns the same animator each time, so these interpolators also
        // apply to the animations started later.
        titleView.animate().setInterpolator(new ElasticInterpolator());
        topHintView.animate().setInterpolator(new ElasticInterpolator());
        followHintView.animate().setInterpolator(new ElasticInterpolator());
        myAvatarView.animate().setInterpolator(new ElasticInterpolator());
        otherAvatarView.animate().setInterpolator(new ElasticInterpolator());
        followView.animate().setInterpolator(new ElasticInterpolator());
        okView.animate().setInterpolator(new EaseOutBackInterpolator());
        cancelView.animate().setInterpolator(new EaseOutBackInterpolator());
        startEntranceAnimations();
    }

    public void setMatchInfo(AlbumFeedBackData matchInfo) {
        this.matchInfo = matchInfo;
        bindMatchInfo();

    }

    private void bindMatchInfo() {
        // topHintView is null until initViews, so an early setMatchInfo only stores the data and
        // initViews binds it.
        if (matchInfo == null || matchInfo.getProfile() == null || topHintView == null) {
            return;
        }
        // Each avatar prefers the URL in the match data, falling back to the account's own avatar
        // or to the matched profile's avatar.
        if (!TextUtils.isEmpty(matchInfo.getMyAvatar())) {
            myAvatarView.setMiddleImage(matchInfo.getMyAvatar());
        }else {
            myAvatarView.setMiddleImage(AccountHelper.getAvatarUrl());
        }
        if (!TextUtils.isEmpty(matchInfo.getTargetAvatar())) {
            otherAvatarView.setMiddleImage(matchInfo.getTargetAvatar());
        }else{
            otherAvatarView.setMiddleImage(matchInfo.getProfile().getAvatar());
        }
        // An empty nickname leaves the top hint with its layout text.
        if(!TextUtils.isEmpty(matchInfo.getProfile().getNickname())) {
            topHintView.setText(getResources().getString(R.string.diandian_match_succ_top_hint, matchInfo.getProfile().getNickname()));
        }
        // An existing follow disables the follow button and shows the success text instead.
        if (matchInfo.isFollowing()) {
            followView.setText(R.string.follow_other_succ);
            followView.setEnabled(false);
        }
    }

    private ChatTargetInfo buildChatTarget() {
        // Returns null when there is no match data or profile, and the OK click then opens no
        // chat.
        if (matchInfo == null || matchInfo.getProfile() == null) {
            return null;
        }

        UserProfile profile = matchInfo.getProfile();
        ChatTargetInfo info = new ChatTargetInfo();
        // Maps the profile into the chat target; the type 0 and room type 9 are passed as they
        // are, and the avatar URL goes into the subtitle.
        info.setTargetId(profile.getUid());
        info.setTargetType(0);
        info.setTitle(profile.getNickname());
        info.setSubtitle(profile.getAvatar());
        info.setOnlineStatus(profile.getOnlineStatus());
        info.setRoomType(9);
        info.setSendStatus(profile.getAccountType());

        return info;
    }

    @Override
    public void onClick(View v) {
        // Without match data every click is ignored, so the fragment stays on screen.
        if (matchInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.cancel_tv:
                ((DiandianActivity) getActivity()).getFragmentStack().popFragment();
                // The action codes are 2 for close, 1 for chat and 3 for follow, each reported
                // with the matched uid.
                HashMap<String, String> eventMap = new HashMap<>();
                eventMap.put("action", "2");
                eventMap.put("target", String.valueOf(matchInfo.getProfile().getUid()));
                StatisticsReporter.onEvent("DIAN_MATCH_SUCC_ACTION", eventMap);
                break;
            case R.id.ok_tv:
                ((DiandianActivity) getActivity()).getFragmentStack().popFragment();
                ChatTargetInfo chatTarget = buildChatTarget();
                if (chatTarget != null) {
                    ComposeMessageActivity.startComposeMessage(getContext(), chatTarget);
                }
                HashMap<String, String> eventMap2 = new HashMap<>();
                eventMap2.put("action", "1");
                eventMap2.put("target", String.valueOf(matchInfo.getProfile().getUid()));
                StatisticsReporter.onEvent("DIAN_MATCH_SUCC_ACTION", eventMap2);
                break;
            case R.id.follow_tv:
                if (followDisposable != null && !followDisposable.isDisposed()) { // 正在操作
                    break;
                }
                HashMap<String, String> eventMap3 = new HashMap<>();
                eventMap3.put("action", "3");
                eventMap3.put("target", String.valueOf(matchInfo.getProfile().getUid()));
                StatisticsReporter.onEvent("DIAN_MATCH_SUCC_ACTION", eventMap3);
                // The follow event is reported before the check runs. MatchRelationChecker runs on
                // the I/O scheduler, its result goes to the consumers on the main thread, and the
                // stream ends at fragment destroy.
                followDisposable = io.reactivex.Observable.create(new MatchRelationChecker(this))
                        .subscribeOn(RxSchedulers.io()) //  线程调度
                        .observeOn(RxSchedulers.mainThread()) // main
                        .compose(bindUntilEvent(FragmentEvent.DESTROY)) // 和界面生命周期对应上
                        .subscribe(new FollowResultConsumer(this),
                                new FollowErrorConsumer(this));
                break;
            default:
                break;
        }
    }

    private void startEntranceAnimations() {
        animateTitles();
        animateAvatars();
        animateButtons();
    }

    private void animateTitles() {
        // Titles start at zero scale; the 1800 ms title pop outlasts the 1000 ms hint.
        titleView.setScaleX(0);
        titleView.setScaleY(0);
        topHintView.setScaleX(0);
        topHintView.setScaleY(0);
        topHintView.setAlpha(0);

        titleView.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(1800)
                .start();

        topHintView.animate()
                .scaleX(1)
                .scaleY(1)
                .alpha(1)
                .setDuration(1000)
                .start();

    }

    private void animateAvatars() {
        lottieView.playAnimation();

        // Each avatar starts outside its half of the screen and slides to its laid-out place after
        // 260 ms. With a short side of 1080 and a spacing of 250 the offsets are -665 and +665.
        myAvatarView.setTranslationX(-(ScreenMetrics.getShortSide() / 2) - avatarSpacing / 2);
        myAvatarView.animate()
                .translationX(0)
                .setDuration(1500)
                .setStartDelay(260)
                .start();

        otherAvatarView.setTranslationX(ScreenMetrics.getShortSide() / 2 + avatarSpacing / 2);
        otherAvatarView.animate()
                .translationX(0)
                .setDuration(1500)
                .setStartDelay(260)
                .start();


        followHintView.setScaleX(0);
        followHintView.setScaleY(0);
        followHintView.setAlpha(0);

        followHintView.animate()
                .scaleX(1)
                .scaleY(1)
                .alpha(1)
                .setDuration(1000)
                .start();

        // The follow button grows in 800 ms after the hint, over 700 ms.
        followView.setAlpha(0);
        followView.setScaleY(0);
        followView.setScaleX(0);
        followView.animate()
                .alpha(1)
                .scaleY(1)
                .scaleX(1)
                .setDuration(700)
                .setStartDelay(800)
                .start();

    }

    public void animateButtons() {
        // Shifts each button down by the long side minus its top. When getTop() is still 0, as
        // before the first layout, the offset is the whole long side.
        okView.setTranslationY(ScreenMetrics.getLongSide() - okView.getTop());
        cancelView.setTranslationY(ScreenMetrics.getLongSide() - cancelView.getTop());

        okView.animate()
                .translationY(0)
                .setDuration(700)
                .setStartDelay(300)
                .start();

        // The 20 ms later start makes cancel follow just behind OK.
        cancelView.animate()
                .translationY(0)
                .setDuration(700)
                .setStartDelay(320)
                .start();
    }

    /**
     * Stops the property animators on all eight animated views; the Lottie ribbon is left alone.
     */
    public void cancelAnimations() {
        okView.animate().cancel();
        cancelView.animate().cancel();
        otherAvatarView.animate().cancel();
        myAvatarView.animate().cancel();
        followView.animate().cancel();
        followHintView.animate().cancel();
        topHintView.animate().cancel();
        titleView.animate().cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Called after the superclass tears down the view so no animator keeps moving views that
        // are gone.
        cancelAnimations();
    }

    @Override
    public boolean isAvailable() {
        // With match data and an attached activity it pops itself and returns true; otherwise it
        // returns false.
        if (matchInfo == null) {
            return false;
        }
        if (getActivity() != null) {
            ((DiandianActivity) getActivity()).getFragmentStack().popFragment();
            return true;
        }

        return false;
    }

    @Override
    public String getKey() {
        if (matchInfo != null) {
            // Keyed by the matched uid, so each matched user gets a distinct key.
            return DiandianMatchSuccFragment.class.getName() + matchInfo.getProfile().getUid();
        } else {
            return DiandianMatchSuccFragment.class.getName();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim;
        // Entering uses a zero-distance translation, so the view does not move during the 300 ms
        // transition; leaving plays bottom_out, also set to 300 ms.
        if (enter) {
            anim = new TranslateAnimation(0, 0, 0, 0);
        } else {
            anim = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_out);
        }

        anim.setDuration(300);
        return anim;
    }
}
