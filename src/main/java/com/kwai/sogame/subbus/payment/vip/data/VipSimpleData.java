/*
 * Reads no data: parsePb returns this for any non-empty argument list, ignoring its contents, and
 * null otherwise; parsePbArray always returns null.
 */
package com.kwai.sogame.subbus.payment.vip.data;

import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class VipSimpleData implements PbParser<VipSimpleData> {
    @Override
    public VipSimpleData parsePb(Object... extraData) {

        if (extraData == null || extraData.length <= 0) {
            return null;
        }

        return this;
    }

    @Override
    public ArrayList<VipSimpleData> parsePbArray(Object... extraData) {
        return null;
    }
}
