/*
 * Toggles the mode between 1 and 2. If the presenter accepts the new mode, the switch is updated
 * and a KTV_SING statistic is reported.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.view.View;

import com.kwai.chat.components.statistics.StatisticsReporter;

import java.util.HashMap;

class StageSwitchClickListener implements View.OnClickListener{
    private final KtvMvRecordPresenter presenter;

    StageSwitchClickListener(KtvMvRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (presenter.trySetMode(presenter.switchView.isSelected() ? 1 : 2)) {
            presenter.switchView.setSelected(presenter.getMode() == 2);
            HashMap<String, String> countInfo = new HashMap<>();
            // The reported action is ktvInfo's type, which trySetMode updates only outside the
            // original stage.
            countInfo.put("action", String.valueOf(presenter.ktvInfo.getType()));
            countInfo.put("id", presenter.ktvInfo.getSongId());
            countInfo.put("stage", presenter.isOriginalStage ? "1" : "2");
            StatisticsReporter.report("KTV_SING", countInfo);
        }
    }
}
