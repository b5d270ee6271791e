/*
 * Stands for a reply with no payload: parsePb returns this when it gets at least one argument of
 * any type, and null otherwise.
 */
package com.kwai.sogame.subbus.payment.vip.data;

import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class VipEmptyData implements IPBParse<VipEmptyData> {

    @Override
    public VipEmptyData parsePb(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }

        return this;
    }

    @Override
    public ArrayList<VipEmptyData> parsePbArray(Object... data) {
        return null;
    }
}
