/*
 * Watches wired headset plug broadcasts and Bluetooth adapter state broadcasts through a single
 * HeadsetReceiver, and can probe the current headset state directly. registerReceivers must run
 * before unregisterReceivers, which removes the shared receiver in one call. headsetState is only
 * read here through getHeadsetState and stays null until something assigns it.
 */
package com.kwai.sogame.subbus.feed.ktv.presenter;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.kwai.sogame.subbus.feed.ktv.util.KtvHelper;

/**
 * @des 耳机监控类
 * 监控蓝牙耳机和有线耳机的状态变化
 */
public class KtvHeadSetPresenter {
    private Context context;
    /**
     * The same receiver instance is registered for both filters.
     */
    private BroadcastReceiver headsetReceiver = new HeadsetReceiver(this);

    HeadsetState headsetState;
    HeadsetStateListener headsetListener;

    public KtvHeadSetPresenter(Context context) {
        this.context = context;
    }

    public void registerReceivers() {
        IntentFilter wiredFilter = new IntentFilter();
        wiredFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(headsetReceiver, wiredFilter);

        IntentFilter blueToothFilter = new IntentFilter();
        blueToothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(headsetReceiver, blueToothFilter);
    }

    public void unregisterReceivers() {
        context.unregisterReceiver(headsetReceiver);
    }

    public HeadsetState getHeadsetState() {
        return headsetState;
    }

    /**
     * Wired is checked before Bluetooth, so with both connected the result is WIRED_ON. An
     * exception from either check is treated as OFF.
     */
    final HeadsetState detectHeadsetState() {
        try {
            if (KtvHelper.isWiredHeadsetConnected(context)) {
                return HeadsetState.WIRED_ON;
            } else if (KtvHelper.isBluetoothHeadsetConnected()) {
                return HeadsetState.BLUETOOTH_ON;
            }
        } catch (Exception e) {
            return HeadsetState.OFF;
        }

        return HeadsetState.OFF;
    }

    public enum HeadsetState {
        /**
         * The record presenter holds UNSET before any headset report arrives.
         */
        UNSET,
        OFF,
        WIRED_ON,
        BLUETOOTH_ON;
    }

    public interface HeadsetStateListener {
        void onHeadsetStateChanged(HeadsetState state);
    }
}
