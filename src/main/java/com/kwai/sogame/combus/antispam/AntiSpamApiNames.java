/*
 * Holds the request command names that the anti-spam flow uses to check appeal eligibility, submit
 * appeals and fetch captcha URLs.
 */
package com.kwai.sogame.combus.antispam;

public interface AntiSpamApiNames {
    //检查该用户是否有权限申述
    String unlockAppliable = "Unlock.Appliable";

    //检查该用户是否有权限申述
    String unfreezeAppliable = "Unfreeze.Appliable";

    //提交申诉
    String unfreezeApply = "Unfreeze.Apply";

    //获取验证码验证URL的接口
    String captchaGetUrl = "Captcha.GetUrl";


}
