/*
 * Wires the relation manager into app lifecycle callbacks: it is registered for packets before
 * init, its caches are cleared on create, and syncAsync is called on foreground.
 */
package com.kwai.sogame.combus.relation;

import android.app.Application;

import com.kwai.sogame.combus.kwailink.PacketDispatcher;

import app.core.AccountManager;
import app.core.AppModuleAdapter;

public class RelationLifecycle extends AppModuleAdapter {

    @Override
    public void onForeground() {
        // The friend refresh runs only while the account manager is uninitialized; the sync below
        // runs either way.
        if (!AccountManager.getInstance().isInitialized()) {
            FriendHelper.refresh();
        }
        RelationManager.getInstance().syncAsync();
    }

    @Override
    public void onPreInit() {
        PacketDispatcher.getInstance().register(RelationManager.getInstance());
    }

    @Override
    public void onAppCreate(Application application) {
        RelationManager.getInstance().clearCaches();
    }
}
