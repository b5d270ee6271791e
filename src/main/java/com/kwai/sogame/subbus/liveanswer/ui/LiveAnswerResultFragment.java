/*
 * Shows the quiz result over the room. start adds the fragment with a room id, initViews asks the
 * presenter for the results, and onResultsLoaded reveals the tip, title and list and fills the
 * grid. A score that arrives through onScoreReceived is formatted into the tip text.
 * LiveAnswerFinishEvent hides or re-shows the fragment. The fragment registers on the event bus
 * when its view is created and unregisters when the view is destroyed.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.chat.components.clogic.base.AppContext;
import android.support.v7.widget.RecyclerView;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.chat.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.base.event.EventBusHolder;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseGridLayoutManager;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.liveanswer.adapter.LiveResultAdapter;
import com.kwai.sogame.subbus.liveanswer.contract.LiveResultView;
import com.kwai.sogame.subbus.liveanswer.data.LiveAnswerScore;
import com.kwai.sogame.subbus.liveanswer.event.LiveAnswerFinishEvent;
import com.kwai.sogame.subbus.liveanswer.presenter.LiveResultPresenter;
import com.kwai.sogame.combus.relation.profile.data.ProfileData;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveAnswerResultFragment extends BaseFragment implements LiveResultView {
    @BindView(R.id.rv)
    protected BaseRecyclerView mRv;

    @BindView(R.id.tip_tv)
    protected TextView mTipTv;

    @BindView(R.id.title_tv)
    protected TextView mTitleTv;

    /**
     * Horizontal grid whose span count is the number of rows; showResultList changes it.
     */
    protected BaseGridLayoutManager layoutManager;
    protected LiveResultAdapter adapter;
    protected LiveResultPresenter presenter = new LiveResultPresenter(this);

    /**
     * Set directly by start before the fragment is added. When it is empty, initViews loads
     * nothing.
     */
    private String roomId;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_live_answer_result, container, false);
        ButterKnife.bind(this, root);
        EventBusHolder.register(this);

        return root;
    }

    @Override
    public void initViews() {
        adapter = new LiveResultAdapter(getContext());
        mRv.setAdapter(adapter);
        // Starts with two spans; showResultList may narrow this to one.
        layoutManager = new BaseGridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRv.addItemDecoration(new LiveAnswerResultFragment.SpaceItemDecoration());
        mRv.setLayoutManager(layoutManager);
        mRv.setHasFixedSize(true);
        if (!TextUtils.isEmpty(roomId)) {
            presenter.loadResults(roomId);
        }
    }

    public void showResultList(List<ProfileData> results) {
        if (results == null) {
            return;
        }
        // Up to four results fit into a single row
        if (results.size() <= 4) {
            // Example: 3 results give one row, and 6 results give two.
            layoutManager.setSpanCount(1);
        } else {
            layoutManager.setSpanCount(2);
        }
        adapter.setResults(results);
    }

    public static void start(BaseFragmentActivity activity, int rlRoot, String roomId) {
        if (TextUtils.isEmpty(roomId)) {
            Logger.error("LiveAnswerResultFragmen' startFragment cancel roomId is Empty");
            return;
        }
        LiveAnswerResultFragment answerResultFragment = new LiveAnswerResultFragment();
        answerResultFragment.roomId = roomId;
        activity.addFragment(answerResultFragment, rlRoot, LiveAnswerResultFragment.class.getName(), true);
    }

    public void showContent() {
        // Returns without doing anything if any of the bound views is null.
        if (mTipTv == null || mTitleTv == null || mRv == null) {
            return;
        }
        mTipTv.setVisibility(View.VISIBLE);
        mTitleTv.setVisibility(View.VISIBLE);
        mRv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResultsLoaded(final List<ProfileData> results) {
        showContent();
        showResultList(results);
    }

    @Override
    public void onScoreReceived(LiveAnswerScore score) {
        if (score != null) {
            // A null score is dropped; otherwise showScore runs through postSafely.
            postSafely(new Runnable() {
                @Override
                public void run() {
                    showScore(score);
                }
            });
        }
    }

    public void showScore(LiveAnswerScore score) {
        // Each of the four numbers becomes a span drawn at 1.46 times the surrounding text size.
        SpannableString self1 = new SpannableString(String.valueOf(score.getWinnerCount()));
        self1.setSpan(new RelativeSizeSpan(1.46f), 0, self1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString onlines2 = new SpannableString(String.valueOf(score.getPlayerCount()));
        onlines2.setSpan(new RelativeSizeSpan(1.46f), 0, onlines2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        String desc = null;
        // The total bonus is in hundredths. Below 1 000 000 it shows as a whole number: 350 000
        // gives 3500. An exact multiple of 1 000 000 gets a W suffix: 3 000 000 gives 3W. Any
        // other amount gets two decimals: 2 500 000 gives 2.50W.
        if (score.getTotalBonus() / 10000 / 100 < 1) {
            desc = String.valueOf(score.getTotalBonus() / 100);
        } else if (score.getTotalBonus() % 1000000 == 0) {
            desc = String.valueOf(score.getTotalBonus() / 10000 / 100) + "W";
        } else {
            Float value = (float) score.getTotalBonus() / 10000 / 100f;
            DecimalFormat df = new DecimalFormat("0.00");
            desc = df.format(value) + "W";
        }
        SpannableString self2 = new SpannableString(desc);
        self2.setSpan(new RelativeSizeSpan(1.46f), 0, self2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        String desc3 = null;
        // The bonus is also in hundredths. It shows as a whole number when divisible by 100 (1200
        // gives 12), and otherwise with one decimal (1250 gives 12.5, 1234 gives 12.3).
        if (score.getBonus() % 100 == 0) {
            desc3 = String.valueOf(score.getBonus() / 100);
        } else {
            Float value = (float) score.getBonus() / 100f;
            DecimalFormat df = new DecimalFormat("0.0");

            desc3 = String.valueOf(df.format(value));
        }
        SpannableString self3 = new SpannableString(desc3);
        self3.setSpan(new RelativeSizeSpan(1.46f), 0, self3.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // Replace the four [..] placeholders of the tip text with the enlarged values
        String tempStr = getResources().getString(R.string.live_result_tip);
        // Each search starts from the previous bracket, so the pairs are found left to right. The
        // string must hold all four pairs, or substring fails on a -1 index.
        int indexData1 = tempStr.indexOf("[");
        int indexData2 = tempStr.indexOf("]");
        int indexData3 = tempStr.indexOf("[", indexData2);
        int indexData4 = tempStr.indexOf("]", indexData3);
        int indexData5 = tempStr.indexOf("[", indexData4);
        int indexData6 = tempStr.indexOf("]", indexData5);
        int indexData7 = tempStr.indexOf("[", indexData6);
        int indexData8 = tempStr.indexOf("]", indexData7);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Example: a tip of A[x]B[y]C[z]D[w]E becomes A, winners, B, players, C, total bonus, D,
        // bonus, E; the bracketed text is dropped.
        spannableStringBuilder.append(tempStr.substring(0, indexData1));
        spannableStringBuilder.append(self1);
        spannableStringBuilder.append(tempStr.substring(indexData2 + 1, indexData3));
        spannableStringBuilder.append(onlines2);
        spannableStringBuilder.append(tempStr.substring(indexData4 + 1, indexData5));
        spannableStringBuilder.append(self2);
        spannableStringBuilder.append(tempStr.substring(indexData6 + 1, indexData7));
        spannableStringBuilder.append(self3);
        spannableStringBuilder.append(tempStr.substring(indexData8 + 1, tempStr.length()));
        mTipTv.setText(spannableStringBuilder);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in createContentView.
        EventBusHolder.unregister(this);
        super.onDestroyView();
    }

    @Override
    public LifecycleTransformer provideLifecycle() {
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LiveAnswerFinishEvent liveAnswerFinishEvent) {
        if(liveAnswerFinishEvent.hide) {
            getBaseActivity().hideFragment(LiveAnswerResultFragment.class.getName());
        }else{
            // The adapter is refreshed before the fragment is shown again.
            adapter.notifyDataSetChanged();
            getBaseActivity().showFragment(LiveAnswerResultFragment.class.getName());
        }
    }

    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * 19.5 dp is converted to pixels once, when the decoration is created.
         */
        private int bottomSpace = DisplayUtils.dip2px(AppContext.getContext(), 19.5f);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each item gets only a bottom gap; the other three sides are set to zero.
            outRect.bottom = this.bottomSpace;
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
