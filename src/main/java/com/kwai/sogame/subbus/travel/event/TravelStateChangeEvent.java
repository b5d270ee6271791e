/*
 * Event describing a change in one travel: its id, the user, status and progress values, a
 * province name and a finish flag. All are public fields set by the constructor. @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.kwai.sogame.subbus.travel.event;

import android.support.annotation.Keep;

@Keep
public class TravelStateChangeEvent {
    public int status;
    public int progress;
    public long travelId; //行程ID
    public long user; //哪个用户
    public String provinceName;
    public boolean isFinish;

    /**
     * Parameters start with travelId and then status and progress, which is not the field order,
     * so callers must follow this list.
     */
    public TravelStateChangeEvent(long travelId, int status, int progress, long user, String provin, boolean isFinish) {
        this.status = status;
        this.user = user;
        this.travelId = travelId;
        this.progress = progress;
        this.provinceName = provin;
        this.isFinish = isFinish;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("TravelStateChangeEvent: ");
        sb.append("status:").append(status).append("  ");
        sb.append("user:").append(user).append("  ");
        sb.append("progress:").append(progress).append("  ");
        sb.append("id:").append(travelId).append("  ");
        sb.append("provin:").append(provinceName).append("  ");
        sb.append("isFinish:").append(isFinish);
        return sb.toString();
    }
}
