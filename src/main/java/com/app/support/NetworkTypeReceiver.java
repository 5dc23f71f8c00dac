/*
 * Turns the active network into an integer type code each time a broadcast arrives, and hands the
 * code to a NetworkStateTracker. The code comes from ConnectivityManager's active NetworkInfo: its
 * type and, for mobile types, its subtype. On SDK 29 and later, a code of 5 is not reported
 * directly. Instead, a NetworkTypeListener built with the tracker is registered with
 * TelephonyManager, then removed, and onReceive returns. Every other case, including a failed
 * telephony step, ends in NetworkStateTracker.updateNetworkType.
 */
package com.app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public final class NetworkTypeReceiver extends BroadcastReceiver {

    /**
     * The tracker that receives each result, either directly or through the telephony listener.
     */
    public final NetworkStateTracker callback;

    public NetworkTypeReceiver(NetworkStateTracker callback, NetworkReceiverToken token) {
        super();
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int networkTypeFromConnectivityManager;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager service gives code 0.
        if (connectivityManager == null) {
            networkTypeFromConnectivityManager = 0;
        } else {
            try {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // No active network, or one that is not connected, gives code 1.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                    networkTypeFromConnectivityManager = 1;
                } else {
                    int type = activeNetworkInfo.getType();
                    // Type 1 is ConnectivityManager.TYPE_WIFI and gives 2. Type 6 gives 5, type 9
                    // gives 7, and any other non-mobile type gives 8.
                    if (type == 1) {
                        networkTypeFromConnectivityManager = 2;
                    } else if (type != 0 && type != 4 && type != 5) {
                        if (type != 6) {
                            if (type != 9) {
                                networkTypeFromConnectivityManager = 8;
                            } else {
                                networkTypeFromConnectivityManager = 7;
                            }
                        } else {
                            networkTypeFromConnectivityManager = 5;
                        }
                    } else {
                        // mobile connections are classified by their subtype
                        switch (activeNetworkInfo.getSubtype()) {
                            // Subtypes 1 and 2 give 3, and 3 to 17 except 13 and 16 give 4. 13
                            // gives 5, 18 gives 2, 20 gives 9 only from SDK 29, and anything else,
                            // including 16 and 19, gives 6.
                            case 1:
                            case 2:
                                networkTypeFromConnectivityManager = 3;
                                break;
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                networkTypeFromConnectivityManager = 4;
                                break;
                            case 13:
                                networkTypeFromConnectivityManager = 5;
                                break;
                            case 18:
                                networkTypeFromConnectivityManager = 2;
                                break;
                            case 20:
                                // Below SDK 29, subtype 20 gives 0 rather than 9.
                                if (PlatformInfo.SDK_INT >= 29) {
                                    networkTypeFromConnectivityManager = 9;
                                } else {
                                    networkTypeFromConnectivityManager = 0;
                                }
                                break;
                            default:
                                networkTypeFromConnectivityManager = 6;
                                break;
                        }
                    }
                }
            } catch (SecurityException unused) {
                networkTypeFromConnectivityManager = 0;
            }
        }
        if (PlatformInfo.SDK_INT >= 29) {
            NetworkApiCompat.initialize();
            // Only code 5 takes this path. An LTE mobile connection, subtype 13, enters it, while
            // Wi-Fi with code 2 is reported directly below.
            if (networkTypeFromConnectivityManager == 5) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                    // A missing TelephonyManager throws here, and the catch below turns that into
                    // a direct report of code 5.
                    if (telephonyManager == null) {
                        throw null;
                    }
                    NetworkTypeListener listener = new NetworkTypeListener(this.callback, null);
                    // The event mask is 1, PhoneStateListener.LISTEN_SERVICE_STATE, below SDK 31,
                    // and 1048576, LISTEN_DISPLAY_INFO_CHANGED, from SDK 31.
                    if (PlatformInfo.SDK_INT < 31) {
                        telephonyManager.listen(listener, 1);
                    } else {
                        telephonyManager.listen(listener, 1048576);
                    }
                    // The listener is removed again with LISTEN_NONE, and the return skips the
                    // direct update below, so on this path this method passes no code to the
                    // tracker itself.
                    telephonyManager.listen(listener, PhoneStateListener.LISTEN_NONE);
                    return;
                } catch (RuntimeException unused2) {
                }
            }
        }
        NetworkStateTracker.updateNetworkType(this.callback, networkTypeFromConnectivityManager);
    }
}
