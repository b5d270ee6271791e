package com.kwai.sogame.subbus.liveanswer.contract;

import com.kwai.sogame.combus.relation.profile.data.ProfileData;
import com.kwai.sogame.subbus.liveanswer.data.LiveAnswerScore;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

/**
 * The result page of a finished quiz.
 */
public interface LiveResultView {

    void onResultsLoaded(List<ProfileData> results);

    void onScoreReceived(LiveAnswerScore score);

    LifecycleTransformer provideLifecycle();
}
