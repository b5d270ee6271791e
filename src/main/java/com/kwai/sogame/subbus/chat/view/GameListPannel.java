/*
 * A game picker pager with a circle indicator, fed by `GamePagerAdapter`. It draws a top border
 * line and keeps a map from game id to `GameSelectListener` for selections that cannot complete
 * yet. `show` registers the view on the event bus, and `release` unregisters it. In between, each
 * `GameChangeListDelta` event fires and removes the pending callbacks whose games are now known
 * and need no download.
 */
package com.kwai.sogame.subbus.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.viewpager.ViewPagerWithCircleIndicator;
import com.kwai.sogame.subbus.chat.adapter.GamePagerAdapter;
import com.kwai.sogame.subbus.game.GameDownloadManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.event.GameChangeListDelta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameListPannel  extends ViewPagerWithCircleIndicator{

    /**
     * Package-private and keyed by game id. `onEvent` removes an entry only once its game no
     * longer needs a download; `release` clears the whole map.
     */
    Map<String, GameSelectListener> pendingCallbacks = new HashMap<>(3);
    private List<GameInfo> games = new ArrayList<>();
    GamePagerAdapter pagerAdapter;
    PannelListener listener;

    public GameListPannel(Context context) {
        super(context);
    }

    public GameListPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameListPannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates the adapter and pushes any games already stored. `setGames` only reaches the adapter
     * once `pagerAdapter` exists, so games set earlier are applied here.
     */
    @Override
    protected void initPaint(Context context) {
        super.initPaint(context);
        pagerAdapter = new GamePagerAdapter(context);
        setAdapter(pagerAdapter);
        if (null != games) {
            pagerAdapter.setGames(games);
        }
        addOnPageChangeListener(new GamePageChangeListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initPaint(getContext());
    }

    /**
     * A null list is ignored and the current games are kept. Otherwise the games are copied into
     * this view's own list before being handed to the adapter.
     */
    public void setGames(List<GameInfo> gameInfos) {
        if (null != gameInfos) {
            games.clear();
            games.addAll(gameInfos);
            if (null != pagerAdapter && null != games) {
                pagerAdapter.setGames(games);
            }
        }

    }

    public void show() {
        // Registration happens before the visibility check, so each call registers, even when the
        // panel is already shown.
        EventBusUtils.register(this);
        if (isShown()) {
            return;
        }
        setVisibility(VISIBLE);

    }

    public void hide() {
        // `isShown` is also false when an ancestor is hidden. In that case this returns early and
        // the panel's own visibility is left unchanged.
        if (!isShown()) {
            return;
        }
        setVisibility(GONE);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.save();
        // Translating by the scroll offset keeps the line at the visible top edge while the
        // pager's content scrolls horizontally.
        canvas.translate(getScrollX(), getScrollY());
        paint.setColor(getResources().getColor(R.color.color6));
        canvas.drawLines(new float[]{0, 0, getWidth(), 0},
                paint);
        canvas.restore();
    }

    public void setAdapterCallback(GameSelectListener callback) {
        // Requires `pagerAdapter`, which is created in `initPaint`. The callback is wrapped
        // together with this panel before being given to the adapter.
        pagerAdapter.setListener(new GameListItemClickListener(this, callback));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameChangeListDelta delta) {
        if (null != pendingCallbacks && pendingCallbacks.size() > 0) {
            Iterator<Map.Entry<String, GameSelectListener>> iterator = pendingCallbacks.entrySet().iterator();
            GameDownloadManager downloadManager = GameDownloadManager.getInstance();
            // Entries are removed through the iterator, which is what makes removal safe during
            // the loop. Games that are still unknown or still need a download stay in the map for
            // a later event.
            while (iterator.hasNext()) {
                String id = iterator.next().getKey();
                GameInfo gameInfo = GameManager.getInstance().getGameInfo(id);
                GameSelectListener listener = pendingCallbacks.get(id);
                if (null != listener && null != gameInfo && !downloadManager.needsDownload(gameInfo)) {
                    listener.onGameSelected(gameInfo.getId());
                    iterator.remove();
                }
            }
        }
    }

    public void release() {
        EventBusUtils.unregister(this);
        pagerAdapter.clearPages();
        pendingCallbacks.clear();
    }

    public void setListener(PannelListener listener) {
        this.listener = listener;
    }

    public interface PannelListener {
        void onClosed();
    }
}
