/*
 * Base for receivers that exchange app-local broadcasts through LocalBroadcastManager and tell
 * senders apart by a long identifier. send and sendWithExtras put the identifier into an intent
 * with the given action. A subclass registers with register, supplies its filter through
 * createIntentFilter, and calls handleIntent to accept only intents whose identifier equals its
 * own. unregister relies on the context stored by register.
 */
package com.sigmob.sdk.base.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.content.LocalBroadcastManager;

import com.sigmob.sdk.base.common.device.Preconditions;

import java.util.Map;

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
    private static final String BROADCAST_IDENTIFIER_KEY = "broadcastIdentifier";
    /**
     * Set by register and cleared by unregister; null means not registered.
     */
    @Nullable
    private Context context;
    private final long mBroadcastIdentifier;


    public BaseBroadcastReceiver(long broadcastIdentifier) {
        mBroadcastIdentifier = broadcastIdentifier;
    }

    @UiThread
    public static void send(@NonNull final Context context, final long broadcastIdentifier, @NonNull final String action) {
        sendWithExtras(context, broadcastIdentifier, null, action);
    }

    @UiThread
    public static void sendWithExtras(@NonNull final Context context, final long broadcastIdentifier, @Nullable final Map<String, Object> metadata, @NonNull final String action) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(action);
        // The intent carries the action and the identifier extra and is sent through the
        // application context's LocalBroadcastManager.
        final Intent intent = new Intent(action);
        intent.putExtra(BROADCAST_IDENTIFIER_KEY, broadcastIdentifier);

        final Context applicationContext = context.getApplicationContext();
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent);
    }

    @NonNull
    abstract protected IntentFilter createIntentFilter();

    /**
     * Does nothing when not registered or when given null; clearing context makes a second call a
     * no-op.
     */
    public void unregister(@Nullable final BroadcastReceiver broadcastReceiver) {
        if (context == null || broadcastReceiver == null) {
            return;
        }

        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);
        context = null;
    }


    public void register(@NonNull final BroadcastReceiver broadcastReceiver, Context context) {
        this.context = context;
        LocalBroadcastManager.getInstance(this.context).registerReceiver(broadcastReceiver, createIntentFilter());

    }

    protected boolean handleIntent(@NonNull final Intent intent) {
        Preconditions.checkNotNull(intent);

        // An intent without the extra reads as -1, so it matches only a receiver built with
        // identifier -1.
        final long receivedIdentifier = intent.getLongExtra(BROADCAST_IDENTIFIER_KEY, -1);

        return mBroadcastIdentifier == receivedIdentifier;
    }
}
