/*
 * Plain splash screen: an empty full-size view with the splash drawable as its background. It
 * posts a MainProcessInitEvent on the event bus each time the fragment starts.
 */
package com.kwai.sogame.combus.launch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.launch.event.MainProcessInitEvent;
import com.kwai.sogame.combus.ui.base.BaseFragment;

public class SplashFragment extends BaseFragment {

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View baseView = new View(getBaseActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        baseView.setLayoutParams(params);
        return baseView;
    }

    @Override
    public void initViews() {
        rootView.setBackgroundResource(R.drawable.splash);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again whenever the fragment becomes visible, so this event can be posted
        // more than once per fragment.
        EventBusUtils.post(new MainProcessInitEvent());
    }

}
