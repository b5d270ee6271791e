/*
 * Holds one BaseResponse in a private field; each setTarget call replaces it, including with null.
 */
package com.kwai.sogame.combus.event;

import com.kwai.sogame.combus.http.BaseResponse;

public class TargetHolder {
    private BaseResponse target;

    public void setTarget(BaseResponse target) {
        this.target = target;
    }
}
