/*
 * Shows the game's rule text with two status buttons and a looping shine animation. The rule and
 * the starting status come from the fragment arguments; an empty rule leaves the text from the
 * layout. A button click only reports a new status to RuleListener and starts or stops the
 * animation; which button is visible changes only through setReadyStatus. A status of 1 shows
 * readyText and stops the animation, and any other value shows unreadyText and plays it.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;

public class DrawGameRuleFragment extends BaseFragment implements View.OnClickListener {
    private BaseTextView ruleText;
    private BaseTextView readyText;
    private BaseTextView unreadyText;
    private LottieAnimationView animation;
    private int readyStatus;
    /**
     * Set only by newInstance and not stored in the arguments.
     */
    private RuleListener listener;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_draw_game_rule, null);
    }

    @Override
    public void initViews() {
        ruleText = (BaseTextView) findRootView(R.id.tv_game_rule);
        readyText = (BaseTextView) findRootView(R.id.tv_game_ready);
        unreadyText = (BaseTextView) findRootView(R.id.tv_game_unready);
        animation = (LottieAnimationView) findRootView(R.id.lot_ready);
        readyText.setOnClickListener(this);
        unreadyText.setOnClickListener(this);
        animation.setAnimation("lottie/drawshining.json", LottieAnimationView.CacheStrategy.Weak);
        // Runs after the views are found because setReadyStatus changes their visibility.
        loadArguments();
    }

    private void setListener(RuleListener listener) {
        this.listener = listener;
    }

    public static DrawGameRuleFragment newInstance(String rule, int readyStatus, RuleListener listener) {
        DrawGameRuleFragment fragment = new DrawGameRuleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_rule", rule);
        bundle.putInt("extra_ready", readyStatus);

        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays the animation on resume only for a status of exactly 0, while refreshButtons
        // plays it for any value other than 1.
        if (animation != null && readyStatus == 0) {
            animation.playAnimation();
        }
    }

    @Override
    public void onDestroyView() {
        if (animation != null) {
            animation.cancelAnimation();
        }
        super.onDestroyView();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // An empty or missing rule is only logged and keeps the layout's default text.
            if (!TextUtils.isEmpty(bundle.getString("extra_rule"))) {
                ruleText.setText(bundle.getString("extra_rule"));
            } else {
                Logger.debug("game rule is empty, use local rule");
            }
            // Defaults to 1 when the key is missing, which shows readyText and stops the
            // animation.
            setReadyStatus(bundle.getInt("extra_ready", 1));
        }
    }

    public void setReadyStatus(int status) {
        readyStatus = status;
        refreshButtons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_game_ready:
                if (listener != null) {
                    // Reports 0 and plays the animation at once; the buttons themselves swap only
                    // when setReadyStatus is called.
                    listener.onReadyChanged(0);
                }
                animation.playAnimation();
                break;

            case R.id.tv_game_unready:
                if (listener != null) {
                    // Reports 1 and stops the animation; the visible button is left as it is.
                    listener.onReadyChanged(1);
                }
                animation.cancelAnimation();
                break;
        }
    }

    private void refreshButtons() {
        // Only 1 counts as the first state; every other value takes the else branch.
        if (readyStatus == 1) {
            readyText.setVisibility(View.VISIBLE);
            unreadyText.setVisibility(View.GONE);
            animation.cancelAnimation();
        } else {
            readyText.setVisibility(View.GONE);
            unreadyText.setVisibility(View.VISIBLE);
            animation.playAnimation();
        }
    }

    interface RuleListener {
        void onReadyChanged(int status);
    }
}
