/*
 * Command names that AntiSpamBiz sets on outgoing packets for freeze appeals, captcha page
 * requests and social unlock checks.
 */
package com.kwai.sogame.combus.antispam;

public interface AntiSpamConst {

    /** 用户账户被封禁时，查询账户是否可申诉 */
    String COMMAND_USER_APPLIABLE = "Unfreeze.Appliable";

    /** 提交申诉 */
    String COMMAND_APPLY = "Unfreeze.Apply";

    /** 请求网页 */
    String COMMAND_GET_URL = "Captcha.GetUrl";

    /** 社交权限被禁用时，查询是否可解锁 */
    String COMMAND_SOCIAL_APPLIABLE = "Unlock.Appliable";
}
