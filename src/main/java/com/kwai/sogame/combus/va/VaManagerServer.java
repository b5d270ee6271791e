/*
 * Implements IVAManagerServer by passing each upgrade path to VAManager.installWithCallback inside
 * a task given to ThreadPoolManager.executeLong. The single lazily built instance also registers a
 * receiver for VA_UPGRADE_ACTION. A broadcast that carries the path in EXTRA_DATA therefore
 * reaches the same vaUpgrade method as an AIDL call.
 */
package com.kwai.sogame.combus.va;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.RemoteException;

import app.core.AppContext;
import app.core.ThreadPoolManager;

import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.chat.components.mylogger.Logger;
import com.lody.virtual.client.core.VirtualCore;

public class VaManagerServer extends IVAManagerServer.Stub {
    public static final String SERVICE_ACTION = "VAManagerServerBinder";

    private static volatile VaManagerServer instance;

    public static final VaManagerServer getInstance() {
        if (instance == null) {
            synchronized (VaManagerServer.class) {
                if (instance == null) {
                    instance = new VaManagerServer();
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers run before this body, so upgradeReceiver is already set when it is
     * registered here; the assertion requires AppContext.isEnabled() to be true.
     */
    private VaManagerServer() {
        Asserts.requireTrue(AppContext.isEnabled(),
                "WTF! VAManagerServerBinder only run in main process!");
        IntentFilter filter = new IntentFilter();
        filter.addAction(VaUpgradeBroadcaster.VA_UPGRADE_ACTION);
        // From TIRAMISU on, RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; older
        // releases take no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppContext.getContext().registerReceiver(upgradeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            AppContext.getContext().registerReceiver(upgradeReceiver, filter);
        }
    }

    /**
     * @param installTo 安装包的路径
     */
    @Override
    public void vaUpgrade(String installTo) throws RemoteException {
        Logger.log(SERVICE_ACTION, "vaUpgrade, path=" + installTo);
        // The callback passed is null, so nothing reports the install outcome back to the caller.
        ThreadPoolManager.executeLong(
                () -> VAManager.getInstance().installWithCallback(installTo, (VirtualCore.InstallCallback) null));
    }

    private BroadcastReceiver upgradeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.log(SERVICE_ACTION, "onReceive action=" + intent.getAction());
            // This catch is needed only because vaUpgrade declares RemoteException.
            try {
                if (VaUpgradeBroadcaster.VA_UPGRADE_ACTION.equals(intent.getAction())) {
                    // A missing extra gives null, which is passed on unchanged.
                    vaUpgrade(intent.getStringExtra("EXTRA_DATA"));
                }
            } catch (RemoteException e) {
            }
        }
    };
}
