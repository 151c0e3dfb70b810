/*
 * Builds a new host set on every call from the current and the default base URL, so it follows
 * setBaseUrl. When both URLs share a host, the set holds one entry.
 */
package com.cloud.api.host;

import android.content.Context;
import android.net.Uri;

import com.cloud.api.BaseApiClient;

import java.util.HashSet;
import java.util.Set;

/**
 * 网页可以打开的域名：当前服务端地址的域名和默认服务端地址的域名。
 */
public class HostWhitelist {

    public static Set<String> getAllowedHosts(Context context) {
        Set<String> hosts = new HashSet<>();
        hosts.add(Uri.parse(BaseApiClient.getBaseUrl()).getHost());
        hosts.add(Uri.parse(BaseApiClient.DEFAULT_BASE_URL).getHost());
        return hosts;
    }
}
