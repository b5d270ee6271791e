/*
 * A single callback for receiving a captcha URL.
 */
package com.kwai.sogame.combus.antispam.view;

public interface CaptchaUrlView {

    void onCaptchaUrl(String url);
}
