/*
 * Holds one achievement tab, a name plus its items, either copied from a protobuf tab or built as
 * fixed sample data for display testing.
 */
package com.kwai.sogame.subbus.glory.data;

import com.kuaishou.im.game.nano.ImGameAchievement;

import java.util.ArrayList;
import java.util.List;

public class GloryAchievementTab {
    private String tabName;
    private List<GloryItemData> items;

    public GloryAchievementTab() {
    }

    /**
     * Items is always a new list, empty when the protobuf tab carries no items, so getItems is
     * non-null for tabs built this way; the no-argument constructor leaves both fields null.
     */
    public GloryAchievementTab(ImGameAchievement.GameAchievementTab pb) {
        tabName = pb.tabName;
        items = new ArrayList<>();
        if (pb.achievementItem != null) {
            for (ImGameAchievement.GameAchievementItem item : pb.achievementItem) {
                items.add(new GloryItemData(item));
            }
        }
    }

    public String getTabName() {
        return tabName;
    }

    public List<GloryItemData> getItems() {
        return items;
    }

    public static GloryAchievementTab createSample() {
        GloryAchievementTab res = new GloryAchievementTab();
        res.tabName = "测试标题";
        res.items = GloryItemData.createSampleList();
        return res;
    }
}
