/*
 * Binds the six question views to the fragment's fields by id and clears them again on unbind.
 * findRequiredViewAsType throws when a view is missing or of the wrong type, so the layout must
 * hold every id. The description string names the field in that error. unbind may be called only
 * once: it drops the target first, and a second call throws.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.commonview.baseview.BaseImageView;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.liveanswer.view.LiveQuestionCountView;

public class QuestionFragment_ViewBinding implements Unbinder {
    private QuestionFragment target;

    @UiThread
    public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
        this.target = target;

        target.mQuestionCountdownTopIv = Utils.findRequiredViewAsType(source, R.id.img_question_countdown_top, "field 'mQuestionCountdownTopIv'", BaseImageView.class);
        target.mTvQuestionTitle = Utils.findRequiredViewAsType(source, R.id.txt_question_title, "field 'mTvQuestionTitle'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_question_items, "field 'mListView'", RecyclerView.class);
        target.mQuestionCountView = Utils.findRequiredViewAsType(source, R.id.txt_countdown_result, "field 'mQuestionCountView'", LiveQuestionCountView.class);
        target.mPgbar = Utils.findRequiredViewAsType(source, R.id.pgbar_countdown, "field 'mPgbar'", RingProgressBar.class);
        target.mLottieAnimView = Utils.findRequiredViewAsType(source, R.id.lottie_animation_ring, "field 'mLottieAnimView'", LottieAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        QuestionFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so the next unbind call reaches the exception.
        this.target = null;

        target.mQuestionCountdownTopIv = null;
        target.mTvQuestionTitle = null;
        target.mListView = null;
        target.mQuestionCountView = null;
        target.mPgbar = null;
        target.mLottieAnimView = null;
    }
}
