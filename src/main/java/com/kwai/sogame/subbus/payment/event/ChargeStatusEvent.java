/*
 * Event carrying a first-charge flag; unlike the other events here it has a setter, so the flag
 * can change after creation.
 */
package com.kwai.sogame.subbus.payment.event;

public class ChargeStatusEvent {

    private boolean isFirstCharge;

    public ChargeStatusEvent(boolean isFirstCharge) {
        this.isFirstCharge = isFirstCharge;
    }

    public boolean isFirstCharge() {
        return isFirstCharge;
    }

    public void setFirstCharge(boolean firstCharge) {
        isFirstCharge = firstCharge;
    }
}
