/*
 * Command names passed as strings between the web-process client and the main-process server; the
 * client's notifyWebViewClient switches on these values.
 */
package com.kwai.sogame.subbus.webview.ipc;

public interface WebViewIpcConst {

    interface IpcCmdConst {
        String CMD_GET_COOKIE = "WV.IPC.GetCookie";

        /**
         * No case in notifyWebViewClient matches this, so a callback carrying it is ignored in the
         * web process.
         */
        String CMD_START_PLAY_GAME = "WV.IPC.StartPlayGame";

        String CMD_GET_FREE_FLOW_STATUS = "WV.IPC.GetFreeFlowStatus";
        String CMD_GET_FREE_FLOW_VERIFY_CODE = "WV.IPC.GetFreeFlowVerifyCode";
        String CMD_ACTIVATE_FREE_FLOW = "WV.IPC.ActiveFreeFlow";
        String CMD_SWITCH_FREE_FLOW = "WV.IPC.SwitchFreeFlow";
        String CMD_FORCE_ACTIVATE_FREE_FLOW = "WV.IPC.ForceActiveFreeFlow";

        String CMD_SHARE_TYPE = "WV.IPC.ShareType";

        String CMD_IS_AD_AVAILABLE = "WV.IPC.IsAdAvailable";
        String CMD_PLAY_AD = "WV.IPC.PlayAd";

        String CMD_STATISTIC = "WV.IPC.Statistic"; //统计接口
    }
}
