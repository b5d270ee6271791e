/*
 * Abstract base for the parser's JSON-mapped types: it re-declares IParse's decode and encode as
 * abstract and gathers shared JSON key names, plus the SUCCESS_CODE value 0, as public constants
 * for subclasses and callers.
 */
package com.valretix.adutil.parser;

import org.json.JSONObject;

public abstract class BaseParseInfo implements IParse {

    public final static String OUT_BID_ID = "outBidId";
    public final static String BACKUP_LIST = "backupList";
    public static final String RET = "ret";
    public static final String MSG = "msg";
    public static final String DATA = "data";
    public static final int SUCCESS_CODE = 0;
    public static final String DEV_MODE = "devMode";
    public static final String CONFIG_LIST = "configList";
    public static final String BID_ID = "bidId";
    public static final String BID_INFO = "bidInfo";
    public static final String DSP_ID = "dspId";

    @Override
    public abstract void decode(JSONObject jsonObject);

    @Override
    public abstract JSONObject encode(Object object);

}
