/*
 * Click listener for the close button: any click finishes the activity hosting the given
 * MyCardFragment.
 */
package com.kwai.sogame.subbus.diandian.frag;

import android.view.View;

/**
 * 关闭按钮监听
 */
class MyCardCloseListener implements View.OnClickListener {
    final MyCardFragment fragment;

    MyCardCloseListener(MyCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
