/*
 * Hosts the user's own card screen. It sets a translucent, light status bar, inflates a layout
 * with a content container and hands that container's id to MyCardFragment. The top spacer is
 * sized to the status bar when translucency is supported and hidden otherwise. Swipe-back is off,
 * and start opens the screen from any non-null context.
 */
package com.kwai.sogame.subbus.diandian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.appbiz.activity.ActivityHelper;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.subbus.diandian.frag.MyCardFragment;

public class MyCardActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelper.setTranslucentStatus(this);
        ActivityHelper.setStatusBarLightMode(this, true);
        setContentView(R.layout.activity_my_diandian);
        setupTopHead();
        // Runs after setContentView, so the container with this id already exists when the
        // fragment call receives it.
        MyCardFragment.newInstance(this, R.id.content_container);
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Spacer takes the screen width and the status-bar height, or is hidden when translucency is
     * unsupported.
     */
    private void setupTopHead() {
        View topHead = findViewById(R.id.top_head);
        if (ActivityHelper.isTranslucentStatusSupported()) {
            topHead.setVisibility(View.VISIBLE);
            topHead.setLayoutParams(new LinearLayout.LayoutParams(ScreenMetrics.getScreenWidth(), com.kwai
                    .chat.components.utils.AppUtils.getStatusBarHeight(this)));
            topHead.setVisibility(View.VISIBLE);
        } else {
            topHead.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A null context is ignored instead of throwing.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MyCardActivity.class);
        context.startActivity(intent);
    }
}
