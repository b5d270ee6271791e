/*
 * Lets the player pick one of four words to draw, or swap in a new set. newInstance puts a swap
 * count and a word list into the arguments and keeps the listener weakly. initViews binds the
 * views, sizes the four word views, and then applies those arguments. setWords shows the first
 * four entries, and each swap click either shows the next four or, when fewer than four are left,
 * asks the listener for new words. A click on any word or on swap disables all five buttons;
 * setRemainCount or showWords enables them again.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChoiceWordFragment extends BaseFragment implements View.OnClickListener {

    private BaseTextView firstWord;
    private BaseTextView secondWord;
    private BaseTextView thirdWord;
    private BaseTextView fourthWord;
    private BaseTextView changeWordView;
    private BaseTextView changeWordRemainView;
    private View rootView8;

    /**
     * This is the full candidate list. Only the four entries just before wordIndex are on screen,
     * and wordIndex is where the next unseen group starts.
     */
    private ArrayList<String> words = new ArrayList<String>();

    private int wordIndex;
    /**
     * Swaps left. A successful swap click lowers it by one, and a click at zero only shows a
     * toast, so clicks never push it below zero.
     */
    private int remainCount;

    /**
     * The listener is held weakly, so the caller must keep its own strong reference. Once it is
     * collected, clicks still change the views but report nothing.
     */
    private WeakReference<ChoiceListener> listener;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choice_word, null);
    }

    @Override
    public void initViews() {
        rootView8 = findRootView(R.id.root_view);
        firstWord = (BaseTextView) findRootView(R.id.tv_first);
        secondWord = (BaseTextView) findRootView(R.id.tv_second);
        thirdWord = (BaseTextView) findRootView(R.id.tv_third);
        fourthWord = (BaseTextView) findRootView(R.id.tv_fourth);
        changeWordView = (BaseTextView) findRootView(R.id.tv_change_word);
        changeWordRemainView = (BaseTextView) findRootView(R.id.tv_change_word_remain);
        firstWord.setOnClickListener(this);
        secondWord.setOnClickListener(this);
        thirdWord.setOnClickListener(this);
        fourthWord.setOnClickListener(this);
        changeWordView.setOnClickListener(this);

        int mobileWidth = ScreenMetrics.getShortSide();
        if (mobileWidth > 0) {
            // The product and division run in int math before the float conversion. For example, a
            // 1080 px short side gives 1080*225/750 = 324 px per word view. A short side of zero
            // or less leaves the widths as inflated.
            float wordWidth =  mobileWidth * 225 / 750;
            firstWord.getLayoutParams().width = (int) wordWidth;
            secondWord.getLayoutParams().width = (int) wordWidth;
            thirdWord.getLayoutParams().width = (int) wordWidth;
            fourthWord.getLayoutParams().width = (int) wordWidth;
        }
        // This runs after the views are bound, because setWords and setRemainCount write to them.
        processArguments();
    }


    /**
     * Only this factory sets the listener, so an instance made any other way has none.
     */
    public static ChoiceWordFragment newInstance(int remainCount, ArrayList<String> words, ChoiceListener listener) {
        ChoiceWordFragment fragment = new ChoiceWordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_remain", remainCount);
        bundle.putStringArrayList("extra_words", words);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }


    private void processArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Logger.debug("ChoiceWordFragment", "processArguments: ");
            // A missing list keeps the current words. A missing count reads as 0, so every swap
            // click then shows the failure toast.
            if (bundle.getStringArrayList("extra_words") != null) {
                setWords(bundle.getStringArrayList("extra_words"));
            }
            setRemainCount(bundle.getInt("extra_remain"));
        }
    }

    private void setListener(ChoiceListener listener) {
        this.listener = new WeakReference<ChoiceListener>(listener);
    }

    /**
     * A list with fewer than four entries is ignored, and the old words and index stay. Otherwise
     * the list is copied and display restarts from index 0.
     */
    public void setWords(List<String> list) {
        if (list != null && list.size() >= 4) {
            this.words.clear();
            this.words.addAll(list);
            wordIndex = 0;
            showWords();
        }
    }

    /**
     * This also enables all buttons, so it works as the unlock after a click disabled them. It
     * needs initViews to have run first, because it writes to the remain view.
     */
    public void setRemainCount(int remainCount) {
        setRefreshing(true);
        this.remainCount = remainCount;
        changeWordRemainView.setText(getContext().getString(R.string.change_word_remain, remainCount));
    }

    // Shows the next four words and advances the index past them
    private void showWords() {
        setRefreshing(true);
        // Only the list size is checked here, not how many words are left after wordIndex. onClick
        // makes sure at least four unseen words remain before calling this.
        if (words != null && words.size() >= 4) {
            firstWord.setText(words.get(wordIndex++));
            secondWord.setText(words.get(wordIndex++));
            thirdWord.setText(words.get(wordIndex++));
            fourthWord.setText(words.get(wordIndex++));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_first:
                // Disabling the buttons stops a second pick from being sent. They stay disabled
                // until setRefreshing(true) is reached again through setWords, setRemainCount or
                // showWords.
                setRefreshing(false);
                if (listener != null && listener.get() != null) {
                    listener.get().onPickWord(firstWord.getText().toString());
                }
                break;
            case R.id.tv_second:
                setRefreshing(false);
                if (listener != null && listener.get() != null) {
                    listener.get().onPickWord(secondWord.getText().toString());
                }
                break;
            case R.id.tv_third:
                setRefreshing(false);
                if (listener != null && listener.get() != null) {
                    listener.get().onPickWord(thirdWord.getText().toString());
                }
                break;
            case R.id.tv_fourth:
                setRefreshing(false);
                if (listener != null && listener.get() != null) {
                    listener.get().onPickWord(fourthWord.getText().toString());
                }
                break;
            case R.id.tv_change_word:
                // At zero swaps the buttons stay enabled and the count does not change.
                if (remainCount <= 0) {
                    getBaseActivity().showToast(R.string.toast_change_fail);
                } else {
                    setRefreshing(false);
                    // The count drops even when the swap is handed to the listener.
                    changeWordRemainView.setText(getContext().getString(R.string.change_word_remain, --remainCount));
                    // Example with eight words: the first swap sees 8-4 = 4 left and shows entries
                    // 4 to 7. The next swap sees 8-8 = 0 and calls the listener, and the buttons
                    // stay disabled until new words or a new count arrive.
                    if (words.size() - wordIndex < 4) {
                        if (listener != null && listener.get() != null) {
                            listener.get().onChangeWord();
                        }
                    } else {
                        showWords();
                    }
                }
                break;
        }
    }

    /**
     * Enables or disables the four word views and the swap view together; true means they can be
     * clicked.
     */
    public void setRefreshing(boolean refreshing) {
        firstWord.setEnabled(refreshing);
        secondWord.setEnabled(refreshing);
        thirdWord.setEnabled(refreshing);
        fourthWord.setEnabled(refreshing);
        changeWordView.setEnabled(refreshing);
    }

    public interface ChoiceListener {
        void onChangeWord();
        void onPickWord(String word);
    }
}
