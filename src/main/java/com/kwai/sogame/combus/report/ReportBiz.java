/*
 * Builds and sends a report about a target id over the link, blocking until a reply arrives or the
 * call times out.
 */
package com.kwai.sogame.combus.report;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.Report;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.KwaiLinkPacketProcessor;
import com.kwai.sogame.combus.report.enums.ReportCategoryEnum;
import com.kwai.sogame.combus.report.enums.ReportTypeEnum;

public class ReportBiz {


    public static GlobalRawResponse sendReportRequest(String reportId, int reportCategory,
      int reportType, byte[] bizData, int reportSource) {
        PacketData packetData = new PacketData();
        Report.ReportRequest request = new Report.ReportRequest();
        request.targetId = reportId;
        // The category and reason arrive as ints and are mapped to their protobuf values by the
        // two enums.
        request.category = ReportCategoryEnum.getPbReportCategory(reportCategory);
        request.reportType = ReportTypeEnum.getPbReportType(reportType);
        // A null or empty `bizData` leaves `reportData` unset instead of sending an empty payload.
        if (bizData != null && bizData.length > 0) {
            request.reportData = bizData;
        }
        request.from = reportSource;
        packetData.setData(MessageNano.toByteArray(request));
        packetData.setCommand("Profile.Report");
        GlobalRawResponse result = new GlobalRawResponse();
        // This call blocks for up to 10000 ms, so callers run it off the main thread;
        // `ReportPresenter` uses `ReportSubscriber` for this.
        PacketData responseData = KwaiLinkClientManager.getInstance().sendSync(packetData, 10000);
        // The parsed reply is only logged. On success the result is returned exactly as it was
        // created. When processing throws, the exception's error code and message are copied into
        // the result, so failures come back as a response and are not thrown.
        try {
            Report.ReportResponse response = KwaiLinkPacketProcessor.processPacket(responseData, Report.ReportResponse.class);
            MyLog.v("setting report ReportResponse: " + response);
        } catch (KwaiLinkPackProcessException e) {
            MyLog.w("sendReportRequest " + e.getMessage());
            result.setErrorCode(e.getErrorCode());
            result.setMsg(e.getMessage());
        }
        return result;
    }
}
