/*
 * Reads the active network from the connectivity service and rates it as fast or not.
 * getNetworkInfo supplies the NetworkInfo that isConnectedFast then judges, and a null or
 * disconnected network counts as not fast.
 */
package com.zalnetix.thekiteshow.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * The active network, or null when there is none.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    /**
     * Connected on anything but a 2G mobile network.
     */
    public static boolean isConnectedFast(NetworkInfo info) {
        // A null info, which the connectivity service gives when there is no active network,
        // returns false here instead of throwing.
        if (info == null || !info.isConnected()) {
            return false;
        }
        // Any non-mobile type, such as Wi-Fi, is fast without looking at the subtype.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }
}
