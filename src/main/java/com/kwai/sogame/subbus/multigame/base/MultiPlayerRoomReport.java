/*
 * Holds a room id and game id pair and encodes it as a protobuf nano MultiPlayerRoomReportData for
 * the report screen.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.Report;
import com.kwai.chat.components.log.Logger;

public class MultiPlayerRoomReport {
    public String roomId;
    public String gameId;

    public MultiPlayerRoomReport(String roomId, String gameId) {
        this.roomId = roomId;
        this.gameId = gameId;
    }

    public byte[] toReportBytes() {
        // Returns null, after a warning, when either id is null, so callers may pass null bytes
        // on.
        if (roomId == null || gameId == null) {
            Logger.warn("MultiPlayerRoomReportData", "transform roomId or gameId is null.");
            return null;
        }
        Report.MultiPlayerRoomReportData dataBuilder = new Report.MultiPlayerRoomReportData();
        dataBuilder.roomId = roomId;
        dataBuilder.gameId = gameId;
        return MessageNano.toByteArray(dataBuilder);
    }
}
