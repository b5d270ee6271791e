/*
 * A screen with a back-button title bar that hosts an AvatarFrameFragment in its container.
 */
package com.kwai.sogame.subbus.avatarframe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.sogame.combus.ui.titlebar.TitleBarStyleA;

public class AvatarFrameChangeActivity extends BaseFragmentActivity {

    private TitleBarStyleA titleBar;

    /**
     * A null context is ignored, so no activity is started.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, AvatarFrameChangeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_frame_change);
        initTitleBar();
        initFragment();
    }

    private void initTitleBar() {
        titleBar = (TitleBarStyleA) findView(R.id.title_bar);
        titleBar.getLeftButton().setVisibility(View.VISIBLE);
        titleBar.getTitle().setText(R.string.change_avatar_frame);
        titleBar.getLeftButton().setOnClickListener(new AvatarFrameChangeBackListener(this));
    }

    private void initFragment() {
        // Creates the fragment with the "profile" argument, false and null, and adds it to
        // fl_container with its class name as tag.
        addFragment(AvatarFrameFragment.newInstance("profile", false, null), R.id.fl_container, AvatarFrameFragment.class.getName(), true);
    }

}
