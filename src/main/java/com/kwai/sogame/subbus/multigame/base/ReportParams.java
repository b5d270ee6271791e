/*
 * Holds a room id and a game id, and serializes them as a Report.MultiPlayerRoomReportData
 * protobuf nano message.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.Report;
import com.kwai.chat.components.mylogger.Logger;

public class ReportParams {
    private static final String TAG = "MultiPlayerRoomReportData";

    public String roomId;
    public String gameId;

    public ReportParams(String roomId, String gameId) {
        this.roomId = roomId;
        this.gameId = gameId;
    }

    public byte[] toBytes() {
        // If either id is missing, this logs it and returns null instead of bytes, so callers must
        // check the result before using it.
        if (roomId == null || gameId == null) {
            Logger.info(TAG, "transform roomId or gameId is null.");
            return null;
        }
        Report.MultiPlayerRoomReportData reportData = new Report.MultiPlayerRoomReportData();
        reportData.roomId = this.roomId;
        reportData.gameId = this.gameId;
        return MessageNano.toByteArray(reportData);
    }
}
