/*
 * Shows the game rules and a ready button whose look follows a ready state. The rules text and
 * initial state come from the arguments Bundle set by newInstance. Later state changes arrive
 * through setReadyState or a RoundInfo event on the event bus. A state of 1 shows the
 * already-ready look with the animation stopped; any other value shows the active button with the
 * animation playing.
 */
package com.kwai.sogame.subbus.multigame.whospy.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.subbus.multigame.whospy.model.RoundInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WhoSpy 规则fragment
 */
public class WhoSpyRuleFragment extends BaseFragment {
    ReadyStateListener listener;
    private TextView rulesView;
    private TextView readyButton;
    private LottieAnimationView readyIcon;

    /**
     * 1 means ready and any other value means not yet ready. It defaults to 1 when the argument is
     * missing.
     */
    int readyState;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventBusUtils.register(this);
        return inflater.inflate(R.layout.fragment_whospy_game_rule, null);
    }

    @Override
    public void initViews() {
        rulesView = (TextView) findRootView(R.id.tv_game_rule);
        readyButton = (TextView) findRootView(R.id.tv_game_ready);
        readyIcon = (LottieAnimationView) findRootView(R.id.lot_ready);

        showArguments();

        readyIcon.setAnimation("lottie/drawshining.json", LottieAnimationView.CacheStrategy.Weak);

        readyButton.setOnClickListener(new RuleClickListener(this));
    }

    /**
     * Touches the bound views, so it may only run after initViews has found them.
     */
    public void setReadyState(int status) {
        readyState = status;

        if(readyState == 1){
            readyButton.setBackgroundResource(R.drawable.spy_ready_btn_bg_disable);
            readyButton.setText(R.string.game_be_ready);
            readyIcon.cancelAnimation();
        }else {
            readyButton.setBackgroundResource(R.drawable.spy_ready_btn_bg);
            readyButton.setText(R.string.game_ready);
            readyIcon.playAnimation();
        }
    }

    public void setListener(ReadyStateListener listener) {
        this.listener = listener;
    }

    private void showArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (!TextUtils.isEmpty(args.getString("extra_rule"))) {
                rulesView.setText(args.getString("extra_rule"));
            } else {
                Logger.info("game rule is empty, use local rule");
            }
            // A missing extra_ready falls back to 1, the ready look.
            setReadyState(args.getInt("extra_ready",1));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the animation from the stored state on resume so it matches the button. The
        // null check skips this when the views haven't been bound.
        if (readyIcon != null) {
            if(readyState != 1){
                readyIcon.playAnimation();
            } else {
                readyIcon.cancelAnimation();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in createContentView.
        EventBusUtils.unregister(this);

        if (readyIcon != null) {
            readyIcon.cancelAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoundInfo round) {
        if (round !=null) {
            // The event's round field is used as the new ready state, so a round value of 1 gives
            // the ready look.
            setReadyState(round.round);
        }
    }

    public static WhoSpyRuleFragment newInstance(String rules, int readyState, ReadyStateListener listener) {
        WhoSpyRuleFragment fragment = new WhoSpyRuleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_rule", rules);
        bundle.putInt("extra_ready",readyState);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    public interface ReadyStateListener {
        void onReadyStateChanged(int status);
    }
}
