/*
 * Shows the player's word for the give-word step. The word travels in the arguments Bundle under
 * extra_word: newInstance writes it and initViews reads it back. Leaving the fragment plays a
 * scale-out animation.
 */
package com.kwai.sogame.subbus.multigame.whospy.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;

/**
 * 展示词语fragment
 */
public class WhoSpyGiveWordFragment extends BaseFragment {
    private TextView wordView;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_whospy_game_give_word, null);
    }

    @Override
    public void initViews() {
        wordView = (TextView) findRootView(R.id.tv_word);
        showWord();
    }

    private void showWord() {
        Bundle args = getArguments();
        if (args != null) {
            // A null or empty word leaves the layout's default text and only logs. With no
            // arguments at all, nothing is set or logged.
            if (!TextUtils.isEmpty(args.getString("extra_word"))) {
                wordView.setText(args.getString("extra_word"));
            } else {
                Logger.info("game word is empty, use local rule");
            }
        }
    }

    public static WhoSpyGiveWordFragment newInstance(String word) {
        WhoSpyGiveWordFragment fragment = new WhoSpyGiveWordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_word", word);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Returning null on enter leaves entry to the transaction's default handling, so only the
        // exit gets the custom animation.
        if (enter) {
            return null;
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.top_scale_out);
        }
    }
}
