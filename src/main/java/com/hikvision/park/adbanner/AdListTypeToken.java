/*
 * Captures the generic type List<CFAdInfo> so that Gson can parse the stored ad JSON into a typed
 * list.
 */
package com.hikvision.park.adbanner;

import com.cloud.api.bean.CFAdInfo;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AdListTypeToken extends TypeToken<List<CFAdInfo>> {
    AdListTypeToken() {}
}
