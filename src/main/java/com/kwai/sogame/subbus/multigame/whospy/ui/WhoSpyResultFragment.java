/*
 * Shows the end-of-match result: a list of per-player records under a title and background. The
 * title and background depend on whether the current user was a civilian and whether the result is
 * a win. newInstance stores the result and profiles on the fragment and adds it to the activity
 * under the tag WhoSpyResultFragment. The close button and back press use that tag to remove it.
 * Records are loaded through WhoSpyRecordLoader once in initViews, and again whenever a follow or
 * friend change event arrives on the event bus.
 */
package com.kwai.sogame.subbus.multigame.whospy.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.relation.follow.holder.FollowMapHolder;
import com.kwai.sogame.combus.relation.friend.event.FriendChangeEvent;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.multigame.whospy.adapter.WhoSpyGameResultAdapter;
import com.kwai.sogame.subbus.multigame.whospy.view.WhoSpyGameResultView;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGamePlayResult;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyResultRecord;
import com.kwai.sogame.subbus.multigame.whospy.data.RecordItem;
import com.kwai.sogame.subbus.multigame.whospy.enums.WhoSpyPlayResultStatusEnum;
import com.kwai.sogame.subbus.multigame.whospy.presenter.WhoSpyRecordLoader;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhoSpyResultFragment extends BaseFragment implements View.OnClickListener,
        WhoSpyGameResultView{

    /**
     * Built with this fragment as its result view, whose showGameResults replaces the adapter's
     * rows.
     */
    protected WhoSpyRecordLoader presenter = new WhoSpyRecordLoader(this);
    protected TextView titleView;
    protected RecyclerView resultList;
    protected ImageView closeView;

    protected WhoSpyGameResultAdapter adapter;

    protected WhoSpyGamePlayResult resultData;
    protected Map<Long, UserProfile> profiles;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so follow and friend events reach
        // this fragment only while its view exists.
        EventBusUtils.register(this);
        return inflater.inflate(R.layout.fragment_whospy_game_result, null);
    }

    @Override
    public void initViews() {
        titleView = (TextView) findRootView(R.id.result_title_tv);
        resultList = (RecyclerView) findRootView(R.id.result_rv);
        closeView = (ImageView) findRootView(R.id.close_iv);

        // With no result data the title and background keep the layout defaults, but the list is
        // still built and loading still runs.
        if (resultData != null) {
            // 当前用户是否在平民列表中
            boolean innocentUser=false;
            // A null civilian list leaves innocentUser false, so the current user is treated as a
            // spy.
            if(resultData.getCivilians()!=null) {
                for (WhoSpyResultRecord item : resultData.getCivilians()) {
                    if (AccountManager.getInstance().isUserId(item.getUserId())) {
                        innocentUser = true;
                        break;
                    }
                }
            }

            // The title and background flip with the user's side. On a WIN code, a civilian sees
            // whospy_civilian_win with the victory background and anyone else sees whospy_spy_fail
            // with the failure one. On any other code the pairs swap.
            if (WhoSpyPlayResultStatusEnum.isPlayResultWin(resultData.getResultStatus())) {
                titleView.setText(innocentUser ? R.string.whospy_civilian_win : R.string.whospy_spy_fail);
                resultList.setBackgroundResource(innocentUser ? R.drawable.spy_gameover_result_victory : R.drawable.spy_gameover_result_failure);
            }else{
                titleView.setText(innocentUser ? R.string.whospy_civilian_fail : R.string.whospy_spy_win);
                resultList.setBackgroundResource(innocentUser ? R.drawable.spy_gameover_result_failure : R.drawable.spy_gameover_result_victory);
            }
        }

        closeView.setOnClickListener(this);
        adapter = new WhoSpyGameResultAdapter(getContext());
        resultList.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(linearLayoutManager);

        presenter.loadRecords(resultData, profiles);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_iv) {
            // Uses the same tag that newInstance added the fragment under.
            getBaseActivity().removeFragment("WhoSpyResultFragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
    }

    @Override
    public LifecycleTransformer getLifecycleProvider() {
        // Work bound through this transformer ends when the fragment reaches DESTROY.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    /**
     * Both events reload from the same stored result and profiles, so the rows are rebuilt after a
     * follow or friend change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FollowMapHolder followMapHolder) {
        presenter.loadRecords(resultData, profiles);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendChangeEvent friendChangeEvent) {
        presenter.loadRecords(resultData, profiles);
    }

    @Override
    public void showGameResults(List<RecordItem> recordItems) {
        adapter.setItems(recordItems);
    }

    public void setResultData(WhoSpyGamePlayResult resultData, Map<Long, UserProfile> profiles) {
        this.resultData = resultData;
        this.profiles = profiles;
    }

    @Override
    public boolean handleBackPress() {
        getBaseActivity().removeFragment("WhoSpyResultFragment");
        return true;
    }

    public static WhoSpyResultFragment newInstance(BaseFragmentActivity activity, int containerId, WhoSpyGamePlayResult result, Map<Long, UserProfile> profiles) {
        // A null result adds nothing and returns null, so callers must check the return value.
        if (result == null) {
            return null;
        }
        WhoSpyResultFragment fragment = new WhoSpyResultFragment();
        fragment.setResultData(result, profiles);
        activity.addFragment(fragment, containerId,"WhoSpyResultFragment",true);
        return fragment;
    }

}
