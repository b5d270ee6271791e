package com.kwai.sogame.combus.statistics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.statistics.dao.StatisticsBiz;
import com.kwai.chat.components.statistics.dao.StatisticsContentProvider;
import com.kwai.chat.components.statistics.dao.StatisticsDataObj;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's statistics reporter as the launch registers it: an event that can't be sent (no report
 * server answers here) is stored in the statistics provider, to go with the next report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyStatisticsTest {

    @Test
    public void anEventThatCantBeSentIsStoredInTheProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.initWithApplication(app, app);
        Robolectric.setupContentProvider(StatisticsContentProvider.class,
                "com.kwai.chat.components.statistics.dao.StatisticsContentProvider");
        Statistics.addStatistics(new MyStatistics());

        Statistics.onEvent("CAMERA_OPEN");

        List<StatisticsDataObj> rows = null;
        for (int i = 0; i < 100 && (rows == null || rows.isEmpty()); i++) {
            Thread.sleep(50);
            rows = StatisticsBiz.getStatisticsData(app, 10);
        }
        assertEquals(1, rows.size());
        assertEquals("CAMERA_OPEN", rows.get(0).getEventId());
    }
}
