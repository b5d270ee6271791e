/*
 * Click handler set by GloryItemHolder's context constructor. It opens MyGloryActivity for the
 * holder's userId, which is read at click time so the latest bind wins, and then reports an item
 * click with position 3.
 */
package com.kwai.sogame.subbus.glory.holder;

import android.view.View;

import app.core.ViewClickListener;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.subbus.glory.activity.MyGloryActivity;

import java.util.HashMap;
import java.util.Map;

class GloryItemClickListener extends ViewClickListener {

    final GloryItemHolder holder;

    GloryItemClickListener(GloryItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onViewClick(View v) {
        MyGloryActivity.start(holder.context, holder.userId, false);

        Map<String, String> map = new HashMap<>();
        map.put("position", "3");
        StatisticsReporter.report("ACHIEVEMENT_ITEM_CLICK", map);
    }

}
