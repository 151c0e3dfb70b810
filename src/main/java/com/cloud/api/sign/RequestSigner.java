/*
 * Signs a parameter map independent of its insertion order by copying it into a TreeMap and
 * hashing the joined pairs. nextRandom supplies a fresh value for each request.
 */
package com.cloud.api.sign;

import android.content.Context;

import com.hikvision.common.util.MD5Utils;

import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按 key 排序后拼成 "k1=v1&k2=v2"，取其 MD5（小写十六进制）。服务端用同样的方法校验。
 */
public class RequestSigner {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * @return 每次请求的随机数 sr（非负）
     */
    public static int nextRandom() {
        // The bound is exclusive, so values run from 0 to Integer.MAX_VALUE - 1.
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    public static String sign(Context context, Map<String, String> params) {
        StringBuilder source = new StringBuilder();
        // TreeMap orders keys by String.compareTo, so {b=2, a=1} joins as a=1&b=2. A null key
        // throws NullPointerException, and a null value is appended as the text null.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (source.length() > 0) {
                source.append('&');
            }
            source.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return MD5Utils.getMD5(source.toString());
    }
}
