package com.kwai.sogame.subbus.multigame.whospy.data;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;

/**
 * One player's line of a finished who-is-spy game: the user and the label the server gave them.
 */
public class WhoSpyResultRecord {

    private long userId;
    private String label;
    private int labelColor;

    public WhoSpyResultRecord(ImGameWhoSpy.ResultRecord record) {
        if (record != null) {
            if (record.user != null) {
                userId = record.user.uid;
            }
            if (record.label != null) {
                label = record.label.text;
                labelColor = record.label.bgColor;
            }
        }
    }

    public long getUserId() {
        return userId;
    }

    public long getUid() {
        return userId;
    }

    public String getLabel() {
        return label;
    }

    public int getLabelColor() {
        return labelColor;
    }
}
