/*
 * A collapsible game picker. Expanded, it is full width, wraps its content height and shows a
 * two-column game grid; collapsed, it is a 141dp x 40dp pill with the grid gone. setExpanded
 * switches state after ending any running animation, then either applies the final layout directly
 * or plays a three-step AnimatorSet driven by listener classes that receive this view. The first
 * collapse records the current size as the expanded size, which later expands animate back to.
 * setGames fills the adapter and picks the height-animation duration from the game count.
 */
package com.kwai.sogame.subbus.chatroom.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.commonview.baseview.BaseImageView;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.subbus.chatroom.adapter.ChatRoomGameAdapter;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomSupportedGameItem;

import java.util.List;

public class ChatRoomGameListView extends RelativeLayout {

    /**
     * Pixel sizes computed once at class load from the application context.
     */
    public static final int collapsedWidth = DisplayUtils.dpToPx(AppContext.getContext(), 141f);
    public static final int collapsedHeight = DisplayUtils.dpToPx(AppContext.getContext(), 40f);
    /**
     * Stays 0 until the first collapse captures the laid-out size; it is package-visible along
     * with the views and flag below.
     */
    int expandedWidth;

    BaseImageView arrowView;
    RecyclerView gameRecycler;

    private ChatRoomGameAdapter gameAdapter;

    /**
     * Starts expanded; updateArrow at the end of initView brings the grid and arrow in line, with
     * the arrow at 180 degrees when expanded and 0 when collapsed.
     */
    boolean expanded = true;
    private int expandedHeight;
    private AnimatorSet expandAnimator;
    private AnimatorSet collapseAnimator;

    public ChatRoomGameListView(Context context) {
        super(context);
        initView();
    }

