/*
 * Shows four candidate words in the draw-and-guess game and reports the chosen one, or a request
 * for more words, to a listener. newInstance puts the word list and the count of changes left into
 * the arguments, and initViews finds the views and then applies them. words holds the whole batch,
 * and index marks the next unused word. Each change either shows the next four words from the
 * batch or, when fewer than four remain, asks the listener for a new batch. While a choice or
 * change is pending the buttons are disabled, and setWords or updateRemainCount enables them
 * again.
 */
package com.kwai.sogame.subbus.drawgame;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.chat.components.common.display.ScreenInfo;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 你画我猜游戏内选词
 */
public class ChoiceWordFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private BaseTextView firstTv;
    private BaseTextView secondTv;
    private BaseTextView thirdTv;
    private BaseTextView fourthTv;
    private BaseTextView changeWordTv;
    /**
     * Number of word changes still allowed; the change button refuses to act when it is zero or
     * below.
     */
    private int remainCount;
    private BaseTextView changeWordRemainTv;
    /**
     * Weak reference, so the fragment does not keep the listener alive; every use checks both the
     * reference and its referent.
     */
    private WeakReference<WordChoiceListener> listener;

    /**
     * Whole batch of candidate words; a batch is accepted only if it has at least four entries.
     */
    private ArrayList<String> words = new ArrayList<>();
    /**
     * Position of the next word not yet shown; showWords advances it by four.
     */
    private int index;

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not applied
        // against a container.
        return inflater.inflate(R.layout.fragment_choice_word, null);
    }

    @Override
    public void initViews() {
        rootView = findView(R.id.root_view);
        firstTv = (BaseTextView) findView(R.id.tv_first);
        secondTv = (BaseTextView) findView(R.id.tv_second);
        thirdTv = (BaseTextView) findView(R.id.tv_third);
        fourthTv = (BaseTextView) findView(R.id.tv_fourth);
        changeWordTv = (BaseTextView) findView(R.id.tv_change_word);
        changeWordRemainTv = (BaseTextView) findView(R.id.tv_change_word_remain);

        firstTv.setOnClickListener(this);
        secondTv.setOnClickListener(this);
        thirdTv.setOnClickListener(this);
        fourthTv.setOnClickListener(this);
        changeWordTv.setOnClickListener(this);

        //保证适配性
        int screenWidth = ScreenInfo.getScreenWidth();
        // The width scaling is skipped if the screen width is not known (zero or negative), and
        // the layout's own widths remain.
        if (screenWidth > 0) {
            // The product and division are done in int before widening to float, so the result is
            // truncated: 1080 px gives 225*1080 = 243000, /750 = 324.
            float itemWidth = 225 * screenWidth / 750;
            ViewGroup.LayoutParams params = firstTv.getLayoutParams();
            params.width = (int)itemWidth;
            secondTv.getLayoutParams().width = (int)itemWidth;
            thirdTv.getLayoutParams().width = (int)itemWidth;
            fourthTv.getLayoutParams().width = (int)itemWidth;
        }
        // Runs after the views are found, because setWords and updateRemainCount write into them.
        processArguments();
    }

    /**
     * The listener is set on this instance only, not put into the bundle; words and remaining
     * count travel as arguments.
     */
    public static ChoiceWordFragment newInstance(int remain, ArrayList<String> words, WordChoiceListener listener) {
        ChoiceWordFragment fragment = new ChoiceWordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_remain", remain);
        bundle.putStringArrayList("extra_words", words);
        fragment.setArguments(bundle);
        fragment.setListener(listener);
        return fragment;
    }

    private void processArguments() {
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        Logger.debug("ChoiceWordFragment", "processArguments: ");
        // A missing list leaves the current words; a list of fewer than four is also ignored by
        // setWords.
        if (bundle.getStringArrayList("extra_words") != null) {
            setWords(bundle.getStringArrayList("extra_words"));
        }
        // getInt gives 0 when the key is absent, which makes the change button show the refusal
        // toast.
        updateRemainCount(bundle.getInt("extra_remain"));
    }

    private void setListener(WordChoiceListener wordChoiceListener) {
        listener = new WeakReference<>(wordChoiceListener);
    }

    public void setWords(List<String> list) {
        // A list of fewer than four words is ignored, keeping the words already on screen and the
        // current index.
        if (list != null && list.size() >= 4) {
            words.clear();
            words.addAll(list);
            index = 0;
            showWords();
        }

    }

    public void updateRemainCount(int remain) {
        // Re-enables the buttons because a new count usually arrives in answer to an earlier click
        // that disabled them.
        setButtonsEnabled(true);
        remainCount = remain;
        changeWordRemainTv.setText(getContext().getString(R.string.change_word_remain, remainCount));
    }

    private void showWords() {
        setButtonsEnabled(true);
        if (words == null || words.size() < 4) {
            return;
        }
        // Fills the four views in order and leaves index four further on; for an 8-word batch the
        // first call shows words 0 to 3 and leaves index at 4.
        firstTv.setText(words.get(index++));
        secondTv.setText(words.get(index++));
        thirdTv.setText(words.get(index++));
        fourthTv.setText(words.get(index++));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_first:
                // Disabled before notifying so a second tap cannot report another word; they stay
                // disabled until setWords or updateRemainCount.
                setButtonsEnabled(false);
                if (listener != null && listener.get() != null) {
                    listener.get().onWordChosen(firstTv.getText().toString());
                }
                break;
            case R.id.tv_second:
                setButtonsEnabled(false);
                if (listener != null && listener.get() != null) {
                    listener.get().onWordChosen(secondTv.getText().toString());
                }
                break;
            case R.id.tv_third:
                setButtonsEnabled(false);
                if (listener != null && listener.get() != null) {
                    listener.get().onWordChosen(thirdTv.getText().toString());
                }
                break;
            case R.id.tv_fourth:
                setButtonsEnabled(false);
                if (listener != null && listener.get() != null) {
                    listener.get().onWordChosen(fourthTv.getText().toString());
                }
                break;
            case R.id.tv_change_word:
                // With no changes left only a toast is shown and the buttons stay enabled.
                if (remainCount <= 0) {
                    getToastHelper().showToast(R.string.toast_change_fail);
                } else {
                    setButtonsEnabled(false);
                    // The count drops as soon as the change is accepted, whether the words come
                    // from the current batch or a new one.
                    remainCount--;
                    changeWordRemainTv.setText(getContext().getString(R.string.change_word_remain,remainCount));
                    // fewer than four unused words left: ask for a new batch
                    if(words.size() - index < 4){
                        if(listener != null && listener.get() != null){
                            listener.get().onChangeWords();
                        }
                    } else {
                        showWords();
                    }
                }
                break;
            default:break;
        }
    }

    /**
     * Also disables the change button, so no change can be asked for while a choice is pending.
     */
    public void setButtonsEnabled(boolean enabled){
        firstTv.setEnabled(enabled);
        secondTv.setEnabled(enabled);
        thirdTv.setEnabled(enabled);
        fourthTv.setEnabled(enabled);
        changeWordTv.setEnabled(enabled);
    }
}
