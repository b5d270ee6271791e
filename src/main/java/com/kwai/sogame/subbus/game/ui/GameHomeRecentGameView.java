/*
 * Shows a titled horizontal row of games, hidden until setGames supplies at least one real game. A
 * leading entry without gameInfo is treated as the header: its group name becomes the title, and
 * it is removed from the list before the rest go to the adapter. A show-all link appears for ten
 * or more games and opens the recent games screen. updatePlayingStatus refreshes matching rows in
 * place.
 */
package com.kwai.sogame.subbus.game.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.kwai.chat.components.commonview.baseview.BaseRecyclerView;
import com.kwai.chat.components.commonview.baseview.BaseTextView;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.adapter.GameHomeRecentGameAdapter;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.data.GameRoomConfig;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class GameHomeRecentGameView extends RelativeLayout implements View.OnClickListener {

    private Context context;

    private BaseTextView gameTypeView;
    private BaseTextView showAllView;
    private BaseRecyclerView gameRecyclerView;
    /**
     * This is the list passed to setGames itself, not a copy, and refreshView removes the header
     * from it.
     */
    private List<GameRoomConfig> games;

    private GameHomeRecentGameAdapter adapter;
    private GameRoomConfig headerGame;
    /**
     * Handed to the adapter only inside refreshView, so it must be set before setGames for the
     * items to receive it.
     */
    private OnClickListener itemClickListener;

    public GameHomeRecentGameView(Context context) {
        this(context, null);
    }

    public GameHomeRecentGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameHomeRecentGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        inflate(context, R.layout.view_game_home_recent_game, this);
        // Stays hidden until refreshView finds games to show.
        setVisibility(GONE);

        gameTypeView = (BaseTextView) findViewById(R.id.tv_game_type);
        showAllView = (BaseTextView) findViewById(R.id.tv_show_all);
        gameRecyclerView = (BaseRecyclerView) findViewById(R.id.rv_recent_game_view);
        gameTypeView.getPaint().setFakeBoldText(true);
        showAllView.getPaint().setFakeBoldText(true);

        showAllView.setVisibility(INVISIBLE);
        showAllView.setOnClickListener(this);

        gameRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new GameHomeRecentGameAdapter(context, gameRecyclerView);
        gameRecyclerView.setAdapter(adapter);
    }

    public void setGames(List<GameRoomConfig> games) {
        this.games = games;
        refreshView();
    }

    private void refreshView() {
        if (games == null || games.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        int size = games.size();
        Logger.d("GameHomeRecentGameView", "refreshViewWithData dataList.size=" + size);
        setVisibility(VISIBLE);
        // A header is a non-null first entry with no gameInfo. Only the first entry is checked,
        // and headerGame keeps the last header seen.
        if (games.get(0) != null && games.get(0).gameInfo == null) {
            headerGame = games.get(0);
            games.remove(0);
            gameTypeView.setText(headerGame.groupName);
        }
        // A list holding only a header leaves no games after removal, so the view hides again.
        if (games.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        // Counted after the header is removed: a list of 10 or more games shows it, a shorter one
        // hides it.
        if (games.size() >= 10) {
            showAllView.setVisibility(VISIBLE);
        } else {
            showAllView.setVisibility(INVISIBLE);
        }
        adapter.setItemClickListener(itemClickListener);
        adapter.setRecentGames(games);
        adapter.safeNotifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_show_all) {
            GameRecentActivity.start(context);
        }
    }



    /**
     * 刷新game状态
     */
    public void updatePlayingStatus(Map<String, GameInfo> gameMap) {
        // Ignored until setGames has run, and whenever no map is given.
        if (adapter == null || games == null || gameMap == null) {
            return;
        }
        Collection<GameInfo> gameCollection = gameMap.values();
        // For each game in the map, only the first row with the same id gets a payload refresh.
        // Indexes are counted after the header has been removed.
        for (GameInfo gameInfo : gameCollection) {
            for (int i = 0; i < games.size(); i++) {
                if (games.get(i).gameInfo != null && TextUtils.equals(games.get(i).gameInfo.getId(), gameInfo.getId())) {
                    adapter.refreshItemWithPayload(i, "payload");
                    break;
                }
            }
        }
    }

    public void setItemClickListener(OnClickListener listener) {
        itemClickListener = listener;
    }
}
