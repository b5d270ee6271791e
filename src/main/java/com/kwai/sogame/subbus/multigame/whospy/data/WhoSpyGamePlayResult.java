/*
 * Holds the end-of-game outcome carried in a game-state response: a status code, the spy and
 * civilian records, and the word each side had. parsePb fills this instance from the response's
 * playResult and returns it, or returns null when that part is absent. WhoSpyGameStat calls it
 * while parsing a full state.
 */
package com.kwai.sogame.subbus.multigame.whospy.data;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

public class WhoSpyGamePlayResult implements IPBParse<WhoSpyGamePlayResult> {

    private int playResultStatus;

    private ArrayList<WhoSpyResultRecord> spyRecord;

    private ArrayList<WhoSpyResultRecord> civilianRecord;

    private String spyWord;

    private String civilianWord;


    public int getPlayResultStatus() {
        return playResultStatus;
    }

    public void setPlayResultStatus(int playResultStatus) {
        this.playResultStatus = playResultStatus;
    }

    public ArrayList<WhoSpyResultRecord> getSpyRecord() {
        return spyRecord;
    }

    public void setSpyRecord(ArrayList<WhoSpyResultRecord> spyRecord) {
        this.spyRecord = spyRecord;
    }

    public ArrayList<WhoSpyResultRecord> getCivilianRecord() {
        return civilianRecord;
    }

    public void setCivilianRecord(ArrayList<WhoSpyResultRecord> civilianRecord) {
        this.civilianRecord = civilianRecord;
    }

    public String getSpyWord() {
        return spyWord;
    }

    public void setSpyWord(String spyWord) {
        this.spyWord = spyWord;
    }

    public String getCivilianWord() {
        return civilianWord;
    }

    public void setCivilianWord(String civilianWord) {
        this.civilianWord = civilianWord;
    }

    /**
     * Accepts only a WhoSpyGameStatResponse as the first argument. Any other object, an empty
     * argument list, or a response without playResult gives null and leaves the fields as they
     * were, so a reused instance can keep data from an earlier response.
     */
    @Override
    public WhoSpyGamePlayResult parsePb(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }
        if (objects[0] instanceof ImGameWhoSpy.WhoSpyGameStatResponse) {
            ImGameWhoSpy.WhoSpyGameStatResponse proto = (ImGameWhoSpy.WhoSpyGameStatResponse) objects[0];
            if (proto.playResult != null) {
                playResultStatus = proto.playResult.status;
                // Each list is presized to its array's length and keeps the array's order, with
                // each record wrapped in a WhoSpyResultRecord; for example, three spy records
                // yield a list of three in the same order.
                spyRecord = new ArrayList<>(proto.playResult.spyRecord.length);
                for (ImGameWhoSpy.ResultRecord record : proto.playResult.spyRecord) {
                    spyRecord.add(new WhoSpyResultRecord(record));
                }
                civilianRecord = new ArrayList<>(proto.playResult.civilianRecord.length);
                for (ImGameWhoSpy.ResultRecord record : proto.playResult.civilianRecord) {
                    civilianRecord.add(new WhoSpyResultRecord(record));
                }
                spyWord = proto.playResult.spyWord;
                civilianWord = proto.playResult.civilianWord;
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<WhoSpyGamePlayResult> parsePbArray(Object... objects) {
        return null;
    }

    // The result page reads the two sides as its own side (the civilians) and the other side.
    public int getResultStatus() {
        return playResultStatus;
    }

    /**
     * Returns the same list object as getSelfPlayers, the one parsePb built, not a copy, so a
     * change made through either getter is seen through both.
     */
    public List<WhoSpyResultRecord> getCivilians() {
        return civilianRecord;
    }

    public String getSelfTitle() {
        return civilianWord;
    }

    public List<WhoSpyResultRecord> getSelfPlayers() {
        return civilianRecord;
    }

    public String getOtherTitle() {
        return spyWord;
    }

    public List<WhoSpyResultRecord> getOtherPlayers() {
        return spyRecord;
    }
}
