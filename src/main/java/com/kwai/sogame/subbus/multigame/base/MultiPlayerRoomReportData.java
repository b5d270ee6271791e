/*
 * Holds a room id and a game id and serializes them as protobuf nano
 * Report.MultiPlayerRoomReportData bytes for reporting.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.Report;
import com.kwai.chat.components.mylogger.MyLog;

public class MultiPlayerRoomReportData {
    private static final String TAG = "MultiPlayerRoomReportData";

    public String roomId;
    public String gameId;

    public MultiPlayerRoomReportData(String roomId, String gameId) {
        this.roomId = roomId;
        this.gameId = gameId;
    }

    public byte[] transform() {
        // Callers must handle the null that is returned, after a log line, when either id is
        // missing.
        if (this.roomId == null || this.gameId == null) {
            MyLog.i(TAG, "transform roomId or gameId is null.");
            return null;
        }
        Report.MultiPlayerRoomReportData pbReportData = new Report.MultiPlayerRoomReportData();
        pbReportData.roomId = this.roomId;
        pbReportData.gameId = this.gameId;
        return MessageNano.toByteArray(pbReportData);
    }
}
