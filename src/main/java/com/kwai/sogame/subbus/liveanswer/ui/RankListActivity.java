/*
 * Shows the ranking list with the user's own rank and money in a header. onCreate loads a font,
 * sets up the list, shows a progress dialog and runs loadRankList for offset 0 and limit 100 on a
 * background thread. loadRankList touches no activity state: it fetches a page from BarrageSender,
 * attaches any cached profiles, and hands the result back only through a RankListEvent. onEvent
 * then runs on the main thread, dismisses the dialog, stores the list, rank and money, and redraws
 * the header and list.
 */
package com.kwai.sogame.subbus.liveanswer.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.chat.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.commonview.baseview.BaseTextView;
import com.kwai.chat.components.base.event.EventBus;
import com.kwai.chat.components.core.event.EventBusHolder;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.core.ui.StatusBarUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.fresco.SogameDraweeView;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.liveanswer.BarrageSender;
import com.kwai.sogame.subbus.liveanswer.adapter.RankListAdapter;
import com.kwai.sogame.subbus.liveanswer.data.RankItem;
import com.kwai.sogame.subbus.liveanswer.data.RankResponse;
import com.kwai.sogame.subbus.liveanswer.event.RankListEvent;
import com.kwai.sogame.subbus.liveanswer.utils.LiveAnswerUiUtils;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.ProfileCore;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import butterknife.ButterKnife;

public class RankListActivity extends BaseFragmentActivity {
    @BindView(R.id.rank_num_tv)
    BaseTextView mMyRankNumTv;
    @BindView(R.id.icon_dv)
    SogameDraweeView mMyIconDv;
    @BindView(R.id.name_tv)
    BaseTextView mMyNameTv;
    @BindView(R.id.money_tv)
    BaseTextView mMyMoneyTv;
    @BindView(R.id.rank_list_rv)
    BaseRecyclerView mRankListRv;

    private RankListAdapter adapter;
    private List<RankItem> rankList = new ArrayList<>();
    private int offset = 0;
    /**
     * Only used when the font asset loaded; otherwise the default font stays.
     */
    private Typeface typeface;

    private int rank;
    private double money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank_list);
        ButterKnife.bind(this);
        StatusBarUtils.applyImmersive(this);
        StatusBarUtils.setStatusBarDarkFont(this, false);
        // The font is loaded before initViews, which applies it to the money and rank text.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Medium2.ttf");

        initViews();
        showProgressDialog(getResources().getString(R.string.loading), true);
        ThreadPools.runAsync(() -> loadRankList(offset, 100));
    }

    private void initViews() {
        if (typeface != null) {
            mMyMoneyTv.setTypeface(typeface);
            mMyRankNumTv.setTypeface(typeface);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRankListRv.setLayoutManager(layoutManager);
        adapter = new RankListAdapter(this);
        mRankListRv.setAdapter(adapter);
    }

    private static void loadRankList(int offset, int limit) {
        List<RankItem> ranks = new ArrayList<>();
        // A null response posts an empty list with rank 0 and money 0, which shows as "no rank".
        RankResponse rankResponse = EventBus.get(BarrageSender.class).fetchRankList(offset, limit);
        int rankNum = 0;
        double moneyNum = 0;
        if (rankResponse != null) {
            Logger.debug("Rank response success: " + rankResponse.getMessage());
            rankNum = rankResponse.getRank();
            moneyNum = rankResponse.getMoney();
            List<RankItem> serRank = rankResponse.getItems();
            if (serRank != null && serRank.size() > 0) {
                for (RankItem item : serRank) {
                    // Items with no profile found keep their existing user value.
                    ProfileCore core = RelationUtils.findProfileCore(item.userId, false, true);
                    if (core != null) {
                        item.user = core;
                    }
                }
                ranks.addAll(serRank);
            }
        }
        // The event is always posted, so onEvent always dismisses the progress dialog.
        EventBusHolder.post(new RankListEvent(ranks, rankNum, moneyNum));
    }

    private void refreshList() {
        updateMyInfo();
        // The adapter is handed the list from the latest event, then redrawn in full.
        adapter.setRanks(rankList);
        adapter.notifyDataSetChanged();
    }

    private void updateMyInfo() {
        ProfileCore userInfo = RelationUtils.findProfileCore(AccountManager.getInstance().getUserId(), false, false);
        // Without a profile for the signed-in user the header is left unchanged, rank and money
        // included.
        if (userInfo != null) {
            mMyIconDv.setImageURI(ResourceConfig.getRealUrl(userInfo.getIcon()));
            mMyMoneyTv.setText(LiveAnswerUiUtils.formatMoney(money));
            mMyNameTv.setText(userInfo.getNickName());
            // Rank 0 or less shows the no-rank text, 250 shows "250", and 12000 shows the
            // over-10000 text.
            if (rank <= 0) {
                mMyRankNumTv.setText(getString(R.string.rank_list_no_rank));
            } else if (rank <= 10000) {
                mMyRankNumTv.setText(String.valueOf(rank));
            } else {
                mMyRankNumTv.setText(getString(R.string.live_rank_over_10000));
            }
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RankListActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.back_iv)
    public void back() {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RankListEvent event) {
        dismissProgressDialog();
        if (event != null) {
            rankList = event.ranks;
            rank = event.rank;
            money = event.money;

            refreshList();
        } else {
            showToast(getResources().getString(R.string.load_failure));
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is dismissed first so it does not outlive the activity.
        dismissProgressDialog();
        super.onBackPressed();
    }
}
