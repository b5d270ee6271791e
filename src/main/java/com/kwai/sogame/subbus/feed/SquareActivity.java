/*
 * Activity that hosts SquareFragment, created with newInstance(2), in its container below a title
 * bar. The bar's left button finishes the activity, and its right button opens FeedPublishActivity
 * with scene 1. The static start method launches it from any Context. It also takes sticky
 * KcardPopupEvent events on the main thread and shows the popup only while this activity is on
 * top.
 */
package com.kwai.sogame.subbus.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.kcard.KcardPopupHelper;
import com.kwai.sogame.combus.kcard.state.KcardPopupEvent;
import com.kwai.sogame.combus.theme.ThemeManager;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleB;
import com.kwai.sogame.subbus.feed.publish.FeedPublishActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareActivity extends BaseFragmentActivity {

    private TitleBarStyleB titleBar;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SquareActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before the layout is inflated so that the inflated views pick it up.
        setTheme(ThemeManager.getInstance().getTheme2());
        inflateContentView(R.layout.activity_square);
        ActivityHelper.setStatusBarColor(this, R.color.white, true);

        initTitleBar();

        addFragment(SquareFragment.newInstance(2), R.id.fl_container, SquareFragment.class.getSimpleName(), true);
    }

    private void initTitleBar() {
        titleBar = (TitleBarStyleB) findViewById(R.id.title_bar);
        titleBar.getTitle().setText(R.string.bottom_tab_square_title);
        titleBar.getTitle().getPaint().setFakeBoldText(true);
        titleBar.getTitle().setTextColor(getResources().getColor(R.color.color_4a4a4a));
        titleBar.getLeftButton().setImageResource(R.drawable.global_navi_back);
        // The post icon is resolved from the current theme attribute rather than a fixed drawable.
        titleBar.getRightButton().setImageResource(ThemeManager.getInstance().resolveThemeAttr(R.attr.icon_navi_post_src));
        titleBar.getLeftButton().setOnClickListener(v -> {
            finish();
        });
        titleBar.getRightButton().setOnClickListener(v -> {
            FeedPublishActivity.startFromScene(SquareActivity.this, 1);
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(KcardPopupEvent state) {
        // A sticky event can arrive on subscription even if it was posted earlier. It is ignored
        // unless it should show and this exact class is the top activity, so a subclass or another
        // screen on top leaves it pending.
        if (state == null || !state.shouldShow()) {
            return;
        }
        Activity activity = ActivityTracker.getInstance(AppContext.getContext()).getTopActivity();
        if (activity == null || activity.getClass() != SquareActivity.class) {
            return;
        }
        // Removing the sticky event before showing stops later subscribers from showing the same
        // popup again.
        EventBusUtils.removeSticky(state);
        KcardPopupHelper.show(this, state);
    }
}
