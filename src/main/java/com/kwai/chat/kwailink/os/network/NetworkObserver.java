/*
 * An abstract receiver for connectivity broadcasts that also tracks cell signal strength. register
 * listens for CONNECTIVITY_ACTION on the global context. The first broadcast lazily attaches a
 * PhoneStateListener that keeps signalLevel up to date. Each connectivity broadcast then calls the
 * subclass's onConnectivityChanged. unregister drops both the receiver and the listener, and
 * shares this object's lock with onReceive so the two never interleave.
 */
package com.kwai.chat.kwailink.os.network;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;

public abstract class NetworkObserver extends BroadcastReceiver {

    private PhoneStateListener phoneStateListener;

    /**
     * Holds -1 until the first signal report, or when a report is null; otherwise it is a level
     * from 0 to 4. Volatile because the telephony callback writes it and other threads read it.
     */
    private volatile int signalLevel = -1;

    private final boolean sdkSupported = Build.VERSION.SDK_INT >= 7;

    public void register() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        try {
            SystemUtils.registerReceiverSafely(KwaiLinkGlobal.getContext(), this, filter);
        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Setting LISTEN_NONE stops the callbacks. Clearing the field lets a later broadcast attach a
     * fresh listener.
     */
    public void unregister() {
        SystemUtils.unregisterReceiverSafely(KwaiLinkGlobal.getContext(), this);
        synchronized (this) {
            if (null != phoneStateListener) {
                TelephonyManager mgr = (TelephonyManager) KwaiLinkGlobal.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (null != mgr) {
                    mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                }
                phoneStateListener = null;
            }
        }
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checks once without the lock and again under it, so concurrent broadcasts attach only
        // one listener. The listener is installed for any broadcast action, before the action is
        // checked.
        if (sdkSupported && null == phoneStateListener) {
            synchronized (this) {
                if (null == phoneStateListener) {
                    listenSignalStrength();
                }
            }
        }
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            onConnectivityChanged();
        }
    }

    /**
     * If no TelephonyManager is available, the field is reset to null so the next broadcast tries
     * again.
     */
    @SuppressLint("InlinedApi")
    private void listenSignalStrength() {
        if (!sdkSupported) {
            return;
        }

        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                signalLevel = toSignalLevel(signalStrength);
                super.onSignalStrengthsChanged(signalStrength);
            }
        };
        TelephonyManager mgr = (TelephonyManager) KwaiLinkGlobal.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (null != mgr) {
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } else {
            phoneStateListener = null;
        }
    }

    /**
     * For non-GSM signals, the EVDO level is used unless it is 0 or higher than a non-zero CDMA
     * level. For example, CDMA 2 and EVDO 3 give 2; CDMA 0 and EVDO 3 give 3; EVDO 0 gives the
     * CDMA level.
     */
    private int toSignalLevel(SignalStrength sStrength) {
        if (null == sStrength) {
            return -1;
        }
        int level = 0;
        if (!sStrength.isGsm()) {
            int cdmaLevel = cdmaSignalLevel(sStrength);
            level = evdoSignalLevel(sStrength);
            if (0 == level
                    || (0 != cdmaLevel && level > cdmaLevel)) {
                level = cdmaLevel;
            }
        } else {
            level = gsmSignalLevel(sStrength);
        }
        return level;
    }

    /**
     * Maps GSM ASU to a level: 2 or below, or the unknown value 99, gives 0; 3–4 gives 1; 5–7
     * gives 2; 8–11 gives 3; 12 and above gives 4. For example, 10 gives 3.
     */
    private int gsmSignalLevel(SignalStrength sStrength) {
        int gsmSignalStrength = sStrength.getGsmSignalStrength();

        final int SIGNAL_STRENGTH_MINIMUM = 2;
        final int SIGNAL_STRENGTH_UNKNOWN = 99;

        if (gsmSignalStrength <= SIGNAL_STRENGTH_MINIMUM
                || SIGNAL_STRENGTH_UNKNOWN == gsmSignalStrength) {
            return 0;
        } else if (gsmSignalStrength >= 12) {
            return 4;
        } else if (gsmSignalStrength >= 8) {
            return 3;
        } else if (gsmSignalStrength >= 5) {
            return 2;
        }

        return 1;
    }

    /**
     * Rates dBm and Ec/Io separately and keeps the lower rating. For example, -80 dBm gives 3 and
     * Ec/Io -120 gives 2, so the result is 2. Values below the lowest threshold rate 0.
     */
    private int cdmaSignalLevel(SignalStrength sStrength) {
        int cdmaDbm = sStrength.getCdmaDbm();
        int cdmaEcio = sStrength.getCdmaEcio();
        int levelIcon = 0;
        int levelEcio = 0;

        if (cdmaDbm >= -75) {
            levelIcon = 4;
        } else if (cdmaDbm >= -85) {
            levelIcon = 3;
        } else if (cdmaDbm >= -95) {
            levelIcon = 2;
        } else if (cdmaDbm >= -100) {
            levelIcon = 1;
        }

        if (cdmaEcio >= -90) {
            levelEcio = 4;
        } else if (cdmaEcio >= -110) {
            levelEcio = 3;
        } else if (cdmaEcio >= -130) {
            levelEcio = 2;
        } else if (cdmaEcio >= -150) {
            levelEcio = 1;
        }

        return (levelIcon < levelEcio) ? levelIcon : levelEcio;
    }

    /**
     * Keeps the lower of the dBm and SNR ratings. For example, -70 dBm gives 3 and SNR 8 gives 4,
     * so the result is 3.
     */
    private int evdoSignalLevel(SignalStrength sStrength) {
        int evdoDbm = sStrength.getEvdoDbm();
        int evdoSnr = sStrength.getEvdoSnr();
        int levelEvdoDbm = 0;
        int levelEvdoSnr = 0;

        if (evdoDbm >= -65) {
            levelEvdoDbm = 4;
        } else if (evdoDbm >= -75) {
            levelEvdoDbm = 3;
        } else if (evdoDbm >= -90) {
            levelEvdoDbm = 2;
        } else if (evdoDbm >= -105) {
            levelEvdoDbm = 1;
        }

        if (evdoSnr >= 7) {
            levelEvdoSnr = 4;
        } else if (evdoSnr >= 5) {
            levelEvdoSnr = 3;
        } else if (evdoSnr >= 3) {
            levelEvdoSnr = 2;
        } else if (evdoSnr >= 1) {
            levelEvdoSnr = 1;
        }

        return (levelEvdoDbm < levelEvdoSnr) ? levelEvdoDbm : levelEvdoSnr;
    }

    /**
     * Called on the receiver's thread for each connectivity broadcast, after the signal listener
     * check.
     */
    public abstract void onConnectivityChanged();
}
