/*
 * Supplies empty bodies for all three callbacks of com.lody.virtual.client.core.a. One a overload
 * takes a Context, while the other a overload and b take an Application.
 */
package app.core;

import android.app.Application;
import android.content.Context;

/**
 * VirtualApp 应用生命周期回调，空实现
 */
public class VirtualAppCallbacks implements com.lody.virtual.client.core.a {

    @Override
    public void a(String packageName, String processName, Context context) {

    }

    @Override
    public void a(String packageName, String processName, Application app) {

    }

    @Override
    public void b(String packageName, String processName, Application app) {

    }
}
