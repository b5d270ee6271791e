/*
 * Horizontal strip of quick greeting tips shown in chat. setData passes the chat target and game
 * result to a ShortCutTipsPresenter, which answers through showTips. showTips fills the adapter
 * and shows the strip, or hides it when there are no tips, and reports the change to the state
 * listener. The item listener is handed to the adapter, so taps on tips reach it from there.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.myswiperefresh.base.BaseLinearLayoutManager;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chat.adapter.ShortCutTipsMsgAdapter;
import com.kwai.sogame.subbus.chat.cache.GreetingRecord;
import com.kwai.sogame.subbus.chat.contract.ShortCutTipsView;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.chat.presenter.ShortCutTipsPresenter;
import com.kwai.sogame.subbus.game.data.GameResultStartInfo;

import java.util.List;

public class ShortCutTipsMsgView extends BaseRecyclerView implements ShortCutTipsView {

    public interface ShortCutTipsItemListener {
        void onItemSelected(GreetingRecord greetingRecord);
    }

    public interface ShortCutTipsStateListener {
        void onStateChanged(boolean isShow);
    }

    private ShortCutTipsPresenter presenter;
    private ChatTargetInfo chatTargetInfo;
    private GameResultStartInfo gameResultInfo;

    private ShortCutTipsMsgAdapter adapter;
    private LinearLayoutManager layoutManager;

    private ShortCutTipsStateListener visibilityListener;

    /**
     * Computed once, when the class loads, from the application context, so AppContext must be
     * ready before this view is first used. ShortCutTipsItemDecoration uses it as the overlap
     * between tips.
     */
    static final int itemSpacing = DisplayUtils.dpToPx(AppContext
            .getContext(), 11);

    public ShortCutTipsMsgView(Context context) {
        super(context);
        // Each constructor creates the presenter before init, so the view is wired to its
        // presenter before any data is set.
        presenter = new ShortCutTipsPresenter(this);
        init(context);
    }

    public ShortCutTipsMsgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        presenter = new ShortCutTipsPresenter(this);
        init(context);
    }

    public ShortCutTipsMsgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        presenter = new ShortCutTipsPresenter(this);
        init(context);
    }

    /**
     * Sets the grey background and a horizontal layout manager, then attaches the adapter and the
     * overlap decoration.
     */
    private void init(Context context) {
        setBackgroundColor(context.getResources().getColor(R.color.greycolor_06));
        layoutManager = new BaseLinearLayoutManager(context);
        adapter = new ShortCutTipsMsgAdapter();
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setAdapter(adapter);
        setLayoutManager(layoutManager);
        addItemDecoration(new ShortCutTipsItemDecoration(this));
    }

    /**
     * Keeps both arguments and starts a load. The result comes back through showTips.
     */
    public void setData(ChatTargetInfo chatTargetInfo, GameResultStartInfo gameResultInfo) {
        this.chatTargetInfo = chatTargetInfo;
        this.gameResultInfo = gameResultInfo;
        this.presenter.loadData(this.chatTargetInfo, this.gameResultInfo);
    }

    /**
     * A null state listener makes showTips skip its visibility reports.
     */
    public void setListeners(ShortCutTipsItemListener shortCutTipsItemListener, ShortCutTipsStateListener shortCutTipsStateListener) {
        this.adapter.setListener(shortCutTipsItemListener);
        this.visibilityListener = shortCutTipsStateListener;
    }

    @Override
    public void showTips(List<GreetingRecord> greetingRecords) {
        // Null and empty lists are treated alike: the strip goes GONE, the listener receives
        // false, and the old tips stay in the adapter.
        if (greetingRecords != null && greetingRecords.size() > 0) {
            adapter.setTips(greetingRecords);
            setVisibility(VISIBLE);
            if (visibilityListener != null) {
                visibilityListener.onStateChanged(true);
            }
        } else {
            setVisibility(GONE);
            if (visibilityListener != null) {
                visibilityListener.onStateChanged(false);
            }
        }
    }

    /**
     * Only hands off to the presenter's cancelLoad. No new load is started here.
     */
    public void refresh() {
        presenter.cancelLoad();
    }

}
