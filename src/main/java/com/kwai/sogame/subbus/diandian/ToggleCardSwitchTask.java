/*
 * Flips the manager's showCardSwitch flag and saves it under the preference key that initCaches
 * reads. It then shows an "on" or "off" toast. toggleShowCardSwitch runs it on the short pool, so
 * the field is written off the caller's thread.
 */
package com.kwai.sogame.subbus.diandian;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.sogame.combus.util.AppUtils;

class ToggleCardSwitchTask implements Runnable {
    final DiandianManager manager;

    ToggleCardSwitchTask(DiandianManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.showCardSwitch = !manager.showCardSwitch;
        PrefUtils.putBoolean(AppContext.getContext(), "sp_key_x_act_diandian_show_card_id_switch", manager.showCardSwitch);
        if (manager.showCardSwitch) {
            AppUtils.showToast("on");
        } else {
            AppUtils.showToast("off");
        }
    }
}
