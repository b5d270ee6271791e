/*
 * One click handler is shared by the use and share buttons of a title row. It reads the row's
 * RankTitle from the view tag and passes it to the adapter's listener, choosing the callback by
 * button id.
 */
package com.kwai.sogame.subbus.game.adapter;

import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.subbus.game.data.RankTitle;

class MyGameTitleClickListener implements View.OnClickListener {

    final MyGameTitleAdapter adapter;

    MyGameTitleClickListener(MyGameTitleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        // The click is dropped when no listener is set or the tag is not a RankTitle, which
        // includes a null tag.
        if (adapter.listener == null || !(object instanceof RankTitle)) {
            return;
        }
        RankTitle title = (RankTitle) object;
        switch (v.getId()) {
            case R.id.txt_item_mytitle_btn_use:
                adapter.listener.onUseClick(title);
                break;
            case R.id.txt_item_mytitle_btn_share:
                adapter.listener.onShareClick(title);
                break;
            default:
                break;
        }

    }
}