    public ChatRoomGameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChatRoomGameListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.view_chatroom_game_list, this);

        setBackgroundResource(R.drawable.white_solid_corner_8dp_no_padding);

        arrowView = (BaseImageView) findViewById(R.id.arrow_iv);
        arrowView.setOnClickListener(new ChatRoomGameListClickListener(this));
        gameRecycler = (RecyclerView) findViewById(R.id.game_rv);

        gameAdapter = new ChatRoomGameAdapter();
        gameRecycler.setAdapter(gameAdapter);
        GridLayoutManager gameLayoutManager = new GridLayoutManager(getContext(), 2);
        gameRecycler.setLayoutManager(gameLayoutManager);
        // No item animator, so adapter updates appear without change animations.
        gameRecycler.setItemAnimator(null);

        updateArrow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void updateArrow() {
        if (expanded) {
            gameRecycler.setVisibility(VISIBLE);
            arrowView.setRotation(180);
        } else {
            gameRecycler.setVisibility(GONE);
            arrowView.setRotation(0);
        }
    }

    void setExpanded(boolean expanded) {
        // Calls with the current state are ignored. Ending a running animator jumps it to its
        // final values before the new state is applied. Expanding animates only once a size has
        // been captured. When collapsing, the size is captured if missing; a view not yet laid out
        // reports 0, so that collapse is applied without animation and capture is retried next
        // time.
        if (this.expanded != expanded) {
            if (expandAnimator != null && expandAnimator.isStarted()) {
                expandAnimator.end();
            }
            if (collapseAnimator != null && collapseAnimator.isStarted()) {
                collapseAnimator.end();
            }
            this.expanded = expanded;
            if (this.expanded) {
                expand(expandedWidth != 0 && expandedHeight != 0);
            } else {
                if (expandedWidth == 0 || expandedHeight == 0) {
                    expandedWidth = getWidth();
                    expandedHeight = getHeight();
                }
                collapse(expandedWidth != 0 && expandedHeight != 0);
            }
        }
    }

    private void expand(boolean anim) {
        // The statistic is reported on every expand, animated or not.
        reportMoreGameClick();
        if (!anim) {
            RelativeLayout.LayoutParams _layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            _layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            _layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            setLayoutParams(_layoutParams);
            gameRecycler.setVisibility(VISIBLE);
            arrowView.setRotation(180);
        } else {
            // Built once and reused: rotation over 400ms, then height from collapsed to expanded
            // over animationDuration, then the grid fading in over 200ms. The heights and duration
            // are those in effect when it is first built.
            if (expandAnimator == null) {
                ValueAnimator _rotate = createFloatAnimator(0f, 1f);
                _rotate.addListener(new ChatRoomGameListExpandListener(this));
                _rotate.setDuration(400);
                ValueAnimator _height = createIntAnimator(collapsedHeight, expandedHeight);
                _height.setDuration(animationDuration);
                ObjectAnimator _alpha = ObjectAnimator.ofFloat(gameRecycler, "alpha", 0f, 1f).setDuration(200);

                expandAnimator = new AnimatorSet();
                expandAnimator.playSequentially(_rotate, _height, _alpha);
            }

            expandAnimator.start();
        }
    }

    private void reportMoreGameClick() {
        StatisticsReporter.report("MORE_GAME_CLICK");
    }

    /**
     * The reverse sequence: the grid fades out over 200ms, the height shrinks, then the rotation
     * runs over 400ms. The set is built once, with the values current at that time.
     */
    private void collapse(boolean anim) {
        if (!anim) {
            RelativeLayout.LayoutParams _layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
            _layoutParams.width = collapsedWidth;
            _layoutParams.height = collapsedHeight;
            setLayoutParams(_layoutParams);
            gameRecycler.setVisibility(GONE);
            arrowView.setRotation(0);
        } else {
            if (collapseAnimator == null) {
                ObjectAnimator _alpha = ObjectAnimator.ofFloat(gameRecycler, "alpha", 1f, 0f).setDuration(200);
                ValueAnimator _height = createIntAnimator(expandedHeight, collapsedHeight);
                _height.addListener(new ChatRoomGameListCollapseListener(this));
                _height.setDuration(animationDuration);
                ValueAnimator _rotate = createFloatAnimator(1f, 0f);
                _rotate.addListener(new ChatRoomGameListRotateListener(this));
                _rotate.setDuration(400);
                collapseAnimator = new AnimatorSet();
                collapseAnimator.playSequentially(_alpha, _height, _rotate);
            }
            collapseAnimator.start();
        }
    }

    /**
     * Produces a float animator between start and end, whose per-frame values go to
     * ChatRoomGameListHeightAnimator along with this view.
     */
    private ValueAnimator createFloatAnimator(float start, float end) {
        ValueAnimator _alpha = ValueAnimator.ofFloat(start, end);
        _alpha.addUpdateListener(new ChatRoomGameListHeightAnimator(this));
        return _alpha;
    }

    /**
     * Replaces only the width; setLayoutParams triggers a new layout pass.
     */
    void setLayoutWidth(int width) {
        RelativeLayout.LayoutParams _layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        _layoutParams.width = width;
        setLayoutParams(_layoutParams);
    }

    /**
     * Produces an int animator from start to end, whose per-frame values go to
     * ChatRoomGameListLayoutListener along with this view.
     */
    private ValueAnimator createIntAnimator(int start, int end) {
        ValueAnimator _animator = ValueAnimator.ofInt(start, end);
        _animator.addUpdateListener(new ChatRoomGameListLayoutListener(this));
        return _animator;
    }

    /**
     * 200ms until setGames supplies a count.
     */
    private int animationDuration = 200;

    // 游戏越多，高度动画越长
    private void setDurationForCount(int gameCount) {
        // Brackets by count, e.g. 2 games give 200ms, 4 give 300ms, 6 give 400ms and 10 give
        // 450ms.
        if (gameCount < 3) {
            animationDuration = 200;
        } else if (gameCount < 5) {
            animationDuration = 300;
        } else if (gameCount < 7) {
            animationDuration = 400;
        } else {
            animationDuration = 450;
        }
    }

    public void setGames(List<ChatRoomSupportedGameItem> games) {
        // A null list counts as zero games, giving 200ms, and is passed to the adapter unchanged.
        setDurationForCount(games == null ? 0 : games.size());
        gameAdapter.setGames(games);
    }

    public void setItemClickListener(ChatRoomGameAdapter.ItemClickListener itemClickListener) {
        gameAdapter.setItemClickListener(itemClickListener);
    }

}
