/*
 * Final outcome of a whole game, read from the playResult section of a WhoSpyGameStatResponse: an
 * overall status, the spy-side and civilian-side ResultRecordData lists, and the two secret words.
 * GameStat calls parsePlayResult with the full response, and parsePb delegates to the same method.
 */
package app.core;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 全部游戏结果
 */
public class PlayResult implements PbParser<PlayResult> {

    /**
     * 全局状态
     */
    private int status;
    /**
     * Holds one entry per spy-side record from the response, in the order received.
     */
    private ArrayList<ResultRecordData> spyRecords;

    /**
     * Holds one entry per civilian-side record, built the same way as spyRecords.
     */
    private ArrayList<ResultRecordData> civilianRecords;

    /**
     * 卧底词汇
     */
    private String spyWord;

    /**
     * Holds the word given to civilians, the counterpart of spyWord.
     */
    private String civilianWord;

    @Override
    public PlayResult parsePb(Object... args) {
        return parsePlayResult(args);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<ResultRecordData> getSpyRecords() {
        return spyRecords;
    }

    public void setSpyRecords(ArrayList<ResultRecordData> spyRecords) {
        this.spyRecords = spyRecords;
    }

    public ArrayList<ResultRecordData> getCivilianRecords() {
        return civilianRecords;
    }

    public void setCivilianRecords(ArrayList<ResultRecordData> civilianRecords) {
        this.civilianRecords = civilianRecords;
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
     * Returns null unless args[0] is a WhoSpyGameStatResponse whose playResult is set; in that
     * case this object's fields are overwritten and it is returned. Each record array is wrapped
     * one-for-one in ResultRecordData, keeping server order. Each list is presized to its array's
     * length, so 2 spy records give a spy list of size 2.
     */
    public PlayResult parsePlayResult(Object... args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameWhoSpy.WhoSpyGameStatResponse) {
                ImGameWhoSpy.WhoSpyGameStatResponse response = (ImGameWhoSpy.WhoSpyGameStatResponse) args[0];
                if (response.playResult != null) {
                    status = response.playResult.status;
                    spyRecords = new ArrayList<>(response.playResult.spyRecord.length);
                    for (ImGameWhoSpy.ResultRecord record : response.playResult.spyRecord) {
                        spyRecords.add(new ResultRecordData(record));
                    }
                    civilianRecords = new ArrayList<>(response.playResult.civilianRecord.length);
                    for (ImGameWhoSpy.ResultRecord record : response.playResult.civilianRecord) {
                        civilianRecords.add(new ResultRecordData(record));
                    }
                    spyWord = response.playResult.spyWord;
                    civilianWord = response.playResult.civilianWord;
                    return this;
                }
            }
        }
        return null;
    }

    @Override
    public ArrayList<PlayResult> parsePbArray(Object... args) {
        return null;
    }
}
