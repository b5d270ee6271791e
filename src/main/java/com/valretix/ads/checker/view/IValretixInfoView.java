/*
 * Callbacks through which checking code reports cache status, config errors, the config ID and log
 * entries to a display.
 */
package com.valretix.ads.checker.view;

import com.valretix.ads.checker.bean.CheckBean;
import com.valretix.ads.checker.bean.CheckInfoBean;
import com.valretix.ads.checker.bean.StatusMsgBean;

public interface IValretixInfoView {

    void receiveCacheStatus(CheckBean checkBean);

    void receiveConfigError(StatusMsgBean statusMsg);

    void receiveConfigId(String configId);

    void receiveLog(CheckInfoBean checkInfoBean);

}
