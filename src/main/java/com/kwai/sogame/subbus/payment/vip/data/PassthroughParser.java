/*
 * Accepts any non-empty argument array and returns itself without reading the contents. It can be
 * used where a call needs a PbParser but the response body has no fields to use.
 */
package com.kwai.sogame.subbus.payment.vip.data;

import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 功能描述：
 * 透传 parser，不管 pb 返回什么值，都不做解析
 *
 */

public class PassthroughParser implements PbParser {

    @Override
    public Object parsePb(Object[] objs) {
        return parseResponse(objs);
    }

    /**
     * A non-null result only means at least one object came back; a single null element still
     * counts.
     */
    public PassthroughParser parseResponse(Object... objs) {
        if (objs != null && objs.length > 0) {
            return this;
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<PassthroughParser> parsePbArray(Object... objs) {
        return null;
    }
}
