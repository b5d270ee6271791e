/*
 * Shows one live quiz question as a fragment and sends the player's choice through a presenter.
 * show() packs the question, remaining milliseconds, room id and two flags into arguments;
 * initViews() reads them, fills the option list and, for an answerable question, starts the
 * countdown, while any other question only reveals the right answer. The QuestionView callbacks
 * update the ring, countdown text and options, most of them through postSafely, and share the
 * answer flags held in the fields below. A tapped choice is resent every second by retryRunnable
 * until a submit succeeds, and closeQuestion unregisters from the live-answer service and removes
 * the fragment by its class-name tag.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.kwai.chat.commonview.baseview.BaseImageView;
import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.core.event.EventBusHolder;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.core.ui.StatusBarUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.appbiz.statusbar.StatusBarHelper;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.event.SendAvailableStateChangeEvent;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.audio.MediaPlayerManager;
import com.kwai.sogame.combus.audio.SoundManager;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.util.ToastUtils;
import com.kwai.sogame.subbus.liveanswer.LiveAnswerService;
import com.kwai.sogame.subbus.liveanswer.adapter.QuestionItemAdapter;
import com.kwai.sogame.subbus.liveanswer.contract.QuestionView;
import com.kwai.sogame.subbus.liveanswer.data.QuizzesQuestionInfo;
import com.kwai.sogame.subbus.liveanswer.data.QuizzesQuestionOptionInfo;
import com.kwai.sogame.subbus.liveanswer.event.AnswerGameOverEvent;
import com.kwai.sogame.subbus.liveanswer.event.QuestionSurviveEvent;
import com.kwai.sogame.subbus.liveanswer.lifecycle.LifecycleProvider;
import com.kwai.sogame.subbus.liveanswer.presenter.QuestionPresenter;
import com.kwai.sogame.subbus.liveanswer.view.LiveQuestionCountView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import butterknife.ButterKnife;

public class QuestionFragment extends BaseFragment implements QuestionView, LifecycleProvider {
    @BindView(R.id.img_question_countdown_top)
    protected BaseImageView mQuestionCountdownTopIv;
    @BindView(R.id.txt_question_title)
    protected TextView mTvQuestionTitle;
    @BindView(R.id.list_question_items)
    protected RecyclerView mListView;
    @BindView(R.id.txt_countdown_result)
    protected LiveQuestionCountView mQuestionCountView;
    @BindView(R.id.pgbar_countdown)
    protected RingProgressBar mPgbar;
    @BindView(R.id.lottie_animation_ring)
    protected LottieAnimationView mLottieAnimView;

    /**
     * Kept so initViews can push the whole layout below the status bar.
     */
    protected View rootView;
    private QuestionItemAdapter itemAdapter;
    /**
     * Set when the shown result has a wrong or missing choice; closeQuestion posts the game-over
     * event for a non-answerable question only when this is true.
     */
    private boolean answeredWrong = false;
    /**
     * Set after a successful submit or when an answerable question closes; from then on taps are
     * ignored.
     */
    private boolean answerSubmitted = false;
    /**
     * Read from survive_init (default true); when false the countdown is replaced by the watching
     * state and color6 ring.
     */
    private boolean surviving = true;
    /**
     * Read from question_resume; only an empty resumed choice in showResumedChoice clears it, so
     * while it stays true taps are ignored.
     */
    private boolean resuming = false;

    QuestionPresenter presenter;
    QuizzesQuestionInfo questionInfo;
    QuizzesQuestionOptionInfo selectedOption;
    String roomId;
    MediaPlayerManager soundPlayer;
    /**
     * True from a tap until a submit succeeds; CountdownTask and onEvent only resend while it is
     * true.
     */
    boolean awaitingAnswer = false;
    /**
     * A single shared instance, so removePendingRunnable can cancel the queued retry before a new
     * one is posted.
     */
    private Runnable retryRunnable = new CountdownTask(this);

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_question_answer, container, false);
        // Fills the @BindView fields; initViews relies on them being set.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void initViews() {
        if (StatusBarUtils.isImmersiveSupported()) {
            // The cast requires the parent to give rootView RelativeLayout parameters.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootView.getLayoutParams();
            params.topMargin += StatusBarHelper.getStatusBarHeight(getActivity());
            rootView.setLayoutParams(params);
        }
        itemAdapter = new QuestionItemAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mListView.setLayoutManager(layoutManager);
        // On a tap: refuse if eliminated, refuse a second or blocked tap, otherwise submit and
        // start the one-second retry loop.
        itemAdapter.setListener(option -> {
            if (!EventBus.get(LiveAnswerService.class).isAlive()) {
                Toast toast = Toast.makeText(AppContext.getContext(), R.string.live_question_eliminated, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // Allows one submission per question and none while a resumed choice or an earlier
            // tap is pending.
            if (answerSubmitted || resuming || awaitingAnswer) {
                return;
            }
            // Set before submitting so a second tap arriving before the reply is dropped.
            awaitingAnswer = true;
            presenter.submitAnswer(questionInfo.getQuestionId(), option.id, roomId);
            this.selectedOption = option;
            // If no successful reply comes within a second, CountdownTask submits the same option
            // again.
            postDelayedSafely(retryRunnable, 1000);
        });
        mListView.setAdapter(itemAdapter);

        // Created after the listener is set; the listener only uses it on a tap.
        presenter = new QuestionPresenter(this);
        EventBus.get(LiveAnswerService.class).register(this);
        soundPlayer = SoundManager.getInstance().createPlayer();

        Bundle bundle = getArguments();
        // Without all three keys nothing is filled in and the question stays empty.
        if (bundle != null && bundle.containsKey("question_info")
                && bundle.containsKey("countdown_init")
                && bundle.containsKey("room_id")) {
            roomId = bundle.getString("room_id", "");
            surviving = bundle.getBoolean("survive_init", true);
            resuming = bundle.getBoolean("question_resume", false);

            // Remaining time in milliseconds, as used by the division by 1000 below.
            final int remainingTime = bundle.getInt("countdown_init");
            questionInfo = (QuizzesQuestionInfo) bundle.getParcelable("question_info");
            if (questionInfo != null) {
                itemAdapter.setTotalCount(questionInfo.getPlayerCount());

                if (!TextUtils.isEmpty(questionInfo.getQuestionText())) {
                    StringBuilder builder = new StringBuilder();
                    // An index of 3 gives "3" plus a separator before the text; an index of 0 or
                    // less gives no prefix.
                    if (questionInfo.getIndex() > 0) {
                        builder.append(questionInfo.getIndex() + "\uff0e");
                    }
                    builder.append(questionInfo.getQuestionText());
                    mTvQuestionTitle.setText(builder.toString());
                }

                // Type 1 takes answers and gets a countdown; any other type is display-only and
                // asks the service to show the right answer.
                if (questionInfo.getType() == 1) {
                    itemAdapter.setSelectable(true);

                    EventBus.get(LiveAnswerService.class).startQuestion(roomId, questionInfo.getQuestionId());

                    showCountdown(remainingTime);

                    EventBusHolder.post(new QuestionSurviveEvent(surviving));
                } else {
                    itemAdapter.setSelectable(false);
                    EventBus.get(LiveAnswerService.class).showAnswer(roomId, questionInfo.getQuestionId(), questionInfo.getRightAnswerId());
                }

                List<QuizzesQuestionOptionInfo> options = questionInfo.getOptions();
                // A null or empty option list leaves the adapter untouched.
                if (options != null && options.size() > 0) {
                    itemAdapter.setOptions(options);
                }
            }
        }
    }

    private void showCountdown(final int remainingTime) {
        // The ring is only set and made visible for 1 to 10000 ms; for example 4000 ms gives
        // progress 6000.
        if (remainingTime > 0 && remainingTime <= 10000) {
            mPgbar.setProgress(10000 - remainingTime);
            mPgbar.setVisibility(View.VISIBLE);
        }

        if (surviving) {
            // Rounds the seconds up: 4000 ms shows 5, 999 ms shows 1.
            mQuestionCountView.showCountdown(remainingTime / 1000 + 1);
            if (soundPlayer != null) {
                soundPlayer.play("assets/sound/live_answer_countdown.mp3");
            }
        } else {
            mQuestionCountView.showWatching();
            mPgbar.setRingColor(getResources().getColor(R.color.color6));
        }
    }

    @Override
    public void showAnswerResult(final String findMyChoice, final String rightAnswerId) {
        Logger.info("QuestionFrag", "findMyChoice:" + findMyChoice + "    rightAnswerId:" + rightAnswerId);
        // A non-empty choice marks both ids in the list and plays the right or wrong sound.
        if (!TextUtils.isEmpty(findMyChoice)) {
            postSafely(() -> {
                itemAdapter.setChoiceIds(findMyChoice, rightAnswerId);

                if (findMyChoice.equals(rightAnswerId)) {
                    mQuestionCountView.showRightState();
                    if (soundPlayer != null) {
                        soundPlayer.play("assets/sound/live_answer_right.mp3");
                    }
                } else {
                    mQuestionCountView.showWrongState();
                    answeredWrong = true;
                    if (soundPlayer != null) {
                        soundPlayer.play("assets/sound/live_answer_wrong.mp3");
                    }

                    // When a wrong choice leaves the player still alive, the
                    // live_renascence_card_used message is shown.
                    if (EventBus.get(LiveAnswerService.class).isAlive()) {
                        ToastUtils.show(R.string.live_renascence_card_used);
                    }
                }
            });
        } else {
            // No choice was made: a live player sees the wrong state, an eliminated one the
            // watching state, and only the right answer is marked.
            postSafely(() -> {
                if (EventBus.get(LiveAnswerService.class).isAlive()) {
                    mQuestionCountView.showWrongState();
                } else {
                    mQuestionCountView.showWatching();
                    mPgbar.setRingColor(getResources().getColor(R.color.color6));
                }
                answeredWrong = true;
                itemAdapter.setRightAnswerId(rightAnswerId);
            });
        }
    }

    @Override
    public void showResumedChoice(final String resumeMyChoice) {
        Logger.info("QuestionFrag", "resumeMyChoice:" + resumeMyChoice);
        // A resumed choice is marked but resuming stays true, so no new tap is accepted for this
        // question.
        if (!TextUtils.isEmpty(resumeMyChoice)) {
            postSafely(() -> itemAdapter.setMyChoiceId(resumeMyChoice));
        } else {
            resuming = false;
        }
    }

    @Override
    public void updateCountdown(final int remainingTime) {
        if (remainingTime < 1000) {
            Logger.info("QuestionFrag", "updateCountdown:" + remainingTime);
        }
        postSafely(() -> {
            if (mPgbar != null) {
                // Above 10000 ms the value would be negative, so it is clamped to 0; 3000 ms gives
                // 7000.
                int progress = 10000 - remainingTime;
                mPgbar.setProgress(progress < 0 ? 0 : progress);
            }

            if (surviving) {
                if (mQuestionCountView != null) {
                    mQuestionCountView.showCountdown(remainingTime / 1000 + 1);
                }
            } else {
                if (mQuestionCountView != null) {
                    mQuestionCountView.showWatching();
                    mPgbar.setRingColor(getResources().getColor(R.color.color6));
                }
            }
        });
    }

    @Override
    public void closeQuestion() {
        Logger.info("QuestionFrag", "close");
        // Only a surviving player of an answerable question gets the timeout bell and the 2500 ms
        // delay before removal.
        if (questionInfo.getType() == 1) {
            if (surviving) {
                // The timeout sound is started on a thread pool, not on the posted UI runnable.
                ThreadPools.execute(new QuestionCloseCallback(this));

                postSafely(() -> {
                    mPgbar.setProgress(10000);
                    mLottieAnimView.setVisibility(View.VISIBLE);
                    mQuestionCountView.setVisibility(View.INVISIBLE);
                    mPgbar.setVisibility(View.INVISIBLE);
                    // Set at close so a late tap cannot submit during the bell animation.
                    answerSubmitted = true;
                    mLottieAnimView.setAnimation("lottie/million_timeout_bell.json");
                    mLottieAnimView.loop(true);
                    mLottieAnimView.playAnimation();
                });

                postDelayedSafely(() -> {
                    EventBus.get(LiveAnswerService.class).unregister();

                    mLottieAnimView.cancelAnimation();
                    getBaseActivity().removeFragment(QuestionFragment.class.getSimpleName());
                }, 2500);
            } else {
                postSafely(() -> {
                    EventBus.get(LiveAnswerService.class).unregister();
                    getBaseActivity().removeFragment(QuestionFragment.class.getSimpleName());
                });
            }
        } else {
            postSafely(() -> {
                // The index is read before removal so the game-over event carries the question
                // number.
                int index = questionInfo.getIndex();
                EventBus.get(LiveAnswerService.class).unregister();
                getBaseActivity().removeFragment(QuestionFragment.class.getSimpleName());
                if (answeredWrong) {
                    Logger.info("QuestionFrag", "Send AnswerGameOverEvent");
                    EventBusHolder.post(new AnswerGameOverEvent(index));
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Nulling the player makes later sound calls skip playback.
        if (soundPlayer != null) {
            soundPlayer.stop();
            soundPlayer = null;
        }
        super.onDestroyView();
        EventBus.get(LiveAnswerService.class).unregister();
    }

    @Override
    public void onAnswerSubmitted(String choiceId, boolean success) {
        // A successful submit marks the choice, saves it with the service, plays the choose sound
        // and stops the retry loop.
        if (itemAdapter != null && success) {
            itemAdapter.setMyChoiceId(choiceId);
            EventBus.get(LiveAnswerService.class).saveMyChoice(roomId, questionInfo.getQuestionId(), choiceId);

            if (soundPlayer != null) {
                soundPlayer.play("assets/sound/live_choose_answer.mp3");
            }
            answerSubmitted = true;
            awaitingAnswer = false;
            selectedOption = null;
            removePendingRunnable(retryRunnable);
        }
        // A failed submit only shows a toast; awaitingAnswer stays true, so the retry loop keeps
        // resending.
        if (!success) {
            ToastUtils.show(R.string.live_question_answer_failed);
        }
    }

    @Override
    public LifecycleTransformer bindLifecycle(FragmentEvent event) {
        // Delegates to the base class's bindUntilEvent for the given fragment event.
        return bindUntilEvent(event);
    }

    public static void show(BaseFragmentActivity activity, int containerId, QuizzesQuestionInfo questionInfo, int remainingTime,
                            String roomId, boolean surviving, boolean resume) {
        // The argument keys here must match the ones initViews reads.
        final QuestionFragment questionFragment = new QuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("question_info", questionInfo);
        bundle.putInt("countdown_init", remainingTime);
        bundle.putString("room_id", roomId);
        bundle.putBoolean("survive_init", surviving);
        bundle.putBoolean("question_resume", resume);
        questionFragment.setArguments(bundle);
        // The tag is the class's simple name, the same one closeQuestion uses with removeFragment.
        activity.addFragment(questionFragment, containerId, QuestionFragment.class.getSimpleName(), true);
    }

    @Override
    public boolean handleBackPress() {
        return true;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Zooms in on entry and out on exit, whatever the transit value.
        if (enter) {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in);
        } else {
            return AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_out);
        }
    }

    // Resends the pending choice once the link can send again
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SendAvailableStateChangeEvent event) {
        // Resends only when the link can send, a choice is pending and an option is stored.
        if (!KwaiLinkClientManager.getInstance().isSendAvailableState() || !awaitingAnswer || selectedOption == null) {
            return;
        }
        // The queued retry is removed first so only one resend loop stays scheduled.
        removePendingRunnable(retryRunnable);
        postSafely(retryRunnable);
    }

    /**
     * Sends the tapped choice again, every second, until a submit succeeds.
     */
    static class CountdownTask implements Runnable {

        private final QuestionFragment fragment;

        CountdownTask(QuestionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Returns without rescheduling once onAnswerSubmitted clears awaitingAnswer and
            // selectedOption, which ends the loop.
            if (!fragment.awaitingAnswer || fragment.selectedOption == null || fragment.questionInfo == null
                    || fragment.presenter == null) {
                return;
            }
            fragment.presenter.submitAnswer(fragment.questionInfo.getQuestionId(), fragment.selectedOption.id,
                    fragment.roomId);
            // Each run queues the next one a second later.
            fragment.postDelayedSafely(this, 1000);
        }
    }

    /**
     * Rings the time-out bell when an answerable question closes.
     */
    static class QuestionCloseCallback implements Runnable {

        private final QuestionFragment fragment;

        QuestionCloseCallback(QuestionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            // Read into a local once, so the null check and the play call use the same player.
            MediaPlayerManager player = fragment.soundPlayer;
            if (player != null) {
                player.play("assets/sound/live_answer_timeout.mp3");
            }
        }
    }
}
