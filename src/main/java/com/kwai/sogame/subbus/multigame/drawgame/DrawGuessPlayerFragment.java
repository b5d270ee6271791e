/*
 * A fragment with no content: initContentView does nothing and createContentView returns null, so
 * it creates no view.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.sogame.combus.ui.base.BaseFragment;

public class DrawGuessPlayerFragment extends BaseFragment {


    @Override
    public void initContentView() {

    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }
}
