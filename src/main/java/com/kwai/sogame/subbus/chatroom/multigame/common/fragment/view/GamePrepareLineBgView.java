/*
 * Draws the background slots behind one row of the game prepare area. Three slots show at first, a
 * fourth appears after enableCompactMode, and visibleCount records which of these two states the
 * row is in. setTopOffset shrinks the row's height from a fixed full height by a pixel offset.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.fragment.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.chat.components.utils.DisplayUtils;
import com.kwai.sogame.R;

import com.kwai.chat.components.clogic.base.AppContext;

/**
 * 游戏准备区一排用户位的背景 View
 */

public class GamePrepareLineBgView extends LinearLayout {


    public static String TAG = "GamePrepareLineBgView";

    private static final int INITIAL_COUNT = 3;

    private static final int MAX_COUNT = 4;

    /**
     * Converted from 110dp once, when the class loads, so the app context must already be
     * available by then.
     */
    public static final int FULL_HEIGHT = DisplayUtils.dip2px(AppContext.getContext(), 110.0F);

    private View[] bgViews;
    private int visibleCount;   // 当前可见的背景数量。初始值为3，显示第四个背景后为4

    public GamePrepareLineBgView(Context context) {
        super(context);
        initViews();
    }

    public GamePrepareLineBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GamePrepareLineBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.view_chatroom_game_prepare_line_bg, this);
        bgViews = new View[MAX_COUNT];
        bgViews[0] = findViewById(R.id.prepare_user_bg_1);
        bgViews[1] = findViewById(R.id.prepare_user_bg_2);
        bgViews[2] = findViewById(R.id.prepare_user_bg_3);
        bgViews[3] = findViewById(R.id.prepare_user_bg_4);
        // The fourth slot starts hidden, and only enableCompactMode shows it again.
        bgViews[3].setVisibility(GONE);
        visibleCount = INITIAL_COUNT;
    }

    /**
     * 调整控件大小
     */
    public void setTopOffset(int diff) {
        // The cast needs margin layout params from a parent, so call this only after the view is
        // attached. With a full height of 330 px and diff 30, the row becomes 300 px.
        MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();

        // 当前行数高度
        lp.height = FULL_HEIGHT - diff;
        setLayoutParams(lp);
    }

    public void enableCompactMode() {
        bgViews[3].setVisibility(VISIBLE);
        visibleCount = MAX_COUNT;
    }

    public int getVisibleCount() {
        return visibleCount;
    }
}
