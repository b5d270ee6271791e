/*
 * Click handler that uses BaseClickListener's onClickInternal hook to ask the activity to
 * requestQuit, instead of calling quitGame directly.
 */
package com.kwai.sogame.subbus.playstation.cocos;

import android.view.View;

import com.kwai.chat.components.appbiz.listener.BaseClickListener;

class CocosActivityClickHandler extends BaseClickListener {
    final MyCocosActivity activity;

    CocosActivityClickHandler(MyCocosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickInternal(View v) {
        activity.requestQuit();
    }
}
