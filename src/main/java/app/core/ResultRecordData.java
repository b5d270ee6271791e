/*
 * Represents one player's result row: a uid plus optional label text and background color, copied
 * from a ResultRecord message in the constructor. parsePb forwards to parseFromArgs, which returns
 * null, so the constructor is the only way to get filled values.
 */
package app.core;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class ResultRecordData implements PbParser {
    private long uid;                                                   // uid
    private String labelText;                                           // text
    private int labelBgColor;                                           // bgColor

    @Override public Object parsePb(Object[] args) {
        return parseFromArgs(args);
    }

    /**
     * A null record leaves uid at 0; a record without a label leaves labelText null and
     * labelBgColor 0.
     */
    public ResultRecordData(ImGameWhoSpy.ResultRecord record){
        if (record != null){
            uid = record.user.uid;
            if (record.label != null){
                labelText = record.label.text;
                labelBgColor = record.label.bgColor;
            }
        }
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getLabelText() {
        return labelText;
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText;
    }

    public int getLabelBgColor() {
        return labelBgColor;
    }

    public void setLabelBgColor(int labelBgColor) {
        this.labelBgColor = labelBgColor;
    }

    public ResultRecordData parseFromArgs(Object... params) {
        return null;
    }

    @Override
    public ArrayList<ResultRecordData> parsePbArray(Object... objects) {
        return null;
    }
}
