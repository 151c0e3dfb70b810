/*
 * Reports the local IPv4 address, the active connection type and the SIM operator as small int
 * codes, falling back to "" or 0 when the data is missing.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * 网络信息工具
 */
public class NetworkUtils {

    /**
     * @return 本机第一个非回环 IPv4 地址，没有时返回空串
     */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system lists them and the first
            // match wins, so with several networks up the result depends on that order.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // IPv6 addresses are skipped, so a device with only IPv6 gets "".
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // 取不到网络接口时按没有地址处理
        }
        return "";
    }

    /**
     * @return 网络类型：0 无网络，1 WiFi，2 移动网络，3 其他
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as no network.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Any other connected type, e.g. ethernet, maps to 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }

    /**
     * @return 运营商：0 未知，1 中国移动，2 中国联通，3 中国电信
     */
    public static int getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator string is matched against fixed code lists; an empty string or any unlisted
        // code falls to the default 0.
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return 0;
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return 1;
            case "46001":
            case "46006":
            case "46009":
                return 2;
            case "46003":
            case "46005":
            case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
