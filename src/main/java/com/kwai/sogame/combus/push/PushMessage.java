package com.kwai.sogame.combus.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push to show in the notification bar: its notification id and sequence number (a repeated
 * sequence number is dropped), the image url of the bar, the title and text, the app icon badge
 * count and the intent its tap opens.
 */
public class PushMessage {

    private final int notificationId;
    private final long seqId;
    private final String barImage;
    private final String title;
    private final String body;
    private final int badge;
    private final PendingIntent pendingIntent;
    private String reportInfo;

    public PushMessage(int notificationId, long seqId, String barImage, String title, String body,
                       int badge, PendingIntent pendingIntent) {
        this.notificationId = notificationId;
        this.seqId = seqId;
        this.barImage = barImage;
        this.title = title;
        this.body = body;
        this.badge = badge;
        this.pendingIntent = pendingIntent;
    }

    /**
     * Reads a vendor channel's message, a JSON object as the server sends it: "title", "body",
     * "barImage", "notificationId", "seqId" (the time of arrival when absent), "badge", "redirectUri"
     * (the app's page that a tap opens, the game tab when absent) and "push_trace_id" (the report
     * info). Null when it is no JSON object or has neither title nor body.
     */
    public static PushMessage parse(Context context, String content) {
        try {
            JSONObject json = new JSONObject(content == null ? "" : content);
            if (TextUtils.isEmpty(json.optString("title")) && TextUtils.isEmpty(json.optString("body"))) {
                return null;
            }
            String redirectUri = json.optString("redirectUri");
            Intent intent = new Intent().setData(Uri.parse(TextUtils.isEmpty(redirectUri)
                    ? "sogame://gototab?launchpage=gametab" : redirectUri));
            intent.setPackage(context.getPackageName()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PushMessage message = new PushMessage(json.optInt("notificationId"),
                    json.optLong("seqId", System.currentTimeMillis()), json.optString("barImage"), json.optString("title"),
                    json.optString("body"), json.optInt("badge"),
                    PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
            message.reportInfo = json.optString("push_trace_id");
            return message;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The trace id of the push, which its arrival and click are reported with. */
    public String getReportInfo() {
        return reportInfo;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public long getSeqId() {
        return seqId;
    }

    public String getBarImage() {
        return barImage;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public int getBadge() {
        return badge;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
