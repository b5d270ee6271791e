/*
 * Builds a Report.ReportRequest protobuf, sends it as command "Profile.Report" over KwaiLink and
 * blocks for the reply. ReportSendSource runs it under the io scheduler.
 */
package com.kwai.sogame.combus.report;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.Report;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.kwailink.KwaiLinkPackProcessException;
import com.kwai.sogame.combus.kwailink.PacketParseUtil;
import com.kwai.sogame.combus.report.enums.ReportCategoryEnum;
import com.kwai.sogame.combus.report.enums.ReportTypeEnum;

public class ReportSender {

    public static PacketResult sendReport(String targetId, int category, int reportType, byte[] bizData, int from) {
        PacketData requestData = new PacketData();
        Report.ReportRequest request = new Report.ReportRequest();
        request.targetId = targetId;
        request.category = ReportCategoryEnum.normalizeCategory(category);
        request.reportType = ReportTypeEnum.normalizeType(reportType);
        // A null or empty payload is never assigned to the request.
        if (bizData != null && bizData.length > 0) {
            request.reportData = bizData;
        }
        request.from = from;
        requestData.setPayload(MessageNano.toByteArray(request));
        requestData.setCommand("Profile.Report");
        PacketResult result = new PacketResult();
        // Blocking send with a timeout argument of 10 * 1000.
        PacketData responsePkt = KwaiLinkClientManager.getInstance().sendPacketBlocking(requestData, 10 * 1000);
        // The parsed response is only logged, and its contents do not affect the result. Only a
        // KwaiLinkPackProcessException changes the result: its error code and message are copied
        // in, and the activity shows that message in the title. The returned object is never null.
        try {
            Report.ReportResponse response = PacketParseUtil.parseResponse(responsePkt, Report.ReportResponse.class);
            Logger.log("setting report ReportResponse: " + response);
        } catch (KwaiLinkPackProcessException e) {
            Logger.error("sendReportRequest " + e.getMessage());
            result.setErrorCode(e.getErrorCode());
            result.setMessage(e.getMessage());
        }

        return result;
    }

}
