/*
 * Serializable base for share payloads, so it can travel as an intent extra; type defaults to WEB
 * and subclasses overwrite it.
 */
package com.kwai.chat.share.data;

import java.io.Serializable;

public class ShareInfo implements Serializable{

    protected Type type;

    public ShareInfo() {
        type = Type.WEB;
    }

    public boolean isWebType() {
        return type == Type.WEB;
    }

    public boolean isPicType() {
        return type == Type.PIC;
    }

    public static enum Type {
        WEB, PIC
    }

    ;

}
